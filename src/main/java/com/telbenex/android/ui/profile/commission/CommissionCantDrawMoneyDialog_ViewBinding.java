/*
 * Links a dialog's layout views to its field and click handlers, then undoes that link. The
 * constructor finds two required views in the source view, stores the contact view in the dialog's
 * field, and attaches debounced listeners that call the dialog's handlers; unbind clears all of
 * this once.
 */
package com.telbenex.android.ui.profile.commission;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class CommissionCantDrawMoneyDialog_ViewBinding implements Unbinder {
  private CommissionCantDrawMoneyDialog target;

  private View contactServiceView;

  private View confirmButtonView;

  public CommissionCantDrawMoneyDialog_ViewBinding(final CommissionCantDrawMoneyDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the view is absent; the string names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.contact_service_view, "field 'mContactServiceTextView' and method 'onClickContactService'");
    target.mContactServiceTextView = Utils.castView(view, R.id.contact_service_view, "field 'mContactServiceTextView'", TextView.class);
    contactServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickContactService();
      }
    });
    // The confirm button is only kept here, so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClickConfirmBtn'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickConfirmBtn();
      }
    });
  }

  @Override
  public void unbind() {
    CommissionCantDrawMoneyDialog target = this.target;
    // Since target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactServiceTextView = null;

    contactServiceView.setOnClickListener(null);
    contactServiceView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
