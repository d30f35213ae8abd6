/*
 * Binds the member home banner row: a Banner carousel of MemberBanner entries whose images Glide
 * loads from ImageUrlBuilder URLs. Each bind tags the row and hides the container when the list is
 * empty. Otherwise it configures and starts the banner. A page selection is reported to
 * MemberTracker as an exposure only while autoPlay is true and touching is false, and the host
 * sets touching through setTouching. A tap on a banner is tracked as a click and handed to
 * postMessage with code 1 and that banner.
 */
package com.telbenex.android.ui.member.home;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.entity.BaseItem;
import com.telbenex.android.base.ui.recycler.view.ItemViewProvider;
import com.telbenex.android.common.entity.member.HomeMemberMultipleEntry;
import com.telbenex.android.common.entity.member.MemberBanner;
import com.telbenex.android.common.statistics.MemberTracker;
import com.telbenex.android.common.user.ImageUrlBuilder;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class MemberBannerDelegate extends ItemViewProvider {


    /**
     * Together with touching, this gates exposure reports in onPageSelected. Nothing in this class
     * changes it from true.
     */
    private boolean autoPlay = true;
    /**
     * Set from outside through setTouching. While it is true, page changes are not reported as
     * exposures.
     */
    private boolean touching = false;

    public MemberBannerDelegate(Context context, Handler handler) {
        super(context,handler);
    }

    @Override
    public int layout() {
        return R.layout.home_member_banner_view;
    }

    @Override
    public int viewType() {
        // Each delegate in this package returns its own negative type, from -1 to -9, so the host
        // can tell the rows apart.
        return -1;
    }

    public void bindBanner(BaseViewHolder holder, final HomeMemberMultipleEntry<List<MemberBanner>> data, int position) {
        // Labels the row view under key -16777199. The other delegates use the same key, each with
        // its own label.
        holder.itemView.setTag(-16777199, "banner");
        List<MemberBanner> result = data.getData();
        // An empty list hides the whole container and returns before the Banner is touched, so no
        // carousel is started with nothing to show.
        holder.setVisible(R.id.banner_container, result.size() > 0);
        if (result.size() == 0) {
            return;
        }
        Banner view = holder.getView(R.id.banner_view);
        view.setBannerStyle(1)
                .setImageLoader(new ImageLoader(){
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // setImages receives the MemberBanner list, so each path handed back here
                        // is a MemberBanner, not a URL.
                        final MemberBanner banner = (MemberBanner)path;
                        Glide.with(context)
                                .load(ImageUrlBuilder.buildImageUrl(banner.getOssId(),
                                        ImageUrlBuilder.ImageType.OTHER, ImageUrlBuilder.ImageSize.S800WH))
                                .into(imageView);
                    }
                })
                .setImages(result)
                .setOnBannerListener(position1 -> reportBannerExposure(holder, result, position1))
                .start()
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    // A new listener is made on every bind, so this starts again at -1 each time.
                    // Starting at -1 lets the first selection of page 0 be reported.
                    private int lastPosition = -1;
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Skips a repeat selection of page 0. For selections 0, 0, 1, the first 0
                        // and the 1 are reported, the second 0 is not, and lastPosition stays 0 in
                        // between.
                        if (lastPosition == 0 && position == 0) {
                            return;
                        }

                        lastPosition = position;

                        if (autoPlay && !touching) {
                            // 上报曝光
                            MemberTracker.trackBannerShow(holder.itemView, result.get(position), position);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                });
    }

    /**
     * Records a click, not an exposure, for the tapped banner. It then posts code 1 with that
     * banner for the host to handle.
     */
    private void reportBannerExposure(BaseViewHolder holder, List data, int position) {
        MemberTracker.trackBannerClick(holder.itemView, (MemberBanner)data.get(position),position);
        postMessage(1,data.get(position));
    }

    /**
     * bindView and convert both cast the entry and bind it the same way.
     */
    @Override
    public void bindView(BaseViewHolder holder, BaseItem data, int position) {
        bindBanner(holder, (HomeMemberMultipleEntry<List<MemberBanner>>) data, position);
    }

    @Override
    public void convert(BaseViewHolder holder, Object data, int position) {
        bindBanner(holder, (HomeMemberMultipleEntry<List<MemberBanner>>) data, position);
    }

    public void setTouching (boolean touching) {
        this.touching = touching;
    }
}
