/*
 * Binds the share-guide row, a horizontal list of ShareGuideItem cards driven by one
 * ShareGuideAdapter. That adapter is created with the delegate and reused on every bind. Each bind
 * sets a horizontal layout manager, attaches the adapter, replaces its data and registers the
 * child-click handler again. A tap on a card's share_text child is tracked as a share and posted
 * as code 10 with the item. A tap on any other clickable child is tracked and published on
 * EventBus as an IndexListMessage that carries every item id plus the tapped index.
 */
package com.telbenex.android.ui.member.home;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.entity.BaseItem;
import com.telbenex.android.base.ui.recycler.view.ItemViewProvider;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.entity.member.HomeMemberMultipleEntry;
import com.telbenex.android.common.entity.shareguide.ShareGuideItem;
import com.telbenex.android.common.statistics.ShareGuideTracker;
import com.telbenex.android.event.IndexListMessage;
import com.telbenex.android.ui.member.adapter.ShareGuideAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ShareGuideDelegate extends ItemViewProvider {

    /**
     * There is one adapter per delegate, so the row bound last owns its data, and click lookups
     * read from it.
     */
    private ShareGuideAdapter shareGuideAdapter;

    public ShareGuideDelegate(Context context, Handler messenger) {
        super(context,messenger);
        shareGuideAdapter = new ShareGuideAdapter(R.layout.home_member_share_guide_item);
    }

    @Override
    public int layout() {
        return R.layout.home_member_share_guide;
    }

    @Override
    public int viewType() {
        return -9;
    }

    @Override
    public void bindView(BaseViewHolder holder, BaseItem data, int position) {
        bindShareGuide(holder, (HomeMemberMultipleEntry<List<ShareGuideItem>>) data, position);
    }

    @Override
    public void convert(BaseViewHolder holder, Object data, int position) {
        bindShareGuide(holder, (HomeMemberMultipleEntry<List<ShareGuideItem>>) data, position);
    }

    public void bindShareGuide(BaseViewHolder holder, HomeMemberMultipleEntry<List<ShareGuideItem>> data, int position) {
        holder.itemView.setTag(-16777199, "shareGuide");
        List<ShareGuideItem> result = data.getData();

        WrapperRecyclerView recyclerView = holder.getView(R.id.share_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        recyclerView.setAdapter(shareGuideAdapter);
        // setNewData replaces the adapter's list with this entry's items.
        shareGuideAdapter.setNewData(result);

        // Setting the listener again replaces the earlier one rather than adding a second.
        shareGuideAdapter.setOnItemChildClickListener(this::onShareGuideChildClicked);
    }

    private void onShareGuideChildClicked(BaseQuickAdapter adapter, View view, int position) {
        // Looks up the item at the tapped position in the shared adapter, and a null item ends
        // handling.
        ShareGuideItem item = shareGuideAdapter.getItem(position);

        if (item == null) {
            return;
        }

        // share_text goes to the share path below, and every other child id opens the list.
        if (view.getId() != R.id.share_text) {
            ShareGuideTracker.trackShareGuideClick(view, item.getId(),position);

            // The ids follow adapter order, so position indexes into them. For example, with ids
            // [7, 9, 12] and the middle card tapped, the message carries ids [7, 9, 12] and
            // position 1.
            ArrayList<Integer> ids = new ArrayList<>();
            for (ShareGuideItem shareGuideItem : shareGuideAdapter.getData()) {
                ids.add(shareGuideItem.getId());
            }

            if (ids.size() == 0) {
                return;
            }

            IndexListMessage message = new IndexListMessage(ids, position);
            EventBus.getDefault().post(message);

        } else {
            ShareGuideTracker.trackShareGuideShareClick(view,item.getId(),position);

            // The share path posts code 10 through postMessage instead of EventBus.
            postMessage(10,item);

        }

    }
}
