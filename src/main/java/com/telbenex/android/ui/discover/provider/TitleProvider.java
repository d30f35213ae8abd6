/*
 * Renders the static heading row (view type -11) with the title layout; its Boolean payload is
 * never read.
 */
package com.telbenex.android.ui.discover.provider;

import android.content.Context;
import android.os.Handler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.HandlerItemProvider;
import com.telbenex.android.ui.discover.model.DiscoverFeedItem;

public class TitleProvider extends HandlerItemProvider<DiscoverFeedItem<Boolean>>{
    public TitleProvider(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public int viewType() {
        // updateFeed places one -11 item at the head of each rebuilt feed list; pages appended
        // later do not add another.
        return -11;
    }

    @Override
    public int layout() {
        return R.layout.home_information_title;
    }

    @Override
    public void convertItem(BaseViewHolder helper, DiscoverFeedItem<Boolean> item, int position) {
        // Static layout, nothing to bind.
    }
}
