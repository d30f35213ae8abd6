/*
 * Connects FindPasswordSendCodeActivity to views found under the source view. Clicks on the
 * find-password view go to onClickFindPassword, clicks on the send-code view go to
 * onClickSendVerifyCode, and clicks on the back button go to onClickBack. Edits in the mobile and
 * code fields go to onInputMobileChanged and onInputCodeChanged. Only the find-password and
 * send-code views are also stored as activity fields. The other three are kept here just so their
 * listeners can be removed. unbind detaches every listener it added and clears the two fields,
 * then drops the target, so a second call throws.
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

public class FindPasswordSendCodeActivity_ViewBinding implements Unbinder {
  private FindPasswordSendCodeActivity target;

  private View viewFindPassword;

  private View viewSendVerifyCode;

  private View viewBackBtn;

  private View viewMobileEdit;

  private TextWatcher viewMobileEditTextWatcher;

  private View viewCodeEdit;

  private TextWatcher viewCodeEditTextWatcher;

  public FindPasswordSendCodeActivity_ViewBinding(final FindPasswordSendCodeActivity target,
      View source) {
    this.target = target;

    View view;
    // The find-password view is stored as a plain View on the activity, so it needs no cast.
    view = Utils.findRequiredView(source, R.id.find_password, "field 'findPasswordView' and method 'onClickFindPassword'");
    target.findPasswordView = view;
    viewFindPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFindPassword(p0);
      }
    });
    // This TextView both shows the countdown and sends a new code on click, so it is kept as a
    // field and wired to a click handler.
    view = Utils.findRequiredView(source, R.id.send_verify_code, "field 'sendVerifyCodeText' and method 'onClickSendVerifyCode'");
    target.sendVerifyCodeText = Utils.castView(view, R.id.send_verify_code, "field 'sendVerifyCodeText'", TextView.class);
    viewSendVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendVerifyCode(p0);
      }
    });
    // Back, mobile and code views are looked up only to attach listeners; the activity holds no
    // fields for them.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClickBack'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.mobile_edit, "method 'onInputMobileChanged'");
    viewMobileEdit = view;
    // Each edit sends the full current mobile text; the before and after callbacks are left empty.
    viewMobileEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onInputMobileChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewMobileEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.code_edit, "method 'onInputCodeChanged'");
    viewCodeEdit = view;
    // A separate watcher instance is used for the code field so each can be removed from its own
    // view.
    viewCodeEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onInputCodeChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewCodeEditTextWatcher);
  }

  @Override
  public void unbind() {
    FindPasswordSendCodeActivity target = this.target;
    // Fails fast when bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.findPasswordView = null;
    target.sendVerifyCodeText = null;

    // Removing the click listeners releases the views' references to the activity.
    viewFindPassword.setOnClickListener(null);
    viewFindPassword = null;
    viewSendVerifyCode.setOnClickListener(null);
    viewSendVerifyCode = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    ((TextView) viewMobileEdit).removeTextChangedListener(viewMobileEditTextWatcher);
    viewMobileEditTextWatcher = null;
    viewMobileEdit = null;
    ((TextView) viewCodeEdit).removeTextChangedListener(viewCodeEditTextWatcher);
    viewCodeEditTextWatcher = null;
    viewCodeEdit = null;
  }
}
