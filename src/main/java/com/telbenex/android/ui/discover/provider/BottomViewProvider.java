/*
 * Renders the static end-of-feed row (view type -8) with the common bottom layout; its Boolean
 * payload is never read.
 */
package com.telbenex.android.ui.discover.provider;

import android.content.Context;
import android.os.Handler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.HandlerItemProvider;
import com.telbenex.android.ui.discover.model.DiscoverFeedItem;

public class BottomViewProvider extends HandlerItemProvider<DiscoverFeedItem<Boolean>> {
    public BottomViewProvider(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public int viewType() {
        // The view model appends a -8 item whenever a page response reports that no entries remain
        // after it.
        return -8;
    }

    @Override
    public int layout() {
        return R.layout.common_bottom_view;
    }

    @Override
    public void convertItem(BaseViewHolder helper, DiscoverFeedItem<Boolean> item, int position) {
        // Static layout, nothing to bind.
    }
}
