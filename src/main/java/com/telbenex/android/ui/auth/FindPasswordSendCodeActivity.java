/*
 * First step of a password reset. It collects a mobile number and a verification code and enables
 * the find-password view only for an 11-character mobile and a non-empty code. Sending a code is
 * handed to submitPhone, and countdown ticks update the send label. Verification sends the
 * encrypted mobile with the code. If the server passes it, FindPasswordConfirmActivity starts with
 * the plain mobile and the returned nonce.
 */
package com.telbenex.android.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.telbenex.android.R;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.base.util.CryptoUtils;
import com.telbenex.android.common.entity.auth.VerifyNonce;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.util.KeywordTracker;

public class FindPasswordSendCodeActivity extends LoginActivity {

  @BindView(R.id.send_verify_code)
  TextView sendVerifyCodeText;
  @BindView(R.id.find_password)
  View findPasswordView;

  /**
   * Both always hold the trimmed field text, so each change re-runs the enable check with current
   * values.
   */
  private String mobile = "";
  private String code = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_find_password_send_code);
    ButterKnife.bind(this);
    KeywordTracker.trackPage(getRouterName(),getModuleName() );
  }

  @OnTextChanged(R.id.mobile_edit)
  public void onInputMobileChanged(CharSequence text) {
    mobile = text.toString().trim();
    openUserTypeChooser();
  }

  @OnTextChanged(R.id.code_edit)
  public void onInputCodeChanged(CharSequence text) {
    code = text.toString().trim();
    openUserTypeChooser();
  }

  private void openUserTypeChooser() {
    // The mobile must be exactly 11 characters after trimming and the code non-empty. An
    // 11-character mobile with code "1234" enables the view, while 10 characters or an empty code
    // disable it.
    if (!TextUtils.isEmpty(mobile) && mobile.length() == 11 && !TextUtils.isEmpty(code)) {
      findPasswordView.setBackgroundResource(R.drawable.bg_bt_0d2239_50);
      findPasswordView.setClickable(true);
    } else {
      findPasswordView.setBackgroundResource(R.drawable.bg_bt_667788_50);
      findPasswordView.setClickable(false);
    }
  }

  @OnClick(R.id.send_verify_code)
  public void onClickSendVerifyCode(View v) {
    // Passes the current trimmed mobile; no length check is made in this method.
    submitPhone(mobile);
  }

  /**
   * Countdown hook. A positive count shows it with an "s" suffix, for example 45 shows "45s", and
   * blocks taps. Zero or below restores the label and makes it tappable again.
   */
  @Override
  protected void onCountdownTick(int seconds) {
    if (seconds > 0) {
      sendVerifyCodeText.setText(seconds + "s");
      sendVerifyCodeText.setClickable(false);
    } else {
      sendVerifyCodeText.setText("获取验证码");
      sendVerifyCodeText.setClickable(true);
    }
  }

  @OnClick(R.id.find_password)
  public void onClickFindPassword(View v) {
    showLoading();
    // The literal 2 is sent as the third argument unchanged, and only the mobile is encrypted
    // before sending.
    manageRxCall(ServiceProvider.getDefaultClient().create(LoginApi.class).verifyCode(CryptoUtils.encryptGcm(mobile), code, 2),
            new ErrorHandlingObserver() {
              @Override
              public void onSuccess(Object mResult) {
                handleNonce((VerifyNonce) mResult);
              }

              public void handleNonce(VerifyNonce nonce) {
                if (nonce.isPass()) {
                  Intent intent = new Intent(FindPasswordSendCodeActivity.this, FindPasswordConfirmActivity.class);
                  // The mobile travels unencrypted in the Intent; the confirm screen encrypts it
                  // when it sends the reset.
                  intent.putExtra("PHONE_NUMBER", mobile);
                  intent.putExtra("NONCE", nonce.getNonce());
                  startActivity(intent);
                } else {
                  // On a failed check the user stays on this screen to enter the code again.
                  showAbnormalToast("验证码有误，请重新输入");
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
    return "modifyMobile";
  }


}
