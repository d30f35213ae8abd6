/*
 * Displays one cash record as three texts: date, amount and payout account. bindData casts its
 * value to DrawRecords, so any other type throws. Only the two-argument constructor exists, and
 * the children are bound in onFinishInflate.
 */
package com.telbenex.android.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.base.util.DateUtils;
import com.telbenex.android.base.util.MoneyUtils;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.commission.DrawRecords;
import com.telbenex.android.common.util.AccountUtils;

public class CashRecordItem extends AdapterItem {
  @BindView(R.id.cash_record_date)
  TextView mDateText;

  @BindView(R.id.cash_record_money)
  TextView mMoneyText;

  @BindView(R.id.cash_record_pay_name)
  TextView mPayNameText;

  public CashRecordItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
  }

  @Override
  protected void bindData(Object value) {
    bindRecord((DrawRecords) value);
  }

  protected void bindRecord(DrawRecords records) {
    // The draw time is formatted with the shared DateUtils.DATE_FORMAT instance.
    mDateText.setText(DateUtils.DATE_FORMAT.format(records.getDrawTime()));
    // The fee goes through MoneyUtils.formatMoney first, and that text fills the
    // cash_amount_format string.
    mMoneyText.setText(
        getResources().getString(R.string.cash_amount_format, MoneyUtils.formatMoney(records.getFee())));
    // The account value is passed through AccountUtils.maskAccount, and that result, not the raw
    // account, fills the format string.
    mPayNameText.setText(getResources().getString(R.string.cash_account_format,
        AccountUtils.maskAccount(records.getAlipayAccount())));
  }

}
