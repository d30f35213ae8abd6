/*
 * Wires a PaymentDialogOrderItem to its layout: two text views are stored on the item, and the
 * copy view forwards debounced clicks to onClickCopy. The copy view is not stored on the item, so
 * this binding keeps it in copyView until unbind detaches it.
 */
package com.telbenex.android.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class PaymentDialogOrderItem_ViewBinding implements Unbinder {
  private PaymentDialogOrderItem target;

  private View copyView;

  public PaymentDialogOrderItem_ViewBinding(final PaymentDialogOrderItem target, View source) {
    this.target = target;

    View view;
    target.mOrderIdText = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'mOrderIdText'", TextView.class);
    target.mOrderPriceText = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'mOrderPriceText'", TextView.class);
    // If the layout lacks R.id.copy this throws, and the description text names onClickCopy so the
    // error points at the handler.
    view = Utils.findRequiredView(source, R.id.copy, "method 'onClickCopy'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCopy();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentDialogOrderItem target = this.target;
    // Nulling target below makes a second unbind fail here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderIdText = null;
    target.mOrderPriceText = null;

    copyView.setOnClickListener(null);
    copyView = null;
  }
}
