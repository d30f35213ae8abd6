/*
 * Connects ChooseUserTypeActivity's four image fields to views found under the source view and
 * sends clicks on the two choose rows to onChoose and clicks on the confirm view to confirm.
 * unbind reverses this by clearing the fields and listeners. It then drops its target, so a second
 * call fails.
 */
package com.telbenex.android.ui.auth;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class ChooseUserTypeActivity_ViewBinding implements Unbinder {
  private ChooseUserTypeActivity target;

  private View viewBusinessChoose;

  private View viewUserChoose;

  private View viewConfirm;

  /**
   * Each required lookup fails at once if the layout lacks the id; the description string names
   * the field or method for that error.
   */
  public ChooseUserTypeActivity_ViewBinding(final ChooseUserTypeActivity target, View source) {
    this.target = target;

    View view;
    target.businessIcon = Utils.findRequiredViewAsType(source, R.id.business_icon, "field 'businessIcon'", ImageView.class);
    // The business and user rows share onChoose, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.business_choose, "field 'businessChoose' and method 'onChoose'");
    target.businessChoose = Utils.castView(view, R.id.business_choose, "field 'businessChoose'", ImageView.class);
    viewBusinessChoose = view;
    // The debouncing listener drops a second click that arrives right after the first, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChoose(p0);
      }
    });
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.user_choose, "field 'userChoose' and method 'onChoose'");
    target.userChoose = Utils.castView(view, R.id.user_choose, "field 'userChoose'", ImageView.class);
    viewUserChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChoose(p0);
      }
    });
    // The confirm view has no field on the activity, so only the view is kept here so its listener
    // can be removed later.
    view = Utils.findRequiredView(source, R.id.confirm_view, "method 'confirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseUserTypeActivity target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.businessIcon = null;
    target.businessChoose = null;
    target.userIcon = null;
    target.userChoose = null;

    // Removing the listeners stops the views from holding a reference to the activity after it is
    // cleared.
    viewBusinessChoose.setOnClickListener(null);
    viewBusinessChoose = null;
    viewUserChoose.setOnClickListener(null);
    viewUserChoose = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
