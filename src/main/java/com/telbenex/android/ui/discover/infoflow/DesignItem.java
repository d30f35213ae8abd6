/*
 * Binds DesignShape entries of the discover feed into rows with the design layout, keyed by view
 * type -7. The adapter's bindView and convert calls both reach bindItem through a DiscoverItem
 * cast, and bindItem marks the row and defers the rest to ItemViewProvider.
 */
package com.telbenex.android.ui.discover.infoflow;

import android.content.Context;
import android.os.Handler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.entity.BaseItem;
import com.telbenex.android.base.ui.recycler.view.ItemViewProvider;
import com.telbenex.android.common.entity.design.DesignShape;
import com.telbenex.android.ui.discover.feed.DiscoverItem;

public class DesignItem extends ItemViewProvider {

    public DesignItem(Context context, Handler handler) {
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
        return R.layout.home_information_item_design;
    }

    @Override
    public int viewType() {
        return -7;
    }

    public void bindItem(BaseViewHolder holder, DiscoverItem<DesignShape> item, int position) {
        // On every bind, the row's root view gets the string infoFlow under the exposure_data key
        // before the base binding runs.
        holder.itemView.setTag(R.id.exposure_data, "infoFlow");
        super.bindView(holder, item, position);
    }
}
