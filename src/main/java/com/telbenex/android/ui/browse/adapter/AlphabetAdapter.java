/*
 * Shows a list of BrandAlphabetInfo entries using two row layouts chosen per entry.
 * MultipleItemRvAdapter asks getViewType for each entry, which returns the entry's own item type.
 * The provider registered with that view type then inflates its layout and binds the row. Type 0
 * rows are a selectable cell whose selected state follows the entry and whose rl_click taps go to
 * the adapter's child-click listener. Type 1 rows show a brand's name, item count, country, image
 * and two tags.
 */
package com.telbenex.android.ui.browse.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.brand.BrandAlphabetInfo;
import com.telbenex.android.common.util.ImageUrlHelper;

import java.util.List;

public class AlphabetAdapter extends MultipleItemRvAdapter {

    @Override
    protected int getViewType(Object o) {
        // The cast assumes every data element is a BrandAlphabetInfo, and the returned type must
        // match a provider's viewType, so only 0 or 1 can be rendered.
        return getItemType((BrandAlphabetInfo) o);
    }

    public AlphabetAdapter(Context mContext, List<BrandAlphabetInfo> data) {
        super(data);
        // mContext is assigned before finishInitialize, which registers the providers;
        // BrandItemProvider later reads it to start its Glide image loads.
        this.mContext = mContext;
        finishInitialize();
    }

    protected int getItemType(BrandAlphabetInfo entity) {
        //根据你的实体类来判断布局类型
        return entity.getItemType();
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new SelectableProvider());
        mProviderDelegate.registerProvider(new BrandItemProvider());
    }

    private class SelectableProvider extends BaseItemProvider {

        @Override
        public int viewType() {
            return 0;
        }

        @Override
        public int layout() {
            return R.layout.layout_huiyuangou;
        }

        @Override
        public void convert(BaseViewHolder helper, Object data, int position) {
            bindSelection(helper, (BrandAlphabetInfo) data, position);
        }

        /**
         * Copies the entry's selected flag onto the clickable container, its text and its image so
         * all three switch state together; a recycled row takes the current entry's state on every
         * bind.
         */
        public void bindSelection(BaseViewHolder helper, BrandAlphabetInfo entity, int position) {
            helper.addOnClickListener(R.id.rl_click);
            helper.getView(R.id.rl_click).setSelected(entity.isSelected());
            helper.getView(R.id.tv).setSelected(entity.isSelected());
            helper.getView(R.id.iv).setSelected(entity.isSelected());
        }
    }

    private class BrandItemProvider extends BaseItemProvider {

        @Override
        public int viewType() {
            return 1;
        }

        @Override
        public int layout() {
            return R.layout.item_alphatbet;
        }

        @Override
        public void convert(BaseViewHolder helper, Object data, int position) {
            bindBrandItem(helper, (BrandAlphabetInfo) data, position);
        }

        public void bindBrandItem(BaseViewHolder helper, BrandAlphabetInfo entity, int position) {
            helper.setText(R.id.tv_brand_name, entity.getBrandName());
            // For example, a count of 12 and the country 日本 are shown as "12个单品·日本".
            helper.setText(R.id.tv_info, entity.getCount() + "个单品·" + entity.getCountry());
            ImageView iv = helper.getView(R.id.image);
            Glide.with(mContext)
                    .load(ImageUrlHelper.buildImageUrl(entity.getImgId(), ImageUrlHelper.ImageKind.ITEM,
                            ImageUrlHelper.ImageSize.S300W))
                    .into(iv);
            // setGone shows each tag only when its flag is true and removes it from the layout
            // otherwise, so a recycled row never keeps a stale tag.
            helper.setGone(R.id.tb_tag, entity.isHasTbkProduct());
            helper.setGone(R.id.jd_tag, entity.isHasJdProduct());
        }
    }
}
