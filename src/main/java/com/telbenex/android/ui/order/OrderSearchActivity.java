/*
 * Lists orders matching the search text passed as "DP_ORDER_SEARCH_CONTENT", loading them page by
 * page through OrderViewModel. Pull-to-refresh is off, so only load-more pages forward. Each page
 * arriving through the LiveData observer is added to the list and sets the next offset. A
 * DismissEvent resets the offset and reloads from zero. Pay and confirm-receipt actions follow
 * DirectOrderHistoryActivity but end by posting that DismissEvent.
 */
package com.telbenex.android.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telbenex.android.R;
import com.telbenex.android.api.OrderApi;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.base.util.AppUtils;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.order.DpOrder;
import com.telbenex.android.common.entity.order.Payment;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.event.DismissEvent;
import com.telbenex.android.event.OrderStatusEvent;
import com.telbenex.android.ui.base.BaseShareActivity;
import com.telbenex.android.ui.order.adapter.OrderListAdapter;
import com.telbenex.android.ui.order.viewmodel.OrderViewModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe: 搜索结果列表
 */

public class OrderSearchActivity extends BaseShareActivity {

  @BindView(R.id.list)
  RecyclerView mRecyclerView;
  @BindView(R.id.refreshLayout)
  RefreshLayout mRefreshLayout;

  /**
   * Handed to the adapter at creation. onNeedRefresh clears both this list and the adapter's data
   * before reloading.
   */
  private List<DpOrder> orders = new ArrayList<>();
  private OrderListAdapter adapter;
  private OrderViewModel orderViewModel;
  /**
   * Offset of the next page to request.
   */
  private int offset = 0;
  /**
   * Passed unchanged to every load. It is null if the extra was missing.
   */
  private String searchContent;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_search);
    ButterKnife.bind(this);
    setStatusBarLightMode(true);
    // With refresh disabled, the load-more listener is the only gesture that requests more pages.
    mRefreshLayout.setEnableRefresh(false);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(linearLayoutManager);
    adapter = new OrderListAdapter(orders, false, getInternalHandler());
    mRecyclerView.setAdapter(adapter);
    mRefreshLayout.setOnLoadMoreListener(this::loadOrders);
    showEmptyView();

  }

  /**
   * Shown by the adapter while it has no rows, with a hint specific to search.
   */
  private void showEmptyView() {
    View empty = LayoutInflater.from(this)
        .inflate(R.layout.view_empty_rv, mRecyclerView, false);
    TextView tvHint = empty.findViewById(R.id.tv_hint);
    tvHint.setText(getString(R.string.empty_search_order));
    adapter.setEmptyView(empty);
  }

  @Override
  protected void getIntentParams() {
    Intent intent = getIntent();
    searchContent = intent.getStringExtra("DP_ORDER_SEARCH_CONTENT");
  }

  @Override
  protected void providerViewModel() {
    // Observes before loading, so the first page, requested at offset 0, is delivered to
    // onOrdersLoaded, which also dismisses the spinner.
    orderViewModel = new ViewModelProvider(this)
        .get(OrderViewModel.class);
    orderViewModel.getOrders().observe(this,
          this::onOrdersLoaded);
    showLoading(true);
    orderViewModel.loadOrders(offset, searchContent, "", null);
  }

  private void onOrdersLoaded(ListWrapper<DpOrder> orderListWrapper) {
    dismissLoading();
    // A first-page result replaces the old rows instead of being appended to them. The page's own
    // offset tells, as a screen created again after a rotation first gets the last page it loaded.
    if (orderListWrapper.getOffset() == 0) {
      adapter.getData().clear();
      adapter.notifyDataSetChanged();
    }
    adapter.addData(orderListWrapper.getList());
    mRefreshLayout.finishLoadMore(true);
    mRefreshLayout.finishRefresh(true);
    // The next offset comes from the page itself: a page at offset 0 sets 10, and one at 10 sets
    // 20.
    offset = orderListWrapper.getOffset() + 10;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onClickOrderButton(OrderStatusEvent event) {
    String topActivityName = AppUtils.getTopActivityName(this);
    // Both order screens handle this event, so only the one at the top of the stack acts.
    if (!topActivityName.equals(getClass().getName())) {
      return;
    }
    DpOrder order = event.getOrder();
    if (order == null) {
      return;
    }
    // Status 10 starts payment, 12 asks to confirm receipt, and any other status is ignored.
    if (order.getStatus() == 10) {
      payOrder(order);
    } else if (order.getStatus() == 12) {
      confirmReceive(order);
    }
  }

  private void confirmReceive(DpOrder order) {
    showConfirmDialog(false, getString(R.string.dialog_sure_receive), "",
        getString(R.string.cancel),
        getString(R.string.dialog_sure_receive_yes),
        view -> onReceiveConfirmed(order, view),
        null);
  }

  private void onReceiveConfirmed(DpOrder order, View view) {
    receiveOrder(order);
  }

  private void receiveOrder(DpOrder order) {
    OrderApi api = ServiceProvider.getDefaultClient().create(OrderApi.class);
    // Both a success and a dismissed error dialog post a DismissEvent, which reloads this list
    // from the first page.
    manageRxCall(api.confirmOrder(String.valueOf(order.getId())), new ErrorHandlingObserver<Object>() {
      @Override
      public void onSuccess(Object o) {
        postRefreshEvent();
      }

      @Override
      public void onApiError(ApiException apiError) {
        showConfirmDialog(false, apiError.getMessage(), "", "", getString(R.string.ok),
            this::onConfirm,
            null);
      }

      private void onConfirm(View view) {
        postRefreshEvent();
      }

      @Override
      public void onFinish() {

      }
    });
  }

  /**
   * 请求支付信息并跳转支付页面
   *
   * @param order DpOrder实例
   */
  private void payOrder(DpOrder order) {
    // The loading indicator shown here is dismissed in onFinish. Only error code -21 shows a
    // dialog, and dismissing it posts the refresh event.
    showLoading();
    List<Long> orderIds = new ArrayList<>();
    orderIds.add(order.getId());

    OrderApi api = ServiceProvider.getDefaultClient().create(OrderApi.class);
    manageRxCall(
        api.toPayment(orderIds.toArray(new Long[orderIds.size()])),
        new ErrorHandlingObserver() {
          @Override
          public void onSuccess(Object o) {
            startPayment((Payment) o);
          }

          private void startPayment(Payment o) {
            Intent intent = new Intent(OrderSearchActivity.this,
                PaymentActivity.class);
            intent.putExtra("payment_info", new Gson().toJson(o));
            startActivity(intent);
          }

          @Override
          public void onFinish() {
            dismissLoading();
          }

          @Override
          public void onApiError(ApiException e) {
            if (e.getCode() == -21) {
              showConfirmDialog(e.getMessage(),
                  this::onConfirm);
            }
          }

          private void onConfirm(View view) {
            postRefreshEvent();
          }
        });
  }

  /**
   * Every DismissEvent subscriber receives it, including onNeedRefresh here and
   * DirectOrderHistoryActivity.onNeedRefresh.
   */
  private void postRefreshEvent() {
    EventBus.getDefault().post(new DismissEvent());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNeedRefresh(DismissEvent event) {
    // Resetting to 0 makes the reloaded page replace the rows in onOrdersLoaded instead of being
    // appended.
    offset = 0;
    orders.clear();
    if (adapter != null) {
      adapter.getData().clear();
    }
    showLoading(true);
    orderViewModel.loadOrders(offset, searchContent, "", null);
  }

  /**
   * Requests the page at the offset set by the last loaded page.
   */
  private void loadOrders(RefreshLayout refreshLayout) {
    orderViewModel.loadOrders(offset, searchContent, "", null);
  }

  @OnClick(R.id.title_bar_left_btn)
  public void onClickFinish() {
    finish();
  }

  @Override
  protected String getModuleName() {
    return "dPOrderList";
  }

  @Override
  protected String getRouterName() {
    return "dPOrderList";
  }
}
