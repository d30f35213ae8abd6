/*
 * Binds each ShareGuideItem row by loading the item's img into the row's image view with Glide.
 * The address comes from ImageUrlHelper, built for an item image at the S300WH size.
 */
package com.telbenex.android.ui.shareguide.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.entity.shareguide.ShareGuideItem;
import com.telbenex.android.common.util.ImageUrlHelper;

import java.util.List;

/**
 * Items of one share-guide category tab, one image per row. Clicks are handled by the fragment.
 */
public class ShareGuideOtherTabAdapter extends BaseQuickAdapter<ShareGuideItem, BaseViewHolder> {

    /**
     * layoutResId is the row layout, which is expected to hold a UIImageView with id image. data
     * is the list BaseQuickAdapter shows.
     */
    public ShareGuideOtherTabAdapter(int layoutResId, List<ShareGuideItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareGuideItem item) {
        UIImageView imageView = helper.getView(R.id.image);
        // Glide.with(imageView) ties the load to the view's lifecycle. Loading into a recycled
        // view replaces its earlier request, so a reused row does not end up with the previous
        // item's image.
        Glide.with(imageView)
                .load(ImageUrlHelper.buildImageUrl(item.getImg(), ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S300WH))
                .into(imageView);
    }
}
