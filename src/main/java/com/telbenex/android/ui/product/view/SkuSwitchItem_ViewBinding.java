/*
 * Finds the SkuSwitchItem's image view in the source layout, stores it on the item and routes
 * clicks on it to the item's onClickImage handler; unbind reverses both. Each binding can be
 * released once, because a second unbind throws.
 */
package com.telbenex.android.ui.product.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.widget.UIImageView;

public class SkuSwitchItem_ViewBinding implements Unbinder {
  private SkuSwitchItem target;

  private View viewImage;

  public SkuSwitchItem_ViewBinding(final SkuSwitchItem target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image, "field 'mImageView' and method 'onClickImage'");
    target.mImageView = Utils.castView(view, R.id.image, "field 'mImageView'", UIImageView.class);
    // Kept here so unbind can still detach the click listener after the target's field has been
    // nulled.
    viewImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickImage();
      }
    });
  }

  @Override
  public void unbind() {
    SkuSwitchItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;

    viewImage.setOnClickListener(null);
    viewImage = null;
  }
}
