/*
 * Connects RecommendKeyItem's search key text field to the view with id key, and nulls that field
 * on unbind.
 */
package com.telbenex.android.ui.search.view;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.widget.MulticolorTextView;

public class RecommendKeyItem_ViewBinding implements Unbinder {

  private RecommendKeyItem target;

  public RecommendKeyItem_ViewBinding(RecommendKeyItem target, View source) {
    this.target = target;

    // Throws, naming the field, if the view is absent or is not a MulticolorTextView.
    target.mSearchKeyText = Utils.findRequiredViewAsType(source, R.id.key, "field 'mSearchKeyText'", MulticolorTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendKeyItem target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchKeyText = null;
  }
}
