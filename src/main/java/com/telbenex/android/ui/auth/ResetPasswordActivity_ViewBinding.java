/*
 * Connects the reset-password screen's views to a ResetPasswordActivity. The constructor looks up
 * four views under source: the password field, the complete button, the show-password check box
 * and the title bar's left button. It stores the field and the button on the target and attaches
 * listeners that pass text changes, clicks and check changes to the activity's methods. Each view
 * is also kept here so unbind can detach exactly those listeners later.
 */
package com.telbenex.android.ui.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  private View pwdEditView;
  private TextWatcher pwdEditTextWatcher;
  private View completeView;
  private View showPwdCheckBoxView;
  private View titleBarLeftBtnView;

  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.pwd_edit, "field 'mPwdEdit' and method 'onInputPwdChanged'");
    target.mPwdEdit = Utils.castView(view, R.id.pwd_edit, "field 'mPwdEdit'", EditText.class);
    pwdEditView = view;
    // Only onTextChanged forwards to the activity; the other two callbacks do nothing.
    pwdEditTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onInputPwdChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(pwdEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.complete, "field 'mCompleteBtn' and method 'onComplete'");
    target.mCompleteBtn = Utils.castView(view, R.id.complete, "field 'mCompleteBtn'", Button.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onComplete();
      }
    });
    // The check box binds only a method, so no field on the target is set for it.
    view = Utils.findRequiredView(source, R.id.show_pwd_check_box, "method 'onPwdShowChange'");
    showPwdCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onPwdShowChange(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar_left_btn, "method 'close'");
    titleBarLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest of the teardown makes a second unbind fail at the null check
    // above.
    this.target = null;

    target.mPwdEdit = null;
    target.mCompleteBtn = null;

    ((TextView) pwdEditView).removeTextChangedListener(pwdEditTextWatcher);
    pwdEditTextWatcher = null;
    pwdEditView = null;
    completeView.setOnClickListener(null);
    completeView = null;
    ((CompoundButton) showPwdCheckBoxView).setOnCheckedChangeListener(null);
    showPwdCheckBoxView = null;
    titleBarLeftBtnView.setOnClickListener(null);
    titleBarLeftBtnView = null;
  }
}
