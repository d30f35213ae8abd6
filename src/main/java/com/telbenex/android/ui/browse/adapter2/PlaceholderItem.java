/*
 * Provides a placeholder row with a static layout; its String payload is never read.
 */
package com.telbenex.android.ui.browse.adapter2;

import android.content.Context;
import android.os.Handler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.ItemViewProvider;
import com.telbenex.android.ui.browse.model.BrowseListItem;

public class PlaceholderItem extends ItemViewProvider<BrowseListItem<String>> {

    public PlaceholderItem(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public int viewType() {
        // The search list counts -4 rows, like title and category rows, as non-product rows when
        // it places the recommend-key row.
        return -4;
    }

    @Override
    public int layout() {
        return R.layout.placeholder_item_view;
    }

    @Override
    public void bind(BaseViewHolder helper, BrowseListItem<String> item, int position) {

    }
}
