/*
 * Shows the payment-success screen with a countdown after which it closes itself. The order-list
 * button closes it at once, and the redirect button posts IntValueEvent(0) without closing.
 */
package com.telbenex.android.ui.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.common.event.number.IntValueEvent;
import com.telbenex.android.ui.base.BaseShareActivity;

import io.reactivex.Flowable;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class PaymentCompletedActivity extends BaseShareActivity {

    @BindView(R.id.count_down)
    TextView mCountDownTextView;

    /**
     * Seconds shown in the countdown text, decremented once per tick.
     */
    private int countdownSeconds = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_competed_activity);
        ButterKnife.bind(this);
        setStatusBarLightMode(true);
        setTitle(R.string.order_pay_success);
        startCountdown();
    }

    private void startCountdown() {
        mCountDownTextView.setText(getString(R.string.order_pay_redirect, countdownSeconds));
        manageRxCall(Flowable.interval(1L, TimeUnit.SECONDS), new DisposableSubscriber<Long>() {
            @Override
            public void onNext(Long tick) {
                onCountdownTick();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Starting from 3, shown at once, the ticks at 1s, 2s and 3s show 3, 2 and 1 and leave the
     * count at 0. The tick at 4s then sees 0, calls finish and still writes 0 to the text.
     */
    private void onCountdownTick() {
        if (countdownSeconds == 0) {
            finish();
        }
        mCountDownTextView.setText(getString(R.string.order_pay_redirect, countdownSeconds));
        countdownSeconds--;
    }

    @OnClick(R.id.order_list_btn)
    public void onClickOrder(View v) {
        finish();
    }

    @OnClick(R.id.redirect_btn)
    public void onClickRedirect(View v) {
        EventBus.getDefault().post(new IntValueEvent(0));
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }
}
