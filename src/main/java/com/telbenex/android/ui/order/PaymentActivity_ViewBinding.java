/*
 * Connects the payment screen's layout to its activity: the constructor looks up each required
 * view in the source hierarchy, stores nine of them in the activity's fields and wires eight views
 * to activity click handlers. Clicks run through debouncing listeners that call back into the held
 * activity. unbind reverses all of this once; after it, the activity's bound fields are null and
 * no bound view still calls into it.
 */
package com.telbenex.android.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.common.ui.widget.PriceTextView;

public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  /**
   * Kept only so unbind can detach the listener later; this class never reads these views
   * otherwise.
   */
  private View aliPayCheckboxView;

  private View weChatPayCheckboxView;

  private View copyBtnView;

  private View showOrderIdBtnView;

  private View payConfirmBtnView;

  private View aliPayLayoutView;

  private View weChatPayLayoutView;

  private View otherPayLayoutView;

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws at bind time, with
   * the quoted description naming the field or method in the message. Binding therefore fails
   * early rather than leaving a null field.
   */
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ali_pay_checkbox, "field 'mAliPayRadioButton' and method 'onClickAliPayRadioButton'");
    target.mAliPayRadioButton = Utils.castView(view, R.id.ali_pay_checkbox, "field 'mAliPayRadioButton'", RadioButton.class);
    aliPayCheckboxView = view;
    // The anonymous listener captures the final target, so the view holds a reference to the
    // activity until unbind clears it. The debouncing base class passes only the first click
    // through and drops further clicks on debouncing listeners until the main thread runs its next
    // pass, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAliPayRadioButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.we_chat_pay_checkbox, "field 'mWeChatPayRadioButton' and method 'onClickWechatPayRadioButton'");
    target.mWeChatPayRadioButton = Utils.castView(view, R.id.we_chat_pay_checkbox, "field 'mWeChatPayRadioButton'", RadioButton.class);
    weChatPayCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWechatPayRadioButton(v);
      }
    });
    // These views take no clicks, so they need no stored view for unbind and are bound by lookup
    // and cast in one call.
    target.mTotalPriceTextView = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPriceTextView'", PriceTextView.class);
    target.mCountdownTextView = Utils.findRequiredViewAsType(source, R.id.countdown_text_view, "field 'mCountdownTextView'", TextView.class);
    target.mMergeSummaryTextView = Utils.findRequiredViewAsType(source, R.id.order_merge_pay_summary, "field 'mMergeSummaryTextView'", TextView.class);
    target.mSerialTextView = Utils.findRequiredViewAsType(source, R.id.order_payment_serial, "field 'mSerialTextView'", TextView.class);
    target.mPaymentPriceTextView = Utils.findRequiredViewAsType(source, R.id.order_payment_price, "field 'mPaymentPriceTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copy_btn, "field 'mCopyBtn' and method 'onClickCopyBtn'");
    target.mCopyBtn = Utils.castView(view, R.id.copy_btn, "field 'mCopyBtn'", Button.class);
    copyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCopyBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_order_id_btn, "field 'mShowOrderIdBtn' and method 'onClickShowOrderId'");
    target.mShowOrderIdBtn = Utils.castView(view, R.id.show_order_id_btn, "field 'mShowOrderIdBtn'", Button.class);
    showOrderIdBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShowOrderId(v);
      }
    });
    // This and the three layouts below bind only a handler, not a field, so the activity has no
    // reference to them and the stored view is the only way to reach them in unbind.
    view = Utils.findRequiredView(source, R.id.pay_confirm_btn, "method 'onClickPayConfirmBtn'");
    payConfirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPayConfirmBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_pay_layout, "method 'onClickAliPay'");
    aliPayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAliPay(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.we_chat_pay_layout, "method 'onClickWechatPay'");
    weChatPayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWechatPay(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_pay_layout, "method 'onClickOtherPay'");
    otherPayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOtherPay(v);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentActivity target = this.target;
    // A second call finds target already null and throws; target is cleared before any other work
    // so a repeated call is detected even if a later step fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from touching views of a layout that has been
    // unbound.
    target.mAliPayRadioButton = null;
    target.mWeChatPayRadioButton = null;
    target.mTotalPriceTextView = null;
    target.mCountdownTextView = null;
    target.mMergeSummaryTextView = null;
    target.mSerialTextView = null;
    target.mPaymentPriceTextView = null;
    target.mCopyBtn = null;
    target.mShowOrderIdBtn = null;

    // Removing each listener drops the captured activity, so views that outlive the activity do
    // not keep it reachable.
    aliPayCheckboxView.setOnClickListener(null);
    aliPayCheckboxView = null;
    weChatPayCheckboxView.setOnClickListener(null);
    weChatPayCheckboxView = null;
    copyBtnView.setOnClickListener(null);
    copyBtnView = null;
    showOrderIdBtnView.setOnClickListener(null);
    showOrderIdBtnView = null;
    payConfirmBtnView.setOnClickListener(null);
    payConfirmBtnView = null;
    aliPayLayoutView.setOnClickListener(null);
    aliPayLayoutView = null;
    weChatPayLayoutView.setOnClickListener(null);
    weChatPayLayoutView = null;
    otherPayLayoutView.setOnClickListener(null);
    otherPayLayoutView = null;
  }
}
