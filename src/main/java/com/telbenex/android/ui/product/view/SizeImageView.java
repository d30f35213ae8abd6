/*
 * Shows a product's size images as a swipeable pager above a four-column thumbnail grid, and keeps
 * the highlighted thumbnail in step with the visible page. setImages copies the URLs, and populate
 * then rebuilds everything: one SizeImageItem per URL for the thumbnails, one pre-built image view
 * per URL for the pager, and then both adapters and the page listener. Swiping to a page or
 * tapping a thumbnail clears every item's selected flag, marks the item at that position and
 * refreshes the grid.
 */
package com.telbenex.android.ui.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.util.ImageUrlHelper;

import java.util.ArrayList;
import java.util.List;

public class SizeImageView extends RelativeLayout {

    @BindView(R.id.size_viewpager) ViewPager mSizeViewPager;
    @BindView(R.id.size_rv) RecyclerView mSizeRv;

    private SizeThumbAdapter switchAdapter;

    /**
     * Same order as switchItems and imageViews, so one position indexes all three lists.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private List<SizeImageItem> switchItems = new ArrayList<>();
    private List<ImageView> imageViews = new ArrayList<>();

    public SizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_size_image, this);
        ButterKnife.bind(this);
    }

    public void setImages(List<String> values) {
        // Copied, so later changes to the caller's list do not change the pager count.
        imageUrls = new ArrayList<>(values);
        populate();
    }

    private void populate() {
        if (ListUtils.isEmpty(imageUrls)) {
            // An empty list returns before anything is cleared, so the previous images and
            // adapters stay as they were.
            return;
        }

        switchItems.clear();
        for (String url : imageUrls) {
            SizeImageItem sizeImageItem = new SizeImageItem(url);
            switchItems.add(sizeImageItem);
        }
        // The first thumbnail starts highlighted; index 0 exists because the empty case returned
        // above.
        switchItems.get(0).setSelected(true);

        imageViews.clear();
        // Each pager page is built once here and kept in imageViews; the pager adapter below only
        // attaches and detaches these instances.
        for (int i = 0; i < imageUrls.size(); i++) {
            UIImageView imageView = new UIImageView(getContext());
            ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
            imageView.setLayoutParams(layoutParams);
            imageView.setProportion(1.3f);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // 规格图片
            Glide.with(getContext())
                    .load(ImageUrlHelper.buildImageUrl(imageUrls.get(i), ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S800WH))
                    .into(imageView);
            imageViews.add(imageView);
        }

        // getSpanCount fixes the grid at 4 columns, so e.g. 6 images lay out as rows of 4 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), getSpanCount());
        mSizeRv.setLayoutManager(layoutManager);
        switchAdapter = new SizeThumbAdapter(switchItems);
        mSizeRv.setAdapter(switchAdapter);
        switchAdapter.setOnItemClickListener((adapter, view, position) -> onSwitchItemClick(adapter, view, position));

        mSizeViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Reattaches the prebuilt view for this position and returns that view itself as
                // the page key.
                container.addView(imageViews.get(position));
                return imageViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only detaches the view; it stays in imageViews and is reused when the page is
                // instantiated again.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The identity check works because instantiateItem returns each view as its own
                // key.
                return view == object;
            }
        });

        mSizeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the highlight to the newly shown page's thumbnail, e.g. swiping to page 2
                // highlights the third thumbnail.
                for (SizeImageItem sizeImageItem : switchItems) {
                    sizeImageItem.setSelected(false);
                }
                switchItems.get(position).setSelected(true);
                switchAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void onSwitchItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Shows the tapped image in the pager, then moves the highlight to the tapped thumbnail.
        mSizeViewPager.setCurrentItem(position);

        for (SizeImageItem sizeImageItem : switchItems) {
            sizeImageItem.setSelected(false);
        }
        switchItems.get(position).setSelected(true);
        switchAdapter.notifyDataSetChanged();
    }

    private int getSpanCount() {
        return 4;
    }

    /**
     * Thumbnail model: one image URL and whether its cell is drawn as selected.
     */
    class SizeImageItem {
        private String url;
        private boolean selected;

        public SizeImageItem(String url) {
            this.url = url;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    private class SizeThumbAdapter extends BaseQuickAdapter<SizeImageItem, BaseViewHolder> {

        @Override
        protected void convert(BaseViewHolder helper, SizeImageItem item) {
            bindThumb(helper, item);
        }

        public SizeThumbAdapter(List<SizeImageItem> data) {
            super(R.layout.item_size_switch, data);
        }

        /**
         * Loads the URL built with ImageSize.S200WH into the cell's image view; the pager pages
         * use S800WH.
         */
        protected void bindThumb(BaseViewHolder helper, SizeImageItem item) {
            UIImageView imageView = helper.getView(R.id.image);
            RelativeLayout layout = helper.getView(R.id.rl);
            Glide.with(SizeImageView.this.getContext())
                    .load(ImageUrlHelper.buildImageUrl(item.url, ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S200WH))
                    .into(imageView);
            // Sets the selected state on the cell's layout to match the item's highlight flag.
            layout.setSelected(item.selected);
        }
    }
}
