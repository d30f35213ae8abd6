package com.telbenex.android.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.R;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.common.gilde.GlideHelper;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.ui.design.ImageSwitchActivity;
import com.telbenex.android.ui.product.view.BannerNumberView;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel with dot indicators, a page counter and a collect button. It listens to its own
 * pager so the dots and the counter follow the page being shown.
 */
public class CustomBannerView extends RelativeLayout implements
        ViewPager.OnPageChangeListener {

    /**
     * Starts empty, so the adapter reports zero pages until setBanner is called.
     */
    private ArrayList<String> urlList = new ArrayList<>();

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.container_dot)
    LinearLayout mDotContainer;

    @BindView(R.id.bannerNumberView)
    BannerNumberView mBannerNumberView;

    @BindView(R.id.detail_product_collect)
    ImageView collectView;

    private ImagePagerAdapter pagerAdapter;

    public CustomBannerView(Context context, AttributeSet attributes) {
        super(context, attributes);
        // The layout must be inflated and bound before initViewPager, because mViewPager is only
        // set by the binding.
        inflate(context, R.layout.banner_custom_layout, this);
        ButterKnife.bind(this);
        initViewPager();
    }

    public void setBannerNumberVisible(int visible) {
        mBannerNumberView.setVisibility(visible);
    }

    private void initViewPager() {
        pagerAdapter = new ImagePagerAdapter();
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * Returns the live list, not a copy. setBanner replaces it with a new list each time.
     */
    public List<String> getUrlList() {
        return urlList;
    }
    // 设置广告条的数据
    public void setBanner(List<String> lists) {
        // Copies the caller's list, so later changes to it cannot change the page count under the
        // pager. This must run before initDots, which sizes the dots from urlList.
        urlList = new ArrayList<>(lists);
        initDots();
        // Sets a fresh adapter so the pager rebuilds every page for the new list.
        initViewPager();
        pagerAdapter.notifyDataSetChanged();
        // The counter starts at the first page; three urls give setNumber(1, 3).
        mBannerNumberView.setNumbers(1,urlList.size());
    }

    // 初始化底部的轮播点
    private void initDots() {
        // Old dots are cleared first, so repeated setBanner calls do not stack dots.
        mDotContainer.removeAllViews();
        for (int i = 0; i < urlList.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.banner_dot_gray_selector);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setSelected(false);
            // Each dot is 10dp wide plus a 2dp right margin, so five images take 60dp of row
            // width.
            LinearLayout.LayoutParams parames = new LinearLayout.LayoutParams(
                    DensityUtils.dp2px(getContext(),10), LinearLayout.LayoutParams.MATCH_PARENT);
            parames.rightMargin = DensityUtils.dp2px(getContext(),2);
            mDotContainer.addView(imageView, parames);
        }
        // Only the first dot starts selected. An empty list leaves no dot at all.
        if(mDotContainer.getChildCount() > 0) {
            mDotContainer.getChildAt(0).setSelected(true);
        }
    }

    /**
     * This method will be invoked when a new page becomes selected. Animation is
     * not necessarily complete.
     *
     * @param position Position index of the new selected page.
     */
    @Override
    public void onPageSelected(int position) {
        // Clears every dot, then marks the one at position. Dots and pages are both built from
        // urlList, so their counts match.
        for(int i=0;i<mDotContainer.getChildCount();i++){
            mDotContainer.getChildAt(i).setSelected(false);
        }
        mDotContainer.getChildAt(position).setSelected(true);
        mBannerNumberView.setNumbers(position+1,urlList.size());

    }

    /**
     * Returns page 0 when the pager field is null, as it is after unbind.
     */
    public int getCurrentItem(){
        if(mViewPager != null){
            return mViewPager.getCurrentItem();
        }else {
            return 0;
        }

    }

    /**
     * This method will be invoked when the current page is scrolled, either as part
     * of a programmatically initiated smooth scroll or a user initiated touch scroll.
     *
     * @param position             Position index of the first page currently being displayed.
     *                             Page position+1 will be visible if positionOffset is nonzero.
     * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
     * @param positionOffsetPixels Value in pixels indicating the offset from position.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Called when the scroll state changes. Useful for discovering when the user
     * begins dragging, when the pager is automatically settling to the current page,
     * or when it is fully stopped/idle.
     *
     * @param state The new scroll state.
     * @see ViewPager#SCROLL_STATE_IDLE
     * @see ViewPager#SCROLL_STATE_DRAGGING
     * @see ViewPager#SCROLL_STATE_SETTLING
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * One inflated view per position. That view is also the key object, so isViewFromObject
     * compares them by identity.
     */
    class ImagePagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return urlList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_detail_image_item,null);
            ImageView imageView = (ImageView) view.findViewById(R.id.img);
            GlideHelper.with(getContext())
                    .load(ImageUrlHelper.buildImageUrl(urlList.get(position), ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S700WH))
                    .into(imageView);
            // Any page tap opens ImageSwitchActivity with the full url list.
            imageView.setOnClickListener(view1 -> openImageSwitch(view1));
            container.addView(view);
            return view;
        }

        private void openImageSwitch(View view) {
            Intent intent = new Intent(getContext(),ImageSwitchActivity.class);
            // Uses the pager's current item rather than the tapped page's position; the two agree
            // for the page on screen.
            intent.putExtra("POSITION",mViewPager.getCurrentItem());
            intent.putStringArrayListExtra("IMAGE_LIST", urlList);
            getContext().startActivity(intent);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Shows the white icon when not collected and the chosen icon when collected. The black circle
     * background is set in both cases.
     */
    public void setCollect(boolean collect){
        collectView.setImageResource(!collect ? R.drawable.icon_collect_white : R.drawable.icon_collect_choose);
        collectView.setBackgroundResource(R.drawable.bg_black_circle);
    }
    /**
     * Nothing in this class re-enables the view, so a later setCollect only changes its icons.
     */
    public void disableCollect(){
        collectView.setEnabled(false);
        collectView.setImageResource(R.drawable.btn_icon_youupload);
        collectView.setBackgroundResource(R.drawable.bg_black_circle);
    }
}
