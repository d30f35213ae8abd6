/*
 * Connects BindPhoneActivity to its views. The constructor looks up five views in source and
 * stores two of them in the activity's fields. It routes three clicks and two text changes to the
 * activity's handlers. Each view and watcher is kept, so unbind can detach exactly what was
 * attached and clear the activity's fields.
 */
package com.telbenex.android.ui.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; a second unbind uses this to detect the repeat call.
   */
  private BindPhoneActivity target;

  private View sendVerifyCodeView;

  private View confirmClickView;

  private View jumpAwayView;

  private View codeEditView;

  private TextWatcher codeEditTextWatcher;

  private View mobileEditView;

  private TextWatcher mobileEditTextWatcher;

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, findRequiredView throws an exception naming the field
    // and the method.
    view = Utils.findRequiredView(source, R.id.send_verify_code, "field 'sendVerifyCodeText' and method 'onClickSendVerifyCode'");
    target.sendVerifyCodeText = Utils.castView(view, R.id.send_verify_code, "field 'sendVerifyCodeText'", TextView.class);
    sendVerifyCodeView = view;
    // DebouncingOnClickListener ignores a click that follows right after another, so a double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSendVerifyCode(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_view, "field 'confirmView' and method 'onConfirm'");
    target.confirmView = view;
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jump_away, "method 'onJumpAway'");
    jumpAwayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onJumpAway();
      }
    });
    view = Utils.findRequiredView(source, R.id.code_edit, "method 'onInputCodeChanged'");
    codeEditView = view;
    // Only onTextChanged forwards to the activity, and it passes the whole current text, not just
    // the changed range.
    codeEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onInputCodeChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(codeEditTextWatcher);
    // The mobile field feeds onInputPasswordChanged, which sets the phone value.
    view = Utils.findRequiredView(source, R.id.mobile_edit, "method 'onInputPasswordChanged'");
    mobileEditView = view;
    mobileEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onInputPasswordChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(mobileEditTextWatcher);
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendVerifyCodeText = null;
    target.confirmView = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    sendVerifyCodeView.setOnClickListener(null);
    sendVerifyCodeView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
    jumpAwayView.setOnClickListener(null);
    jumpAwayView = null;
    ((TextView) codeEditView).removeTextChangedListener(codeEditTextWatcher);
    codeEditTextWatcher = null;
    codeEditView = null;
    ((TextView) mobileEditView).removeTextChangedListener(mobileEditTextWatcher);
    mobileEditTextWatcher = null;
    mobileEditView = null;
  }
}
