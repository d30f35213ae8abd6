/*
 * Connects a DiscoverBannerView to its layout by storing the required banner view in the target's
 * field, and unbind clears that field again.
 */
package com.telbenex.android.ui.discover.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.youth.banner.Banner;

public class DiscoverBannerView_ViewBinding implements Unbinder {
  private DiscoverBannerView target;

  public DiscoverBannerView_ViewBinding(DiscoverBannerView target, View source) {
    this.target = target;

    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", Banner.class);
  }

  @Override
  public void unbind() {
    DiscoverBannerView target = this.target;
    // A second unbind call fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerView = null;
  }
}
