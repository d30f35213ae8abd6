// Stand-in for Banner 1.x OnBannerListener (com.youth.banner), not served here.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
