/*
 * Screen where the user types a verification code sent to mMobile, with the title, button label
 * and submit action chosen by the inherited mCodeType. Type 7 signs in with the code, 1 calls
 * signUpWithWechat, 2 checks the code before a password reset, and 3 handles a change of mobile
 * number. The code view enables the complete button only once mCodeLength characters are entered,
 * and a one-second countdown decides when the resend link becomes clickable. Types 7 and 1 end in
 * checkUserInfo, while types 2 and 3 exchange the code for a nonce that a later step uses.
 */
package com.telbenex.android.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.base.util.CryptoUtils;
import com.telbenex.android.common.entity.auth.VerifyNonce;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.ShowEvent;
import com.telbenex.android.ui.widget.EditCodeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

public class VerifyCodeActivity extends BaseAuthActivity {

    @BindView(R.id.page_title)
    TextView mPageTitle;
    @BindView(R.id.tips)
    TextView mTipsView;
    @BindView(R.id.state_code)
    EditCodeView mEditCodeView;
    @BindView(R.id.complete)
    Button mCompleteButton;
    @BindView(R.id.verify_count_down)
    TextView mCounterView;

    /**
     * Held so onDestroy can stop the ticks; otherwise updates would keep reaching the views of a
     * destroyed activity.
     */
    private Disposable countDownDisposable;

    /**
     * Last complete code typed. It is set only when the length reaches mCodeLength, and the button
     * is disabled below that, so onComplete never submits a partial code.
     */
    private String verifyCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code);
        ButterKnife.bind(this);
        setStatusBarLightMode(true);
        initViews();
    }

    private void initViews() {
        // Type 3 shows R.string.over instead of the next-step label when LoginState's pending flag
        // is set. Any type other than these four keeps the layout's default title and label.
        if (mCodeType == 7) {
            mPageTitle.setText(getString(R.string.auth_login_input_verify_code));
            mCompleteButton.setText(getString(R.string.over));
        } else if (mCodeType == 1) {
            mPageTitle.setText(getString(R.string.account_bind_we_chat));
            mCompleteButton.setText(getString(R.string.over));
        } else if (mCodeType == 2) {
            if (UserSession2.getInstance().isLoggedIn()) {
                mPageTitle.setText(getString(R.string.account_modified_pwd));
            } else {
                mPageTitle.setText(getString(R.string.auth_forget_pwd_title));
            }
            mCompleteButton.setText(getString(R.string.auth_forget_next_step));
        } else if (mCodeType == 3) {
            mPageTitle.setText(getString(R.string.modified_mobile_title));
            if (LoginState.isPendingFlag()) {
                mCompleteButton.setText(getString(R.string.over));
            } else {
                mCompleteButton.setText(getString(R.string.auth_forget_next_step));
            }
        }

        // Masks the middle of the number: for an 11-character abcdefghijk it shows abc****hijk,
        // keeping everything from index 7 on. mMobile must have at least 7 characters or substring
        // throws.
        mTipsView.setText(getString(R.string.auth_login_input_verify_code_tip, mMobile.substring(0, 3) + "****" + mMobile.substring(7)));

        // The number of code boxes comes from the same mCodeLength used for the completeness check
        // below.
        mEditCodeView.setInputCount(mCodeLength);
        mEditCodeView.setTextChangeListener(new EditCodeView.OnCodeChangedListener() {
            @Override
            public void onCodeChanged(String code) {
                if (code.length() == mCodeLength) {
                    mCompleteButton.setEnabled(true);
                    verifyCode = code;
                } else {
                    mCompleteButton.setEnabled(false);
                }
            }
        });
    }

    /**
     * interval(0, 1s) fires at once, and take(second) stops after ticks numbered 0 to second-1.
     * Ticks are produced on the io scheduler but delivered on the main thread, so views can be
     * updated.
     */
    @Override
    protected void startCountDown(final int second) {
        countDownDisposable = io.reactivex.Flowable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(second).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> updateCountDown(second, aLong));
    }

    private void updateCountDown(int second, Long aLong) throws Exception {
        // For second = 60, the first tick (aLong 0) shows 59 and the last (aLong 59) reaches 0,
        // which swaps in the resend text. A second of 0 emits no ticks and leaves the counter
        // untouched.
        int remain = (int) (second - 1 - aLong);
        if (remain == 0) {
            mCounterView.setText(getString(R.string.auth_login_verify_code_resend));
            mCounterView.setTextColor(getResources().getColor(R.color.major_blue));
            // The counter is clickable only at 0, so onResendVerifyCode can fire only after the
            // countdown ends.
            mCounterView.setClickable(true);
        } else {
            mCounterView.setText(getString(R.string.auth_login_verify_code_time, remain));
            mCounterView.setTextColor(getResources().getColor(R.color.text_color_secondary));
            mCounterView.setClickable(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
    }

    @OnClick(R.id.verify_count_down)
    public void onResendVerifyCode() {
        sendVerifyCode();
    }

    @OnClick(R.id.complete)
    public void onComplete() {
        // Dispatches on the same mCodeType as initViews; any other value makes the button do
        // nothing.
        if (mCodeType == 7) {
            loginByCode(verifyCode);
        } else if (mCodeType == 1) {
            bindByCode(verifyCode);
        } else if (mCodeType == 2) {
            verifyForPasswordReset(verifyCode);
        } else if (mCodeType == 3) {
            changeMobileByCode(verifyCode);
        }
    }

    private void loginByCode(String code) {
        showLoading();
        LoginApi loginApi = ServiceProvider.getDefaultClient().create(LoginApi.class);
        manageRxCall(loginApi.signInWithVerifyCode(mMobile, code),
                new ErrorHandlingObserver<User>() {
                    @Override
                    public void onSuccess(User user) {
                        handleUser(user);
                    }

                    @Override
                    public void onFinish() {
                    }

                    // Login and WeChat binding dismiss loading only on an API error. On success it
                    // stays up while checkUserInfo handles the user's getProDay value.
                    @Override
                    public void onApiError(ApiException apiError) {
                        super.onApiError(apiError);
                        dismissLoading();
                    }

                    public void handleUser(User user) {
                        checkUserInfo(user.getProDay());
                    }
                });
    }

    private void bindByCode(String code) {
        showLoading();
        LoginApi loginApi = ServiceProvider.getDefaultClient().create(LoginApi.class);
        // Sends the token held in LoginState along with the number and the code.
        manageRxCall(loginApi.signUpWithWechat(mMobile, code, LoginState.getToken()), new ErrorHandlingObserver<User>() {
            @Override
            public void onSuccess(User user) {
                handleUser(user);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onApiError(ApiException apiError) {
                super.onApiError(apiError);
                dismissLoading();
            }

            public void handleUser(User user) {
                checkUserInfo(user.getProDay());
            }
        });
    }

    private void verifyForPasswordReset(String code) {
        showLoading();
        LoginApi loginApi = ServiceProvider.getDefaultClient().create(LoginApi.class);
        // The number is encrypted with CryptoUtils.encryptGcm before sending, and mCodeType (2
        // here) is sent with it.
        manageRxCall(loginApi.verifyAuxCode(CryptoUtils.encryptGcm(mMobile), code, mCodeType),
                new ErrorHandlingObserver<VerifyNonce>() {
                    @Override
                    public void onSuccess(VerifyNonce verifyNonce) {
                        handleNonce(verifyNonce);
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    public void handleNonce(VerifyNonce verifyNonce) {
                        // Only a passing result opens ResetPasswordActivity, which reads the NONCE
                        // extra. A failed check stays on this screen with a toast, so the code can
                        // be typed again.
                        if (verifyNonce.isPass()) {
                            Intent intent = new Intent(VerifyCodeActivity.this, ResetPasswordActivity.class);
                            intent.putExtra("PHONE_NUMBER", mMobile);
                            intent.putExtra("NONCE", verifyNonce.getNonce());
                            startActivity(intent);
                        } else {
                            showAbnormalToast("验证码有误，请重新输入");
                        }
                    }
                });
    }

    private void changeMobileByCode(String code) {
        showLoading();
        LoginApi loginApi = ServiceProvider.getDefaultClient().create(LoginApi.class);
        // The session username decides the step. If it equals mMobile, the current number is being
        // verified; otherwise mMobile is the new number, and the nonce stored by the first pass
        // completes the change.
        if (TextUtils.equals(UserSession2.getInstance().getUser().getUsername(), mMobile)) {
            manageRxCall(loginApi.verifyAuxCode(CryptoUtils.encryptGcm(mMobile), code, mCodeType),
                    new ErrorHandlingObserver<VerifyNonce>() {
                        @Override
                        public void onSuccess(VerifyNonce verifyNonce) {
                            handleNonce(verifyNonce);
                        }

                        @Override
                        public void onFinish() {
                            dismissLoading();
                        }

                        public void handleNonce(VerifyNonce verifyNonce) {
                            if (verifyNonce.isPass()) {
                                Intent intent = new Intent(VerifyCodeActivity.this, InputPhoneActivity.class);
                                intent.putExtra("VERIFY_CODE_TYPE", 3);
                                startActivity(intent);
                                // Stores the nonce in LoginState for the second pass, where
                                // getPendingText reads it back for changeUsernameByNonce.
                                LoginState.setPendingText(verifyNonce.getNonce());
                            } else {
                                showAbnormalToast("验证码有误，请重新输入");
                            }
                        }
                    });
        } else {
            // Needs the nonce saved by the verify branch above, so the current number must be
            // verified before the new one is submitted.
            manageRxCall(loginApi.changeUsernameByNonce(mMobile, LoginState.getPendingText(), code),
                    new ErrorHandlingObserver<Object>() {
                        @Override
                        public void onSuccess(Object reply) {
                            showAbnormalToast("更换成功");
                            EventBus.getDefault().post(new ShowEvent());
                        }
                        @Override
                        public void onFinish() {
                            dismissLoading();
                        }
                    });
        }
    }


    @OnClick(R.id.back_img)
    public void close() {
        finish();
    }
}
