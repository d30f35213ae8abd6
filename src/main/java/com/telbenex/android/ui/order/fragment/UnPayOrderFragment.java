/*
 * Lists unpaid orders, each of which can be selected, with a bottom bar for paying the selected
 * ones together. The adapter reports selection toggles through the internal handler. handleMessage
 * keeps selectedOrders and selectedIds in step, and updateBottomBar shows the count and total or
 * hides the bar when nothing is selected. Loads go through OrderViewModel with status "10" and
 * return via onOrdersLoaded, which clears the selection whenever a first page replaces the list.
 * Batch payment sends the selected ids to OrderApi.toPayment and opens PaymentActivity with the
 * returned payment as JSON.
 */
package com.telbenex.android.ui.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telbenex.android.R;
import com.telbenex.android.api.OrderApi;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.order.DpOrder;
import com.telbenex.android.common.entity.order.Payment;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.util.OrderTracker;
import com.telbenex.android.common.ui.LazyFragment;
import com.telbenex.android.event.LevelEvent;
import com.telbenex.android.event.misc.EmptyEvent;
import com.telbenex.android.ui.order.PaymentActivity;
import com.telbenex.android.ui.order.adapter.OrderListAdapter;
import com.telbenex.android.ui.order.viewmodel.OrderViewModel;
import com.telbenex.android.ui.widget.MoneyRelativeSizeView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 待付款
 */
public class UnPayOrderFragment extends LazyFragment {
    @BindView(R.id.loading_view)
    View mLoadingView;
    @BindView(R.id.list)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.tv_choose)
    TextView mChooseTv;
    @BindView(R.id.moneyView)
    MoneyRelativeSizeView mMoneyView;
    @BindView(R.id.bottom_layout_pay)
    ViewGroup mBottomPayLayout;

    private OrderViewModel viewModel;
    private OrderListAdapter adapter;
    private List<DpOrder> orders = new ArrayList<>();
    /**
     * Offset for the next request; 0 makes the next response reset the list and the selection.
     */
    private int offset = 0;
    private boolean isRefreshing = false;
    /**
     * Selected orders in the order they were picked; used for the total and for the ids sent to
     * payment.
     */
    private List<DpOrder> selectedOrders = new ArrayList<>();
    /**
     * The same selection keyed by order id; this instance is the one passed to the adapter in
     * initView.
     */
    private LongSparseArray<Boolean> selectedIds = new LongSparseArray<>();

    public static UnPayOrderFragment newInstance() {
        Bundle args = new Bundle();
        UnPayOrderFragment fragment = new UnPayOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onPostCreate() {
        viewModel = new ViewModelProvider(this).get(OrderViewModel.class);
        viewModel.getOrders().observe(this, this::onOrdersLoaded);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // the adapter sends 100 when an order's selection is toggled
        if (msg.what == 100) {
            DpOrder dpOrder = (DpOrder) msg.obj;
            // contains and remove use DpOrder equality, so a second message for the same order
            // deselects it.
            if (selectedOrders.contains(dpOrder)) {
                selectedOrders.remove(dpOrder);
                selectedIds.remove(dpOrder.getId());
            }else {
                selectedOrders.add(dpOrder);
                selectedIds.put(dpOrder.getId(), true);
            }
            // Count and total are recomputed after every toggle.
            updateBottomBar();
        }
        return super.handleMessage(msg);
    }

    private void updateBottomBar() {
        int size = selectedOrders.size();
        // With nothing selected the bar is hidden and its texts keep their old values.
        if (size == 0) {
            mBottomPayLayout.setVisibility(View.GONE);
            return;
        }
        mBottomPayLayout.setVisibility(View.VISIBLE);

        mChooseTv.setText(getString(R.string.order_choose_num, size));
        double price = 0;
        for (DpOrder order : selectedOrders) {
            // Amounts are summed as doubles: selecting orders of 12.50 and 7.50 shows 20.0.
            price += order.getPayAmount().doubleValue();
        }
        mMoneyView.setChinaMoney(price);
    }

    private void onOrdersLoaded(ListWrapper<DpOrder> dpOrderListWrapper) {
       if (null == adapter)
        return;
        // A first page clears the selection along with the list, so no selected entry can refer to
        // an order that is no longer shown.
        if (offset == 0) {
            selectedIds.clear();
            selectedOrders.clear();
            orders.clear();
            updateBottomBar();
            adapter.notifyDataSetChanged();
        }
        if (adapter != null && adapter.getEmptyViewCount() == 1) {
            adapter.getEmptyView().setVisibility(View.VISIBLE);
        }
        adapter.addData(dpOrderListWrapper.getList());
        mRefreshLayout.finishLoadMore(true);
        mRefreshLayout.finishRefresh(true);
        adapter.notifyDataSetChanged();
        // Advances by one page of 10: a response at offset 10 sets the next request to offset 20.
        offset = dpOrderListWrapper.getOffset() + 10;
        dismissLoading();
    }

    @Override
    protected void initView(View view) {
        if(mLoadingView.getVisibility() == View.VISIBLE){
            mLoadingView.setVisibility(View.GONE);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OrderListAdapter(orders, selectedIds, getInternalHandler());
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this::onLoadMore);
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);
        adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_empty_rv,mRecyclerView,false));
        // Run once here so the bar starts hidden while the selection is empty.
        updateBottomBar();
    }

    // 重新加载会掉这里
    private void onRefresh(RefreshLayout it) {
        this.offset = 0;
        this.isRefreshing = true;
        // The third argument, passed to getOrderPage as the status, is the string "10" on every
        // request from this tab.
        viewModel.loadOrders(0, "", String.valueOf(10), null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTabRefresh(LevelEvent event) {
        Log.e("TAG", "onSwitchTabRefresh");
        // Only level 1 addresses this tab.
        if (event.getLevel() != 1) return;
        this.offset = 0;
        this.isRefreshing = false;
        selectedIds.clear();
        selectedOrders.clear();
        orders.clear();
        updateBottomBar();
        if (adapter != null && adapter.getEmptyViewCount() == 1) {
            adapter.getEmptyView().setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
        // Requests from offset 0, which was just reset above.
        viewModel.loadOrders(offset, "", String.valueOf(10), null);
        showLoading();
    }

    private void onLoadMore(RefreshLayout it) {
        this.isRefreshing = true;
        viewModel.loadOrders(offset, "", String.valueOf(10), null);
    }

    // 批量付款
    @OnClick(R.id.batch_payment)
    public void onClickBatchPay(View v) {
        // The loading view stays up until the observer's onFinish dismisses it.
        showLoading();
        List<Long> ids = new ArrayList<>();
        for (DpOrder order : selectedOrders) {
            ids.add(order.getId());
        }

        // Tracking gets the same id list that is sent in the request.
        OrderTracker.batchPayment(v, ids);

        // Ids are sent as an array in the order the orders were selected.
        manageRxCall(ServiceProvider.getDefaultClient().create(OrderApi.class).
                toPayment(ids.toArray(new Long[ids.size()])
                ), new ErrorHandlingObserver<Payment>() {
                    @Override
                    public void onSuccess(Payment payment) {
                        onPaymentLoaded(payment);
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                    @Override
                    public void onApiError(ApiException apiError) {
                        // Only code -21 is handled: its message is shown in a confirm dialog, and
                        // confirming posts an EmptyEvent. Other codes get no handling in this
                        // override.
                        switch (apiError.getCode()) {
                            case -21:
                                showConfirmDialog(apiError.getMessage(), UnPayOrderFragment::onConfirmed);
                                break;
                        }
                    }

                    public void onPaymentLoaded(Payment payment) {
                        Intent intent = new Intent(getContext(), PaymentActivity.class);
                        Gson gson = new Gson();
                        String paymentJson = gson.toJson(payment);
                        // The payment is passed to PaymentActivity as a JSON string under the key
                        // payment_info.
                        intent.putExtra("payment_info", paymentJson);
                        startActivity(intent);
                    }
                });
    }

    private static void onConfirmed(View view) {
        // Static, and uses only the default EventBus, so it holds no reference to this fragment.
        EventBus.getDefault().post(new EmptyEvent());
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_unpay;
    }
}
