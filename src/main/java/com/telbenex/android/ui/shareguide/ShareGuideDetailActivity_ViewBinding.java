/*
 * Binds the activity's mViewPager field to the BannerViewPager with id view_pager, found under the
 * given root view, and clears that field again on unbind.
 */
package com.telbenex.android.ui.shareguide;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.youth.banner.view.BannerViewPager;

public class ShareGuideDetailActivity_ViewBinding implements Unbinder {
  private ShareGuideDetailActivity target;

  public ShareGuideDetailActivity_ViewBinding(ShareGuideDetailActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", BannerViewPager.class);
  }

  @Override
  public void unbind() {
    ShareGuideDetailActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
