/*
 * Shows a share-guide group as an endlessly looping, auto-playing banner pager. Setting a group
 * only stores its items and flags a pending bind; the pager is built on the next attach to a
 * window. On detach the pager state is saved, so a later attach without new data restores the page
 * instead of rebuilding. The adapter reports Integer.MAX_VALUE pages, maps each position to an
 * item by taking it modulo the item count, and starts near the middle so swiping works both ways.
 * New data and page selection post the shown item's image on EventBus, and tapping a page posts a
 * click event with that item's id.
 */
package com.telbenex.android.ui.shareguide.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.Transformation;
import com.telbenex.android.R;
import com.telbenex.android.base.glide.RoundedCornersTransformation;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.MoneyUtils;
import com.telbenex.android.base.widget.BannerPageTransformer;
import com.telbenex.android.base.widget.PagerScroller;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.entity.product.Sku;
import com.telbenex.android.common.entity.shareguide.ShareGuideGroup;
import com.telbenex.android.common.entity.shareguide.ShareGuideItem;
import com.telbenex.android.common.statistics.ShareGuideTracker;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.ui.widget.AutoPlayViewPager;
import com.telbenex.android.event.BannerImageEvent;
import com.telbenex.android.event.ShareGuideClickEvent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShareGuideBannerView extends FrameLayout implements ViewPager.OnPageChangeListener {

    @BindView(R.id.view_pager)
    AutoPlayViewPager mViewPager;

    /**
     * setShareGuideGroup replaces this whole list with the group's list. Every position-to-item
     * mapping divides by its size, so the pager is not set up while the list is empty.
     */
    private List<ShareGuideItem> items = new ArrayList<>();

    private ShareGuideGroup shareGuideGroup;

    /**
     * Pager state captured on detach and restored on the next attach when no new group has
     * arrived.
     */
    private Parcelable savedPagerState;

    /**
     * Set when a group has been given but the pager has not yet been built from it;
     * onAttachedToWindow clears it.
     */
    private boolean pendingBind = false;

    public ShareGuideBannerView(Context context) {
        this(context, null);
    }

    public ShareGuideBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareGuideBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.share_guide_baner_view, this);
        ButterKnife.bind(this);
        mViewPager.addOnPageChangeListener(this);
        this.setTag(R.id.track_node_item_view_position_key, "recent");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // New data rebuilds the pager. Otherwise the saved page is restored and a new layout pass
        // is requested.
        if (pendingBind) {
            setupPager();
        } else {
            mViewPager.onRestoreInstanceState(savedPagerState);
            mViewPager.requestLayout();
        }
        pendingBind = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // State is saved only when no rebuild is pending, because a pending group replaces the
        // pager contents on the next attach anyway.
        if (!pendingBind) {
            savedPagerState = mViewPager.onSaveInstanceState();
            pendingBind = false;
        }
        super.onDetachedFromWindow();
    }

    private void setupPager() {
        // With no items, the pager keeps whatever adapter it had, and no modulo by zero can
        // happen.
        if (items.size() == 0) {
            return;
        }
        // A single item can be neither swiped nor auto-played, yet it still sits inside the
        // oversized page range.
        if (items.size() == 1) {
            mViewPager.setScrollable(false);
        } else {
            mViewPager.setScrollable(true);
        }
        // With two items the pager keeps two pages per side offscreen, and with more it keeps
        // three. The transformer gets the same count.
        if (items.size() == 2) {
            mViewPager.setOffscreenPageLimit(2);
            mViewPager.setPageTransformer(true, new BannerPageTransformer(2));
        } else if (items.size() > 2) {
            mViewPager.setOffscreenPageLimit(3);
            mViewPager.setPageTransformer(true, new BannerPageTransformer(3));
        }

        mViewPager.setCount(items.size());
        PagerScroller scroller = new PagerScroller(getContext(), new LinearInterpolator());
        scroller.attachTo(mViewPager);
        mViewPager.setAdapter(new BannerPagerAdapter());
        // Starts at the middle of the virtual range, rounded down to a multiple of the item count,
        // so the first page shown is item 0. Integer.MAX_VALUE / 2 is 1073741823. With 2 items the
        // remainder 1 is subtracted, giving 1073741822, which is 0 mod 2.
        mViewPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % items.size());
        if (items.size() > 1) {
            mViewPager.startAutoPlay();
        }
    }

    /**
     * A null group is ignored and the previous one stays. The group's list is used directly, and
     * the pager is only rebuilt on the next attach to a window, so calling this on a view that is
     * already attached does not refresh its pages.
     */
    public void setShareGuideGroup(ShareGuideGroup group) {
        if (group == null) {
            return;
        }
        this.shareGuideGroup = group;
        this.items = group.getData();
        this.pendingBind = true;
        // When there is at least one item, the first item's image is posted right away.
        if (!items.isEmpty()) {
            EventBus.getDefault().post(new BannerImageEvent(items.get(0).getImg()));
        }
    }

    /**
     * Ids come back in item order, and the list is empty when the group has no items.
     */
    public ArrayList<Integer> getShareItemIds() {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        if (items != null) {
            for (ShareGuideItem item : items) {
                ids.add(item.getId());
            }
        }
        return ids;
    }

    private void postImageEvent(int position) {
        // The virtual pager position is reduced modulo the item count, the same way the adapter
        // picks items.
        EventBus.getDefault().post(new BannerImageEvent(items.get(position % items.size()).getImg()));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The image event is posted 100 ms after selection. The captured position is the virtual
        // one; postImageEvent reduces it.
        this.mViewPager.postDelayed(() -> postImageEvent(position), 100);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public ShareGuideGroup getShareGuideGroup() {
        return shareGuideGroup;
    }

    public void setAutoPlay(boolean autoPlay) {
        if (mViewPager != null) {
            if (autoPlay) {
                mViewPager.startAutoPlay();
            } else {
                mViewPager.stopAutoPlay();
            }
        }
    }

    final class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The count is effectively endless; instantiateItem picks the real page by taking the
            // position modulo the item count.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key that instantiateItem returns for each page is the page view itself.
            return object == view;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int index = position % items.size();
            ShareGuideItem item = items.get(index);
            // The page is inflated without a parent and then added to the container below, which
            // is the work PagerAdapter expects instantiateItem to do.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.share_guide_baner_view_item, null);

            ImageView guideImage = itemView.findViewById(R.id.guide_image);
            // Loads the 800-size image variant, center-cropped, with a 4 dp radius on the top
            // corners only.
            RequestBuilder<Drawable> requestBuilder = Glide.with(getContext())
                    .load(ImageUrlHelper.buildImageUrl(item.getImg(), ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S800WH))
                    .transform(new Transformation[] {
                            new CenterCrop(),
                            new RoundedCornersTransformation(DensityUtils.dip2px(getContext(), 4.f),
                                    0,
                                    RoundedCornersTransformation.CornerType.TOP) });

            requestBuilder.into(guideImage);

            TextView titleTextView = (TextView) itemView.findViewById(R.id.guide_text);
            // Newline and carriage-return characters are removed from the title before display.
            titleTextView.setText(item.getNational().replaceAll("\\n", "").replaceAll("\\r", ""));

            TextView textView = (TextView) itemView.findViewById(R.id.recommend_text_view);
            bindRecommend(item.getProductListItem(), textView);

            // The click uses the real item index rather than the virtual position, so it reaches
            // the right item.
            itemView.findViewById(R.id.guide_container).setOnClickListener(view -> onGuideImageClick(index, view));
            container.addView(itemView);

            return itemView;
        }

        private void onGuideImageClick(int position, View view) {
            ShareGuideTracker.trackItemClick(view, items.get(position).getId());
            EventBus.getDefault().post(new ShareGuideClickEvent(items.get(position).getId()));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are removed when they leave the offscreen window, so revisiting one inflates
            // it and loads its image again.
            container.removeView((View) object);
        }

        private void bindRecommend(ProductListItem listItem, TextView textView) {
            // Type 1 values are item shapes and type 2 values are product shapes. A null value
            // hides the text, and any other type leaves the text view's visibility as inflated.
            Object obj = listItem.getValue();
            if (obj == null) {
                textView.setVisibility(View.GONE);
                return;
            }
            if (listItem.getType() == 1) {
                ItemShape itemShape = (ItemShape) obj;
                bindItemShape(itemShape, textView);
            } else if (listItem.getType() == 2) {
                ProductShape productShape = (ProductShape) obj;
                bindProductShape(productShape, textView);
            }
        }

        private void bindItemShape(ItemShape itemShape, TextView textView) {
            // The recommendation shows price times commission rate, with a missing price counted
            // as zero. A missing or non-positive rate hides the text. For example, a price of 100
            // and a rate of 0.05 give 5.00, which MoneyUtils.formatPrice then formats.
            BigDecimal commissionRate = itemShape.getCommissionRate();
            BigDecimal price = itemShape.getPrice();
            if (price == null) {
                price = new BigDecimal(0);
            }
            if (commissionRate == null || commissionRate.doubleValue() <= 0) {
                textView.setVisibility(View.GONE);
            } else {
                String textStr = MoneyUtils.formatPrice(price.multiply(commissionRate));
                textView.setVisibility(View.VISIBLE);
                textView.setText(getResources().getString(R.string.product_recommend, textStr));
            }
        }

        private void bindProductShape(ProductShape productShape, TextView textView) {
            // The text is hidden when there is no SKU or when the status is anything other than 1.
            Sku sku = productShape.getSku();
            if (sku == null) {
                textView.setVisibility(View.GONE);
                return;
            }

            if (productShape.getStatus() != 1) {
                textView.setVisibility(View.GONE);
                return;
            }

            BigDecimal taoBaoCommissionRate = productShape.getTaoBaoCommissionRate();
            BigDecimal rebate = sku.getRebate();
            // Type 1 needs the TaoBao commission rate and shows the SKU price times that rate,
            // with a missing price counted as zero. Type 0 shows the SKU rebate as it is, and any
            // other type hides the text.
            if (productShape.getType() == 1) {
                if (taoBaoCommissionRate == null) {
                    textView.setVisibility(View.GONE);
                    return;
                }
                BigDecimal price = sku.getPrice();
                if (price == null) {
                    price = new BigDecimal(0);
                }
                textView.setVisibility(View.VISIBLE);
                textView.setText(getResources().getString(R.string.product_recommend,
                        MoneyUtils.formatPrice(price.multiply(taoBaoCommissionRate))));
            } else if (productShape.getType() == 0) {
                String textStr = MoneyUtils.formatPrice(sku.getRebate());
                textView.setVisibility(View.VISIBLE);
                textView.setText(getResources().getString(R.string.product_recommend, textStr));
            } else {
                textView.setVisibility(View.GONE);
            }

        }
    }
}
