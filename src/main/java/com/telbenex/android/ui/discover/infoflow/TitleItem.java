/*
 * Supplies a title row for the discover feed from the home_information_title layout, keyed by view
 * type -11. Both adapter entry points cast to DiscoverItem and call bindItem, whose body is empty,
 * so neither the Boolean payload nor the position affects the row, which shows the layout as
 * inflated.
 */
package com.telbenex.android.ui.discover.infoflow;

import android.content.Context;
import android.os.Handler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.entity.BaseItem;
import com.telbenex.android.base.ui.recycler.view.ItemViewProvider;
import com.telbenex.android.ui.discover.feed.DiscoverItem;

public class TitleItem extends ItemViewProvider {

    public TitleItem(Context context, Handler handler) {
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
        return R.layout.home_information_title;
    }

    @Override
    public int viewType() {
        return -11;
    }


    public void bindItem(BaseViewHolder holder, DiscoverItem<Boolean> item, int position) {
    }

}
