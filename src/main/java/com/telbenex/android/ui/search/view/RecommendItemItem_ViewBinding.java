/*
 * Connects RecommendItemItem's item name text and item image fields to views found by id in the
 * source view, and nulls both fields on unbind.
 */
package com.telbenex.android.ui.search.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.widget.MulticolorTextView;

public class RecommendItemItem_ViewBinding implements Unbinder {

  private RecommendItemItem target;

  public RecommendItemItem_ViewBinding(RecommendItemItem target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws an exception that names the field.
    target.mItemNameText = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mItemNameText'", MulticolorTextView.class);
    target.mItemImageView = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'mItemImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendItemItem target = this.target;
    // A repeated unbind throws because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemNameText = null;
    target.mItemImageView = null;
  }
}
