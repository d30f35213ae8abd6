/*
 * Binds a commission message row. Seven text views, a look button, a hint text and a spacer are
 * pulled from the source view into CommissionMessageItem, and the button's clicks reach onClick
 * through a debounced listener. unbind nulls every field, detaches the listener and throws if
 * called again.
 */
package com.telbenex.android.ui.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class CommissionMessageItem_ViewBinding implements Unbinder {
  private CommissionMessageItem target;

  private View viewBtnLook;

  public CommissionMessageItem_ViewBinding(CommissionMessageItem target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
    target.mFromTv = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'mFromTv'", TextView.class);
    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mNumberTv'", TextView.class);
    target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mMoneyTv'", TextView.class);
    target.mIncomeTv = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'mIncomeTv'", TextView.class);
    target.mCanDrawTv = Utils.findRequiredViewAsType(source, R.id.tv_can_draw, "field 'mCanDrawTv'", TextView.class);
    // The button is looked up once and used twice: it is cast to Button for mLookBtn and given the
    // click listener. A missing id throws with a message naming both uses.
    view = Utils.findRequiredView(source, R.id.btn_look, "field 'mLookBtn' and method 'onClick'");
    // castView throws if the view at btn_look is not a Button.
    target.mLookBtn = Utils.castView(view, R.id.btn_look, "field 'mLookBtn'", Button.class);
    viewBtnLook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.hint, "field 'mHintTv'", TextView.class);
    target.mSpace = Utils.findRequiredView(source, R.id.space, "field 'mSpace'");
  }

  @Override
  public void unbind() {
    CommissionMessageItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the null check above instead of touching
    // fields that are already cleared.
    this.target = null;

    target.mTitleTv = null;
    target.mTimeTv = null;
    target.mFromTv = null;
    target.mNumberTv = null;
    target.mMoneyTv = null;
    target.mIncomeTv = null;
    target.mCanDrawTv = null;
    target.mLookBtn = null;
    target.mHintTv = null;
    target.mSpace = null;

    // Detaching the listener drops the reference to target that the button's listener captured.
    viewBtnLook.setOnClickListener(null);
    viewBtnLook = null;
  }
}
