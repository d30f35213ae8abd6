/*
 * Shows a paged list of InteractiveResp items in a pull-to-refresh list and opens
 * CommissionManagerActivity when any row is tapped. initView builds the adapter and list.
 * onPostCreate gets the MessageViewModel and observes its getInteractiveSecond data. loadData,
 * onLoadMore and onRefresh request pages, and the results come back through onDataLoaded. The
 * offset field holds the start of the next page and advances by 20 per result, while a page
 * shorter than 20 items turns load-more off until the next refresh. initView must run before
 * results arrive and onPostCreate before any load, because the adapter and viewModel are used
 * there.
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
import com.telbenex.android.base.ui.recycler.view.SingleTypeAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.resp.InteractiveResp;
import com.telbenex.android.common.statistics.MessageTrack;
import com.telbenex.android.common.ui.LazyFragment;
import com.telbenex.android.event.MessageCountEvent;
import com.telbenex.android.ui.message.viewmodel.MessageViewModel;
import com.telbenex.android.ui.profile.commission.CommissionManagerActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

public class CommissionMessageFragment extends LazyFragment implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.list)
    WrapperRecyclerView mList;
    @BindView(R.id.loading_view)
    View mLoadingView;

    private SingleTypeAdapter<InteractiveResp> adapter;
    /**
     * Start index for the next request; onDataLoaded sets it from the returned page's offset and
     * onRefresh resets it to 0.
     */
    private int offset = 0;
    private MessageViewModel viewModel;
    private boolean initialLoad = true;


    @Override
    protected String getRouterName() {
        return "commissionList";
    }

    public static CommissionMessageFragment newInstance() {
        Bundle args = new Bundle();
        CommissionMessageFragment fragment = new CommissionMessageFragment();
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
        adapter = new SingleTypeAdapter<InteractiveResp>(getContext(), getInternalHandler(), R.layout.item_commission_message);
        mList.setAdapter(adapter);
        adapter.setOnItemClickListener((view1, position) -> onItemClick(view1, position));
    }

    /**
     * The tap is tracked only when the row's item is non-null, but CommissionManagerActivity opens
     * either way, whichever row was tapped.
     */
    private void onItemClick(View view, int position) {
        InteractiveResp interactiveResp = adapter.getItem(position);
        if (interactiveResp != null) {
            MessageTrack.clickCommission(view, interactiveResp.getContent());
        }

        startActivity(new Intent(getContext(), CommissionManagerActivity.class));
    }

    @Override
    protected void onPostCreate() {
        // ViewModelProvider(this) scopes the view model to this fragment, and the observer
        // receives each loaded page as a ListWrapper.
        viewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        viewModel.getInteractiveSecond().observe(this, item -> onDataLoaded(item));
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

    /**
     * A result with offset 0 is a first page, so the list is cleared rather than appended to, and
     * a MessageCountEvent is posted. Example: offset 0 with 20 items leaves load-more on and sets
     * offset to 20; a next page at offset 20 with 7 items is appended, turns load-more off and
     * sets offset to 40.
     */
    private void onDataLoaded(ListWrapper<InteractiveResp> items) {
        if (items.getOffset() == 0) {
            EventBus.getDefault().post(new MessageCountEvent(3, 0));
            adapter.clear();
        }
        if (items.getList().size() < 20) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            mLoadingView.setVisibility(View.GONE);
        }
        adapter.addAll(items.getList());
        // Both finish calls run whichever gesture started the load, which ends any pending refresh
        // or load-more indicator.
        mRefreshLayout.finishLoadMore(true);
        mRefreshLayout.finishRefresh();
        offset = items.getOffset() + 20;
    }

    @Override
    protected void loadData() {
        // Uses the current offset, so the first call loads from 0 and later calls continue after
        // the last page received.
        viewModel.loadInteractiveSecond(offset);
        initialLoad = false;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reset before the request so that onDataLoaded sees offset 0 and clears the old rows;
        // load-more is re-enabled because an earlier short page may have switched it off.
        offset = 0;
        mRefreshLayout.setEnableLoadMore(true);
        viewModel.loadInteractiveSecond(offset);
    }

}
