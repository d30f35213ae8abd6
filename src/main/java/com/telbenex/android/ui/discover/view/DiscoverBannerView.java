/*
 * Shows a rotating image banner on the discover screen and reports page views and clicks through
 * DiscoverTracker. The constructor inflates the layout, binds mBannerView and configures the
 * banner once. After that, setBanners either swaps in new data or hides the whole view. Page-view
 * tracking fires only while three flags all hold: visible to the user, not paused, and attached to
 * a window. The host sets the first two through setVisibleToUser and setPause, and the attach and
 * detach callbacks keep the third. Clicks reach the host Handler through sendMessage.
 */
package com.telbenex.android.ui.discover.view;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.R;
import com.telbenex.android.common.entity.member.MemberBanner;
import com.telbenex.android.common.gilde.GlideHelper;
import com.telbenex.android.common.track.util.DiscoverTracker;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DiscoverBannerView extends DiscoverBaseView {

    @BindView(R.id.banner_view)
    Banner mBannerView;

    private boolean visibleToUser = true;
    private boolean paused = false;
    private boolean attachedToWindow = true;

    public DiscoverBannerView(Context context, Handler mHandler) {
        super(context, mHandler);
        inflate(context, R.layout.home_discover_banner_view, this);
        // Binding must come before setupBanner, because setupBanner reads mBannerView straight
        // away.
        ButterKnife.bind(this);
        setTag(-16777199, "banner");
        setupBanner();
    }

    private void setupBanner() {
        final List<MemberBanner> banners = new ArrayList<>();
        // The chain sets style 1, the image loader, the list, the click listener, then calls
        // start(). The page listener is attached afterward to the returned banner.
        Banner bannerView = this.mBannerView.setBannerStyle(1)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object o, ImageView imageView) {
                        // Every item handed to the loader is cast to MemberBanner, so banner data
                        // must be MemberBanner instances. The URL is built from the item's OSS id
                        // at the S800WH size.
                        MemberBanner banner = (MemberBanner) o;
                        GlideHelper.with(context).load(ImageUrlHelper.buildImageUrl(banner.getOssId(), ImageUrlHelper.ImageKind.OTHER, ImageUrlHelper.ImageSize.S800WH)).into(imageView);
                    }
                })
                .setImages(banners)
                .setOnBannerListener(o -> {
                    // The click listener passes the tapped position together with the same list
                    // object given to setImages.
                    openBannerLink(banners, o);
                }).start();
        bannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Starting at -1 lets the very first selection of page 0 still be tracked.
            private int lastPosition = -1;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // After page 0 has been recorded, a further selection of page 0 in a row returns
                // early and is not tracked again. Any other position updates lastPosition and goes
                // on.
                if (lastPosition == 0 && position == 0) return;
                lastPosition = position;
                // lastPosition is updated before this check, so a page selected while hidden,
                // paused or detached still counts as the last one seen.
                if (visibleToUser && !paused && attachedToWindow) {
                    DiscoverTracker.showBannerContent(DiscoverBannerView.this, banners.get(position), position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void openBannerLink(List<MemberBanner> banners, int position) {
        // The click is tracked first, then message 1001 carrying the banner's link goes to the
        // host Handler.
        DiscoverTracker.clickBannerContent(this, banners.get(position), position);
        sendMessage(1001, banners.get(position).getLink());
    }

    public void setBanners(List<MemberBanner> data) {
        // Null or empty data hides the view and leaves the banner's current content as it was.
        if(data == null || data.size() == 0){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if(this.mBannerView != null){
            this.mBannerView.update(data);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Page-view tracking stops while the view is detached, and onAttachedToWindow turns it
        // back on.
        attachedToWindow = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
    }

    /**
     * This flag and the pause flag only gate page-view tracking, not clicks.
     */
    public void setVisibleToUser(boolean b) {
        visibleToUser = b;
    }

    public void setPause(boolean b) {
        paused = b;
    }
}
