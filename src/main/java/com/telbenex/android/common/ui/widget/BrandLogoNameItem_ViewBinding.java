/*
 * Connects a BrandLogoNameItem to its cover image and name text by id. Each lookup fails if the
 * child is missing or has the wrong type. unbind nulls both fields and then refuses a second call.
 */
package com.telbenex.android.common.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class BrandLogoNameItem_ViewBinding implements Unbinder {
  private BrandLogoNameItem target;

  public BrandLogoNameItem_ViewBinding(BrandLogoNameItem target, View view) {
    this.target = target;

    target.mCoverImageView = Utils.findRequiredViewAsType(view, R.id.brand_logo_cover, "field 'mCoverImageView'", ImageView.class);
    target.mBrandNameView = Utils.findRequiredViewAsType(view, R.id.brand_logo_name, "field 'mBrandNameView'", TextView.class);
  }

  @Override
  public void unbind() {
    BrandLogoNameItem target = this.target;
    // Nulling target before the fields means a repeated unbind throws here instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverImageView = null;
    target.mBrandNameView = null;
  }
}
