/*
 * Connects TaobaoAuthorizationSuccessDialog to its layout. The constructor looks up continue_btn
 * and casts it to Button for mContinueButton. A debouncing listener on that button calls
 * onClickContinue. unbind clears the field and the listener.
 */
package com.telbenex.android.ui.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class TaobaoAuthorizationSuccessDialog_ViewBinding implements Unbinder {
  private TaobaoAuthorizationSuccessDialog target;

  private View continueView;

  public TaobaoAuthorizationSuccessDialog_ViewBinding(
      TaobaoAuthorizationSuccessDialog target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the same view is cast and then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.continue_btn, "field 'mContinueButton' and method 'onClickContinue'");
    target.mContinueButton = Utils.castView(view, R.id.continue_btn, "field 'mContinueButton'", Button.class);
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContinue();
      }
    });
  }

  @Override
  public void unbind() {
    TaobaoAuthorizationSuccessDialog target = this.target;
    // Clearing target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContinueButton = null;

    continueView.setOnClickListener(null);
    continueView = null;
  }
}
