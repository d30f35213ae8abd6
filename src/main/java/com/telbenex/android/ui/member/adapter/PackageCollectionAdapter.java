/*
 * Binds each PackageCollection to one row. The image is loaded with Glide from a URL that
 * ImageUrlBuilder builds with the OTHER type and S700WH size, and the title and description are
 * set as text.
 */
package com.telbenex.android.ui.member.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.entity.member.PackageCollection;
import com.telbenex.android.common.user.ImageUrlBuilder;

import java.util.List;

public class PackageCollectionAdapter extends BaseQuickAdapter<PackageCollection, BaseViewHolder> {

    public PackageCollectionAdapter(int layoutResId, List<PackageCollection> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PackageCollection item) {

        bindCollection(helper, item);

    }

    protected void bindCollection(BaseViewHolder helper, PackageCollection item) {
        // A null item returns before any view is touched, so a recycled row keeps whatever it
        // showed last.
        if (item == null) return;
        UIImageView imgView = helper.getView(R.id.collection_image);
        Glide.with(imgView).load(ImageUrlBuilder.buildImageUrl(item.getImg(), ImageUrlBuilder.ImageType.OTHER, ImageUrlBuilder.ImageSize.S700WH)).into(imgView);

        helper.setText(R.id.collection_title, item.getTitle());
        helper.setText(R.id.collection_desc, item.getDesc());
    }
}
