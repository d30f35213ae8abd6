/*
 * Connects a CollapsingTitleBar to its inflated children. The constructor finds each required view
 * by id, checks its type and stores it in the matching field. unbind may run only once and clears
 * those fields.
 */
package com.telbenex.android.common.ui.titlebar;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class CollapsingTitleBar_ViewBinding implements Unbinder {
  private CollapsingTitleBar target;

  public CollapsingTitleBar_ViewBinding(CollapsingTitleBar target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleView'", TextView.class);
    target.mLeftBtn = Utils.findRequiredViewAsType(source, R.id.title_bar_left_btn, "field 'mLeftBtn'", AppCompatImageView.class);
    target.mRightBtn = Utils.findRequiredViewAsType(source, R.id.title_bar_right_btn, "field 'mRightBtn'", AppCompatImageView.class);
    // The root view is stored as a plain View, so no type check is made for it.
    target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
  }

  @Override
  public void unbind() {
    CollapsingTitleBar target = this.target;
    // A repeated unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mLeftBtn = null;
    target.mRightBtn = null;
    target.mRootView = null;
  }
}
