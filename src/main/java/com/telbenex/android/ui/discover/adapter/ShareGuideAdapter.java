/*
 * Binds share-guide items into list rows built from one layout resource, using the quick-adapter
 * library's convert hook, which hands each row to an overridable bindItem. Each bound row is
 * resized to the screen width minus a fixed margin. It shows two names with line breaks stripped
 * and loads the item's image from a URL built for a fixed size.
 */
package com.telbenex.android.ui.discover.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.entity.shareguide.ShareGuideItem;
import com.telbenex.android.common.gilde.GlideManagers;
import com.telbenex.android.common.user.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.List;

public class ShareGuideAdapter extends BaseQuickAdapter<ShareGuideItem, BaseViewHolder> {

    /**
     * Starts with an empty mutable list so items can be added later.
     */
    public ShareGuideAdapter(int layoutResId) {
        this(layoutResId, new ArrayList<ShareGuideItem>());
    }

    public ShareGuideAdapter(int layoutResId, List<ShareGuideItem> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShareGuideItem shareGuideItem) {
        bindItem(baseViewHolder, shareGuideItem);
    }


    protected void bindItem(BaseViewHolder baseViewHolder, ShareGuideItem item) {
        View parentLayout = baseViewHolder.getView(R.id.parent_layout);
        // Width is recomputed on every bind as screen width minus 31dp. For example, a 1080px
        // screen at density 3 gives about 1080 - 93 = 987px. Height wraps the content.
        parentLayout.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.getScreenWidth(parentLayout.getContext()) - DensityUtils.dip2px(parentLayout.getContext(), 31.0F), ViewGroup.LayoutParams.WRAP_CONTENT));

        // Both names are flattened to one line by removing newline and carriage-return characters.
        // A null name would throw here.
        baseViewHolder.setText(R.id.name_text_view, item.getNational().replaceAll("\\n", "").replaceAll("\\r", ""));
        baseViewHolder.setText(R.id.en_name_text_view, item.getForeign().replaceAll("\\n", "").replaceAll("\\r", ""));

        UIImageView imageView = baseViewHolder.getView(R.id.image);
        // The URL comes from the item's image field with the item image type and S700WH size.
        GlideManagers.with(imageView).load(
                ImageUrlBuilder.buildImageUrl(item.getImg(), ImageUrlBuilder.ImageType.ITEM, ImageUrlBuilder.ImageSize.S700WH))
                .into(imageView);
    }
}
