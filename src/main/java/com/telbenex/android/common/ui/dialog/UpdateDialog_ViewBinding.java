/*
 * Binds UpdateDialog's content text and cancel view by id, and wires the cancel and confirm
 * buttons to their click methods through DebouncingOnClickListener. The button views are kept in
 * fields so unbind can remove their listeners, and unbind also nulls the target's view fields.
 */
package com.telbenex.android.common.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  private View cancelButtonView;

  private View confirmButtonView;

  public UpdateDialog_ViewBinding(UpdateDialog target, View source) {
    this.target = target;

    target.mUpdateContentTextView = Utils.findRequiredViewAsType(source, R.id.update_content, "field 'mUpdateContentTextView'", TextView.class);
    // The cancel view serves both as the mCancelView field and as a click source.
    cancelButtonView = Utils.findRequiredView(source, R.id.cancel_btn, "field 'mCancelView' and method 'onClickCancelBtn'");
    target.mCancelView = cancelButtonView;
    cancelButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancelBtn();
      }
    });
    confirmButtonView = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClickConfirmBtn'");
    confirmButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirmBtn();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateDialog target = this.target;
    // A second unbind throws because target was already cleared; removing the listeners stops the
    // views from calling into the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUpdateContentTextView = null;
    target.mCancelView = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
