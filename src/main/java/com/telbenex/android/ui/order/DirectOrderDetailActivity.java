/*
 * Shows one order passed in through the intent and lets the user act on it. getIntentParams reads
 * the parcelable order, and providerViewModel pushes it into the view model's LiveData. Each
 * emission reaches bindOrder, which redraws the status header, receiver block, timeline and bottom
 * bar. Pay, confirm-receipt, logistics and help actions read the shared order field, so
 * getIntentParams must have filled it before providerViewModel posts it. Confirming receipt and an
 * incoming IdListEvent both end in a DismissEvent, which onNeedRefresh answers by asking the view
 * model to reload the same id.
 */
package com.telbenex.android.ui.order;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telbenex.android.R;
import com.telbenex.android.api.OrderApi;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.base.util.DateUtils;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.KeyboardUtils;
import com.telbenex.android.base.util.MoneyUtils;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.order.DpOrder;
import com.telbenex.android.common.entity.order.OrderStatus;
import com.telbenex.android.common.entity.order.Payment;
import com.telbenex.android.common.entity.order.PaymentResult;
import com.telbenex.android.common.entity.order.SkuOrder;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.util.OrderTracker;
import com.telbenex.android.common.ui.titlebar.TitleBarStyle;
import com.telbenex.android.event.CancelEvent;
import com.telbenex.android.event.ChooseDetailEvent;
import com.telbenex.android.event.DismissEvent;
import com.telbenex.android.event.IdListEvent;
import com.telbenex.android.helper.CustomerServiceLauncher;
import com.telbenex.android.helper.ItemDetailIntents;
import com.telbenex.android.ui.base.AbstractShareActivity;
import com.telbenex.android.ui.order.viewmodel.OrderViewModel;
import com.telbenex.android.ui.widget.DpOrderItem;
import com.telbenex.android.web.NormalWebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.subscribers.DisposableSubscriber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单品订单
 */

public class DirectOrderDetailActivity extends AbstractShareActivity {
    @BindView(R.id.order_detail_iv_hint)
    ImageView mHintIv;
    @BindView(R.id.order_detail_tv_status)
    TextView mStatusTv;
    @BindView(R.id.order_detail_tv_status_hint)
    TextView mStatusHintTv;
    @BindView(R.id.order_detail_tv_pay_info_hint)
    TextView mInfoHintTv;
    @BindView(R.id.item_receive_info_rl)
    RelativeLayout mBottomLayout;
    @BindView(R.id.order_choose_ll_all)
    LinearLayout mContentLayout;
    @BindView(R.id.item_receive_info_rl_go_pay)
    RelativeLayout mGoPayLayout;
    @BindView(R.id.item_receive_info_tv_pay_info)
    TextView mOrderDetailHintTv;
    /**
     * Integer part of the payable amount for unpaid orders; the fractional part goes into
     * mFloatPriceTv.
     */
    @BindView(R.id.item_receive_info_tv_money_hint_1)
    TextView mIntPriceTv;
    @BindView(R.id.item_receive_info_tv_money_hint_2)
    TextView mFloatPriceTv;
    @BindView(R.id.item_receive_info_btn)
    Button mPayBtn;
    /**
     * Holds the confirm-receipt button and logistics link; for statuses 13 and 14 with logistics
     * info it stays visible with mReceiveBtn hidden, so only the logistics link remains.
     */
    @BindView(R.id.item_receive_info_rl_sure_receive)
    View mSureReceiveLayout;
    @BindView(R.id.item_receive_info_btn_sure)
    View mReceiveBtn;

    @BindView(R.id.item_delivery_tv_status_data)
    TextView mOrderTimeTv;
    @BindView(R.id.order_detail_tv_order_data)
    TextView mPaySuccessTimeTv;
    @BindView(R.id.order_detail_tv_order_all_send_data)
    TextView mAllSendTv;
    @BindView(R.id.order_detail_tv_order_all_receive_data)
    TextView mAllReceiveTv;
    @BindView(R.id.order_detail_tv_order_close_data)
    TextView mCloseTimeTv;
    @BindView(R.id.order_detail_tv_receive_name)
    TextView mNameTv;
    @BindView(R.id.order_detail_chose_tv_phone_data)
    TextView mPhoneTv;
    @BindView(R.id.order_detail_tv_receive_address)
    TextView mAddressTv;
    @BindView(R.id.item_order_detail_refund_iv_1)
    ImageView mRefundIv;
    @BindView(R.id.item_bottom_pay_path)
    LinearLayout mPayPathLayout;
    @BindView(R.id.item_bottom_pay_path_data)
    TextView mPayPathTv;
    @BindView(R.id.item_delivery_ll_order_time)
    LinearLayout mOrderTimeLayout;
    @BindView(R.id.order_detail_ll_order_success_time)
    LinearLayout mPaySuccessTimeLayout;
    @BindView(R.id.order_detail_ll_order_all_send_time)
    LinearLayout mAllSendLayout;
    @BindView(R.id.order_detail_ll_order_all_receive_time)
    LinearLayout mAllReceiveLayout;
    @BindView(R.id.order_detail_ll_close_time)
    LinearLayout mCloseTimeLayout;
    @BindView(R.id.item_bottom_status_pic_goods)
    DpOrderItem mOrderItem;
    @BindView(R.id.item_bottom_all_info_btn_logistics)
    TextView mLookLogisticsView;
    @BindView(R.id.order_detail_chose_ll_order_note)
    LinearLayout mNoteLayout;
    @BindView(R.id.order_detail_chose_tv_order_note_content)
    TextView mNoteTv;
    @BindView(R.id.item_choose_base_info_tv_order_number_data)
    TextView mOrderNumberTv;
    @BindView(R.id.item_choose_base_info_tv_money_data)
    TextView mMoneyTv;
    @BindView(R.id.item_choose_base_info_ll_order_money)
    LinearLayout mOrderMoneyLayout;


    /**
     * Order currently on screen, replaced on each bindOrder call and read by the click and event
     * handlers; among those handlers only onClickSureReceive checks it for null.
     */
    private DpOrder order;
    /**
     * Ticker for the unpaid-order countdown, kept so that a later bindOrder can dispose it before
     * a new one may start.
     */
    private DisposableSubscriber<Long> countdownDisposable;
    /**
     * Created in providerViewModel; its order LiveData drives bindOrder, and onNeedRefresh calls
     * loadOrder on it.
     */
    private OrderViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any bound field is touched; the bound views come from the content view,
        // so binding follows super.onCreate.
        ButterKnife.bind(this);
        setStatusBarLightMode(true);
        setTitle(R.string.order_detail);
        setTitleBarRightButtonDrawable(R.drawable.icon_ask_bg);
    }

    @Override
    protected void providerViewModel() {
        viewModel = new ViewModelProvider(this).get(OrderViewModel.class);
        // The observer is registered before the value is set, so the intent's order is rendered at
        // once through bindOrder; a null order would make bindStatusView throw on
        // order.getSkuOrders().
        viewModel.getOrderDetail().observe(this, this::bindOrder);
        viewModel.getOrderDetail().setValue(order);
    }

    private void bindOrder(DpOrder order) {
        this.order = order;
        // Disposing the previous ticker keeps a refresh from running two countdowns that both
        // write mStatusHintTv.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }

        // bindStatusView runs before initTitleBar, so a closed-status description found in the
        // timeline overwrites the hint text chosen by bindStatusView.
        bindStatusView();
        bindReceiverInfo();
        initTitleBar();
        mPayBtn.setVisibility(View.GONE);

        // Ends the spinner that onNeedRefresh or onCreate-time loading started, since rendering of
        // new data finishes here.
        dismissLoading();
    }

    private void initTitleBar() {
        mOrderNumberTv.setText(order.getOrderNo());
        mMoneyTv.setText("¥"+ MoneyUtils.formatAmount(order.getPayAmount().doubleValue()));
        mOrderMoneyLayout.setVisibility(View.VISIBLE);

        List<OrderStatus> statuses = order.getStatusList();
        // Item taps open item detail; the row's own status views are hidden because this screen
        // shows status in its header.
        mOrderItem.setmIsClickToItemDetail(true);
        mOrderItem.bindOrderData(order, false, getInternalHandler());

        mOrderItem.hideStatusViews();

        // Each status record reveals its timeline row: 10 order time, 11 payment time, 12 shipped,
        // 13 received, 14 closed. Rows for codes absent from the list are not made visible here, a
        // repeated code overwrites the earlier time, and other codes are ignored.
        for (OrderStatus status : statuses) {
            if (status.getStatus() == 10) {
                mOrderTimeLayout.setVisibility(View.VISIBLE);
                mOrderTimeTv.setText(DateUtils.DATE_TIME_FORMAT.format(status.getCreateTime()));
            } else if (status.getStatus() == 11) {
                mPaySuccessTimeLayout.setVisibility(View.VISIBLE);
                mPaySuccessTimeTv.setText(DateUtils.DATE_TIME_FORMAT.format(status.getCreateTime()));
            } else if (status.getStatus() == 12) {
                mAllSendLayout.setVisibility(View.VISIBLE);
                mAllSendTv.setText(DateUtils.DATE_TIME_FORMAT.format(status.getCreateTime()));
            } else if (status.getStatus() == 13) {
                mAllReceiveLayout.setVisibility(View.VISIBLE);
                mAllReceiveTv.setText(DateUtils.DATE_TIME_FORMAT.format(status.getCreateTime()));
            } else if (status.getStatus() == 14) {
                mCloseTimeLayout.setVisibility(View.VISIBLE);
                mCloseTimeTv.setText(DateUtils.DATE_TIME_FORMAT.format(status.getCreateTime()));

                // A closed record with a description replaces whatever hint bindStatusView set,
                // for example the full-refund text.
                if (!TextUtils.isEmpty(status.getDescribe())) {
                    mStatusHintTv.setText(status.getDescribe());
                    mStatusHintTv.setVisibility(View.VISIBLE);
                }
            }
        }
        PaymentResult paymentResult = order.getPaymentResult();
        // The payment method row appears only when a payment result exists and names a pay type.
        if (paymentResult != null && !TextUtils.isEmpty(paymentResult.getPayTypeName())) {
            mPayPathTv.setText(paymentResult.getPayTypeName());
            mPayPathLayout.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(order.getOrderNote())) {
            mNoteLayout.setVisibility(View.VISIBLE);
            mNoteTv.setText(order.getOrderNote());
        }
    }

    private void bindReceiverInfo() {
        mNameTv.setText(order.getReceiverName());
        mPhoneTv.setText(order.getReceiverPhone());
        // Province, city and street are joined with no separator between them.
        mAddressTv.setText(String.format("%s%s%s", order.getReceiverProvinceName(),
                order.getReceiverCityName(), order.getReceiverAddress()));
    }

    private void bindStatusView() {
        // Reset first so that the safeguard loop at the end alone decides whether this hint shows.
        mInfoHintTv.setVisibility(View.GONE);
        List<SkuOrder> skuOrders = order.getSkuOrders();
        Boolean allRefund = order.getFullRefund();
        // getFullRefund is a boxed Boolean; null is treated the same as false.
        if (allRefund != null && allRefund) {
            mStatusHintTv.setVisibility(View.VISIBLE);
            mStatusHintTv.setText(getString(R.string.order_all_refound_success));
        } else {
            mStatusHintTv.setVisibility(View.GONE);
        }

        // Completed order: only the logistics link is offered, and the whole bottom bar hides when
        // there is no logistics info.
        if (order.getStatus() == 13) {
            mStatusTv.setText(R.string.order_hint_success);
            mStatusHintTv.setText(R.string.order_buyer_receive);
            mStatusHintTv.setVisibility(View.VISIBLE);
            mGoPayLayout.setVisibility(View.GONE);

            if (order.hasLogisticsInfo()) {
                mBottomLayout.setVisibility(View.VISIBLE);
                mSureReceiveLayout.setVisibility(View.VISIBLE);
                mLookLogisticsView.setVisibility(View.VISIBLE);
                mReceiveBtn.setVisibility(View.GONE);
            } else {
                mBottomLayout.setVisibility(View.GONE);
                mSureReceiveLayout.setVisibility(View.GONE);
            }
        } else if (order.getStatus() == 10) {
            mStatusTv.setText(R.string.order_wait_buyer_pay);
            mStatusHintTv.setVisibility(View.VISIBLE);
            startCountdown();
            // Adds 50 dp bottom padding so the bottom bar does not cover the last content; a
            // padding that is already non-zero is left unchanged.
            if (mContentLayout.getPaddingBottom() == 0) {
                mContentLayout.setPadding(0, 0, 0, DensityUtils.dpToPx(this, 50.0F));
            }
            mBottomLayout.setVisibility(View.VISIBLE);
            mGoPayLayout.setVisibility(View.VISIBLE);
            mSureReceiveLayout.setVisibility(View.GONE);

            // Total quantity across all SKU orders, e.g. 2 + 3 = 5, is formatted into the bottom
            // hint string.
            int qty = 0;
            for (SkuOrder skuOrder : skuOrders) {
                qty += skuOrder.getQty();
            }
            mOrderDetailHintTv.setText(getString(R.string.order_detail_bottom_hint, qty));
            // Splits the formatted amount at the dot, e.g. "12.50" becomes "12" and "50";
            // formatAmount must return a decimal point, since split[1] is read.
            String[] split = MoneyUtils.formatAmount(order.getPayAmount().doubleValue()).split("\\.");
            mIntPriceTv.setText(split[0]);
            mFloatPriceTv.setText(split[1]);
        } else if (order.getStatus() == 12) {
            // Same one-time 50 dp padding as the unpaid branch, because the bottom bar is shown
            // here too.
            if (mContentLayout.getPaddingBottom() == 0) {
                mContentLayout.setPadding(0, 0, 0, DensityUtils.dpToPx(this, 50.0F));
            }

            mStatusTv.setText(R.string.order_status_already_send);
            mStatusHintTv.setVisibility(View.VISIBLE);
            mStatusHintTv.setText(R.string.order_hint_already_send_detail);
            mHintIv.setVisibility(View.VISIBLE);
            mBottomLayout.setVisibility(View.VISIBLE);
            mGoPayLayout.setVisibility(View.GONE);
            mSureReceiveLayout.setVisibility(View.VISIBLE);
            // Confirm-receipt bar is shown; the logistics link inside it appears only when the
            // order has logistics info.
            mLookLogisticsView.setVisibility(order.hasLogisticsInfo() ? View.VISIBLE : View.GONE);
        } else if (order.getStatus() == 14) {
            // Closed order: handled like a completed one, with the bottom bar showing only the
            // logistics link when info exists.
            mStatusTv.setText(R.string.order_hint_close);
            mGoPayLayout.setVisibility(View.GONE);

            if (order.hasLogisticsInfo()) {
                mBottomLayout.setVisibility(View.VISIBLE);
                mSureReceiveLayout.setVisibility(View.VISIBLE);
                mLookLogisticsView.setVisibility(View.VISIBLE);
                mReceiveBtn.setVisibility(View.GONE);
            } else {
                mBottomLayout.setVisibility(View.GONE);
                mSureReceiveLayout.setVisibility(View.GONE);
            }
        } else if (order.getStatus() == 11) {
            // Paid but not yet shipped: no help icon and no bottom bar at all.
            mHintIv.setVisibility(View.GONE);
            mStatusTv.setText(R.string.order_detail_wait_send);
            mStatusHintTv.setText(R.string.order_hint_wait_send);
            mStatusHintTv.setVisibility(View.VISIBLE);
            mBottomLayout.setVisibility(View.GONE);
            mGoPayLayout.setVisibility(View.GONE);
            mSureReceiveLayout.setVisibility(View.GONE);
        }

        // Any SKU carrying a safeguard order shows the refund icon and the info hint; later
        // matches repeat the same calls.
        for (SkuOrder skuOrder : skuOrders) {
            if (skuOrder.getSafeguardOrder() != null) {
                mRefundIv.setVisibility(View.VISIBLE);
                mInfoHintTv.setVisibility(View.VISIBLE);
            }
        }
    }

    private void startCountdown() {
        // Subscriber whose only work is in onNext; completion and errors are ignored.
        countdownDisposable = new DisposableSubscriber<Long>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                updateCountdown(aLong);
            }

            private void updateCountdown(Long aLong) {
                // Remaining time is 172,800,000 ms minus the time elapsed since creation; an order
                // created 2 h ago shows 46 h left.
                long createTime = order.getCreateTime();
                // remaining time of the 48 hour payment window
                String hint = DateUtils.formatDuration(172800000L -
                        (System.currentTimeMillis() - createTime));
                mStatusHintTv.setText(getString(R.string.order_count_time, hint));
            }
        };

        // Ticks once per second, starting one second after subscription, so the countdown text
        // first appears a second after binding.
        manageRxCall(Flowable.interval(1L, TimeUnit.SECONDS), countdownDisposable);
    }

    @OnClick(R.id.tv_look_logistics)
    public void onTapLookLogistics() {
        Intent intent = new Intent(this, NormalWebViewActivity.class);
        // Tracking page URL is the express base URL with the encoded order number appended
        // directly.
        intent.putExtra("url", ServerUrls.getExpressUrl() + order.getEncodeOrderNo());
        startActivity(intent);
    }

    @OnClick(R.id.tv_copy_number)
    public void onClickCopy() {
        KeyboardUtils.copyToClipboard(this, order.getOrderNo());
        showToast(R.string.copy_success);
    }

    @OnClick(R.id.iv_hint)
    public void onClickHelp() {
        int[] location = new int[2];
        mHintIv.getLocationOnScreen(location);
        PopupWindow popupWindow = new PopupWindow(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_hint_order, null);
        contentView.measure(0, 0);
        popupWindow.setWidth(DensityUtils.dpToPx(getApplicationContext(), 110.0F));
        popupWindow.setHeight(DensityUtils.dpToPx(getApplicationContext(), 75.0F));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);
        contentView.findViewById(R.id.rl).setBackgroundResource(R.drawable.pop_order_start);
        // Transparent popup background, so only the bubble drawable set on the content layout is
        // visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The 110×75 dp popup is anchored at the help icon's right edge and raised 68 dp so it
        // sits beside the icon instead of below it.
        popupWindow.showAsDropDown(mHintIv, mHintIv.getWidth(), -DensityUtils.dpToPx(this, 68.0F));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(IdListEvent event) {
        // Payment success is re-posted as DismissEvent, which onNeedRefresh in this activity
        // receives to reload the order.
        EventBus.getDefault().post(new DismissEvent());
    }

    @OnClick(R.id.item_receive_info_btn_sure)
    public void onClickSureReceive() {
        // Guards against a tap arriving before any order is bound.
        if (order != null) {
            confirmReceive(order);
        }
    }

    @OnClick(R.id.item_bottom_all_info_tv_help)
    public void onClickChat(View view) {
        List<Long> list = new ArrayList<>();
        list.add(order.getId());
        // The tracker takes a list of order ids; here it holds only this order's id.
        OrderTracker.contactXiaoEr(view, list);
        CustomerServiceLauncher.openCustomerService(this);
    }

    private void confirmReceive(DpOrder order) {
        // Dialog with cancel and confirm buttons; only the confirm callback goes on to the network
        // request.
        showConfirmDialog(false, getString(R.string.dialog_sure_receive), "",
                getString(R.string.cancel), getString(R.string.dialog_sure_receive_yes),
                view -> onReceiveConfirmed(order, view), null);
    }

    private void onReceiveConfirmed(DpOrder order, View view) {
        requestReceive(order);
    }

    private void requestReceive(DpOrder order) {
        // The order id is sent as a string.
        manageRxCall(ServiceProvider.getDefaultClient().create(OrderApi.class).confirmOrder(String.valueOf(order.getId())),
                new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        // Posting DismissEvent makes this screen reload the order so the new
                        // status is shown.
                        EventBus.getDefault().post(new DismissEvent());
                    }
                    @Override
                    public void onApiError(ApiException apiError) {
                        // The error message is shown with a single OK button whose callback also
                        // posts DismissEvent, so the screen reloads after a failure as well.
                        showConfirmDialog(false, apiError.getMessage(), "", "", getString(R.string.ok), DirectOrderDetailActivity::notifyDismiss, null);
                    }
                });

    }

    /**
     * Static so it can be passed as a method reference for the dialog's button callback.
     */
    private static void notifyDismiss(View view) {
        EventBus.getDefault().post(new DismissEvent());
    }

    @Override
    protected TitleBarStyle getTitleBarStyle() {
        return TitleBarStyle.NORMAL;
    }

    @Override
    protected void getIntentParams() {
        // Reads the order stored under DP_DETAIL_ORDER; providerViewModel relies on this having
        // run first.
        order = getIntent().getParcelableExtra("DP_DETAIL_ORDER");
    }

    @OnClick(R.id.item_receive_info_btn)
    public void onClickPay(View view) {
        // The spinner shown here is dismissed in the observer's onFinish.
        showLoading();
        List<Long> list = new ArrayList<>();
        list.add(order.getId());
        OrderTracker.openPayment(view, order.getId());
        // toPayment takes an array of order ids; here it is a one-element array holding this
        // order's id.
        manageRxCall(ServiceProvider.getDefaultClient().create(OrderApi.class).toPayment(
                list.toArray(new Long[list.size()])), new ErrorHandlingObserver<Payment>() {
            @Override
            public void onFinish() {

                dismissLoading();
            }

            @Override
            public void onSuccess(Payment payment) {
                launchPayment(payment);
            }

            private void launchPayment(Payment payment) {
                Intent intent = new Intent(DirectOrderDetailActivity.this, PaymentActivity.class);
                // The payment is handed to PaymentActivity as JSON under the payment_info key.
                intent.putExtra("payment_info", new Gson().toJson(payment));
                startActivity(intent);
            }

            @Override
            public void onApiError(ApiException apiError) {
                // Only error code -21 gets a dialog here, and its action posts CancelEvent; this
                // method does nothing for other API errors.
                if (apiError.getCode() == -21) {
                    showConfirmDialog(apiError.getMessage(), DirectOrderDetailActivity::postCancel);
                }

            }
        });
    }

    /**
     * Static so it can be passed as a method reference for the dialog callback.
     */
    private static void postCancel(View view) {
        EventBus.getDefault().post(new CancelEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLookToItemDetail(ChooseDetailEvent event) {

        // Item detail takes a list, so the event's single detail is wrapped and opened at position
        // 0 with withItemNumFixed applied.
        ArrayList<ChooseDetailObject> objects = new ArrayList<>();
        objects.add(event.getDetail());

        Intent intent = new ItemDetailIntents.Builder(this).withItemNumFixed().withPosition(0)
                .withChooseDetails(objects).build();
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedRefresh(DismissEvent event) {
        // The spinner is dismissed in bindOrder when the reloaded order is rendered; order must
        // already be set because its id is read here.
        showLoading();
        long id = order.getId();
        viewModel.loadOrder(id);
    }

    @Override
    protected String getModuleName() {
        // Same identifier as returned by getRouterName.
        return "dPOrderDetail";
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.direct_order_detail_activity;
    }

    @Override
    protected String getRouterName() {
        return "dPOrderDetail";
    }
}
