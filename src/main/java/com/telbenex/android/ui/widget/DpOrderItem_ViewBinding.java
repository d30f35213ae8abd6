/*
 * Wires the views of an order item layout into fields of a DpOrderItem and routes checkbox and
 * click events to its handler methods. The constructor looks up each view by id inside source,
 * casts it to the expected type and stores it on target. For the four interactive views it also
 * keeps its own reference, so that unbind can detach their listeners. unbind clears every field
 * and listener and may run only once, because a second call throws IllegalStateException.
 */
package com.telbenex.android.ui.widget;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class DpOrderItem_ViewBinding implements Unbinder {

  /**
   * Set until unbind; null afterwards marks the bindings as already cleared.
   */
  private DpOrderItem target;

  /**
   * These view references exist apart from target's fields because unbind nulls those fields
   * before it removes the listeners.
   */
  private View checkboxView;

  private View hintView;

  private View payButtonView;

  private View lookLogisticsView;

  public DpOrderItem_ViewBinding(final DpOrderItem target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and the method for that error message.
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'mCheckBox' and method 'onCheckChange'");
    target.mCheckBox = Utils.castView(view, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    checkboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the new checked state is forwarded; the CompoundButton argument is dropped.
        target.onCheckChange(p1);
      }
    });

    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);

    view = Utils.findRequiredView(source, R.id.iv_hint, "field 'mHintIv' and method 'onClickHelp'");
    target.mHintIv = Utils.castView(view, R.id.iv_hint, "field 'mHintIv'", ImageView.class);
    hintView = view;
    // The debouncing listener suppresses a click that follows the previous one too quickly, so a
    // double tap runs onClickHelp once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHelp();
      }
    });

    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusTv'", TextView.class);

    target.mParentTv = Utils.findRequiredViewAsType(source, R.id.tv_parent_name, "field 'mParentTv'", TextView.class);

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);

    target.mTotalTv = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTotalTv'", TextView.class);

    target.mMoneyView = Utils.findRequiredViewAsType(source, R.id.moneyView, "field 'mMoneyView'", MoneyRelativeSizeView.class);

    target.mPostTv = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'mPostTv'", TextView.class);

    view = Utils.findRequiredView(source, R.id.btn, "field 'mPayBtn' and method 'clickBtn'");
    target.mPayBtn = Utils.castView(view, R.id.btn, "field 'mPayBtn'", Button.class);
    payButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, clickBtn receives the clicked view itself.
        target.clickBtn(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.look_logistics, "field 'mLookLogistics' and method 'onTapLookLogistics'");
    target.mLookLogistics = Utils.castView(view, R.id.look_logistics, "field 'mLookLogistics'", TextView.class);
    lookLogisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTapLookLogistics();
      }
    });

    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mTopLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target has been set to null.
    DpOrderItem target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this first makes any later unbind call hit the exception above.
    this.target = null;

    target.mCheckBox = null;
    target.mTimeTv = null;
    target.mHintIv = null;
    target.mStatusTv = null;
    target.mParentTv = null;
    target.mRecyclerView = null;
    target.mTotalTv = null;
    target.mMoneyView = null;
    target.mPostTv = null;
    target.mPayBtn = null;
    target.mLookLogistics = null;
    target.mTopLayout = null;

    ((CompoundButton) checkboxView).setOnCheckedChangeListener(null);
    checkboxView = null;
    hintView.setOnClickListener(null);
    hintView = null;
    payButtonView.setOnClickListener(null);
    payButtonView = null;
    lookLogisticsView.setOnClickListener(null);
    lookLogisticsView = null;
  }

}
