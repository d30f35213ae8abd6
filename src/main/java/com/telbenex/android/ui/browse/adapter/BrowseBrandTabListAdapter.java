/*
 * Binds one brand per row of a brand tab list, from BrowseBrandTabItem data. A brand whose coop is
 * not 1 shows only brand_coop_layout. Every other brand shows a logo, its names, tags, item count,
 * country, a description and up to four item pictures. Taps on the card, info area, description,
 * pictures and collect box are registered as child clicks, so they reach the adapter's child-click
 * listener along with the tapped view.
 */
package com.telbenex.android.ui.browse.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.entity.browse.BrowseBrandTabItem;
import com.telbenex.android.common.gilde.GlideHelper;
import com.telbenex.android.common.util.ImageUrlHelper;

import java.util.ArrayList;
import java.util.List;

public class BrowseBrandTabListAdapter extends BaseQuickAdapter {
    public BrowseBrandTabListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast assumes every data element is a BrowseBrandTabItem.
        bindBrandTab(helper, (BrowseBrandTabItem) item);
    }

    protected void bindBrandTab(BaseViewHolder helper, BrowseBrandTabItem entity) {
        ImageView ivCollect = helper.getView(R.id.collect_check_box);
        // The collect icon's selected state follows isCollect even for non-coop rows, where the
        // box is then hidden.
        ivCollect.setSelected(entity.isCollect());
        // setVisible(false) makes views INVISIBLE rather than GONE, so hidden parts keep their
        // space; the early return also skips the addOnClickListener calls at the end.
        if(entity.getCoop() != 1) {
            helper.setVisible(R.id.cardView, false);
            helper.setVisible(R.id.info_layout, false);
            helper.setVisible(R.id.brand_item_img_view, false);
            helper.setVisible(R.id.brand_desc_text_view, false);
            helper.setVisible(R.id.brand_coop_layout, true);
            helper.setVisible(R.id.collect_check_box, false);
            return;
        }
        helper.setVisible(R.id.cardView, true);
        helper.setVisible(R.id.info_layout, true);
        helper.setVisible(R.id.brand_item_img_view, true);
        helper.setVisible(R.id.brand_desc_text_view, true);
        helper.setVisible(R.id.brand_coop_layout, false);
        helper.setVisible(R.id.collect_check_box, true);

        ImageView ivLogo = helper.getView(R.id.brand_logo);
        GlideHelper.with(ivLogo).load(ImageUrlHelper.buildImageUrl(
                entity.getLogo(), ImageUrlHelper.ImageKind.OTHER, ImageUrlHelper.ImageSize.S700WH
        )).into(ivLogo);

        // 品牌名称
        String zhName = entity.getZhName();
        // Falls back to the English name when the Chinese name is null or empty; for example,
        // zhName "" with enName "Acme" shows "Acme", and the check below then hides the English
        // line.
        helper.setText(R.id.brand_name_text_view, TextUtils.isEmpty(zhName) ? entity.getEnName() : zhName);
        // 品牌英文名称
        helper.setText(R.id.brand_en_name_text_view, entity.getEnName());
        // 如果中、英文名称都存在，才显示英文名称
        if (TextUtils.isEmpty(entity.getZhName()) || TextUtils.isEmpty(entity.getEnName())) {
            helper.setGone(R.id.brand_en_name_text_view, false);
        } else {
            helper.setGone(R.id.brand_en_name_text_view, true);
        }
        // 是否展示淘宝tag
        helper.setGone(R.id.tb_tag, entity.isHasTbkProduct());
        // 是否展示京东tag
        helper.setGone(R.id.jd_tag, entity.isHasJdProduct());
        // 单品数量
        helper.setText(R.id.brand_count_text_view,
                ivLogo.getContext().getResources().getString(R.string.brand_item_count, entity.getItemCount()));
        // 品牌国籍
        helper.setText(R.id.brand_country_text_view,
                entity.getCountries() != null && entity.getCountries().size() > 0 ? entity.getCountries().get(0) : "");
        // 品牌简短描述
        helper.setText(R.id.brand_desc_text_view, entity.getDetailDesc());
        // 设置image
        List<BrowseBrandTabItem.SmallItem> items = entity.getItems();
        // All four slots are cleared first, so a recycled row keeps no earlier pictures, nor a
        // load still running for them.
        GlideHelper.with(helper.itemView).clear(helper.<UIImageView>getView(R.id.brand_item_img_view_1));
        GlideHelper.with(helper.itemView).clear(helper.<UIImageView>getView(R.id.brand_item_img_view_2));
        GlideHelper.with(helper.itemView).clear(helper.<UIImageView>getView(R.id.brand_item_img_view_3));
        GlideHelper.with(helper.itemView).clear(helper.<UIImageView>getView(R.id.brand_item_img_view_4));
        if (items != null && items.size() > 0) {
            // 四个单品图片控件
            List<UIImageView> uiImageViews = new ArrayList<UIImageView>();
            uiImageViews.add(helper.getView(R.id.brand_item_img_view_1));
            uiImageViews.add(helper.getView(R.id.brand_item_img_view_2));
            uiImageViews.add(helper.getView(R.id.brand_item_img_view_3));
            uiImageViews.add(helper.getView(R.id.brand_item_img_view_4));

            // The loop stops at the shorter of the two lists: 2 items fill slots 1 and 2 and leave
            // slots 3 and 4 cleared, while 6 items fill all four slots and ignore the last two.
            for (int i = 0; i < items.size() && i < uiImageViews.size(); i++) {
                UIImageView imageView = uiImageViews.get(i);
                BrowseBrandTabItem.SmallItem smallItem = items.get(i);
                // 加载图片
                GlideHelper.with(imageView).load(ImageUrlHelper.buildImageUrl(
                        smallItem.getImg(), ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S700WH
                )).into(imageView);
            }
        }
        // These listeners are registered on every coop bind; the adapter's child-click listener
        // tells the taps apart by the view it receives.
        helper.addOnClickListener(R.id.cardView)
                .addOnClickListener(R.id.info_layout)
                .addOnClickListener(R.id.brand_desc_text_view)
                .addOnClickListener(R.id.brand_item_img_view_1)
                .addOnClickListener(R.id.brand_item_img_view_2)
                .addOnClickListener(R.id.brand_item_img_view_3)
                .addOnClickListener(R.id.brand_item_img_view_4)
                .addOnClickListener(R.id.collect_check_box);
    }
}
