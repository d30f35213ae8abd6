/*
 * Looks up the views of a direct-order detail layout, stores them in fields of a
 * DirectOrderDetailActivity, and routes clicks on six of those views to the activity's handler
 * methods. All the lookups and listener wiring happen once, in the constructor, from a source view
 * that must already contain every listed id. The binding keeps the target and the six clickable
 * views in its own fields, and unbind later uses them to null the activity's view fields and
 * detach the listeners. Construction has to come before unbind, and unbind may run only once.
 */
package com.telbenex.android.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.ui.widget.DpOrderItem;

public class DirectOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Acts as the bound-or-not marker: unbind sets it to null, and a second unbind sees the null and
   * fails.
   */
  private DirectOrderDetailActivity target;

  /**
   * This field and the five after it hold the views that got click listeners, so unbind can remove
   * those listeners after the activity's own fields have been nulled.
   */
  private View viewHint;

  private View viewLookLogistics;

  private View viewReceive;

  private View viewCopyNumber;

  private View viewChat;

  private View viewPayBottom;

  /**
   * Each findRequired lookup throws if its id is missing from source or, for the typed variants,
   * if the view has the wrong class. The quoted description names the field or method in that
   * error message, so a layout lacking any listed id makes construction fail.
   */
  public DirectOrderDetailActivity_ViewBinding(final DirectOrderDetailActivity target, View source) {
    this.target = target;

    // Reused as scratch for the views that need both a field and a listener, because each one must
    // be found before it is cast and wired.
    View view;
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusTv'", TextView.class);
    target.mStatusHintTv = Utils.findRequiredViewAsType(source, R.id.tv_status_hint, "field 'mStatusHintTv'", TextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhoneTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddressTv'", TextView.class);
    target.mOrderNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mOrderNumberTv'", TextView.class);
    target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_money_bottom, "field 'mMoneyTv'", TextView.class);
    target.mOrderTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mOrderTimeTv'", TextView.class);
    target.mPaySuccessTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_success_time, "field 'mPaySuccessTimeTv'", TextView.class);
    target.mPaySuccessTimeLayout = Utils.findRequiredViewAsType(source, R.id.ll_pay_success, "field 'mPaySuccessTimeLayout'", LinearLayout.class);
    target.mAllSendLayout = Utils.findRequiredViewAsType(source, R.id.ll_all_send, "field 'mAllSendLayout'", LinearLayout.class);
    target.mOrderTimeLayout = Utils.findRequiredViewAsType(source, R.id.ll_order_time, "field 'mOrderTimeLayout'", LinearLayout.class);
    target.mOrderMoneyLayout = Utils.findRequiredViewAsType(source, R.id.ll_order_money, "field 'mOrderMoneyLayout'", LinearLayout.class);
    target.mPayPathTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_path, "field 'mPayPathTv'", TextView.class);
    target.mPayPathLayout = Utils.findRequiredViewAsType(source, R.id.ll_pay_path, "field 'mPayPathLayout'", LinearLayout.class);
    target.mAllSendTv = Utils.findRequiredViewAsType(source, R.id.tv_all_send, "field 'mAllSendTv'", TextView.class);
    target.mAllReceiveTv = Utils.findRequiredViewAsType(source, R.id.tv_all_receive, "field 'mAllReceiveTv'", TextView.class);
    target.mAllReceiveLayout = Utils.findRequiredViewAsType(source, R.id.ll_all_receive, "field 'mAllReceiveLayout'", LinearLayout.class);
    target.mCloseTimeLayout = Utils.findRequiredViewAsType(source, R.id.ll_close_time, "field 'mCloseTimeLayout'", LinearLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mContentLayout'", LinearLayout.class);
    target.mNoteTv = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'mNoteTv'", TextView.class);
    target.mCloseTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_close_time, "field 'mCloseTimeTv'", TextView.class);
    target.mInfoHintTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail, "field 'mInfoHintTv'", TextView.class);
    target.mNoteLayout = Utils.findRequiredViewAsType(source, R.id.ll_note, "field 'mNoteLayout'", LinearLayout.class);
    target.mOrderDetailHintTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_hint, "field 'mOrderDetailHintTv'", TextView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.rl_order_detail_bottom, "field 'mBottomLayout'", RelativeLayout.class);
    target.mIntPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price_int_bottom, "field 'mIntPriceTv'", TextView.class);
    target.mFloatPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price_float_bottom, "field 'mFloatPriceTv'", TextView.class);
    // Found untyped first and cast afterwards, because the same view instance also has to be kept
    // in viewHint and given a listener. The description names both the field and onClickHelp so a
    // lookup failure reports both uses.
    view = Utils.findRequiredView(source, R.id.iv_hint, "field 'mHintIv' and method 'onClickHelp'");
    target.mHintIv = Utils.castView(view, R.id.iv_hint, "field 'mHintIv'", ImageView.class);
    viewHint = view;
    // The debouncing listener drops a repeated tap that arrives before its pending re-enable runs,
    // so onClickHelp is not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHelp();
      }
    });
    // DpOrderItem is a custom widget, and the typed lookup checks the view against that class.
    target.mOrderItem = Utils.findRequiredViewAsType(source, R.id.dpOrderItem, "field 'mOrderItem'", DpOrderItem.class);
    target.mGoPayLayout = Utils.findRequiredViewAsType(source, R.id.rl_go_pay, "field 'mGoPayLayout'", RelativeLayout.class);
    // Stored as a plain View with no cast, so any view class with this id is accepted.
    target.mSureReceiveLayout = Utils.findRequiredView(source, R.id.rl_sure_receive, "field 'mSureReceiveLayout'");
    target.mPayBtn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'mPayBtn'", Button.class);
    view = Utils.findRequiredView(source, R.id.tv_look_logistics, "field 'mLookLogisticsView' and method 'onTapLookLogistics'");
    target.mLookLogisticsView = Utils.castView(view, R.id.tv_look_logistics, "field 'mLookLogisticsView'", TextView.class);
    viewLookLogistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTapLookLogistics();
      }
    });
    target.mRefundIv = Utils.findRequiredViewAsType(source, R.id.iv_refund, "field 'mRefundIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_receive, "field 'mReceiveBtn' and method 'onClickSureReceive'");
    // Assigned uncast, like mSureReceiveLayout, so the field receives the view as found.
    target.mReceiveBtn = view;
    viewReceive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSureReceive();
      }
    });
    // No activity field receives this view. viewCopyNumber is its only reference, and that
    // reference exists only so unbind can clear the listener.
    view = Utils.findRequiredView(source, R.id.tv_copy_number, "method 'onClickCopy'");
    viewCopyNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCopy();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar_right_btn, "method 'onClickChat'");
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the earlier handlers, onClickChat and onClickPay receive the clicked view as an
        // argument.
        target.onClickChat(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_bottom, "method 'onClickPay'");
    viewPayBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPay(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared first while the remaining statements still
    // reach the activity.
    DirectOrderDetailActivity target = this.target;
    // A second unbind call, or one after the target is already cleared, throws instead of silently
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field stops the activity from holding references to the views after
    // unbinding. Any code in the activity that reads these fields afterwards will see null.
    target.mStatusTv = null;
    target.mStatusHintTv = null;
    target.mNameTv = null;
    target.mPhoneTv = null;
    target.mAddressTv = null;
    target.mOrderNumberTv = null;
    target.mMoneyTv = null;
    target.mOrderTimeTv = null;
    target.mPaySuccessTimeTv = null;
    target.mPaySuccessTimeLayout = null;
    target.mAllSendLayout = null;
    target.mOrderTimeLayout = null;
    target.mOrderMoneyLayout = null;
    target.mPayPathTv = null;
    target.mPayPathLayout = null;
    target.mAllSendTv = null;
    target.mAllReceiveTv = null;
    target.mAllReceiveLayout = null;
    target.mCloseTimeLayout = null;
    target.mContentLayout = null;
    target.mNoteTv = null;
    target.mCloseTimeTv = null;
    target.mInfoHintTv = null;
    target.mNoteLayout = null;
    target.mOrderDetailHintTv = null;
    target.mBottomLayout = null;
    target.mIntPriceTv = null;
    target.mFloatPriceTv = null;
    target.mHintIv = null;
    target.mOrderItem = null;
    target.mGoPayLayout = null;
    target.mSureReceiveLayout = null;
    target.mPayBtn = null;
    target.mLookLogisticsView = null;
    target.mRefundIv = null;
    target.mReceiveBtn = null;

    // Each anonymous listener captured target. Setting the listener to null removes that link from
    // the view back to the activity. The binding's own field is then nulled, so the binding keeps
    // no view either.
    viewHint.setOnClickListener(null);
    viewHint = null;
    viewLookLogistics.setOnClickListener(null);
    viewLookLogistics = null;
    viewReceive.setOnClickListener(null);
    viewReceive = null;
    viewCopyNumber.setOnClickListener(null);
    viewCopyNumber = null;
    viewChat.setOnClickListener(null);
    viewChat = null;
    viewPayBottom.setOnClickListener(null);
    viewPayBottom = null;
  }
}
