/*
 * Receives WeChat SDK callbacks for both sharing and WeChat login or binding, and turns them into
 * toasts, network calls and screen changes. onCreate, onNewIntent and onActivityResult each pass
 * an intent to mWxApi.handleIntent, and the SDK answers through onReq or onResp. onResp sends
 * share results to onSendResp, and auth results by errCode and then by the state string. The login
 * path is a chain of calls, each started from the previous success: onLoginResp, then
 * checkAuthCode, then uicLoginByWechat or BindPhoneActivity. The bind path calls bindWechat on the
 * default client, while the login chain uses the secondary client.
 */
package com.telbenex.android.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.telbenex.android.R;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.common.event.account.UserChangedEvent;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.TrackEvents;
import com.telbenex.android.event.ResumeEvent;
import com.telbenex.android.ui.auth.BaseAuthActivity;
import com.telbenex.android.ui.auth.BindPhoneActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 微信登录和分享Activity
 */
public class WXEntryActivity extends BaseAuthActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate; onActivityResult and onNewIntent use it, so they depend on onCreate
     * having run first.
     */
    private IWXAPI mWxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSkipStartHome(true);
        // The same animation is passed for both enter and exit.
        overridePendingTransition(R.anim.vertical_static, R.anim.vertical_static);
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        try {
            // On an intent it recognises, the SDK calls onReq or onResp on this handler. A false
            // result means the intent was not one it handles, so the activity closes here instead
            // of waiting for a callback.
            boolean result = mWxApi.handleIntent(getIntent(), this);
            if (!result) {
                showAbnormalToast("参数不合法，未被SDK处理，退出");
                finish();
            }
        } catch (Exception e) {
            // On this path the exception is only printed and the activity is not finished.
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mWxApi.handleIntent(data, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is called so that a later getIntent returns this newest intent and not the one
        // that first launched the activity.
        setIntent(intent);
        mWxApi.handleIntent(intent, this);
        // Unlike onCreate, this path finishes right after dispatch, even though the login chain
        // started from onResp may still be waiting on network replies.
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // 请求类型暂不处理
        baseReq.getType();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendMessageToWX.Resp) {
            onSendResp((SendMessageToWX.Resp) baseResp);
        } else if (baseResp instanceof SendAuth.Resp) {
            // Only auth responses reach this switch; response types other than share and auth are
            // ignored.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    showToast(R.string.we_chat_toast_failed);
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    showToast(R.string.we_chat_toast_cancel);
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                    // The state string set on the auth request tells login apart from bind. An
                    // ERR_OK response with any other state shows no toast and leaves the activity
                    // open.
                    if (TextUtils.equals(authResp.state, "login")) {
                        onLoginResp(authResp);
                    } else if (TextUtils.equals(authResp.state, "bind")) {
                        onBindResp(authResp);
                    }
                    break;
                default:
                    showToast(R.string.we_chat_unknown_error);
                    finish();
                    break;
            }
        }

    }

    /**
     * 回调 share处理
     * @param resp 消息
     */
    private void onSendResp(SendMessageToWX.Resp resp) {
        // For example, ERR_USER_CANCEL maps to share_toast_cancel. Any code other than the three
        // listed falls to share_unknown_error. Every case ends with a toast and finish.
        int result;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.share_toast_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.share_toast_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.share_toast_failed;
                break;
            default:
                result = R.string.share_unknown_error;
                break;
        }
        showToast(result);
        finish();
    }

    /**
     * 登录回调处理
     * @param authResp 微信得到的code消息
     */
    private void onLoginResp(SendAuth.Resp authResp) {
        // In this file the loading indicator is dismissed only by the onApiError handlers of this
        // step and of checkAuthCode, because each onFinish below is empty.
        showLoading();
        // 第二步获取SNS授权验证（WX对应的code）
        manageRxCall(ServiceProvider.getSecondaryClient().create(LoginApi.class)
                .getStandardSnsAuth("weixin", "YOUR_WECHAT_APP_ID", authResp.code),
                new ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        // The reply is cast to JsonObject, so the API must return a JSON object
                        // here.
                        handleAuthResult((JsonObject) result);
                    }

                    public void handleAuthResult(JsonObject object) {
                        // Without an "authCode" key the chain stops here, with the loading
                        // indicator still showing and the activity still open.
                        if (object.has("authCode")) {
                            String authCode = object.get("authCode").getAsString();
                            Log.e("AAA", "get authCode");
                            checkAuthCode(authCode);
                        }

                    }

                    @Override
                    public void onApiError(ApiException error) {
                        super.onApiError(error);
                        dismissLoading();
                        // A failure in this step dismisses the loading indicator and closes the
                        // screen.
                        finish();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 获取token后再去check得知用户是不是存在，进行相关逻辑
     * @param authCode code
     */
    private void checkAuthCode(final String authCode) {
        manageRxCall(ServiceProvider.getSecondaryClient()
                .create(LoginApi.class)
                .getSnsAuthState("weixin", authCode),
                new ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        handleRegistered((JsonObject) result);
                    }

                    public void handleRegistered(JsonObject object) {
                        if (object.has("registered")) {
                            boolean hasRegisted = object.get("registered").getAsBoolean();
                            Log.e("AAAA", "checkAuth registered --->" + hasRegisted);

                            // A true value logs in with the authCode from the previous step. A
                            // false value opens BindPhoneActivity and passes that same authCode
                            // under "auth_code". A reply with no "registered" key does nothing.
                            if (hasRegisted) {
                                // 第三步三方登录（WX对应的code）,只有在已有账号的情况下才登录
                                uicLoginByWechat(authCode);
                            } else {
                                // 如果账户不存在跳转到填写手机界面
                                Intent intent = new Intent(WXEntryActivity.this, BindPhoneActivity.class);
                                intent.putExtra("auth_code", authCode);
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onApiError(ApiException error) {
                        super.onApiError(error);
                        dismissLoading();
                        finish();
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 第三步三方登录（WX对应的code）
     * @param code code
     */
    private void uicLoginByWechat(final String code) {
        LoginApi loginApi = ServiceProvider.getSecondaryClient().create(LoginApi.class);
        // The request body carries the server's authCode from step two, not the WeChat code from
        // the auth response.
        JsonObject object = new JsonObject();
        object.addProperty("snsType", "weixin");
        object.addProperty("authCode", code);
        object.addProperty("accountType", 0);
        object.addProperty("sessionDevice", false);

        // This observer does not override onApiError, so errors here get only the base class's
        // handling, with no dismissLoading or finish in this file.
        manageRxCall(loginApi.snsAuthLogin(object), new ErrorHandlingObserver() {

            @Override
            public void onSuccess(Object result) {
                handleLogin((JsonObject) result);
            }

            public void handleLogin(JsonObject object) {
                // 有账号直接登录
                TrackEvents.loginPageThirdLogin.invoke(new Pair<>("snsType", "weixin"));
                checkUserInfo();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Runs on the main thread and re-posts a UserChangedEvent as a LoginSuccessEvent for listeners
     * of that event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(UserChangedEvent event) {
        EventBus.getDefault().post(new LoginSuccessEvent());
    }

    private void onBindResp(SendAuth.Resp authResp) {
        showLoading();
        // The bind path takes authResp.code straight to bindWechat and does not go through the
        // authCode exchange that login uses.
        manageRxCall(ServiceProvider.getDefaultClient().create(LoginApi.class)
                .bindWechat(authResp.code), new ErrorHandlingObserver<Object>() {
            @Override
            public void onSuccess(Object result) {
                showToast(R.string.bind_success);
                EventBus.getDefault().post(new ResumeEvent());
            }

            @Override
            public void onFinish() {
                // Unlike the login observers, this onFinish does the cleanup, dismissing the
                // loading indicator and closing the screen.
                dismissLoading();
                finish();
            }
        });
    }
}
