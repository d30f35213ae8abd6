/*
 * Screen for binding a phone number after an sns sign-in of type "weixin", using the auth code
 * passed in the intent. The confirm button is enabled only for an 11-character phone and a
 * non-empty verification code. Confirm first checks whether the phone is taken. If it is free, a
 * new account is registered with the auth code, phone and code. If the server answers 498 and the
 * phone has no linked sns account, the user may bind the sns account to the existing account
 * instead. Both successful paths end in registerFreeSource.
 */
package com.telbenex.android.ui.auth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telbenex.android.R;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.ui.dialog.ConfirmDialogFragment;

public class BindPhoneActivity extends LoginActivity {

  @BindView(R.id.send_verify_code)
  TextView sendVerifyCodeText;

  @BindView(R.id.confirm_view)
  View confirmView;

  /**
   * 手机号
   */
  private String phone = "";

  /**
   * 验证码
   */
  private String verifyCode = "";

  /**
   * Auth code from the sns sign-in. It is sent as snsAuthCode when registering and as authCode
   * when binding.
   */
  private String authCode = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bind_phone);
    ButterKnife.bind(this);

    // Becomes null if the intent carries no "auth_code" extra.
    authCode = getIntent().getStringExtra("auth_code");
  }

  @OnTextChanged(R.id.code_edit)
  public void onInputCodeChanged(CharSequence sequence) {
    verifyCode = sequence.toString().trim();
    // Each text listener updates its own field first, then re-checks the confirm button.
    openUserTypeChooser();
  }

  @OnTextChanged(R.id.mobile_edit)
  public void onInputPasswordChanged(CharSequence sequence) {
    phone = sequence.toString().trim();
    openUserTypeChooser();
  }

  private void openUserTypeChooser() {
    // Values are trimmed before they are stored; for example, a 10-digit phone keeps the button
    // grey and unclickable.
    if (TextUtils.isEmpty(phone) || phone.length() != 11 || TextUtils.isEmpty(verifyCode)) {
      confirmView.setBackgroundResource(R.drawable.bg_bt_667788_50);
      confirmView.setClickable(false);
    } else {
      confirmView.setBackgroundResource(R.drawable.bg_bt_0d2239_50);
      confirmView.setClickable(true);
    }
  }

  @OnClick(R.id.send_verify_code)
  public void onClickSendVerifyCode(View view) {
    submitPhone(phone);
  }

  @Override
  protected void onCountdownTick(int tick) {
    super.onCountdownTick(tick);
    // A tick of 0 or less restores the label and allows a new code to be requested.
    if (tick > 0) {
      sendVerifyCodeText.setText(tick + "s");
      sendVerifyCodeText.setClickable(false);
    } else {
      sendVerifyCodeText.setText("获取验证码");
      sendVerifyCodeText.setClickable(true);
    }
  }

  @OnClick(R.id.confirm_view)
  public void onConfirm(View view) {
    LoginApi loginApi = ServiceProvider.getSecondaryClient().create(LoginApi.class);

    manageRxCall(loginApi.checkOccupancy(1, 0, phone, "weixin"), new ErrorHandlingObserver<JsonObject>() {
      @Override
      public void onSuccess(JsonObject data) {
        proceedWithUser(authCode);
      }

      @Override
      public void onApiError(ApiException apiError) {
        // Only code 498 is acted on here. Its data object tells, through snsExist, whether the
        // phone already has an sns account linked.
        if (apiError.getCode() == 498) {
          JsonElement extraRes = apiError.getData();
          // No dialog is shown when there is no data object.
          if (extraRes == null || !extraRes.isJsonObject()) {
            return;
          }

          JsonObject jsonObject = extraRes.getAsJsonObject();
          if (jsonObject.get("snsExist").getAsBoolean()) {
            // The phone is already linked to an sns account, so only an acknowledgement is shown
            // and nothing else happens.
            ConfirmDialogFragment.newBuilder()
                .setContent("该手机号已经绑定微信")
                .setCancelHidden(true)
                .setConfirmText("我知道了")
                .setListener(new ConfirmDialogFragment.ButtonListener() {
                  @Override
                  public void onConfirm() {

                  }

                  @Override
                  public void onCancel() {

                  }
                })
                .build().show(getSupportFragmentManager());
          } else {
            ConfirmDialogFragment.newBuilder()
                .setContent("该手机号已经注册账号,是否绑定并登录?")
                .setConfirmText("确定")
                .setCancelText("取消")
                .setListener(new ConfirmDialogFragment.ButtonListener() {
                  @Override
                  public void onConfirm() {
                    // The user chose to bind the sns account to the existing phone account.
                    openServerUpgrade();
                  }

                  @Override
                  public void onCancel() {
                  }
                })
                .build().show(getSupportFragmentManager());

          }
        }
      }

      @Override
      public void onFinish() {

      }
    });
  }

  private void proceedWithUser(String authCode) {
    LoginApi loginApi = ServiceProvider.getSecondaryClient().create(LoginApi.class);

    // The register payload sends userType 2 and sessionDevice false as fixed values, along with
    // the phone, code and auth code.
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("client", "app");
    jsonObject.addProperty("snsType", "weixin");
    jsonObject.addProperty("snsAuthCode", authCode);
    jsonObject.addProperty("userType", 2);
    jsonObject.addProperty("telephone", phone);
    jsonObject.addProperty("code", verifyCode);
    jsonObject.addProperty("sessionDevice", false);
    manageRxCall(loginApi.registerSnsAuth(jsonObject), new ErrorHandlingObserver<JsonObject>() {
      @Override
      public void onSuccess(JsonObject data) {
        // On this path registerFreeSource is handed to runOnResume; on the bind path it is called
        // directly.
        runOnResume(()->registerFreeSource());
      }

      @Override
      public void onFinish() {

      }
    });
  }

  private void openServerUpgrade() {
    LoginApi loginApi = ServiceProvider.getSecondaryClient().create(LoginApi.class);

    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("client", "app");
    jsonObject.addProperty("snsType", "weixin");
    jsonObject.addProperty("telephone", phone);
    jsonObject.addProperty("code", verifyCode);
    jsonObject.addProperty("authCode", authCode);
    jsonObject.addProperty("accountType", 0);

    manageRxCall(loginApi.bindSnsAuth(jsonObject), new ErrorHandlingObserver<JsonObject>() {
      @Override
      public void onSuccess(JsonObject data) {
        registerFreeSource();
      }

      @Override
      public void onFinish() {

      }
    });
  }

  @OnClick(R.id.jump_away)
  public void onJumpAway() {
    ConfirmDialogFragment.newBuilder()
        .setContent("跳过绑定将错过免费权益,确认跳过?")
        .setConfirmText("我再想想")
        .setCancelText("暂不绑定")
        .setListener(new ConfirmDialogFragment.ButtonListener() {
          @Override
          public void onConfirm() {
          }

          @Override
          public void onCancel() {
            // The "暂不绑定" button still registers, sending the phone and code as they currently
            // stand, and these may be empty.
            proceedWithUser(authCode);
          }
        })
        .build().show(getSupportFragmentManager());
  }

  /**
   * Back presses are swallowed, so the user leaves this screen only through the flows above.
   */
  @Override
  public void onBackPressed() {
  }
}
