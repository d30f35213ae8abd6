/*
 * Supplies a fixed end-of-list footer row whose layout needs no data, so binding leaves the
 * Boolean payload unread.
 */
package com.telbenex.android.ui.browse.adapter2;

import android.content.Context;
import android.os.Handler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.ItemViewProvider;
import com.telbenex.android.ui.browse.model.BrowseListItem;

public class BottomViewItem extends ItemViewProvider<BrowseListItem<Boolean>> {

    public BottomViewItem(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public int viewType() {
        // Matches the -5 rows that the search list appends after its last page when the result
        // total is not zero.
        return -5;
    }

    @Override
    public int layout() {
        return R.layout.common_bottom_view;
    }

    @Override
    public void bind(BaseViewHolder helper, BrowseListItem<Boolean> item, int position) {


    }
}
