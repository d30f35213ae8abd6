/*
 * Final step of a password reset. It takes the phone number and nonce handed over by the send-code
 * step. It enables the confirm view only while the trimmed password is not empty, and sends the
 * encrypted phone and password with the nonce. On success an auto-login account goes to
 * registerFreeSource, and any other account opens the account-type chooser with request code 1000.
 */
package com.telbenex.android.ui.auth;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.telbenex.android.R;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.base.util.CryptoUtils;
import com.telbenex.android.common.entity.user.Account;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.util.KeywordTracker;

public class FindPasswordConfirmActivity extends LoginActivity {

  @BindView(R.id.confirm)
  View confirmView;
  @BindView(R.id.password_edit)
  EditText passwordEditText;

  /**
   * Both come from the Intent that FindPasswordSendCodeActivity starts, under the keys
   * PHONE_NUMBER and NONCE.
   */
  private String phoneNumber;
  private String nonce;
  /**
   * Always holds the trimmed contents of the password field.
   */
  private String password = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_find_password_confirm);
    ButterKnife.bind(this);

    if (getIntent() != null) {
      phoneNumber = getIntent().getStringExtra("PHONE_NUMBER");
      nonce = getIntent().getStringExtra("NONCE");
    }

    KeywordTracker.trackPage(getRouterName(),getModuleName() );
  }

  @OnTextChanged(R.id.password_edit)
  public void onInputPasswordChanged(CharSequence text) {
    // Trimming means "  abc " is stored as "abc" and input of only spaces counts as empty, which
    // disables the confirm view.
    password = text.toString().trim();
    openUserTypeChooser();
  }

  /**
   * Switches both the background and clickability together, so the dark background always means
   * the view can be tapped.
   */
  private void openUserTypeChooser() {
    if (!TextUtils.isEmpty(password)) {
      confirmView.setBackgroundResource(R.drawable.bg_bt_0d2239_50);
      confirmView.setClickable(true);
    } else {
      confirmView.setBackgroundResource(R.drawable.bg_bt_667788_50);
      confirmView.setClickable(false);
    }
  }

  /**
   * Setting the input type toggles between visible and masked text. Focus is then requested and
   * the caret moved to the end, so a 6-character password gets selection 6.
   */
  @OnCheckedChanged(R.id.show_pwd_check_box)
  public void onPwdShowChange(CompoundButton checkBox, boolean isShow) {
    int position;
    if (isShow) {
      passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    } else {
      passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
    passwordEditText.requestFocus();
    position = passwordEditText.getText().toString().length();
    passwordEditText.setSelection(position);
  }

  @OnClick(R.id.confirm)
  public void onChangePassword(View v) {
    // The loading indicator shown here is dismissed in onFinish, which runs whether the call
    // succeeds or fails.
    showLoading();
    // Phone and password go through CryptoUtils.encryptGcm, while the nonce is sent unchanged.
    manageRxCall(ServiceProvider.getDefaultClient().create(LoginApi.class).resetPassword(CryptoUtils.encryptGcm(phoneNumber), CryptoUtils.encryptGcm(password), nonce),
            new ErrorHandlingObserver() {
              @Override
              public void onSuccess(Object mResult) {
                handleAccount((Account) mResult);
              }

              // Request code 1000 lets this activity recognise the chooser's result.
              public void handleAccount(Account account) {
                if (account.isAutoLogin()){
                  registerFreeSource();
                }else {
                  ChooseUserTypeActivity.openChooseUserType(1000);
                }
              }

              @Override
              public void onFinish() {
                dismissLoading();
              }
            });
  }

  @OnClick(R.id.back_btn)
  public void onClickBack() {
    finish();
  }

  @Override
  public String getModuleName() {
    return "detail";
  }

  @Override
  public String getRouterName() {
    return "verifyCode";
  }


}
