/*
 * Renders the featured-products row (view type 24) for either a brand or a user: a header name,
 * one action button and a nested list of the data's ProductListItem entries. bindBrandFeature
 * fills the header from data.brandContainer, or from data.user when there is no brand, and gives
 * the nested list a new FeatureAdapter. FeatureAdapter shows a NormalViewHolder for each non-null
 * entry and a BlurViewHolder for each null one. Tapping a normal cell opens the item detail
 * screen, and tapping a blurred cell opens the brand page or the user profile. A subscribe tap is
 * passed to the shared Handler rather than handled here.
 */
package com.telbenex.android.ui.product.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.entity.product.MultiUiDetailData;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.track.util.BrandTracker;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.helper.ItemDetailIntents;
import com.telbenex.android.ui.collection.BrandPublicActivity;
import com.telbenex.muffin.router.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandOrUserFeatureProvider extends BaseItemProvider<MultiUiDetailData<List<ProductListItem>>, BaseViewHolder> {
    /**
     * Shared with the other detail providers; gets an empty message whose what is 24 when the
     * button of an unsubscribed brand is tapped.
     */
    private Handler handler;

    public BrandOrUserFeatureProvider(Handler handler) {
        this.handler = handler;
    }

    @Override
    public int layout() {
        return R.layout.layout_brand_featured;
    }

    @Override
    public int viewType() {
        return 24;
    }

    @Override
    public void convert(BaseViewHolder helper, MultiUiDetailData<List<ProductListItem>> data, int position) {
        bindBrandFeature(helper, data, position);
    }

    /**
     * The brand branch wins when both brandContainer and user are set. When both are null, neither
     * the header nor the nested adapter is changed.
     */
    public void bindBrandFeature(BaseViewHolder view, MultiUiDetailData<List<ProductListItem>> data, int position) {
        if (data.brandContainer != null) {
            // Marks the row view with the string "brandFeature", under the same tag key that
            // H5Provider uses for "h5".
            view.itemView.setTag(-16777199, "brandFeature");
            //品牌名
            String brandName = data.brandContainer.getName();
            // An empty or null brand name hides the header text instead of showing the suffix
            // alone.
            if (TextUtils.isEmpty(brandName)) {
                view.setVisible(R.id.name_text_view, false);
            } else {
                view.setVisible(R.id.name_text_view, true);
                view.setText(R.id.name_text_view, brandName + "｜品牌精选");
            }
            //订阅
            Button btnSubscribe = view.getView(R.id.btn_subscribe);
            // getCollect true means already subscribed, so the button shows the subscribed string
            // on a gray shape; otherwise it offers to subscribe on a blue shape.
            if (data.brandContainer.getCollect()) {
                btnSubscribe.setText(mContext.getString(R.string.yi_dingyue));
                btnSubscribe.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_white));
                btnSubscribe.setBackgroundResource(R.drawable.btn_gray_shape_text_color_hint);
            } else {
                btnSubscribe.setText("订阅品牌");
                btnSubscribe.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                btnSubscribe.setBackgroundResource(R.drawable.btn_blue_shape);
            }
            // The listener is set again on every bind so that the lambda captures the current
            // row's data, not a recycled row's.
            btnSubscribe.setOnClickListener(v -> onSubscribeClick(data, view, v));
        } else if (data.user != null) {
            String nameInChinese = data.user.getNickname();
            // Falls back to the English name when the nickname is empty; if both are empty, the
            // header text is hidden.
            if (TextUtils.isEmpty(nameInChinese)) {
                nameInChinese = data.user.getEnName();
            }
            if (TextUtils.isEmpty(nameInChinese)) {
                view.setVisible(R.id.name_text_view, false);
            } else {
                view.setVisible(R.id.name_text_view, true);
                view.setText(R.id.name_text_view, nameInChinese + " 的精选单品");
            }
            Button btnSubscribe = view.getView(R.id.btn_subscribe);
            // In user mode the button always reads as look and opens the user's profile.
            btnSubscribe.setText(mContext.getString(R.string.look));
            btnSubscribe.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            btnSubscribe.setBackgroundResource(R.drawable.btn_blue_shape);
            btnSubscribe.setOnClickListener(v -> onUserProfileClick(data, v));
        }

        //recyclerView
        WrapperRecyclerView recyclerView = view.getView(R.id.item_recycler_view);
        if (data.brandContainer != null) {
            // A new adapter is made on each bind; it carries either the brand or the user so that
            // blurred cells know where to navigate.
            recyclerView.setAdapter(new FeatureAdapter(mContext, data.brandContainer, data.getData()));
        } else if (data.user != null) {
            recyclerView.setAdapter(new FeatureAdapter(mContext, data.user, data.getData()));
        }
    }

    /**
     * Does nothing for a brand that is already subscribed. Otherwise it records the subscribe
     * event and posts message 24. It changes neither getCollect nor the button, so the label only
     * updates when the row is bound again with new data.
     */
    private void onSubscribeClick(MultiUiDetailData<List<ProductListItem>> data, BaseViewHolder view, View v) {
        if (data.brandContainer.getCollect()) {
            return;
        }
        BrandTracker.collectBrand(view.itemView, data.brandContainer.getId());
        handler.sendEmptyMessage(viewType());
    }

    /**
     * Navigates to /profile with the user's id under the userId key; data.user is non-null here
     * because this listener is only set in the user branch.
     */
    private static void onUserProfileClick(MultiUiDetailData<List<ProductListItem>> data, View v) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", data.user.getId());
        Router.navigate("/profile", params);
    }

    /**
     * Cell for a null list entry. It carries no product; a tap leads to the row's brand page or
     * user profile.
     */
    static class BlurViewHolder extends RecyclerView.ViewHolder {

        private Context context;

        private User user;

        private BrandContainer brandContainer;

        public BlurViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Only stores the references that onClickItem reads; until bind runs they are all null and
         * a tap does nothing.
         */
        public void bind(Context context, BrandContainer brandContainer, User user) {
            this.brandContainer = brandContainer;
            this.user = user;
            this.context = context;
        }

        @OnClick(R.id.parent_layout)
        void onClickItem(View v) {
            // A brand opens BrandPublicActivity with its id in the BRAND_CONTAINER_ID extra; with
            // no brand, a user goes to /profile as in onUserProfileClick.
            if (brandContainer != null) {
                Intent intent = new Intent(context, BrandPublicActivity.class);
                intent.putExtra("BRAND_CONTAINER_ID", brandContainer.getId());
                context.startActivity(intent);
                BrandTracker.lookMore(v);
            } else if (user != null) {
                Map<String, Object> params = new HashMap<>();
                params.put("userId", user.getId());
                Router.navigate("/profile", params);
            }

        }
    }

    /**
     * Cell for a non-null list entry: it shows the cover image and, on tap, opens the detail
     * screen for that one product or item.
     */
    static class NormalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_view)
        UIImageView mBrandImageView;

        private Context context;

        private ProductListItem item;

        private int position;

        public NormalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * The fields are stored before the null-value check, so a tap still reaches onItemClick,
         * which then finds no value and returns.
         */
        public void bind(Context context, ProductListItem data, int position) {
            this.item = data;
            this.context = context;
            this.position = position;

            String coverImg;

            if (item.getValue() == null) {
                return;
            }

            // Type 2 marks a product, whose cover comes from its SKU; any other type is read as an
            // item.
            if (item.getType() == 2) {
                coverImg = item.getProduct().getSku().getCoverImg();
            } else {
                coverImg = item.getItem().getCoverImg();
            }
            Glide.with(mBrandImageView)
                    .load(ImageUrlHelper.buildImageUrl(coverImg, ImageUrlHelper.ImageKind.OTHER, ImageUrlHelper.ImageSize.S700WH))
                    .into(mBrandImageView);

        }

        @OnClick(R.id.img_view)
        void onClickItem(View view) {
            onItemClick(view, item, position);
        }

        /**
         * Records a tracking event and wraps the entry in a ChooseDetailObject list of one
         * element, so the detail screen opens at position 0 with the item count fixed. The cast of
         * the value must match the type: ProductShape for 2, ItemShape otherwise.
         */
        public void onItemClick(View view, ProductListItem data, int position) {
            int type = data.getType();
            ChooseDetailObject chooseDetailObject = null;
            if (type == 2) {
                // 点击的是 product
                ProductShape productShape = (ProductShape) data.getValue();
                if (productShape != null) {
                    BrandTracker.showSpuItem(view, productShape.getId(), productShape.getSku().getId());
                    chooseDetailObject = ChooseDetailObject.newProductInstance(productShape.getId(), -1L);
                }
            } else {
                ItemShape item = (ItemShape) data.getValue();
                if (item != null) {
                    BrandTracker.showItemSku(view, item.getId(), 0L);
                    chooseDetailObject = ChooseDetailObject.newItemInstance(item.getId(), item.getUserType());
                }
            }
            // A null value means nothing was tracked and there is nothing to open.
            if (chooseDetailObject == null) {
                return;
            }

            ArrayList<ChooseDetailObject> chooseDetails = new ArrayList<>();
            chooseDetails.add(chooseDetailObject);

            Intent intent = new ItemDetailIntents.Builder(context)
                    .withPosition(0)
                    .withItemNumFixed()
                    .withChooseDetails(chooseDetails)
                    .build();
            context.startActivity(intent);
        }
    }

    /**
     * Adapter for the nested list. Each constructor sets only one of brandContainer and user; the
     * other stays null and is passed as null to every blurred cell.
     */
    static class FeatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;

        private User user;

        private BrandContainer brandContainer;

        private List<ProductListItem> items;

        public FeatureAdapter(Context context, BrandContainer brandContainer, List<ProductListItem> items) {
            this.context = context;
            this.brandContainer = brandContainer;
            this.items = items;
        }

        public FeatureAdapter(Context context, User user, List<ProductListItem> items) {
            this.context = context;
            this.user = user;
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType returns 0 for non-null entries; any other value builds the blurred
            // cell.
            if (viewType == 0) {
                //no问号底
                return new NormalViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_brand_featured_normal, parent, false));
            } else {
                //问号带模糊底
                return new BlurViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_brand_featured_blur, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ProductListItem data = items.get(position);
            // Normal cells get the entry and its position; blurred cells ignore the entry and get
            // the row's brand or user instead.
            if (holder instanceof NormalViewHolder) {
                ((NormalViewHolder) holder).bind(context, data, position);
            } else if (holder instanceof BlurViewHolder) {
                ((BlurViewHolder) holder).bind(context, brandContainer, user);
            }
        }

        @Override
        public int getItemCount() {
            // items must be non-null; its size counts the null entries too, which become blurred
            // cells.
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Example: entries [A, null, B] give types 0, 1, 0, so the middle cell is blurred.
            ProductListItem data = items.get(position);
            if (data != null) {
                return 0;
            } else {
                return 1;
            }
        }
    }
}
