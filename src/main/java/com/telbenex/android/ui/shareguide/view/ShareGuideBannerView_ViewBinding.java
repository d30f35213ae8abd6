/*
 * Finds the view_pager view in the banner's layout and assigns it to target.mViewPager, then sets
 * that field back to null on unbind. One binding serves one target and can be unbound only once.
 */
package com.telbenex.android.ui.shareguide.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.common.ui.widget.AutoPlayViewPager;

/**
 * The binding ButterKnife's processor writes for the banner's @BindView id.
 */
public class ShareGuideBannerView_ViewBinding implements Unbinder {

  private ShareGuideBannerView target;

  public ShareGuideBannerView_ViewBinding(ShareGuideBannerView target) {
    // The banner itself is the view that is searched.
    this(target, target);
  }

  public ShareGuideBannerView_ViewBinding(ShareGuideBannerView target, View source) {
    this.target = target;

    // Throws IllegalStateException naming mViewPager when the id is not found or the view is not
    // an AutoPlayViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", AutoPlayViewPager.class);
  }

  @Override
  public void unbind() {
    ShareGuideBannerView target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
