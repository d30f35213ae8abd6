/*
 * Lists chat contacts to share to, with each position before the last bound as a contact row and
 * the last position set aside as a search row. Each row view gets the handler, its position and
 * first/last flags, but only contact rows get data. getItemViewType picks the row kind and
 * getLayoutId maps that kind to a layout.
 */
package com.telbenex.android.ui.design.adapter;

import android.os.Handler;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.base.ui.recycler.view.ItemViewHolder;
import com.telbenex.android.base.ui.recycler.view.ListRecyclerAdapter;
import com.telbenex.android.chat.ContactItem;

/**
 * 分享会话的 adapter
 */

public class ShareSessionAdapter extends ListRecyclerAdapter<ContactItem> {

    private Handler handler;

    public ShareSessionAdapter(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void convertItem(ItemViewHolder itemViewHolder, ContactItem item, int pos) {
        AdapterItem shareSessionItem = (AdapterItem) itemViewHolder.getView();
        shareSessionItem.setHandler(handler);
        shareSessionItem.setFirst(pos == 0);
        // Last is measured against the full count, so the search row is the one flagged last.
        shareSessionItem.setLast(pos == getItemCount() - 1);
        shareSessionItem.setAdapterPosition(pos);

        // The search row is left without data.
        if (getItemViewType(pos) == 1) {
            shareSessionItem.setData(item);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // the last position is the search entry
        return position == getItemCount() - 1 ? 2 : 1;
    }

    @Override
    public int getLayoutId(int viewType) {
        // Type 1 uses the contact layout; every other type gets the search layout.
        if (viewType == 1) {
            return R.layout.share_session_item;
        } else {
            return R.layout.share_session_item_search;
        }
    }
}
