/*
 * Runs a password login screen where sign-in needs the agreement toggle on and a phone number of
 * exactly 11 characters. Text-change callbacks copy the trimmed phone into the inherited mMobile
 * and recheck whether the login button is enabled. A login click sends the phone and password
 * through CryptoUtils.encryptGcm, and a successful reply passes control to the inherited
 * realCheckUserInfo. The WeChat button uses the same agreement check. The intent extras read in
 * onCreate are the ones LoginGuideActivity2 adds when it opens this screen.
 */
package com.telbenex.android.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.telbenex.android.R;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.base.util.CryptoUtils;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.helper.WeChatLogin;
import com.telbenex.android.web.NormalWebViewActivity;

public class LoginGuideActivity extends BaseAuthActivity {

  /**
   * Set in onCreate and cleared in onDestroy. It is a separate flag from the one with the same
   * name in LoginGuideActivity2.
   */
  private static boolean visible;

  @BindView(R.id.mobile_edit)
  EditText mMobileEdit;

  @BindView(R.id.pwd_edit)
  EditText mPwdEdit;

  @BindView(R.id.reset_phone)
  ImageView mResetPhoneView;

  @BindView(R.id.login)
  Button mLoginButton;

  @BindView(R.id.agree_view)
  View agreeView;

  String loginSuccessJumpPage;
  /**
   * Starts false on each new instance, so both login paths refuse to continue until the agreement
   * row has been tapped an odd number of times.
   */
  private boolean agreed = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    visible = true;
    setContentView(R.layout.auth_login_guide_activity);
    // Binding must come after setContentView, because the annotated views are looked up by id in
    // the inflated layout.
    ButterKnife.bind(this);

    mCodeType = 7;

    // Missing extras fall back to false or 0. The keys match the ones LoginGuideActivity2.onClick
    // adds when it opens this screen.
    boolean isGlobalLogin = getIntent().getBooleanExtra("GLOBAL_LOGIN", false);
    boolean isH5Login = getIntent().getBooleanExtra("H5_LOGIN", false);
    int intentHash = getIntent().getIntExtra("HASH_CODE", 0);
    boolean isClickLogin = getIntent().getBooleanExtra("IS_CLICK_LOGIN", false);
    // loginSuccessJumpPage holds whatever getIntentParams stored before this point, and is null if
    // that has not run yet.
    LoginState.init(isGlobalLogin, isH5Login, loginSuccessJumpPage, intentHash,
        isClickLogin);
  }

  @Override
  protected void getIntentParams() {
    loginSuccessJumpPage = getIntent().getStringExtra("login_success_jump_page");
  }

  @Override
  protected void onReLogin() {

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    visible = false;
  }

  @OnTextChanged(R.id.mobile_edit)
  public void onInputMobileChanged(CharSequence sequence) {
    mMobile = sequence.toString().trim();
    // Visibility is based on the untrimmed sequence, so a field holding only spaces still shows
    // the clear icon while mMobile is empty.
    mResetPhoneView.setVisibility(sequence.length() > 0 ? View.VISIBLE : View.INVISIBLE);

    updateLoginButtonState();
  }

  private void updateLoginButtonState() {
    // trim strips only the ends, so inner spaces count toward the 11 characters. For example, 10
    // digits keep the button disabled, and typing the 11th enables it once a password is present.
    if (!TextUtils.isEmpty(mMobile) && mMobile.length() == 11 && !TextUtils
        .isEmpty(mPwdEdit.getText().toString().trim())) {
      mLoginButton.setEnabled(true);
    } else {
      mLoginButton.setEnabled(false);
    }
  }

  @OnClick(R.id.reset_phone)
  public void resetPhone() {
    // Clearing the text fires onInputMobileChanged through the text watcher, which hides this icon
    // and disables the login button.
    mMobileEdit.setText("");
  }

  @OnTextChanged(R.id.pwd_edit)
  public void onInputPwdChanged(CharSequence sequence) {
    // updateLoginButtonState reads the password from the field itself, not from sequence.
    this.updateLoginButtonState();
  }

  @OnClick(R.id.login)
  public void onLogin() {
    // Checked before anything is read or sent, so no request starts while the agreement is
    // unticked.
    if (!agreed) {
      showAbnormalToast("\u8bf7\u52fe\u9009\u767b\u5f55\u534f\u8bae");
      return;
    }
    String pass = mPwdEdit.getText().toString().trim();
    login(pass);
  }

  /**
   * Shows the loading indicator, then sends both values encrypted on the default client. onFinish
   * dismisses the indicator, and success continues into realCheckUserInfo.
   */
  protected void login(String pass) {
    showLoading();
    manageRxCall(ServiceProvider.getDefaultClient().create(LoginApi.class)
        .signInWithPassword(CryptoUtils.encryptGcm(mMobile), CryptoUtils.encryptGcm(pass)),
        new ErrorHandlingObserver<User>() {
      @Override
      public void onSuccess(User user) {
        onUserLoaded(user);
      }

      public void onUserLoaded(User user) {
        realCheckUserInfo();
      }

      @Override
      public void onFinish() {
        dismissLoading();
      }

    });
  }


  @OnCheckedChanged(R.id.show_pwd_check_box)
  public void onPwdShowChange(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      mPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
    } else {
      mPwdEdit.setInputType(
          InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
    // Focus returns to the field and the cursor moves to the end of the existing text, so typing
    // continues after the last character once the input type changes.
    mPwdEdit.requestFocus();
    mPwdEdit.setSelection(mPwdEdit.getText().toString().length());
  }

  @OnClick(R.id.back_img)
  public void close() {
    finish();
  }

  @Override
  public void onBackPressed() {
    finish();
  }

  @Override
  public String getModuleName() {
    // Fixed identifiers returned to the base class. LoginGuideActivity2 returns the same module
    // name, with "newLogin" as its router name.
    return "detail";
  }

  @Override
  public String getRouterName() {
    return "oldLogin";
  }

  @OnClick(R.id.login_by_wechat)
  public void onClickSignUpByWeChat(View view) {
    if (!agreed) {
      showAbnormalToast("\u8bf7\u52fe\u9009\u767b\u5f55\u534f\u8bae");
      return;
    }
    new WeChatLogin(this).sendLoginRequest();
  }

  @OnClick(R.id.agree_layout)
  public void onClickAgree(View view) {
    agreed = !agreed;
    // Blue marks agreed and grey marks not agreed. The drawable is the only visible sign of the
    // toggle state.
    agreeView.setBackgroundResource(agreed ? R.drawable.shape_circle_blue_05
        : R.drawable.shape_circle_grey_05);
  }

  @OnClick(R.id.sign_up_agreement)
  public void onClickAgreement(View view) {
    Intent intent = new Intent(this, NormalWebViewActivity.class);
    intent.putExtra("url", ServerUrls.getAgreementUrl());
    startActivity(intent);
  }

  @OnClick(R.id.sign_up_private)
  public void onClickPrivate(View view) {
    Intent intent = new Intent(this, NormalWebViewActivity.class);
    intent.putExtra("url", ServerUrls.getPrivacyProtectionUrl());
    startActivity(intent);
  }

  @OnClick(R.id.enter_new_login)
  public void onNewLogin(View view) {
    // Only finishes, returning to whatever activity started this one, such as LoginGuideActivity2
    // through its enter_old_login entry.
    finish();
  }
}
