/*
 * Looks up the banner's four child views by id in a given source view and assigns them to the
 * target's fields, then clears those fields again on unbind. The target is kept only so unbind can
 * null its fields, and unbind may run once.
 */
package com.telbenex.android.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.ui.product.view.BannerNumberView;

public class CustomBannerView_ViewBinding implements Unbinder {
  private CustomBannerView target;

  public CustomBannerView_ViewBinding(CustomBannerView target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is missing from the source or
    // the view has a different type, so all four views must exist in the inflated layout.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mDotContainer = Utils.findRequiredViewAsType(source, R.id.container_dot, "field 'mDotContainer'", LinearLayout.class);
    target.mBannerNumberView = Utils.findRequiredViewAsType(source, R.id.bannerNumberView, "field 'mBannerNumberView'", BannerNumberView.class);
    target.collectView = Utils.findRequiredViewAsType(source, R.id.detail_product_collect, "field 'collectView'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomBannerView target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mDotContainer = null;
    target.mBannerNumberView = null;
    target.collectView = null;
  }
}
