/*
 * Connects the payment-completed screen's layout to its activity: one text view goes into a field
 * and two views forward debounced clicks to activity handlers. unbind clears that field and
 * detaches both listeners, and can run only once.
 */
package com.telbenex.android.ui.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class PaymentCompletedActivity_ViewBinding implements Unbinder {
  private PaymentCompletedActivity target;

  private View orderListBtnView;

  private View redirectBtnView;

  public PaymentCompletedActivity_ViewBinding(final PaymentCompletedActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or non-TextView here throws at bind time instead of leaving the field null.
    target.mCountDownTextView = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'mCountDownTextView'", TextView.class);
    // Bound only to a handler, so the view is stored here solely for unbind.
    view = Utils.findRequiredView(source, R.id.order_list_btn, "method 'onClickOrder'");
    orderListBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOrder(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.redirect_btn, "method 'onClickRedirect'");
    redirectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRedirect(v);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentCompletedActivity target = this.target;
    // Throws on a second call because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountDownTextView = null;

    // Detaching the listeners releases the captured activity from these views.
    orderListBtnView.setOnClickListener(null);
    orderListBtnView = null;
    redirectBtnView.setOnClickListener(null);
    redirectBtnView = null;
  }
}
