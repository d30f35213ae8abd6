/*
 * Shows a paged, pull-to-refresh list of orders that OrderViewModel loads with the fixed third
 * argument "11", and reloads it from the start when a LevelEvent of level 2 arrives. The first
 * lazy load, pull-to-refresh, load-more and the event all call loadOrders with the shared offset.
 * The LiveData result lands in onOrdersLoaded, which appends rows and moves the offset on. An
 * offset of 0 marks the next result as a first page that replaces the list. onPostCreate must have
 * created the view model before any of these loads run.
 */
package com.telbenex.android.ui.order.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.telbenex.android.R;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.order.DpOrder;
import com.telbenex.android.common.ui.LazyFragment;
import com.telbenex.android.event.LevelEvent;
import com.telbenex.android.ui.order.adapter.OrderListAdapter;
import com.telbenex.android.ui.order.viewmodel.OrderViewModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnShipOrderFragment extends LazyFragment {

    @BindView(R.id.loading_view)
    View mLoadingView;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.list)
    RecyclerView mRecyclerView;

    /**
     * Backing list handed to the adapter; it is cleared when a first page arrives or when the tab
     * event resets the list.
     */
    private List<DpOrder> orders = new ArrayList<>();
    private OrderListAdapter adapter;

    private OrderViewModel viewModel;

    /**
     * Offset for the next request; 0 means start over from the first page.
     */
    private int offset = 0;

    public UnShipOrderFragment() {
    }

    public static UnShipOrderFragment newInstance() {
        Bundle args = new Bundle();
        UnShipOrderFragment fragment = new UnShipOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void onPostCreate() {
        viewModel = new ViewModelProvider(this).get(OrderViewModel.class);
        // Results arrive only through this observer, which is tied to the fragment's lifecycle.
        viewModel.getOrders().observe(this, this::onOrdersLoaded);
    }

    private void onOrdersLoaded(ListWrapper<DpOrder> dpOrderListWrapper) {
        // Results that arrive before initView has built the adapter are dropped.
        if (adapter == null) {
            return;
        }

        // A reset offset means this result is a first page, so the old rows go before the new ones
        // are added.
        if (offset == 0) {
            orders.clear();
            adapter.notifyDataSetChanged();
        }

        if (adapter != null && adapter.getEmptyViewCount() == 1) {
            adapter.getEmptyView().setVisibility(View.VISIBLE);
        }
        adapter.addData(dpOrderListWrapper.getList());
        // Both indicators are finished because this one callback serves refresh and load-more
        // alike.
        mRefreshLayout.finishLoadMore(true);
        mRefreshLayout.finishRefresh(true);
        // The next request starts 10 past the offset the result reports, e.g. a page reported at
        // offset 20 makes the next load-more ask from 30.
        offset = dpOrderListWrapper.getOffset() + 10;
        dismissLoading();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_unship;
    }

    @Override
    protected void initView(View view) {
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            mLoadingView.setVisibility(View.GONE);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OrderListAdapter(orders, false, getInternalHandler());
        mRecyclerView.setAdapter(adapter);

        // Load-more keeps the current offset, while refresh first resets it to 0.
        mRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> loadMoreOrders(refreshLayout));
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> refreshOrders(refreshLayout));
        adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_empty_rv, mRecyclerView, false));

    }

    private void refreshOrders(RefreshLayout refreshLayout) {
        offset = 0;
        viewModel.loadOrders(offset, "", String.valueOf(11), null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTabRefresh(LevelEvent event) {
        // Only level 2 events belong to this list; other levels are ignored.
        if (event.getLevel() != 2) {
            return;
        }
        offset = 0;
        orders.clear();

        // 列表空隐藏空图
        if (adapter != null && adapter.getEmptyViewCount() == 1) {
            adapter.getEmptyView().setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
        // The offset was just reset, so the result replaces the list in onOrdersLoaded.
        viewModel.loadOrders(offset, "", String.valueOf(11), null);
        showLoading();
    }

    private void loadMoreOrders(RefreshLayout refreshLayout) {
        viewModel.loadOrders(offset, "", String.valueOf(11), null);
    }

    @Override
    protected void loadData() {
        viewModel.loadOrders(offset, "", String.valueOf(11), null);
        showLoading();
    }

    /**
     * Left empty without calling super, so the base class never receives the visibility hint.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }
}
