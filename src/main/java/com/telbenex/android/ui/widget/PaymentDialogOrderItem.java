/*
 * Shows one order in the payment dialog as its order number and pay amount, with the integer part
 * of the amount set in a separate text size. The copy button sends action code 3001 through
 * sendAction.
 */
package com.telbenex.android.ui.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.common.entity.order.OrderSummary;

public class PaymentDialogOrderItem extends AdapterItem<OrderSummary> {

    @BindView(R.id.text_order_id)
    TextView mOrderIdText;

    @BindView(R.id.text_order_price)
    TextView mOrderPriceText;

    public PaymentDialogOrderItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaymentDialogOrderItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);
    }

    @Override
    protected void bindData(OrderSummary orderSummary) {
        bindSummary(orderSummary);
    }

    protected void bindSummary(OrderSummary orderSummary) {
        mOrderIdText.setText(orderSummary.getOrderNo());

        // Locale.US fixes the decimal separator to '.', which the indexOf below relies on. For
        // example, 12.5 gives "￥ 12.50", and indices 2 to 4 cover "12", skipping the currency sign
        // and space, so only the integer part gets font_size_medium. getDimension returns pixels,
        // which matches dip=false.
        String priceString = String.format(Locale.US, "￥ %.2f", orderSummary.getPayAmount().doubleValue());
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(priceString);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) getResources().getDimension(
                R.dimen.font_size_medium), false);
        int endIndex = priceString.indexOf('.');
        spannableBuilder.setSpan(sizeSpan, 2, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mOrderPriceText.setText(spannableBuilder);
    }

    @OnClick(R.id.copy)
    public void onClickCopy() {
        sendAction(3001);
    }
}
