/*
 * Provides the search list's bottom row, view type -3, which shows the common_bottom_view layout
 * as it is. Both bind and convert route to bindItem, whose body is empty, so nothing in the row
 * changes per item.
 */
package com.telbenex.android.ui.search.provider;

import android.content.Context;
import android.os.Handler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.view.AdapterItem2;
import com.telbenex.android.base.ui.recycler.view.HandlerItemProvider;
import com.telbenex.android.ui.search.model.SearchProductItem;

public class BottomViewProvider extends HandlerItemProvider {

    public BottomViewProvider(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public void bind(BaseViewHolder h, AdapterItem2 item, int position) {
        // Items for this row carry a Boolean payload that the binding never reads.
        SearchProductItem<Boolean> item1 = (SearchProductItem<Boolean>) item;
        bindItem(h, item1, position);
    }

    public void bindItem(final BaseViewHolder h, final SearchProductItem<Boolean> data, int position) {

    }

    @Override
    public int viewType() {
        return -3;
    }

    @Override
    public int layout() {
        return R.layout.common_bottom_view;
    }

    @Override
    public void convert(BaseViewHolder holder, Object o, int position) {
        SearchProductItem<Boolean> item1 = (SearchProductItem<Boolean>) o;
        bindItem(holder, item1, position);
    }
}
