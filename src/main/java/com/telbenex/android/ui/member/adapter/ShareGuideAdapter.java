/*
 * Binds each share-guide item to a card as wide as the screen minus 30dp. The same image URL is
 * loaded twice: once sharp with its left corners rounded, and once blurred with its right corners
 * rounded. It then sets the intro and tag text and registers two child click targets.
 */
package com.telbenex.android.ui.member.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.glide.RoundedCornersTransformation;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.common.entity.shareguide.ShareGuideItem;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.base.glide.BlurTransformation;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享指南列表项适配器
 *
 */
public class ShareGuideAdapter extends BaseQuickAdapter<ShareGuideItem, BaseViewHolder> {

    public ShareGuideAdapter(int layoutResId, List<ShareGuideItem> data) {
        super(layoutResId, data);
    }

    public ShareGuideAdapter(int layoutResId) {
        this(layoutResId, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareGuideItem item) {
        // convert only delegates, so a subclass can override convertItem to change how a row is
        // bound.
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder helper, ShareGuideItem item) {
        View parentLayout = helper.getView(R.id.parent_layout);
        // Width is in pixels, e.g. a 1080px screen at density 3 gives 1080 − 90 = 990px, while
        // height wraps the content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DensityUtils.getScreenWidth(parentLayout.getContext()) - DensityUtils
                .dp2px(parentLayout.getContext(),
                        30.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        parentLayout.setLayoutParams(layoutParams);

        ImageView mainImage = helper.getView(R.id.main_image);

        ImageView blurImage = helper.getView(R.id.blur_image);

        String imgUrl = ImageUrlHelper.buildImageUrl(item.getImg(), ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S800WH);

        Glide.with(mainImage).load(imgUrl).transform(new CenterCrop(),
                new RoundedCornersTransformation(10, 0, RoundedCornersTransformation.CornerType.LEFT))
                .into(mainImage);

        // Blur runs before crop and rounding, so the whole image is blurred and the crop then cuts
        // the blurred result.
        Glide.with(blurImage).load(imgUrl).transform(
                new BlurTransformation(blurImage.getContext(), 30.0F),
                new CenterCrop(), new RoundedCornersTransformation(10, 0, RoundedCornersTransformation.CornerType.RIGHT))
                .into(blurImage);

        // Removes every newline and carriage return without putting a space in their place, e.g.
        // "a\r\nb" becomes "ab".
        helper.setText(R.id.share_guide_intro_text,
                item.getNational().replaceAll("\\n", "").replaceAll("\\r", ""));
        // e.g. a guide of Paris shows as #Paris.
        helper.setText(R.id.share_guide_tag_text, "#" + item.getGuide());

        // Taps on these two views reach the adapter's item child click listener, which tells them
        // apart by view id.
        helper.addOnClickListener(R.id.parent_layout).addOnClickListener(R.id.share_text);
    }
}
