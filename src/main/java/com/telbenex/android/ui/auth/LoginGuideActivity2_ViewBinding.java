/*
 * Connects the annotated fields and handlers of LoginGuideActivity2 to the views under a given
 * root. The constructor looks up each id under source and assigns the matching field on target. It
 * then attaches click, checked-change or text-change listeners that forward to the activity's
 * methods, keeping each listened view and each TextWatcher in fields. unbind uses those kept
 * references to detach exactly the listeners that were added, and nulls the activity's fields. It
 * works once, since it clears target and throws on a second call.
 */
package com.telbenex.android.ui.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class LoginGuideActivity2_ViewBinding implements Unbinder {
  /**
   * The activity that receives views and callbacks. It is null after unbind, which is how a
   * repeated unbind is detected.
   */
  private LoginGuideActivity2 target;

  private View viewMobileEdit;

  /**
   * Each view and watcher pair is kept so unbind can call removeTextChangedListener with the same
   * instance that was added.
   */
  private TextWatcher viewMobileEditTextWatcher;

  /**
   * Views with click or checked listeners are kept only so unbind can clear those listeners.
   */
  private View viewSendVerifyCode;

  private View viewCodeEdit;

  private TextWatcher viewCodeEditTextWatcher;

  private View viewPasswordEdit;

  private TextWatcher viewPasswordEditTextWatcher;

  private View viewShowPwdCheckBox;

  private View viewLogin;

  private View viewForgetPwd;

  private View viewCodeLoginLayout;

  private View viewLoginByWechat;

  private View viewAgreeLayout;

  private View viewPasswordLoginLayout;

  private View viewBackImg;

  private View viewEnterOldLogin;

  private View viewTelbenexPrivate;

  private View viewTelbenexProtocol;

  public LoginGuideActivity2_ViewBinding(LoginGuideActivity2 target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error ButterKnife raises when the id is not
    // found under source. findRequiredViewAsType also checks the view's type.
    target.codeLoginText = Utils.findRequiredViewAsType(source, R.id.code_login_text, "field 'codeLoginText'", TextView.class);
    // Fields typed as plain View need no cast.
    target.codeLoginIndicator = Utils.findRequiredView(source, R.id.code_login_indicator, "field 'codeLoginIndicator'");
    target.passwordLoginText = Utils.findRequiredViewAsType(source, R.id.password_login_text, "field 'passwordLoginText'", TextView.class);
    target.passwordLoginIndicator = Utils.findRequiredView(source, R.id.password_login_indicator, "field 'passwordLoginIndicator'");
    // A single lookup serves both the field and the handler, and view is reused as a scratch
    // variable for each id that has a listener.
    view = Utils.findRequiredView(source, R.id.mobile_edit, "field 'mobileEditText' and method 'onInputMobileChanged'");
    // castView checks that the found view is an EditText before it is stored in the field.
    target.mobileEditText = Utils.castView(view, R.id.mobile_edit, "field 'mobileEditText'", EditText.class);
    viewMobileEdit = view;
    viewMobileEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged forwards, matching the TEXT_CHANGED callback on the handler, and it
        // passes the full current text rather than only the changed range.
        target.onInputMobileChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewMobileEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.send_verify_code, "field 'sendVerifyCodeText' and method 'onClickSendVerifyCode'");
    target.sendVerifyCodeText = Utils.castView(view, R.id.send_verify_code, "field 'sendVerifyCodeText'", TextView.class);
    viewSendVerifyCode = view;
    // ButterKnife's debouncing listener shares one enabled flag across all such listeners and
    // re-enables it by posting to the view. A second tap on any debounced view before that post
    // runs is therefore ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSendVerifyCode(v);
      }
    });
    target.codeEditView = Utils.findRequiredView(source, R.id.code_edit_layout, "field 'codeEditView'");
    view = Utils.findRequiredView(source, R.id.password_edit, "field 'passwordEditText' and method 'onInputPasswordChanged'");
    target.passwordEditText = Utils.castView(view, R.id.password_edit, "field 'passwordEditText'", EditText.class);
    viewPasswordEdit = view;
    viewPasswordEditTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(viewPasswordEditTextWatcher);
    target.passwordEditView = Utils.findRequiredView(source, R.id.password_edit_layout, "field 'passwordEditView'");
    view = Utils.findRequiredView(source, R.id.show_pwd_check_box, "field 'showPwdCheckBox' and method 'onPwdShowChange'");
    target.showPwdCheckBox = Utils.castView(view, R.id.show_pwd_check_box, "field 'showPwdCheckBox'", CheckBox.class);
    viewShowPwdCheckBox = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onPwdShowChange(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_view, "field 'loginView' and method 'onClickLogin'");
    // loginView is typed as plain View in the activity, so the found view is stored without a
    // cast.
    target.loginView = view;
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLogin(v);
      }
    });
    target.codeLoginTipView = Utils.findRequiredViewAsType(source, R.id.code_login_tip_view, "field 'codeLoginTipView'", TextView.class);
    // forget_pwd_view and the three views bound below with the same handler all call onClick,
    // which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.forget_pwd_view, "field 'forgetPwdView' and method 'onClick'");
    target.forgetPwdView = view;
    viewForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.agreeView = Utils.findRequiredView(source, R.id.agree_view, "field 'agreeView'");
    // Both tabs call changeLoginType with the tapped view, which is how the activity knows which
    // mode was chosen.
    view = Utils.findRequiredView(source, R.id.code_login_layout, "method 'changeLoginType'");
    viewCodeLoginLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeLoginType(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_login_layout, "method 'changeLoginType'");
    viewPasswordLoginLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeLoginType(v);
      }
    });
    // loginByWechat takes no argument, so the tapped view is dropped.
    view = Utils.findRequiredView(source, R.id.login_by_wechat, "method 'loginByWechat'");
    viewLoginByWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginByWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_layout, "method 'onClickAgree'");
    viewAgreeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAgree(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onBackClick'");
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_old_login, "method 'onClick'");
    viewEnterOldLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.telbenex_private, "method 'onClick'");
    viewTelbenexPrivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.telbenex_protocol, "method 'onClick'");
    viewTelbenexProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // code_edit has no field in the activity, only the text handler, so it is found but not cast
    // or assigned.
    view = Utils.findRequiredView(source, R.id.code_edit, "method 'onInputCodeChanged'");
    viewCodeEdit = view;
    viewCodeEditTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(viewCodeEditTextWatcher);
  }

  @Override
  public void unbind() {
    LoginGuideActivity2 target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so the check above fails for any later call.
    this.target = null;

    // The activity's bound fields become null, so any of its handlers that read them after this
    // point would get null.
    target.codeLoginText = null;
    target.codeLoginIndicator = null;
    target.passwordLoginText = null;
    target.passwordLoginIndicator = null;
    target.mobileEditText = null;
    target.sendVerifyCodeText = null;
    target.codeEditView = null;
    target.passwordEditText = null;
    target.passwordEditView = null;
    target.showPwdCheckBox = null;
    target.loginView = null;
    target.codeLoginTipView = null;
    target.forgetPwdView = null;
    target.agreeView = null;

    ((TextView) viewMobileEdit).removeTextChangedListener(viewMobileEditTextWatcher);
    // The cast back to TextView above is needed to reach removeTextChangedListener on the stored
    // View. The watcher reference is then dropped.
    viewMobileEditTextWatcher = null;
    viewMobileEdit = null;
    // Passing null removes the debounced click listener from each kept view.
    viewSendVerifyCode.setOnClickListener(null);
    viewSendVerifyCode = null;
    ((TextView) viewCodeEdit).removeTextChangedListener(viewCodeEditTextWatcher);
    viewCodeEditTextWatcher = null;
    viewCodeEdit = null;
    ((TextView) viewPasswordEdit).removeTextChangedListener(viewPasswordEditTextWatcher);
    viewPasswordEditTextWatcher = null;
    viewPasswordEdit = null;
    ((CompoundButton) viewShowPwdCheckBox).setOnCheckedChangeListener(null);
    // setOnCheckedChangeListener(null) above removes the checkbox listener before its view
    // reference is dropped.
    viewShowPwdCheckBox = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewForgetPwd.setOnClickListener(null);
    viewForgetPwd = null;
    viewCodeLoginLayout.setOnClickListener(null);
    viewCodeLoginLayout = null;
    viewPasswordLoginLayout.setOnClickListener(null);
    viewPasswordLoginLayout = null;
    viewLoginByWechat.setOnClickListener(null);
    viewLoginByWechat = null;
    viewAgreeLayout.setOnClickListener(null);
    viewAgreeLayout = null;
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewEnterOldLogin.setOnClickListener(null);
    viewEnterOldLogin = null;
    viewTelbenexPrivate.setOnClickListener(null);
    viewTelbenexPrivate = null;
    viewTelbenexProtocol.setOnClickListener(null);
    viewTelbenexProtocol = null;
  }
}
