/*
 * Binds InformationImage entries of the discover feed into rows with the image layout, keyed by
 * view type -6. bindView and convert share one path: a cast to DiscoverItem, then bindItem, which
 * tags the row and hands off to the base provider binding.
 */
package com.telbenex.android.ui.discover.infoflow;

import android.content.Context;
import android.os.Handler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.entity.BaseItem;
import com.telbenex.android.base.ui.recycler.view.ItemViewProvider;
import com.telbenex.android.common.entity.information.InformationImage;
import com.telbenex.android.ui.discover.feed.DiscoverItem;

public class ImageItem extends ItemViewProvider {

    public ImageItem(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public void bindView(BaseViewHolder holder, BaseItem item, int position) {
        bindItem(holder, (DiscoverItem) item, position);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item, int position) {
        bindItem(holder, (DiscoverItem) item, position);
    }

    @Override
    public int layout() {
        return R.layout.home_information_item_image;
    }

    @Override
    public int viewType() {
        return -6;
    }
    /**
     * The payload type in this signature is not checked at runtime, so a DiscoverItem carrying
     * another type still arrives here.
     */
    public void bindItem(BaseViewHolder holder, DiscoverItem<InformationImage> item, int position) {
        holder.itemView.setTag(R.id.exposure_data, "infoFlow");
        super.bindView(holder, item, position);
    }

}
