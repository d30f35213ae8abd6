/*
 * Shows a titled, horizontally scrolling grid of share-guide items with three rows inside the
 * discover screen. The constructor inflates the layout, binds the fields and then runs initView,
 * so setTitle and setShareGuides depend on construction having finished. Tapping an item posts an
 * IndexListMessage on the default EventBus with every item id and the tapped position, then
 * records the tap with ShareGuideTracker. The "all" controls record the click and send message
 * 1006 through the parent's sendMessage. Null or empty data hides the whole view.
 */
package com.telbenex.android.ui.discover.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.entity.shareguide.ShareGuideItem;
import com.telbenex.android.common.statistics.ShareGuideTracker;
import com.telbenex.android.event.IndexListMessage;
import com.telbenex.android.ui.discover.adapter.ShareGuideAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ViewConstructor")
public class DiscoverShareGuideView extends DiscoverMessageView {
    @BindView(R.id.title_name)
    TextView mShareGuideTitleTextView;
    @BindView(R.id.share_list_view)
    WrapperRecyclerView mShareGuideListView;

    private ShareGuideAdapter shareGuideAdapter;

    public DiscoverShareGuideView(Context context, Handler handler) {
        super(context, handler);
        inflate(context, R.layout.home_discover_share_guide, this);
        // Binding has to come before initView, which uses mShareGuideListView.
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        shareGuideAdapter = new ShareGuideAdapter(R.layout.home_discover_share_guide_item);
        setTag(R.id.with_tag_key ,"shareGuide");
        // With a span count of 3 in horizontal orientation, items fill a column of three from top
        // to bottom and then continue sideways, so seven items take three columns.
        mShareGuideListView.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.HORIZONTAL, false));
        mShareGuideListView.setFocusable(false);
        mShareGuideListView.setAdapter(shareGuideAdapter);
        shareGuideAdapter.setOnItemClickListener((adapter, view, position) -> onShareGuideItemClick(adapter, view, position));
    }


    private void onShareGuideItemClick(BaseQuickAdapter adapter, View view, int position) {
        postShareGuideSelection(position);
        ShareGuideItem item = (ShareGuideItem) shareGuideAdapter.getItem(position);
        if (item != null) {
            ShareGuideTracker.showShareGuideItem(view, item.getId(), position);
        }
    }

    /**
     * A missing or JSON-null "name" falls back to the localized default title, but titleJson
     * itself has to be non-null.
     */
    public void setTitle(JsonObject titleJson) {

        JsonElement name = titleJson.get("name");
        if (name == null || name.isJsonNull()) {
            mShareGuideTitleTextView.setText(getResources().getString(R.string.share_guide_title));
        } else {
            mShareGuideTitleTextView.setText(name.getAsString());
        }
    }

    public void setShareGuides(List<ShareGuideItem> shareGuides) {
        // The view is only hidden in this case, and the adapter keeps whatever items it had
        // before.
        if (shareGuides == null || shareGuides.size() == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            shareGuideAdapter.setNewData(shareGuides);
        }
    }

    private void postShareGuideSelection(int position) {
        if (shareGuideAdapter == null) {
            return;
        }
        final ShareGuideItem mActiveItem = (ShareGuideItem) shareGuideAdapter.getItem(position);
        if (mActiveItem == null) {
            return;
        }
        ArrayList<Integer> idList = new ArrayList<>();
        List<ShareGuideItem> shareGuideItems = shareGuideAdapter.getData();
        for (ShareGuideItem item : shareGuideItems) {
            idList.add(item.getId());
        }
        if (idList.size() == 0) {
            return;
        }
        // The receiver gets all ids in adapter order together with the tapped index, so ids [12,
        // 5, 9] with position 1 point at item 5.
        EventBus.getDefault().post(new IndexListMessage(idList, position));
    }

    @OnClick({R.id.browse_all_share_guide, R.id.browse_all_share_guide_text})
    public void onClickAllShareGuideText(View v) {
        ShareGuideTracker.showAll(v);
        sendMessage(1006);
    }
}
