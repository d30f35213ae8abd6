/*
 * Holds the results for an order list and for a single order as LiveData, and fills them from
 * OrderApi requests. A caller gets the LiveData first, then calls loadOrders or loadOrder. Each
 * successful response replaces the current value rather than being merged into it, so paging is
 * left to the observer.
 */
package com.telbenex.android.ui.order.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.OrderApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.order.DpOrder;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;

public class OrderViewModel extends BaseViewModel {
    private MutableLiveData<ListWrapper<DpOrder>> orders;
    private MutableLiveData<DpOrder> orderDetail;

    public OrderViewModel() {

    }

    /**
     * Created lazily with a double check under a class-wide lock. loadOrders writes to this field
     * directly, so getOrders must run before a list response arrives.
     */
    public MutableLiveData<ListWrapper<DpOrder>> getOrders() {
        if (orders == null) {
            synchronized (OrderViewModel.class) {
                if (orders == null) {
                    orders = new MutableLiveData<>();
                }
            }
        }
        return orders;
    }

    /**
     * Lazily created like orders; loadOrder writes to this field directly, so it must exist before
     * a detail response arrives.
     */
    public MutableLiveData<DpOrder> getOrderDetail() {
        if (orderDetail == null) {
            synchronized (OrderViewModel.class) {
                if (orderDetail == null) {
                    orderDetail = new MutableLiveData<>();
                }
            }
        }
        return orderDetail;
    }

    private int offset = 0;

    // 订单列表
    public void loadOrders(int offset, String orderId, String status, Boolean isRefund) {
        // Page size is fixed at 10. orderId, status and isRefund are passed through unchanged; the
        // all-orders and unpaid tabs pass null for isRefund.
        subscribe(ServiceProvider.getDefaultClient().create(OrderApi.class).getOrderPage(offset, 10, orderId, status, isRefund), new ErrorHandlingObserver<ListWrapper<DpOrder>>() {
            @Override
            public void onSuccess(ListWrapper<DpOrder> orderListWrapper) {
                orders.setValue(orderListWrapper);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    // 订单详情
    public void loadOrder(long id) {
        // On success the fetched order replaces orderDetail's value.
        subscribe(ServiceProvider.getDefaultClient().create(OrderApi.class).getOrderDetail(id), new ErrorHandlingObserver<DpOrder>() {
            @Override
            public void onSuccess(DpOrder dpOrder) {
                orderDetail.setValue(dpOrder);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
