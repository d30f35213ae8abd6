/*
 * Connects CommissionHintDialog to its inflated layout. The checkbox field is filled, and two
 * clickable views are routed to onClickLook and onClickKnow through debounced listeners. unbind
 * clears the field and detaches both listeners. It may run only once, because a second call finds
 * target null and throws.
 */
package com.telbenex.android.ui.widget;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class CommissionHintDialog_ViewBinding implements Unbinder {
  private CommissionHintDialog target;

  /**
   * Held so unbind can remove the listeners; otherwise these views would keep referencing the
   * dialog through them.
   */
  private View viewTvLook;

  private View viewBtnKnow;

  public CommissionHintDialog_ViewBinding(CommissionHintDialog target, View source) {
    this.target = target;

    View view;
    // If the layout lacks R.id.checkBox, ButterKnife throws IllegalStateException naming this
    // field.
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'mCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_look, "method 'onClickLook'");
    viewTvLook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickLook();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_know, "method 'onClickKnow'");
    viewBtnKnow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickKnow();
      }
    });
  }

  @Override
  public void unbind() {
    CommissionHintDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckBox = null;

    viewTvLook.setOnClickListener(null);
    viewTvLook = null;
    viewBtnKnow.setOnClickListener(null);
    viewBtnKnow = null;
  }
}
