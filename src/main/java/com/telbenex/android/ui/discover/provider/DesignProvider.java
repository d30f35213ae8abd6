/*
 * Renders design feed items (view type -7) with the design layout, and tags each row's view with
 * "infoFlow" under track_target_type before the shared base binding runs.
 */
package com.telbenex.android.ui.discover.provider;

import android.content.Context;
import android.os.Handler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.HandlerItemProvider;
import com.telbenex.android.common.entity.design.DesignShape;
import com.telbenex.android.ui.discover.model.DiscoverFeedItem;

public class DesignProvider extends HandlerItemProvider<DiscoverFeedItem<DesignShape>> {
    public DesignProvider(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public void convertItem(BaseViewHolder helper, DiscoverFeedItem<DesignShape> item, int position) {
        helper.itemView.setTag(R.id.track_target_type, "infoFlow");
        super.convertItem(helper, item, position);
    }

    @Override
    public int viewType() {
        // Serves both design kinds, since convertWrappers maps server types 5 and 6 to -7.
        return -7;
    }

    @Override
    public int layout() {
        return R.layout.home_information_item_design;
    }
}
