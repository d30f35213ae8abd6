/*
 * Connects RecommendBrandItem's brand name text and logo image fields to views looked up by id in
 * the source view, and sets both fields back to null on unbind.
 */
package com.telbenex.android.ui.search.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.widget.MulticolorTextView;

public class RecommendBrandItem_ViewBinding implements Unbinder {

  private RecommendBrandItem target;

  public RecommendBrandItem_ViewBinding(RecommendBrandItem target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has a
    // different type.
    target.mBrandNameText = Utils.findRequiredViewAsType(source, R.id.brand_name, "field 'mBrandNameText'", MulticolorTextView.class);
    target.mBrandLogoImageView = Utils.findRequiredViewAsType(source, R.id.brand_logo, "field 'mBrandLogoImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendBrandItem target = this.target;
    // Unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBrandNameText = null;
    target.mBrandLogoImageView = null;
  }
}
