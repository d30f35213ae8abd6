/*
 * Shows an offline screen that the back key cannot dismiss. Its retry button acts only when
 * NetworkUtils reports the network available. If a user session already exists, the screen simply
 * closes. Otherwise it asks the server through AccountApi.isLoggedIn whether the session is still
 * logged in, with a loading indicator shown during the request. A logged-in answer rebuilds a
 * minimal user from the returned id, stores it in UserSession2, posts a UserChangedEvent on the
 * default EventBus and opens the home action. Any other answer opens the login action. Either way,
 * this screen then finishes.
 */
package com.telbenex.android.common.ui.guide;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.base.ui.BaseActivity;
import com.telbenex.android.base.util.NetworkUtils;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.user.LoginStatus;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.event.account.UserChangedEvent;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.api.AccountApi;
import com.telbenex.android.common.util.UserSession2;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备网络未连接时显示的界面
 * <p>
 * 点击重试时检查网络，网络可用后恢复登录状态
 * </p>
 */
public class OfflineActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline);
        setStatusBarLightMode(true);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.retry)
    void onClickRetry() {
        // With no network the tap does nothing, so the user stays here until connectivity returns.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (UserSession2.getInstance().getUser() == null) {
                checkLoginStatus();
            } else {
                // A session user means the login state is already known, so closing this screen is
                // enough.
                finish();
            }
        }
    }

    private void checkLoginStatus() {
        showLoading();
        manageRxCall(ServiceProvider.getDefaultClient().create(AccountApi.class).isLoggedIn(), new ErrorHandlingObserver() {
            @Override
            public void onSuccess(Object object) {
                LoginStatus loginStatus = (LoginStatus) object;
                handleLoginStatus(loginStatus);
            }

            public void handleLoginStatus(LoginStatus loginStatus) {
                if (loginStatus.getIslogin()) {
                    // Only the id is set from the status.
                    User user = new User();
                    user.setId(loginStatus.getUserId());
                    // 保存用户的登录状态信息
                    UserSession2.getInstance().login(user);
                    EventBus.getDefault().post(new UserChangedEvent(user));

                    startActivity(new Intent("com.telbenex.home"));
                    finish();
                } else {
                    startActivity(new Intent("com.telbenex.login"));
                    finish();
                }
            }

            @Override
            public void onFinish() {
                // Hides the indicator shown at the start of checkLoginStatus.
                dismissLoading();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 返回键无效
    }
}
