/*
 * Runs a login screen with two modes, verification code and password, switched by two tabs that
 * swap which input rows are shown. Text watchers keep trimmed copies of phone, code and password
 * and recheck whether the login view is clickable. A login tap checks the agreement toggle and
 * then acts by loginType. It either posts phone and code and branches on whether the number is
 * registered, or fetches an RSA public key and sends the encrypted password, treating input that
 * contains "@" as an email. Both success paths end in the inherited loadRelatedUsers with loading
 * still shown, and failures dismiss it.
 */
package com.telbenex.android.ui.auth;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.JsonObject;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.telbenex.android.R;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.base.util.KeyboardUtils;
import com.telbenex.android.base.util.RsaUtils2;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.user.UserPhoneLoginInfo;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.TrackEvents;
import com.telbenex.android.common.track.util.KeywordTracker;
import com.telbenex.android.helper.WeChatLogin;
import com.telbenex.android.web.NormalWebViewActivity;

/**
 * Registered under this route path, so it can be opened by route name as well as by class.
 */
@Route(path = "/login_guide/")
public class LoginGuideActivity2 extends LoginActivity {

  /**
   * One flag shared by every instance, true from onCreate until onDestroy, so the most recent of
   * those two calls decides its value.
   */
  private static boolean visible;

  @BindView(R.id.code_login_text)
  TextView codeLoginText;

  @BindView(R.id.code_login_indicator)
  View codeLoginIndicator;

  @BindView(R.id.password_login_text)
  TextView passwordLoginText;

  @BindView(R.id.password_login_indicator)
  View passwordLoginIndicator;

  @BindView(R.id.mobile_edit)
  EditText mobileEditText;

  @BindView(R.id.code_edit_layout)
  View codeEditView;

  @BindView(R.id.send_verify_code)
  TextView sendVerifyCodeText;

  @BindView(R.id.password_edit)
  EditText passwordEditText;

  @BindView(R.id.password_edit_layout)
  View passwordEditView;

  @BindView(R.id.show_pwd_check_box)
  CheckBox showPwdCheckBox;

  @BindView(R.id.login_view)
  View loginView;

  @BindView(R.id.code_login_tip_view)
  TextView codeLoginTipView;

  @BindView(R.id.forget_pwd_view)
  View forgetPwdView;

  @BindView(R.id.agree_view)
  View agreeView;

  /**
   * changeLoginType is the only writer, and onClickLogin dispatches on this value. It starts in
   * code mode.
   */
  private int loginType = 1;//1为验证码登录，2为密码登录
  /**
   * These three start empty and hold the trimmed text of their fields. Only the text-change
   * callbacks below write them.
   */
  private String mobile = "";
  private String code = "";
  private String password = "";
  private boolean agreed = false;
  String loginSuccessJumpPage;

  @Override
  protected void getIntentParams() {
    loginSuccessJumpPage = getIntent().getStringExtra("login_success_jump_page");
  }

  /**
   * Reports whether an instance of this screen currently exists, by reading the visible flag.
   */
  public static boolean openUserTypeChooser() {
    return visible;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login_guide);
    // Binding must come after setContentView, because the annotated views are looked up by id in
    // the inflated layout.
    ButterKnife.bind(this);
    visible = true;
    // Extras fall back to false or 0 when absent. onClick passes them back to LoginGuideActivity
    // under the same keys.
    boolean isGlobalLogin = getIntent().getBooleanExtra("GLOBAL_LOGIN", false);
    boolean isH5Login = getIntent().getBooleanExtra("H5_LOGIN", false);
    int intentHash = getIntent().getIntExtra("HASH_CODE", 0);
    boolean isClickLogin = getIntent().getBooleanExtra("IS_CLICK_LOGIN", false);
    // loginSuccessJumpPage holds whatever getIntentParams stored before this point, and is null if
    // that has not run yet.
    LoginState.init(isGlobalLogin, isH5Login, loginSuccessJumpPage, intentHash,
        isClickLogin);
    // Records the screen being shown, using "newLogin" and "detail" from the two getters at the
    // end of the class.
    KeywordTracker.trackMobileShow(getRouterName(), getModuleName());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    visible = false;
  }


  @OnTextChanged(value = R.id.mobile_edit, callback = OnTextChanged.Callback.TEXT_CHANGED)
  public void onInputMobileChanged(CharSequence sequence) {
    mobile = sequence.toString().trim();
    updateLoginButtonState();
  }

  @OnTextChanged(value = R.id.code_edit, callback = OnTextChanged.Callback.TEXT_CHANGED)
  public void onInputCodeChanged(CharSequence sequence) {
    code = sequence.toString().trim();
    updateLoginButtonState();
  }

  @OnTextChanged(value = R.id.password_edit, callback = OnTextChanged.Callback.TEXT_CHANGED)
  public void onInputPasswordChanged(CharSequence sequence) {
    password = sequence.toString().trim();
    updateLoginButtonState();
  }

  private void updateLoginButtonState() {
    // Active when a phone is present and at least one of code or password is non-empty, whichever
    // mode is on. Otherwise the background turns grey and clicks are turned off. Example: phone
    // "13800000000" with empty code and password stays inactive, and typing "1" in either field
    // activates it.
    if (TextUtils.isEmpty(mobile) || (TextUtils.isEmpty(code) && TextUtils.isEmpty(password))) {
      loginView.setBackgroundResource(R.drawable.bg_bt_667788_50);
      loginView.setClickable(false);
    } else {
      loginView.setBackgroundResource(R.drawable.bg_bt_0d2239_50);
      loginView.setClickable(true);
    }
  }

  @OnClick({R.id.code_login_layout, R.id.password_login_layout})
  public void changeLoginType(View view) {
    // The keyboard is hidden even when the tap hits the tab already selected and the method
    // returns early.
    KeyboardUtils.hideKeyboard(this);
    // Any id other than code_login_layout means the password tab, the only other view bound to
    // this handler.
    if (view.getId() == R.id.code_login_layout) {
      if (loginType == 1) {
        return;
      }
      loginType = 1;
      codeLoginText.setTypeface(null, Typeface.BOLD);
      passwordLoginText.setTypeface(null, Typeface.NORMAL);
      codeLoginIndicator.setVisibility(View.VISIBLE);
      passwordLoginIndicator.setVisibility(View.INVISIBLE);
      sendVerifyCodeText.setVisibility(View.VISIBLE);
      codeEditView.setVisibility(View.VISIBLE);
      passwordEditView.setVisibility(View.GONE);
      codeLoginTipView.setVisibility(View.VISIBLE);
      forgetPwdView.setVisibility(View.GONE);
      mobileEditText.setHint(R.string.auth_login_mobile_hint);
    } else {
      if (loginType == 2) {
        return;
      }
      loginType = 2;
      codeLoginText.setTypeface(null, Typeface.NORMAL);
      passwordLoginText.setTypeface(null, Typeface.BOLD);
      codeLoginIndicator.setVisibility(View.INVISIBLE);
      passwordLoginIndicator.setVisibility(View.VISIBLE);
      // INVISIBLE keeps the space of the send-code text in the row, while the two edit layouts use
      // GONE and give up theirs.
      sendVerifyCodeText.setVisibility(View.INVISIBLE);
      codeEditView.setVisibility(View.GONE);
      passwordEditView.setVisibility(View.VISIBLE);
      codeLoginTipView.setVisibility(View.GONE);
      forgetPwdView.setVisibility(View.VISIBLE);
      mobileEditText.setHint(R.string.auth_login_account_hint);
    }
  }

  @OnClick(R.id.send_verify_code)
  public void onClickSendVerifyCode(View view) {
    // Sends whatever phone is held, with no local empty or length check. The countdown shown
    // afterwards arrives through onCountdownTick.
    submitPhone(mobile);
  }

  @Override
  protected void onCountdownTick(int second) {
    // Example: second 59 shows "59s" and blocks taps. At 0 or below the label returns and taps
    // work again, so a new code can be requested only after the countdown ends.
    if (second > 0) {
      sendVerifyCodeText.setText(second + "s");
      sendVerifyCodeText.setClickable(false);
    } else {
      sendVerifyCodeText.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
      sendVerifyCodeText.setClickable(true);
    }
  }

  @OnCheckedChanged(R.id.show_pwd_check_box)
  public void onPwdShowChange(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
    } else {
      passwordEditText.setInputType(
          InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
    passwordEditText.requestFocus();
    passwordEditText.setSelection(passwordEditText.getText().toString().length());
  }

  @OnClick(R.id.login_view)
  public void onClickLogin(View view) {
    if (!agreed) {
      showAbnormalToast("\u8bf7\u52fe\u9009\u767b\u5f55\u534f\u8bae");
      return;
    }
    // Any other loginType value does nothing. The loading indicator is shown only inside the
    // chosen method.
    if (loginType == 1) {
      loginByPhone();
    } else if (loginType == 2) {
      loginByPassword();
    }
  }

  private void loginByPhone() {
    showLoading();
    // Phone and code go to the secondary client as they are held in the fields.
    manageRxCall(ServiceProvider.getSecondaryClient()
        .create(LoginApi.class).regOrLoginByPhone(mobile, code, false),
        new ErrorHandlingObserver<UserPhoneLoginInfo>() {

      @Override
      public void onSuccess(UserPhoneLoginInfo userPhoneLoginInfo) {
        onUserLoaded(userPhoneLoginInfo);
      }

      public void onUserLoaded(UserPhoneLoginInfo phoneLoginInfo) {
        // Set before branching, and true exactly when the server reports the number as
        // unregistered.
        registering = !phoneLoginInfo.isRegistered();
        if (phoneLoginInfo.isRegistered()) {
          TrackEvents.loginPagePhoneLogin.invoke();
          // Loading stays visible here, because onFinish does nothing and the indicator is left
          // for later steps.
          loadRelatedUsers();
        } else {
          String token = phoneLoginInfo.getToken();
          // An unregistered number without a token ends the flow: the indicator is dismissed and
          // the screen closes.
          if (!TextUtils.isEmpty(token)) {
            verifyPhoneLogin(token);
          } else {
            dismissLoading();
            finish();
          }
        }
      }

      @Override
      public void onFinish() {

      }

      @Override
      public boolean onFailure(Throwable throwable) {
        // Failure is the only path in this observer that dismisses the indicator. The return value
        // comes from the base observer.
        dismissLoading();
        return super.onFailure(throwable);
      }
    });
  }

  private void loginByPassword() {
    showLoading();
    final LoginApi loginApi = ServiceProvider.getSecondaryClient().create(LoginApi.class);
    // The field is copied into a final local so the lambda below uses the value at click time,
    // even if typing continues.
    final String password = this.password;
    final String phone = mobile.contains("@") ? null : mobile;
    final String email = mobile.contains("@") ? mobile : null;
    // A fresh RSA public key is fetched first. The password goes to the server only as the output
    // of RsaUtils2.encrypt with that key's modulus and exponent.
    manageRxCall(loginApi.getRsaPublicKey().map(uicRsaPublicKey -> {
      return RsaUtils2
          .encrypt(uicRsaPublicKey.getModulus(), uicRsaPublicKey.getPublicExponent(), password);
    }).flatMap(rsaString -> loginApi.loginApp(phone, email, rsaString, false)),
        new ErrorHandlingObserver<JsonObject>() {
          @Override
          public void onSuccess(JsonObject jsonObject) {
            // The returned JSON body is not read. Success only records the tracking event and
            // loads related users.
            onPasswordLoginSuccess(jsonObject);
          }

          public void onPasswordLoginSuccess(JsonObject jsonObject) {
            TrackEvents.loginPagePwdLogin.invoke();
            loadRelatedUsers();
          }

          @Override
          public boolean onFailure(Throwable throwable) {
            dismissLoading();
            return super.onFailure(throwable);
          }

          @Override
          public void onFinish() {

          }
        });
  }

  @OnClick(R.id.login_by_wechat)
  public void loginByWechat() {
    if (!agreed) {
      showAbnormalToast("\u8bf7\u52fe\u9009\u767b\u5f55\u534f\u8bae");
      return;
    }
    // Same agreement check as the login view, applied before the WeChatLogin helper is called.
    new WeChatLogin(this).sendLoginRequest();
  }

  @OnClick(R.id.agree_layout)
  public void onClickAgree(View view) {
    agreed = !agreed;
    // White marks not agreed here, where LoginGuideActivity uses grey.
    agreeView.setBackgroundResource(agreed ? R.drawable.shape_circle_blue_05
        : R.drawable.shape_circle_white_05);
  }

  @OnClick(R.id.back_img)
  public void onBackClick() {
    finish();
  }

  @OnClick({R.id.forget_pwd_view, R.id.enter_old_login, R.id.telbenex_private, R.id.telbenex_protocol})
  public void onClick(View view) {
    Intent intent = null;
    // Each bound id sets intent, and an unmatched id leaves it null, so nothing starts.
    switch (view.getId()) {
      case R.id.forget_pwd_view:
        intent = new Intent(this, FindPasswordSendCodeActivity.class);
        break;
      case R.id.telbenex_protocol:
        intent = new Intent(this, NormalWebViewActivity.class);
        intent.putExtra("url", ServerUrls.getAgreementUrl());
        break;
      case R.id.telbenex_private:
        intent = new Intent(this, NormalWebViewActivity.class);
        intent.putExtra("url", ServerUrls.getPrivacyProtectionUrl());
        break;
      case R.id.enter_old_login:
        // Forwards the current LoginState values and jump page under the keys that
        // LoginGuideActivity.onCreate and getIntentParams read, so that screen sets LoginState up
        // with the same values.
        intent = new Intent(this, LoginGuideActivity.class);
        intent.putExtra("GLOBAL_LOGIN", LoginState.isGlobalLogin());
        intent.putExtra("H5_LOGIN", LoginState.isH5Login());
        intent.putExtra("IS_CLICK_LOGIN", LoginState.isClickLogin());
        intent.putExtra("HASH_CODE", LoginState.getIntentHash());
        intent.putExtra("login_success_jump_page", loginSuccessJumpPage);
        break;
    }
    if (intent != null) {
      startActivity(intent);
    }
  }

  @Override
  public void onBackPressed() {
    // Finishes directly, like the back image.
    finish();
  }

  @Override
  public String getModuleName() {
    return "detail";
  }

  @Override
  public String getRouterName() {
    return "newLogin";
  }
}
