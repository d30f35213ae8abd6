/*
 * Screen for choosing a new password once a verification code has been accepted. It reads a nonce
 * from the starting intent and enables the complete button only while the trimmed password is
 * non-empty. On completion it sends the password together with the nonce. A logged-in user has the
 * password changed in place and a ShowEvent is posted on EventBus; otherwise the password is
 * recovered for the inherited mMobile number, and the returned user is passed to checkUserInfo.
 */
package com.telbenex.android.ui.auth;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.telbenex.android.R;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.ShowEvent;

import org.greenrobot.eventbus.EventBus;

public class ResetPasswordActivity extends BaseAuthActivity {

    @BindView(R.id.pwd_edit)
    EditText mPwdEdit;

    @BindView(R.id.complete)
    Button mCompleteBtn;

    /**
     * getStringExtra returns null when NONCE was not supplied, and that null replaces this empty
     * default.
     */
    private String nonce = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(true);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);

        if (getIntent() != null) {
            nonce = getIntent().getStringExtra("NONCE");
        }
    }

    @OnCheckedChanged(R.id.show_pwd_check_box)
    public void onPwdShowChange(CompoundButton buttonView, boolean visible) {
        if (visible) {
            // Both branches keep TYPE_CLASS_TEXT and switch only the variation, so the text stays
            // editable while its masking toggles. The caret is then moved to the end of the
            // current text.
            mPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            mPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        mPwdEdit.requestFocus();
        mPwdEdit.setSelection(mPwdEdit.getText().toString().length());
    }

    @OnTextChanged(R.id.pwd_edit)
    public void onInputPwdChanged(CharSequence s) {
        // Whitespace alone counts as empty, which matches the trim applied when the password is
        // sent.
        if (!TextUtils.isEmpty(s.toString().trim())) {
            mCompleteBtn.setEnabled(true);
        } else {
            mCompleteBtn.setEnabled(false);
        }
    }

    @OnClick(R.id.complete)
    public void onComplete() {
        showLoading();
        LoginApi loginApi = ServiceProvider.getDefaultClient().create(LoginApi.class);
        // Logged-in and logged-out users go through different endpoints, both carrying the same
        // nonce.
        if (UserSession2.getInstance().isLoggedIn()) {
            manageRxCall(loginApi.changePasswordByNonce(mPwdEdit.getText().toString().trim(), nonce),
                    new ErrorHandlingObserver<Object>() {
                        @Override
                        public void onSuccess(Object reply) {
                            showAbnormalToast("更换成功");
                            EventBus.getDefault().post(new ShowEvent());
                        }
                        // In this branch, loading is cleared whether the call succeeds or fails.
                        @Override
                        public void onFinish() {
                            dismissLoading();
                        }
                    });
        } else {
            manageRxCall(loginApi.retrievePassword(mMobile,
                    mPwdEdit.getText().toString().trim(), nonce), new ErrorHandlingObserver<User>() {
                @Override
                public void onSuccess(User user) {
                    handleUser(user);
                }

                @Override
                public void onFinish() {
                }

                // Here loading is dismissed only on an API error. On success it stays up while
                // checkUserInfo handles the user's getProDay value.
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
    }

    @OnClick(R.id.title_bar_left_btn)
    public void close() {
        finish();
    }
}
