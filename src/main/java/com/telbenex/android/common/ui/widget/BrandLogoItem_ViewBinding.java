/*
 * Looks up the cover ImageView inside a BrandLogoItem's view by id and stores it in the item's
 * field. unbind nulls that field and clears the target, so a second unbind throws
 * IllegalStateException.
 */
package com.telbenex.android.common.ui.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class BrandLogoItem_ViewBinding implements Unbinder {
  private BrandLogoItem target;

  public BrandLogoItem_ViewBinding(BrandLogoItem target, View view) {
    this.target = target;

    target.mCoverImageView = Utils.findRequiredViewAsType(view, R.id.brand_logo_cover, "field 'mCoverImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    BrandLogoItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverImageView = null;
  }
}
