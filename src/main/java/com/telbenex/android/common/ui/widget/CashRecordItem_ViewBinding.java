/*
 * Binds the date, money and pay-name TextViews of a CashRecordItem by id. Each lookup fails if the
 * view is missing or is not a TextView. unbind nulls all three fields and the target, so calling
 * it twice throws.
 */
package com.telbenex.android.common.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class CashRecordItem_ViewBinding implements Unbinder {
  private CashRecordItem target;

  public CashRecordItem_ViewBinding(CashRecordItem target, View view) {
    this.target = target;

    target.mDateText = Utils.findRequiredViewAsType(view, R.id.cash_record_date, "field 'mDateText'", TextView.class);
    target.mMoneyText = Utils.findRequiredViewAsType(view, R.id.cash_record_money, "field 'mMoneyText'", TextView.class);
    target.mPayNameText = Utils.findRequiredViewAsType(view, R.id.cash_record_pay_name, "field 'mPayNameText'", TextView.class);
  }

  @Override
  public void unbind() {
    CashRecordItem target = this.target;
    // Checking and then nulling target makes unbind a one-time operation.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateText = null;
    target.mMoneyText = null;
    target.mPayNameText = null;
  }
}
