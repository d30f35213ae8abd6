/*
 * Runs the checkout screen for one or more orders, which arrive as JSON in the "payment_info"
 * extra. It shows the total, shows a 48-hour countdown when there is a single order, and lets the
 * user pick Alipay or WeChat Pay. Confirming first re-fetches the payment through
 * OrderApi.toPayment, then requests third-party parameters through createThirdPayment, then hands
 * them to the Alipay SDK on a worker thread or to the WeChat API. Alipay results come back through
 * the internal handler, and WeChat results arrive as a CodeMessageEvent. Both success paths post
 * an IdListEvent and open PaymentCompletedActivity.
 */
package com.telbenex.android.ui.order;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.telbenex.android.R;
import com.telbenex.android.alipay.AlipayResult;
import com.telbenex.android.alipay.PayOrderBuilder;
import com.telbenex.android.api.OrderApi;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.base.util.ClipboardUtils;
import com.telbenex.android.base.util.DateUtils;
import com.telbenex.android.common.entity.order.OrderSummary;
import com.telbenex.android.common.entity.order.Payment;
import com.telbenex.android.common.entity.order.ThirdPayParameter;
import com.telbenex.android.common.entity.order.ThirdPayResp;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.util.OrderTracker;
import com.telbenex.android.common.ui.titlebar.TitleBarStyle;
import com.telbenex.android.common.ui.widget.PriceTextView;
import com.telbenex.android.event.CodeMessageEvent;
import com.telbenex.android.event.DismissEvent;
import com.telbenex.android.event.IdListEvent;
import com.telbenex.android.helper.CustomerServiceLauncher;
import com.telbenex.android.ui.base.AbstractShareActivity;
import com.telbenex.android.wxapi.WxPayRequestBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.subscribers.DisposableSubscriber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentActivity extends AbstractShareActivity {

    @BindView(R.id.we_chat_pay_checkbox)
    RadioButton mWeChatPayRadioButton;
    @BindView(R.id.ali_pay_checkbox)
    RadioButton mAliPayRadioButton;
    @BindView(R.id.show_order_id_btn)
    Button mShowOrderIdBtn;
    @BindView(R.id.copy_btn)
    Button mCopyBtn;
    @BindView(R.id.countdown_text_view)
    TextView mCountdownTextView;
    @BindView(R.id.total_price)
    PriceTextView mTotalPriceTextView;
    @BindView(R.id.order_payment_serial)
    TextView mSerialTextView;
    @BindView(R.id.order_payment_price)
    TextView mPaymentPriceTextView;
    @BindView(R.id.order_merge_pay_summary)
    TextView mMergeSummaryTextView;

    /**
     * Current payment, set from the intent in onCreate and replaced by each toPayment response.
     * Its orders list supplies the ids for every request and tracking call. It must hold at least
     * one order, since the view reads the first entry.
     */
    private Payment payment;
    private IWXAPI wxApi;
    /**
     * Created on the first tap of the order-id button, reused afterwards, and dismissed in
     * onDestroy.
     */
    private OrderIdsDialog orderIdsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setStatusBarLightMode(true);
        setTitle(R.string.order_payment);
        initTitleBar();
        // Fills the views from the intent before the first onResume, which then re-fetches the
        // same orders from the server.
        loadPaymentInfo();
        initWxApi();
    }

    @Override
    protected TitleBarStyle getTitleBarStyle() {
        return TitleBarStyle.NORMAL;
    }

    private void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, "");
    }

    private void loadPaymentInfo() {
        String paymentJson = getIntent().getStringExtra("payment_info");
        // Gson returns null when the extra is absent; refreshPaymentView then does nothing and
        // onResume skips its fetch.
        payment = new Gson().fromJson(paymentJson, Payment.class);
        refreshPaymentView();
    }

    private void refreshPaymentView() {
        if (payment == null) {
            return;
        }
        // The first order's creation time feeds the countdown, but only a single order starts one.
        long orderDate = payment.getOrders().get(0).getCreateTime();
        if (payment.getOrders().size() == 1) {
            startCountdown(orderDate);
        }
        mPaymentPriceTextView.setText(getString(R.string.order_payment_price, payment.getTotalAmount().doubleValue()));
        mTotalPriceTextView.setPrice(payment.getTotalAmount().doubleValue());
        mMergeSummaryTextView.setText(getString(R.string.order_payment_merge_pay_summary, payment.getOrders().size()));
        mSerialTextView.setText(getString(R.string.order_payment_serial, payment.getOrders().get(0).getOrderNo()));
        // With one order, its number and a copy button are shown. With several, only the merged
        // summary with the order count is shown. The order-id button is hidden in both cases.
        if (payment.getOrders().size() == 1) {
            mMergeSummaryTextView.setVisibility(View.GONE);
            mShowOrderIdBtn.setVisibility(View.GONE);
            mSerialTextView.setVisibility(View.VISIBLE);
            mCopyBtn.setVisibility(View.VISIBLE);
        } else {
            mMergeSummaryTextView.setVisibility(View.VISIBLE);
            mShowOrderIdBtn.setVisibility(View.GONE);
            mSerialTextView.setVisibility(View.GONE);
            mCopyBtn.setVisibility(View.GONE);
        }
    }

    private void startCountdown(long orderDate) {
        // 48 hours in milliseconds
        Long expireTime = 172800000L;
        // Ticks every second, the first after one second, so the text appears only then. Each tick
        // recomputes from the wall clock. Example: an order created one hour ago gives 172800000 -
        // 3600000 = 169200000 ms (47 hours), which DateUtils.formatDuration formats.
        manageRxCall(Flowable.interval(1L, TimeUnit.SECONDS), new DisposableSubscriber<Long>() {
            @Override
            public void onNext(Long tick) {
                Long currentTime = System.currentTimeMillis();
                Long orderTime = currentTime - orderDate;
                Long leftTime = expireTime - orderTime;
                String countdownText = DateUtils.formatDuration(leftTime);
                mCountdownTextView.setText(getString(R.string.order_payment_time, countdownText));
                mCountdownTextView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @OnClick(R.id.pay_confirm_btn)
    public void onClickPayConfirmBtn(View v) {
        // Ids follow the order of payment.getOrders(), and the same list drives both tracking and
        // the toPayment request.
        List<Long> ids = new ArrayList<>();
        for (OrderSummary summary : payment.getOrders()) {
            ids.add(summary.getOrderId());
        }
        OrderTracker.pay(v, ids,
                mAliPayRadioButton.isChecked()? "aplipay": "wechat");
        ErrorHandlingObserver<Payment> observer = new ErrorHandlingObserver<Payment>() {

            @Override
            public void onSuccess(Payment result) {
                handlePayment(result);
            }

            // The fresh payment is stored before requestThirdPayInfo runs, so the third-party
            // request uses the ids returned here rather than those from the intent.
            private void handlePayment(Payment payment) {
                PaymentActivity.this.payment = payment;
                refreshPaymentView();

                requestThirdPayInfo();
            }

            @Override
            public void onApiError(ApiException error) {
                // Only code -21 gets a response here: a dialog whose button posts DismissEvent and
                // closes this screen. Other codes are not handled in this observer.
                if (error.getCode() == -21) {
                    showConfirmDialog(error.getMessage(), v -> handleDialogClick(v));
                }
            }

            private void handleDialogClick(View v) {
                EventBus.getDefault().post(new DismissEvent());
                finish();
            }

            @Override
            public void onFinish() {

            }
        };
        Long[] idArray = ids.toArray(new Long[ids.size()]);
        manageRxCall(ServiceProvider.getDefaultClient().create(OrderApi.class).toPayment(idArray), observer);
    }

    private void requestThirdPayInfo() {
        // 11: Alipay, 21: WeChat Pay
        int payType = mAliPayRadioButton.isChecked() ? 11 : 21;
        List<Long> ids = new ArrayList<>();
        for (OrderSummary summary : payment.getOrders()) {
            ids.add(summary.getOrderId());
        }
        ThirdPayParameter paymentBody = new ThirdPayParameter(payType, ids.toArray(new Long[ids.size()]));

        ErrorHandlingObserver<ThirdPayResp> observer = new ErrorHandlingObserver<ThirdPayResp>() {
            @Override
            public void onSuccess(ThirdPayResp result) {
                handleThirdPayResp(result);
            }

            public void handleThirdPayResp(ThirdPayResp thirdPayResp) {
                // Alipay proceeds only if storage permission is already granted. Otherwise a
                // request is made and nothing more happens, so after granting, the user must
                // confirm again, because onRequestPermissionsResult only reports denials.
                if (mAliPayRadioButton.isChecked()) {
                    if (checkStoragePermission()) {
                        launchAliPay(thirdPayResp);
                    }
                } else {
                    launchWechatPay(thirdPayResp);
                }
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        };
        showLoading();
        manageRxCall(ServiceProvider.getDefaultClient().create(OrderApi.class).createThirdPayment(paymentBody), observer);
    }

    private void launchWechatPay(ThirdPayResp thirdPayResp) {
        // WeChat requires its app to be installed. If the builder returns null, a toast is shown
        // instead of sending a request.
        if (wxApi.isWXAppInstalled()) {
            PayReq payReq = WxPayRequestBuilder.buildPayReq(thirdPayResp.getData(), "ext_data_payment");
            if (payReq != null) {
                wxApi.sendReq(payReq);
            } else {
                showAbnormalToast(R.string.order_pay_tips_wx_call_failed);
            }
        } else {
            showAbnormalToast(R.string.order_pay_tips_wx_not_install);
        }
    }

    private void launchAliPay(ThirdPayResp thirdPayResp) {
        String alipayOrderString = PayOrderBuilder.buildOrderString(thirdPayResp.getData());
        Runnable payRunnable = () -> doAliPay(alipayOrderString);
        // payV2 blocks until the Alipay flow returns, so it runs on a new thread rather than the
        // main thread.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void doAliPay(String alipayOrderString) {
        PayTask alipay = new PayTask(this);
        Map<String, String> result = alipay.payV2(alipayOrderString, true);

        // Hand the Alipay result back to the main thread
        Message msg = Message.obtain();
        // handleMessage matches this value, so the two must stay equal.
        msg.what = 8193;
        msg.obj = result;
        getInternalHandler().sendMessage(msg);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        if (msg.what == 8193) {
            // The id list event is posted for every Alipay result, successful or not, before the
            // status is checked.
            List<Long> ids = new ArrayList<>();
            for (OrderSummary summary : payment.getOrders()) {
                ids.add(summary.getOrderId());
            }
            EventBus.getDefault().post(new IdListEvent(ids));
            AlipayResult alipayResult = new AlipayResult((Map<String, String>) msg.obj);
            String resultStatus = alipayResult.getResultStatus();

            // Only status "9000" opens the completion screen and closes this one. Any other status
            // is just logged and the user stays here.
            if (TextUtils.equals(resultStatus, "9000")) {
                Intent intent = new Intent(this, PaymentCompletedActivity.class);
                startActivity(intent);
                finish();
            } else {
                Log.d("tag", "" + alipayResult);
            }
        }
        return super.handleMessage(msg);
    }

    @OnClick(R.id.show_order_id_btn)
    public void onClickShowOrderId(View v) {
        if (orderIdsDialog == null) {
            // The dialog is built once, but its arguments are replaced on each tap so it gets the
            // latest payment JSON. The isAdded check keeps it from being shown twice.
            orderIdsDialog = OrderIdsDialog.newInstance(new Gson().toJson(payment));
        }
        Bundle args = new Bundle();
        args.putString("payment_info", new Gson().toJson(payment));
        orderIdsDialog.setArguments(args);
        if (!orderIdsDialog.isAdded()) {
            orderIdsDialog.show(getSupportFragmentManager());
        }
    }

    private boolean checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 1002 must match the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                    this,
                    new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1002);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        if (requestCode == 1002) {
            // An empty result array, which Android gives when the request is interrupted, is
            // treated like a denial.
            if (grantResults.length == 0) {
                showAbnormalToast(R.string.order_pay_alipay_permissions);
                return;
            }
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    showAbnormalToast(R.string.order_pay_alipay_permissions);
                    return;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Payment is null when the intent had none. Otherwise the same orders are re-fetched on
        // every return to the screen, such as coming back from the WeChat or Alipay app, and the
        // view is refreshed without starting a new third-party payment.
        if (payment == null) {
            return;
        }
        List<Long> ids = new ArrayList<>();
        for (OrderSummary summary : payment.getOrders()) {
            ids.add(summary.getOrderId());
        }
        ErrorHandlingObserver<Payment> observer = new ErrorHandlingObserver<Payment>() {

            @Override
            public void onSuccess(Payment result) {
                handlePayment(result);
            }

            private void handlePayment(Payment payment) {
                PaymentActivity.this.payment = payment;
                refreshPaymentView();
            }

            @Override
            public void onApiError(ApiException error) {
                if (error.getCode() == -21) {
                    showConfirmDialog(error.getMessage(), v -> handleDialogClick(v));
                }
            }

            private void handleDialogClick(View v) {
                EventBus.getDefault().post(new DismissEvent());
                finish();
            }

            @Override
            public void onFinish() {

            }
        };
        Long[] idArray = ids.toArray(new Long[ids.size()]);
        manageRxCall(ServiceProvider.getDefaultClient().create(OrderApi.class).toPayment(idArray), observer);
    }

    @OnClick(R.id.copy_btn)
    public void onClickCopyBtn(View v) {
        // Copies the first order's number; the copy button is visible only when there is exactly
        // one order.
        ClipboardUtils.copyToClipboard(this, payment.getOrders().get(0).getOrderNo());
        showToast(R.string.order_payment_copy_done);
    }

    @OnClick(R.id.ali_pay_layout)
    public void onClickAliPay(View v) {
        // Tapping a whole row checks its radio button and clears the other, keeping one method
        // selected.
        mAliPayRadioButton.setChecked(true);
        mWeChatPayRadioButton.setChecked(false);
    }

    @OnClick(R.id.we_chat_pay_layout)
    public void onClickWechatPay(View v) {
        mAliPayRadioButton.setChecked(false);
        mWeChatPayRadioButton.setChecked(true);
    }

    @OnClick(R.id.ali_pay_checkbox)
    public void onClickAliPayRadioButton(View v) {
        // Tapping the radio button itself only clears the other, because the click already checks
        // this one.
        mWeChatPayRadioButton.setChecked(false);
    }

    @OnClick(R.id.we_chat_pay_checkbox)
    public void onClickWechatPayRadioButton(View v) {
        mAliPayRadioButton.setChecked(false);
    }

    @OnClick(R.id.other_pay_layout)
    public void onClickOtherPay(View v) {
        List<Long> ids = new ArrayList<>();
        for (OrderSummary summary : payment.getOrders()) {
            ids.add(summary.getOrderId());
        }
        OrderTracker.contactXiaoEr(v, ids);
        CustomerServiceLauncher.openCustomerService(this);
    }

    @Override
    public void onBackPressed() {
        // Back does not leave at once: one dialog button's listener records the exit and finishes,
        // and the other has no listener.
        showConfirmDialog(true, getString(R.string.order_pay_cancel),
                getString(R.string.order_pay_cancel_hint),
                getString(R.string.conform_dialog_cancel),
                getString(R.string.conform_dialog_ok),
                (v) -> onBackClicked(v),
                null);
    }

    private void onBackClicked(View v) {
        List<Long> ids = new ArrayList<>();
        for (OrderSummary summary : payment.getOrders()) {
            ids.add(summary.getOrderId());
        }
        OrderTracker.leaveFromOrderPaymentPage(mAliPayRadioButton, ids);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXPayEvent(CodeMessageEvent event) {
        // Arrives on the main thread. Only code 0 counts as paid, mirroring the Alipay success
        // path; any other code leaves the user on this screen.
        if (event.getCode() == 0) {
            List<Long> ids = new ArrayList<>();
            for (OrderSummary summary : payment.getOrders()) {
                ids.add(summary.getOrderId());
            }
            EventBus.getDefault().post(new IdListEvent(ids));
            Intent intent = new Intent(this, PaymentCompletedActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orderIdsDialog != null) {
            orderIdsDialog.dismiss();
        }
    }

    private void initTitleBar() {
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.payment_activity;
    }

    @Override
    protected String getModuleName() {
        return "payment";
    }

    @Override
    protected String getRouterName() {
        return "payment";
    }
}
