/*
 * Lists brand collections; each row shows a cover image, a name and a nested list of that
 * collection's brands. bindBrand gives each row's inner WrapperRecyclerView a new
 * BrandChildAdapter over the collection's brands. The child adapter then chooses NormalViewHolder
 * or BlurViewHolder from each brand's type, and all inner lists draw on the one RecycledViewPool
 * held by this adapter. Each tap is reported through BrandCollectionTracker and posted on the
 * default EventBus as an IndexTitleEvent: the cover sends 2 and the collection id, a partner brand
 * sends 1 and the container id, and a blurred brand sends 2 and the container id.
 */
package com.telbenex.android.ui.browse.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alexvasilkov.gestures.commons.circle.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.base.glide.RoundedCornersTransformation;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.entity.browse.BrowseBrand;
import com.telbenex.android.common.entity.browse.BrowseBrandItem;
import com.telbenex.android.common.track.util.BrandCollectionTracker;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.event.IndexTitleEvent;
import com.telbenex.android.helper.BlurTransformation;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class BrowseBrandConfigListAdapter extends BaseQuickAdapter {

    /**
     * 所有子列表共用的 ViewHolder 复用池
     */
    private RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();

    public BrowseBrandConfigListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast assumes every element of the data list is a BrowseBrand.
        bindBrand(helper, (BrowseBrand) item);
    }

    protected void bindBrand(BaseViewHolder helper, BrowseBrand brand) {
        helper.setText(R.id.name_text_view, brand.getName());
        //品牌头图
        UIImageView mTagImageView = helper.getView(R.id.img_view);
        Glide.with(mTagImageView).load(ImageUrlHelper.buildImageUrl(
                brand.getImg(),
                ImageUrlHelper.ImageKind.OTHER,
                ImageUrlHelper.ImageSize.S800WH)
        ).into(mTagImageView);
        // The listener is set again on every bind, so a recycled row reports the collection it
        // currently shows and not an earlier one.
        mTagImageView.setOnClickListener(v -> {
            trackBrandClick(brand, v);
        });

        //子ItemList
        WrapperRecyclerView rvChildBrand = helper.getView(R.id.item_recycler_view);
        // A new child adapter is made on every bind, so the inner list always reflects
        // brand.getBrands() for this position; the shared pool set next keeps this from inflating
        // every child view again.
        BrandChildAdapter brandChildAdapter = new BrandChildAdapter(brand, brand.getBrands());
        rvChildBrand.setAdapter(brandChildAdapter);
        rvChildBrand.setRecycledViewPool(recycledViewPool);
    }

    /**
     * 点击品牌集合封面事件跟踪
     */
    private static void trackBrandClick(BrowseBrand brand, View v) {
        v.setTag(-16777199, "brandCollectionTopImage");
        BrandCollectionTracker.showBrandCollection(
                v, brand.getId()
        );
        // Uses event code 2 with the collection id as text; BlurViewHolder posts the same code but
        // with a container id instead.
        EventBus.getDefault().post(new IndexTitleEvent(2, String.valueOf(brand.getId())));
    }

    /**
     * Holds the brand items of one collection; the collection itself is passed to every holder so
     * that click handlers can report its id.
     */
    class BrandChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final static int BRAND_TYPE_NORMAL = 0;
        private final static int BRAND_TYPE_BLUR = 1;
        private List<BrowseBrandItem> items;
        private BrowseBrand brand;

        public BrandChildAdapter(BrowseBrand brand, List<BrowseBrandItem> items) {
            this.brand = brand;
            this.items = items;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Any view type other than BRAND_TYPE_NORMAL gets a blur holder, which matches
            // getItemViewType, since that method only ever returns the two constants.
            if (viewType == BRAND_TYPE_NORMAL) {
                return new NormalViewHolder(LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.browse_brand_config_item_child_normal, viewGroup, false));
            }
            return new BlurViewHolder(LayoutInflater.from(
                    viewGroup.getContext()).inflate(R.layout.browse_brand_config_item_child_blur, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            BrowseBrandItem item = items.get(position);
            // The holder's class decides which bind runs; it agrees with the item type because
            // onCreateViewHolder chose the class from that same view type.
            if (viewHolder instanceof NormalViewHolder) {
                ((NormalViewHolder) viewHolder).bind(brand, item);
            } else if (viewHolder instanceof BlurViewHolder) {
                ((BlurViewHolder) viewHolder).bind(brand, item);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 maps to the normal layout; every other value, for example 1 or 5, maps to the
            // blurred layout.
            if (items.get(position).getType() == 0) {
                return BRAND_TYPE_NORMAL;
            }
            return BRAND_TYPE_BLUR;
        }
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.brand_image_view)
        UIImageView mBrandImageView;

        @BindView(R.id.logo_image_view)
        CircleImageView mLogoImageView;

        @BindView(R.id.name_text_view)
        TextView mNameTextView;

        @BindView(R.id.tb_tag)
        TextView mTbTagText;

        @BindView(R.id.jd_tag)
        TextView mJdTagText;

        @BindView(R.id.normal_container)
        View norContainer;

        @BindView(R.id.brand_coop_layout)
        View coopContainer;

        private BrowseBrandItem brandItem;
        private BrowseBrand brand;

        public NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(BrowseBrand brand, BrowseBrandItem item) {
            this.brand = brand;
            this.brandItem = item;
            // A coop value other than 1 shows only coopContainer and returns before any image or
            // text loads; the hidden normal container keeps whatever it showed before.
            if (item.getCoop() != 1) {
                norContainer.setVisibility(View.GONE);
                coopContainer.setVisibility(View.VISIBLE);
                return;
            }
            norContainer.setVisibility(View.VISIBLE);
            coopContainer.setVisibility(View.GONE);
            //品牌头图
            Glide.with(mBrandImageView).load(ImageUrlHelper.buildImageUrl(
                    item.getImg(),
                    ImageUrlHelper.ImageKind.OTHER,
                    ImageUrlHelper.ImageSize.S700WH)
            ).into(mBrandImageView);

            //logo
            Glide.with(mLogoImageView).load(ImageUrlHelper.buildImageUrl(
                    item.getLogo(),
                    ImageUrlHelper.ImageKind.OTHER,
                    ImageUrlHelper.ImageSize.S700WH)
            ).into(mLogoImageView);

            mNameTextView.setText(item.getName());
            // Each platform tag is shown with its label only when the item has products there, and
            // is removed from the layout otherwise; mContext here is the enclosing adapter's
            // context, reachable because this is an inner class.
            if (item.isHasTbkProduct()) {
                mTbTagText.setVisibility(View.VISIBLE);
                mTbTagText.setText(mContext.getString(R.string.product_vip_tag_tb));
            } else {
                mTbTagText.setVisibility(View.GONE);
            }
            if (item.isHasJdProduct()) {
                mJdTagText.setVisibility(View.VISIBLE);
                mJdTagText.setText(mContext.getString(R.string.product_vip_tag_jd));
            } else {
                mJdTagText.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.parent_layout)
        void onClickItem(View v) {
            // Taps before the first bind, when brandItem is still null, do nothing; so do taps on
            // rows whose coop is not 1, which makes the coop placeholder not clickable.
            if (brandItem != null && brandItem.getCoop() == 1) {
                BrandCollectionTracker.showBrand(
                        v, brand.getId(), brandItem.getBrandContainerId()
                );

                // Event code 1 carries the container id of the tapped brand, not the collection
                // id.
                EventBus.getDefault().post(new IndexTitleEvent(1
                        , brandItem.getBrandContainerId()));

            }
        }
    }

    class BlurViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_view)
        ImageView mImageView;

        private BrowseBrandItem brandItem;

        private BrowseBrand brand;

        public BlurViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Only the image view is bound here; brand and item are kept for the click handler.
         */
        public void bind(BrowseBrand brand, BrowseBrandItem item) {
            this.brand = brand;
            this.brandItem = item;

            // Transformations are passed in this order: blur at radius 15, CenterCrop, then 4dp corners
            // converted to pixels.
            Glide.with(mImageView)
                    .load(ImageUrlHelper.buildImageUrl(
                            item.getImg(),
                            ImageUrlHelper.ImageKind.OTHER,
                            ImageUrlHelper.ImageSize.S700WH)
                    )
                    .transform(new BlurTransformation(BaseApplication.getInstance(), 15.0F),
                            new CenterCrop(),
                            new RoundedCornersTransformation(DensityUtils.dpToPx(BaseApplication.getInstance(), 4.0F), 0)
                    )
                    .into(mImageView);
        }

        @OnClick(R.id.parent_layout)
        void onClickItem(View v) {
            // Only brandItem is checked here; unlike the normal holder, the coop value does not
            // matter.
            if (brandItem != null) {

                BrandCollectionTracker.showBrandCollection(
                        v, brand.getId()
                );

                // Code 2 matches the cover click, but it carries the tapped item's container id
                // rather than the collection id.
                EventBus.getDefault().post(new IndexTitleEvent(2
                        , brandItem.getBrandContainerId()));
            }
        }
    }
}
