/*
 * Collects an Alipay account, real name, ID card number and SMS code, and binds the account
 * through CommissionApi. The phone number comes from the "PHONE" intent extra, read in
 * getIntentParams, and is shown in the code hint. Tapping get-code checks the fields, then opens
 * the "/sms" route for a result under request code 999. A returned map whose "status" is "1"
 * starts a 60-second countdown that keeps the get-code button disabled. Confirm checks the fields
 * again, sends them, and on success hands the account and ID card back with result code 100 before
 * closing.
 */
package com.telbenex.android.ui.profile.commission;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.api.CommissionApi;
import com.telbenex.android.base.util.CryptoUtils;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.AccountUtils;
import com.telbenex.android.common.util.ToastUtils;
import com.telbenex.android.ui.base.BaseShareActivity;
import com.telbenex.muffin.router.Router;

import java.util.Map;

/**
 * 绑定支付宝信息页面
 */
public class BindingAliAccountActivity extends BaseShareActivity {

    @BindView(R.id.edit_ali_account)
    EditText mAccountEdit;

    @BindView(R.id.edit_actual_name)
    EditText mNameEdit;

    @BindView(R.id.text_verification_code_to)
    TextView mCodeToText;

    @BindView(R.id.edit_verification_code)
    EditText mCodeEdit;

    @BindView(R.id.edit_id_card)
    EditText mCardEdit;

    @BindView(R.id.button_get_verification_code)
    Button mGetCodeButton;

    @BindView(R.id.button_confirm_binding)
    Button mConfirmButton;
    // 验证码计时器
    private CountDownTimer countDownTimer;

    /**
     * Filled from the "PHONE" extra; if the caller passed none it stays null, and the hint then
     * formats the text "null" in its place.
     */
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_ali_account);
        ButterKnife.bind(this);
        setStatusBarLightMode(true);
        updateCodeTip();
    }

    private void updateCodeTip() {
        mCodeToText.setText(getString(R.string.verification_code_to, phoneNumber));
    }

    @Override
    protected void getIntentParams() {
        // 获得传来的电话号码
        phoneNumber = getIntent().getStringExtra("PHONE");
    }

    @OnClick(R.id.button_get_verification_code)
    public void onClickGetCode() {
        String aliAccount = mAccountEdit.getText().toString();
        // The checks stop at the first failure: empty account, account format, empty name, then
        // empty ID card. The ID card format is only checked later, in bindAliAccount.
        if (TextUtils.isEmpty(aliAccount)) {
            showAbnormalToast("请输入支付宝账号");
            return;
        }

        if (!AccountUtils.isValidAlipayAccount(aliAccount)){
            showAbnormalToast("请输入正确支付宝账号");
            return;
        }

        if (TextUtils.isEmpty(mNameEdit.getText().toString())){
            showAbnormalToast("请输入真实姓名");
            return;
        }

        if ( TextUtils.isEmpty(mCardEdit.getText().toString())){
            showAbnormalToast("请输入身份证号码");
            return;
        }

        // 获取验证码
        requestSmsCode();
    }

    @OnClick(R.id.button_confirm_binding)
    public void onClickConfirm() {
        bindAliAccount(mCodeEdit.getText().toString());
    }

    /**
     * The request code 999 must match the case in onActivityResult, or a returned SMS result is
     * ignored.
     */
    private void requestSmsCode() {
        dismissLoading();
        Router.startForResult("/sms", 999);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 999 is handled; results for any other code fall through with no
        // effect.
        switch (requestCode) {
            //验证码请求
            case 999:
                // If data is null or the map has no "status" entry, the exception is caught and
                // printed, and no countdown starts.
                try {
                    //status 1 表示验证成功
                    Map<String, String > dataMap = (Map) data.getSerializableExtra("result");
                    if(dataMap.get("status").equals("1")){
                        // The timer is built once and kept in the field, so every later success
                        // reuses the same instance.
                        if (countDownTimer == null) {
                            // The timer runs for 60000 ms and ticks every 1000 ms; the label uses
                            // whole seconds by integer division, so 42500 ms left shows 42.
                            countDownTimer = new CountDownTimer(60000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    mGetCodeButton.setText(getString(R.string.count_down_timer, millisUntilFinished / 1000));
                                    mGetCodeButton.setEnabled(false);
                                }

                                @Override
                                public void onFinish() {
                                    // 计时结束恢复发送验证码的提示和可点击状态
                                    mGetCodeButton.setText(R.string.get_code);
                                    mGetCodeButton.setEnabled(true);
                                }
                            };
                        }
                        countDownTimer.start();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing its toast: empty account,
     * empty name, account format, empty ID card, then ID card format via
     * AccountUtils.isValidIdCard.
     */
    private void bindAliAccount(String code) {
        final String aliAccount = mAccountEdit.getText().toString();
        final String name = mNameEdit.getText().toString();
        final String idCard = mCardEdit.getText().toString();
        if (TextUtils.isEmpty(aliAccount)) {
            showToast(R.string.please_input_bind_account, ToastUtils.ToastType.ABNORMAL);
            return;
        }
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.please_input_bind_name, ToastUtils.ToastType.ABNORMAL);
            return;
        }

        if (!AccountUtils.isValidAlipayAccount(aliAccount)){
            showToast(R.string.please_input_correct_ali_account, ToastUtils.ToastType.ABNORMAL);
            return;
        }

        if (TextUtils.isEmpty(idCard)) {
            showToast(R.string.tip_input_id_card, ToastUtils.ToastType.ABNORMAL);
            return;
        }

        if (!AccountUtils.isValidIdCard(idCard)) {
            showToast(R.string.tip_input_id_card_error, ToastUtils.ToastType.ABNORMAL);
            return;
        }

        if (TextUtils.isEmpty(name)) {
            showToast(R.string.auth_code_error, ToastUtils.ToastType.ABNORMAL);
            return;
        }

        // The ID card goes to the server encrypted with CryptoUtils.encryptGcm, while the plain
        // value is kept in idCard for the result intent below.
        manageRxCall(ServiceProvider.getDefaultClient().create(CommissionApi.class)
                .bindAlipayAccount(aliAccount,name,code, CryptoUtils.encryptGcm(idCard)), new ErrorHandlingObserver<Object>() {
            @Override
            public void onSuccess(Object object) {
                showToast(R.string.bind_success, ToastUtils.ToastType.NORMAL);
                Intent intent = new Intent();
                // The caller receives the bound account under "ALI_ACCOUNT" and the ID card under
                // "ID_CARD", together with result code 100.
                intent.putExtra("ALI_ACCOUNT", aliAccount);
                intent.putExtra("ID_CARD", idCard);
                setResult(100, intent);
                finish();
            }

            @Override
            public void onFinish() {
                // Runs after both success and error, so the loading state is cleared either way.
                dismissLoading();
            }
        });
    }

    @OnClick(R.id.title_bar_left_btn)
    public void onClickBackBtn() {
        finish();
    }

    @Override
    public String getModuleName() {
        return "detail";
    }

    @Override
    public String getRouterName() {
        return "bindAliPay";
    }
}
