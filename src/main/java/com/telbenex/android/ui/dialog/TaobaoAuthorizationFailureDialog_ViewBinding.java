/*
 * Connects TaobaoAuthorizationFailureDialog to its layout. The constructor assigns the
 * failure_message TextView to the dialog's field and attaches a debouncing listener to
 * auth_again_btn that calls onClickSignTaoBao. unbind reverses both.
 */
package com.telbenex.android.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class TaobaoAuthorizationFailureDialog_ViewBinding implements Unbinder {
  private TaobaoAuthorizationFailureDialog target;

  private View authAgainView;

  public TaobaoAuthorizationFailureDialog_ViewBinding(TaobaoAuthorizationFailureDialog target,
      View source) {
    this.target = target;

    View view;
    target.mFailureMessageView = Utils.findRequiredViewAsType(source, R.id.failure_message, "field 'mFailureMessageView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.auth_again_btn, "method 'onClickSignTaoBao'");
    // The button is not stored on the dialog, so it is kept here for unbind to detach its
    // listener.
    authAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignTaoBao();
      }
    });
  }

  @Override
  public void unbind() {
    TaobaoAuthorizationFailureDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFailureMessageView = null;

    authAgainView.setOnClickListener(null);
    authAgainView = null;
  }
}
