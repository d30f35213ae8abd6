/*
 * Links KickedOutDialog's confirm button to onClickConfirmBtn through a debouncing click listener.
 * unbind clears the listener and both stored references, and it can succeed only once.
 */
package com.telbenex.android.common.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class KickedOutDialog_ViewBinding implements Unbinder {
  private KickedOutDialog target;

  private View confirmButton;

  public KickedOutDialog_ViewBinding(KickedOutDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the source has no view with this id. The text names the bound
    // method so that the failure can be traced.
    view = Utils.findRequiredView(source, R.id.dialog_confirm_btn, "method 'onClickConfirmBtn'");
    confirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirmBtn();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws, so each binding can be cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
