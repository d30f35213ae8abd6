/*
 * Supplies a bottom row for the discover feed from the common_bottom_view layout, keyed by view
 * type -8. Both adapter entry points cast to DiscoverItem and call bindItem, which does nothing,
 * so the row shows the layout as inflated and the Boolean payload is never read.
 */
package com.telbenex.android.ui.discover.infoflow;

import android.content.Context;
import android.os.Handler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.entity.BaseItem;
import com.telbenex.android.base.ui.recycler.view.ItemViewProvider;
import com.telbenex.android.ui.discover.feed.DiscoverItem;

public class CommonBottomItem extends ItemViewProvider {

    public CommonBottomItem(Context context, Handler handler) {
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
        return R.layout.common_bottom_view;
    }

    @Override
    public int viewType() {
        // This value differs from every other view type returned in this package.
        return -8;
    }


    public void bindItem(BaseViewHolder holder, DiscoverItem<Boolean> item, int position) {
    }

}
