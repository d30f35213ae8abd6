/*
 * Shows a paged, pull-to-refresh list of InteractiveResp entries, opens a screen chosen by each
 * tapped entry's mail type, and marks that entry read. Pages come from MessageViewModel's
 * getInteractiveFirst data in steps of 20: offset tracks where the next page starts, and a short
 * page switches load-more off until a refresh. Read state travels over EventBus as TagMessage. A
 * tap posts the entry's id, and onClickMessageEvent either marks every loaded row read for the tag
 * "all" or asks the view model to mark one mail read. Refreshing also fetches the unread count and
 * posts it as a MessageCountEvent.
 */
package com.telbenex.android.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.telbenex.android.R;
import com.telbenex.android.api.MessageApi;
import com.telbenex.android.base.ui.recycler.view.SingleTypeAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.entity.resp.InteractiveResp;
import com.telbenex.android.common.entity.resp.UnReadMessageCount;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;
import com.telbenex.android.common.statistics.MessageTrack;
import com.telbenex.android.common.ui.LazyFragment;
import com.telbenex.android.event.MessageCountEvent;
import com.telbenex.android.event.TagMessage;
import com.telbenex.android.helper.ItemDetailIntents;
import com.telbenex.android.ui.design.DesignDetailActivity;
import com.telbenex.android.ui.message.viewmodel.MessageViewModel;
import com.telbenex.android.ui.userpage.UserPublicActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InteractionFragment extends LazyFragment implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.list)
    WrapperRecyclerView mList;
    @BindView(R.id.loading_view)
    View mLoadingView;

    private SingleTypeAdapter<InteractiveResp> adapter;
    /**
     * Start of the next page to request; onDataLoaded sets it to the returned offset plus 20, and
     * onRefresh resets it to 0.
     */
    private int offset = 0;
    private MessageViewModel viewModel;

    @Override
    protected String getRouterName() {
        return "interactionList";
    }

    public static InteractionFragment newInstance() {
        Bundle args = new Bundle();
        InteractionFragment fragment = new InteractionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recycler_view_layout;
    }

    @Override
    protected void initView(View view) {
        initEmptyView(view);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mList.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.background_color_area));
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SingleTypeAdapter<>(getContext(), getInternalHandler(), R.layout.item_interactive);
        mList.setAdapter(adapter);
        adapter.setOnItemClickListener((view1, position) -> onItemClick(view1, position));
    }

    /**
     * The mail type picks the destination: item detail for 1 and 6, DesignDetailActivity for 2, 4,
     * 5, 8 and 10 to 12, and the sender's UserPublicActivity for 3. Any other type returns early,
     * so the tap is tracked but the entry is neither marked read nor opened.
     */
    private void onItemClick(View view, int position) {
        InteractiveResp resp = adapter.getItem(position);
        String relateObjectKey = resp.getRelateObjectKey();
        int mailType = resp.getMailType();
        MessageTrack.clickInteraction(view, mailType);
        // Starts as an empty Intent that the board, project and user cases fill in; the
        // item-detail case replaces it with one built by ItemDetailIntents.
        Intent intent = new Intent();
        switch (mailType) {
            case 1:
            case 6:
                ArrayList<ChooseDetailObject> chooseDetailObjects = new ArrayList<>();
                chooseDetailObjects.add(ChooseDetailObject.newItemInstance(relateObjectKey));
                // The single ChooseDetailObject built from relateObjectKey is shown at position 0,
                // so the detail screen opens on that item.
                intent = new ItemDetailIntents.Builder(getContext())
                        .withItemNumFixed()
                        .withPosition(0)
                        .withChooseDetailsAndShowMainSku(chooseDetailObjects, false)
                        .build();
                break;
            case 2:
            case 5:
                intent.setClass(getContext(), DesignDetailActivity.class);
                // Throughout this switch PAGE_TYPE 1 goes with BOARD_ID and PAGE_TYPE 2 with
                // PROJECT_ID; SCROLL_TO_COMMENT is added only for types 2, 5, 11 and 12.
                intent.putExtra("PAGE_TYPE", 1);
                intent.putExtra("BOARD_ID", relateObjectKey);
                intent.putExtra("SCROLL_TO_COMMENT", true);
                break;
            case 3:
                intent.setClass(getContext(), UserPublicActivity.class);
                intent.putExtra("USER_ID", resp.getFromUser());
                break;
            case 4:
                intent.setClass(getContext(), DesignDetailActivity.class);
                intent.putExtra("PAGE_TYPE", 1);
                intent.putExtra("BOARD_ID", relateObjectKey);
                break;
            case 8:
                intent.setClass(getContext(), DesignDetailActivity.class);
                intent.putExtra("PAGE_TYPE", 1);
                intent.putExtra("BOARD_ID", relateObjectKey);
                break;
            case 10:
                intent.setClass(getContext(), DesignDetailActivity.class);
                intent.putExtra("PAGE_TYPE", 2);
                intent.putExtra("PROJECT_ID", relateObjectKey);
                break;
            case 11:
            case 12:
                intent.setClass(getContext(), DesignDetailActivity.class);
                intent.putExtra("PAGE_TYPE", 2);
                intent.putExtra("PROJECT_ID", relateObjectKey);
                intent.putExtra("SCROLL_TO_COMMENT", true);
                break;
            default:
                return;
        }
        // The TagMessage is posted only on the first tap of an unread entry, so its mark-read
        // request and count event are not repeated; the local flag is set and the row redrawn
        // either way.
        if (!resp.isRead()) {
            EventBus.getDefault().post(new TagMessage(resp.getId()));
        }
        resp.setRead(true);
        adapter.notifyItemChanged(position);
        // Launched through the context rather than through the fragment's own startActivity.
        getContext().startActivity(intent);
    }

    private void initEmptyView(View view) {
        FrameLayout emptyView = view.findViewById(R.id.recycler_empty_view);
        emptyView.findViewById(R.id.space).setVisibility(View.VISIBLE);
        ImageView emptyImageView = view.findViewById(R.id.empty_image_view);
        TextView emptyTextView = view.findViewById(R.id.empty_text_view);
        emptyImageView.setImageResource(R.drawable.img_nomessage);
        emptyTextView.setText(R.string.empty_no_message);
        mList.setEmptyView(emptyView);
    }

    @Override
    protected void onPostCreate() {
        viewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        // Every emission of the observed data goes to onDataLoaded, whether it answers a refresh
        // or a load-more.
        viewModel.getInteractiveFirst().observe(this, item -> onDataLoaded(item));
    }

    /**
     * An offset of 0 marks a fresh first page, so existing rows are cleared before new ones are
     * added. Example: a refresh returning 20 items at offset 0 replaces the list and sets offset
     * to 20; load-more then returns 5 items at 20, which are appended, switch load-more off and
     * set offset to 40.
     */
    private void onDataLoaded(ListWrapper<InteractiveResp> items) {
        if (items.getOffset() == 0) {
            adapter.clear();
        }
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (items.getList().size() < 20) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        adapter.addAll(items.getList());
        mRefreshLayout.finishLoadMore(true);
        mRefreshLayout.finishRefresh();
        offset = items.getOffset() + 20;
    }

    @Override
    protected void loadData() {
        // Continues from the stored offset without resetting it; a first call loads from 0 only
        // because offset starts at 0.
        viewModel.loadInteractiveFirst(offset);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickMessageEvent(TagMessage message) {
        if (message.getTag().equals("all")) {
            for (InteractiveResp interactiveResp : adapter.getData2()) {
                interactiveResp.setRead(true);
            }
            adapter.notifyDataSetChanged();
        } else {
            viewModel.markMailRead(message.getTag());
            // 用于更新标签页数字
            EventBus.getDefault().post(new MessageCountEvent(2, 0));

        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Offset is zeroed so the reply clears the list, load-more is re-enabled after any earlier
        // short page, and the unread count is fetched alongside the first page.
        offset = 0;
        mRefreshLayout.setEnableLoadMore(true);
        viewModel.loadInteractiveFirst(offset);
        loadUnreadCount();
    }

    public void loadUnreadCount() {
        // On success the response's interaction count is posted as a MessageCountEvent; onFinally
        // does nothing.
        manageRxCall(ApiServiceProvider.getService().create(MessageApi.class).getUnreadCount(), new ApiSubscriber<UnReadMessageCount>() {
            @Override
            public void onSuccess(UnReadMessageCount result) {
                EventBus.getDefault().post(new MessageCountEvent(2, result.getInteraction()));
            }

            @Override
            public void onFinally() {

            }
        });
    }
}
