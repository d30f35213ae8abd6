/*
 * Shows the user's orders as a paged list with pull-to-refresh and load-more. onPostCreate gets
 * the OrderViewModel and observes its orders LiveData. initView builds the adapter, and every
 * response comes back through onOrdersLoaded. Refresh, load-more, the lazy first load and a
 * level-0 LevelEvent all call loadOrders. The offset field links the two sides: a zero offset
 * makes the next response replace the list, and any other value makes it append.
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

/**
 * @Description 全部订单
 */
public class AllOrderFragment extends LazyFragment {
    @BindView(R.id.loading_view)
    View mLoadingView;
    @BindView(R.id.list)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;

    private OrderViewModel viewModel;
    private List<DpOrder> orders = new ArrayList<>();
    private OrderListAdapter adapter;
    /**
     * Offset for the next request; while it is 0 the next response is treated as a first page and
     * replaces the list.
     */
    private int offset = 0;

    public static AllOrderFragment newInstance() {
        Bundle args = new Bundle();
        AllOrderFragment fragment = new AllOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onPostCreate() {
        viewModel = new ViewModelProvider(this).get(OrderViewModel.class);
        // The observer is bound to this fragment's lifecycle, so responses reach onOrdersLoaded
        // only while the fragment is started.
        viewModel.getOrders().observe(this, this::onOrdersLoaded);
    }

    private void onOrdersLoaded(ListWrapper<DpOrder> dpOrderListWrapper) {
        // A response that arrives before initView has built the adapter is dropped.
        if (null == adapter)
            return;
        if (offset == 0) {
            orders.clear();
            adapter.notifyDataSetChanged();
        }
        if (adapter != null && adapter.getEmptyViewCount() == 1) {
            adapter.getEmptyView().setVisibility(View.VISIBLE);
        }
        adapter.addData(dpOrderListWrapper.getList());
        mRefreshLayout.finishLoadMore(true);
        mRefreshLayout.finishRefresh(true);
        // Pages are 10 rows, the same limit OrderViewModel.loadOrders requests: a response
        // reporting offset 20 sets the next request to offset 30.
        offset = dpOrderListWrapper.getOffset() + 10;
        dismissLoading();
    }

    @Override
    protected void initView(View view) {
        if (mLoadingView.getVisibility() == View.VISIBLE ){
            mLoadingView.setVisibility(View.GONE);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OrderListAdapter(orders, false, getInternalHandler());
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this::onLoadMore);
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);

        adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_empty_rv,mRecyclerView,false));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTabRefresh(LevelEvent event) {
        // Only level 0 addresses this tab; the refund and unpaid tabs answer to levels 4 and 1.
        if (event.getLevel() != 0) return;
        offset = 0;
        orders.clear();
        if (adapter != null && adapter.getEmptyViewCount() == 1) {
            adapter.getEmptyView().setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
        // onRefresh ignores its argument, so this reuses the reset-and-load path; the loading view
        // shown next stays up until onOrdersLoaded dismisses it.
        onRefresh(mRefreshLayout);
        showLoading();
    }

    private void onRefresh(RefreshLayout it) {
        // Reset before the request so the response replaces the list instead of being appended to
        // it.
        this.offset = 0;
        viewModel.loadOrders(0, "", "", null);
    }

    private void onLoadMore(RefreshLayout it) {
        viewModel.loadOrders(offset, "", "", null);
    }

    @Override
    protected void loadData() {
        // Uses the current offset, which is 0 until a page has been loaded.
        viewModel.loadOrders(offset, "", "", null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_all;
    }
}
