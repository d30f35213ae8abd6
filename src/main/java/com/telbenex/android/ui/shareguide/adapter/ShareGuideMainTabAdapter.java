/*
 * Binds a list of share-guide groups. Each row shows the group's publish date in a Chinese date
 * format and as an English day, above a nested list of that group's items. Each bind gives a group
 * row a fresh inner adapter, while all nested lists share one recycled view pool so item views can
 * move between groups. Tapping an item image records a tracking event and posts a click event with
 * the item id on EventBus.
 */
package com.telbenex.android.ui.shareguide.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.util.DateUtils;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.entity.shareguide.ShareGuideGroup;
import com.telbenex.android.common.entity.shareguide.ShareGuideItem;
import com.telbenex.android.common.statistics.ShareGuideTracker;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.event.ShareGuideClickEvent;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ShareGuideMainTabAdapter extends BaseQuickAdapter<ShareGuideGroup, BaseViewHolder> {
    /**
     * Every nested list this adapter binds uses this pool. All inner rows use the same layout, so
     * a view recycled from one group can be reused in another.
     */
    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

    public ShareGuideMainTabAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareGuideGroup item) {
        convertGroup(helper, item);
    }

    protected void convertGroup(BaseViewHolder helper, ShareGuideGroup item) {
        // Tags the row as "past" for the tracker, unlike the "recent" tag that the banner view
        // sets on itself.
        helper.itemView.setTag(R.id.track_node_item_view_position_key, "past");

        // A new formatter is built on each bind. The pattern does not zero-pad the month or the
        // day.
        helper.setText(R.id.zh_day_text,
                DateUtils.formatDate(item.getPublishTime(),
                        new SimpleDateFormat("yyyy年M月d日", Locale.CHINA)));
        helper.setText(R.id.en_day_text, DateUtils.formatEnglishDay(item.getPublishTime()));

        WrapperRecyclerView recyclerView =  helper.getView(R.id.recycler_view);
        recyclerView.setRecycledViewPool(viewPool);
        // The inner adapter is rebuilt on every bind, so a recycled row always shows the current
        // group's items.
        GroupItemAdapter groupItemAdapter = new GroupItemAdapter(R.layout.share_guide_main_tab_item_group_item, item.getData());
        recyclerView.setAdapter(groupItemAdapter);
    }

    class GroupItemAdapter extends BaseQuickAdapter<ShareGuideItem, BaseViewHolder> {
        public GroupItemAdapter(int layoutResId, List<ShareGuideItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShareGuideItem item) {
            convertItem(helper, item);
        }

        protected void convertItem(BaseViewHolder helper, ShareGuideItem item) {
            UIImageView imageView = helper.getView(R.id.image);
            // Loads the 300-size item image variant. Calling into on the same view replaces any
            // earlier Glide request, so a recycled view does not show a stale image.
            Glide.with(imageView)
                    .load(ImageUrlHelper.buildImageUrl(item.getImg(), ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S300WH))
                    .into(imageView);
            // The listener is replaced on every bind, so a recycled view reports the item it now
            // shows.
            imageView.setOnClickListener(view -> trackAndPostClick(item, view));
        }

        private void trackAndPostClick(ShareGuideItem item, View view) {
            ShareGuideTracker.trackItemClick(view, item.getId());
            EventBus.getDefault().post(new ShareGuideClickEvent(item.getId()));
        }
    }
}
