/*
 * Shows a paged list of commission orders for an optional status, filtered by a channel taken from
 * the host activity or from TextEvent posts. Pages requested through
 * CommissionViewModel.loadOrders arrive in onOrdersLoaded, which appends them and advances offset
 * by 20; pages whose offset no longer matches are dropped. A row tap arrives through the adapter's
 * handler as a Message with the position in what. It marks the order read locally and through the
 * view model, then shows a toast or opens the item detail screen.
 */
package com.telbenex.android.ui.profile.commission;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.commission.CommissionRead;
import com.telbenex.android.common.entity.commission.OrderInfo;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.ui.LazyFragment;
import com.telbenex.android.event.TextEvent;
import com.telbenex.android.helper.ItemDetailIntents;
import com.telbenex.android.ui.profile.viewmodel.CommissionViewModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 佣金管理的订单列表fragment
 */
public class OrdersFragment extends LazyFragment implements OnLoadMoreListener {

    @BindView(R.id.list)
    WrapperRecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.recycler_empty_view)
    FrameLayout mEmptyView;

    private SingleTypeRecyclerAdapter<OrderInfo> adapter;
    /**
     * Offset for the next page request; a response is shown only if the offset it carries equals
     * this value.
     */
    private int offset;
    private CommissionViewModel viewModel;
    private String status;
    /**
     * Stays empty until loadData reads the host's filter code or a TextEvent sets it.
     */
    private String channel = "";

    public static OrdersFragment newInstance(String status) {
        Bundle bundle = new Bundle();
        // 订单状态，默认为空
        bundle.putString("ORDER_STATUS", status);
        OrdersFragment fragment = new OrdersFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recycler_view_layout;
    }

    @Override
    protected void onPreLoad() {
        // A missing argument becomes "", which onOrdersLoaded treats as no status filter.
        status = getArguments().getString("ORDER_STATUS", "");
    }

    @Override
    protected void initView(View rootView) {
        setLoadingState(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new SingleTypeRecyclerAdapter<>(getActivity(), getInternalHandler(), R.layout.order_item);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh is off; the list restarts from offset 0 only in onChangeChannel.
        mRefreshLayout.setEnableRefresh(false);
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    protected void onPostCreate() {
        // Scoped to this fragment, so each OrdersFragment gets its own CommissionViewModel
        // instance.
        viewModel = new ViewModelProvider(this).get(CommissionViewModel.class);
        viewModel.getOrders().observe(this, this::onOrdersLoaded);
        // Every finished signal closes the load-more spinner, whatever onOrdersLoaded did with the
        // data.
        viewModel.getLoadFinished().observe(this, finished -> mRefreshLayout.finishLoadMore());
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // A position with no item falls through to the base handler without any other action.
        int position = msg.what;
        OrderInfo info = adapter.getItem(position);
        if (info == null) {
            return super.handleMessage(msg);
        }

        // Unread orders are flipped to read and redrawn locally before markRead is called.
        if (info.getRead() == 0) {
            info.setRead(1);
            adapter.notifyDataSetChanged();
            viewModel.markRead(new CommissionRead(info.getId(), info.getSource()));

        }

        if (info.getSource() == 4) {
            showAbnormalToast(R.string.toast_zhuanlian);
            return super.handleMessage(msg);
        }

        if (info.getSource() == 5 && TextUtils.isEmpty(info.getSkuId())) {
            showAbnormalToast(R.string.toast_jd);
            return super.handleMessage(msg);
        }

        // Type 1 uses the skuId as an item id, and type 2 parses it as a long product id with -1
        // as the first argument. Any other type leaves details empty, and a non-numeric skuId
        // makes parseLong throw.
        ArrayList<ChooseDetailObject> details = new ArrayList<>();
        if (!TextUtils.isEmpty(info.getSkuId())) {
            if (info.getType() == 1) {
                details.add(ChooseDetailObject.newItemInstance(info.getSkuId()));
            } else if (info.getType() == 2) {
                details.add(ChooseDetailObject.newProductInstance(-1, Long.parseLong(info.getSkuId())));
            }
        }

        // Source 4 has already returned above, so the first test here catches source 1. Source 5
        // reaches this block only with a skuId whose type is neither 1 nor 2. Any other source
        // with empty details still opens the detail screen.
        if (details.isEmpty()) {
            if (info.getSource() == 4 || info.getSource() == 1) {
                showAbnormalToast(R.string.toast_zhuanlian);
                return super.handleMessage(msg);
            }

            if (info.getSource() == 5) {
                showAbnormalToast(R.string.toast_jd);
                return super.handleMessage(msg);
            }
        }
        Intent intent = new ItemDetailIntents.Builder(getContext()).withChooseDetails(details).withItemNumFixed().build();
        intent.putExtra("TAG", "老路由");
        startActivity(intent);

        return super.handleMessage(msg);
    }

    /**
     * Example: with offset 0, a page carrying offset 0 is appended and offset becomes 20. If a
     * channel change resets offset to 0 while the page for 20 is in flight, that reply carries 20,
     * does not match, and is dropped. An empty page turns load-more off, and offset advances by a
     * fixed 20 however many rows arrived.
     */
    private void onOrdersLoaded(ListWrapper<OrderInfo> listWrapper) {
        // A reply that arrives before initView has built the adapter is ignored.
        if (adapter == null) {
            return;
        }
        if (listWrapper.getOffset() != offset) {
            // a page requested before the channel changed
            mRefreshLayout.finishLoadMore();
            return;
        }
        if (ListUtils.isEmpty(listWrapper.getList())) {
            mRefreshLayout.setEnableLoadMore(false);
        }

        if (!TextUtils.isEmpty(status)) {
            // when filtered by status, mark every order as read
            for (OrderInfo info : listWrapper.getList()) {
                info.setRead(1);
                adapter.addItem(info);
            }
        } else {
            adapter.addAll(listWrapper.getList());
        }

        mRefreshLayout.finishLoadMore();
        offset = listWrapper.getOffset() + 20;
    }

    @Override
    protected void loadData() {
        // The host must be a CommissionManagerActivity, or this cast throws.
        channel = ((CommissionManagerActivity)getActivity()).getFilterCode();
        loadIfVisible();
    }
    
    /**
     * Requests the page at the current offset with the current status and channel; the reply comes
     * back through onOrdersLoaded.
     */
    private void loadIfVisible() {
        viewModel.loadOrders(status, channel, offset);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadIfVisible();
    }

    /**
     * Runs on the main thread. Before initView only the channel is stored; afterwards paging
     * restarts at offset 0 with an empty list and load-more re-enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeChannel(TextEvent event) {
        channel = event.getText();
        if (adapter == null) {
            return;
        }
        offset = 0;
        adapter.clearData();
        mRefreshLayout.setEnableLoadMore(true);
        loadIfVisible();
    }

}
