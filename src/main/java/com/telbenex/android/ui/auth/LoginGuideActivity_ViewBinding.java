/*
 * Wires LoginGuideActivity's views to that activity. The constructor finds each required view in
 * source, stores the typed ones in the activity's fields, and attaches listeners that forward text
 * changes, clicks and the checkbox toggle to the activity's handler methods. The binding keeps its
 * own references to the listened-to views and to both text watchers, so unbind can later detach
 * exactly those listeners and clear the activity's fields. The constructor must run before any
 * handler can fire, and unbind is meant to run once.
 */
package com.telbenex.android.ui.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class LoginGuideActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views and the forwarded handler calls; unbind reads it to
   * clear those fields.
   */
  private LoginGuideActivity target;

  private View mobileEditView;

  /**
   * Kept so unbind can remove this exact watcher instance, since removeTextChangedListener matches
   * the watcher it is given.
   */
  private TextWatcher mobileEditTextWatcher;

  private View pwdEditView;

  private TextWatcher pwdEditTextWatcher;

  /**
   * These view references exist so unbind can clear each view's listener; only login and
   * reset_phone are also stored in activity fields.
   */
  private View loginView;

  private View resetPhoneView;

  private View showPwdCheckBoxView;

  private View backImgView;

  private View loginByWechatView;

  private View agreeLayoutView;

  private View signUpAgreementView;

  private View signUpPrivateView;

  private View enterNewLoginView;

  /**
   * Each findRequiredView throws if its id is missing from source, using the quoted description in
   * the message. castView throws if the view has the wrong class, so a mismatched layout fails
   * here at bind time.
   */
  public LoginGuideActivity_ViewBinding(final LoginGuideActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mobile_edit, "field 'mMobileEdit' and method 'onInputMobileChanged'");
    target.mMobileEdit = Utils.castView(view, R.id.mobile_edit, "field 'mMobileEdit'", EditText.class);
    mobileEditView = view;
    // Only onTextChanged forwards, passing the whole current text, so the activity sees every
    // edit, deletions included.
    mobileEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onInputMobileChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(mobileEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.pwd_edit, "field 'mPwdEdit' and method 'onInputPwdChanged'");
    target.mPwdEdit = Utils.castView(view, R.id.pwd_edit, "field 'mPwdEdit'", EditText.class);
    pwdEditView = view;
    pwdEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onInputPwdChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(pwdEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.login, "field 'mLoginButton' and method 'onLogin'");
    target.mLoginButton = Utils.castView(view, R.id.login, "field 'mLoginButton'", Button.class);
    loginView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap on login
    // reaches onLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_phone, "field 'mResetPhoneView' and method 'resetPhone'");
    target.mResetPhoneView = Utils.castView(view, R.id.reset_phone, "field 'mResetPhoneView'", ImageView.class);
    resetPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetPhone();
      }
    });
    // agreeView is only stored, with no listener; taps on the agreement row go through
    // agree_layout below.
    target.agreeView = Utils.findRequiredView(source, R.id.agree_view, "field 'agreeView'");
    // The checkbox has no activity field and is reached only through this listener, which hands
    // over both the button and its new checked state.
    view = Utils.findRequiredView(source, R.id.show_pwd_check_box, "method 'onPwdShowChange'");
    showPwdCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onPwdShowChange(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_img, "method 'close'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    // From here on the clicked view is passed to each handler, unlike onLogin, resetPhone and
    // close, which take no arguments.
    view = Utils.findRequiredView(source, R.id.login_by_wechat, "method 'onClickSignUpByWeChat'");
    loginByWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSignUpByWeChat(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_layout, "method 'onClickAgree'");
    agreeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAgree(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_up_agreement, "method 'onClickAgreement'");
    signUpAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAgreement(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_up_private, "method 'onClickPrivate'");
    signUpPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPrivate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_new_login, "method 'onNewLogin'");
    enterNewLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNewLogin(v);
      }
    });
  }

  /**
   * Reverses the constructor: it nulls the five activity fields, detaches every listener and drops
   * the click-view references. A second call would throw NullPointerException, because those views
   * are already null.
   */
  @Override
  public void unbind() {
    LoginGuideActivity target = this.target;

    target.mMobileEdit = null;
    target.mPwdEdit = null;
    target.mLoginButton = null;
    target.mResetPhoneView = null;
    target.agreeView = null;
    ((TextView) mobileEditView).removeTextChangedListener(mobileEditTextWatcher);
    ((TextView) pwdEditView).removeTextChangedListener(pwdEditTextWatcher);
    // Clearing the click listener releases the anonymous listener, which holds the activity as
    // target.
    loginView.setOnClickListener(null);
    loginView = null;
    resetPhoneView.setOnClickListener(null);
    resetPhoneView = null;
    ((CompoundButton) showPwdCheckBoxView).setOnCheckedChangeListener(null);
    showPwdCheckBoxView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
    loginByWechatView.setOnClickListener(null);
    loginByWechatView = null;
    agreeLayoutView.setOnClickListener(null);
    agreeLayoutView = null;
    signUpAgreementView.setOnClickListener(null);
    signUpAgreementView = null;
    signUpPrivateView.setOnClickListener(null);
    signUpPrivateView = null;
    enterNewLoginView.setOnClickListener(null);
    enterNewLoginView = null;
  }
}
