/*
 * Shared base for screens that request an SMS code and complete a login. The intent supplies the
 * code type, phone number and code length. sendVerifyCode sends nothing while the last send is
 * under a minute old; otherwise it calls the API, records the send time in VerifyCodeTimer and
 * opens or refreshes VerifyCodeActivity. realCheckUser loads member info, the login extra and then
 * the user, and operateLoginData chooses where to go from LoginState and the previous session
 * before storing the new one. CancelMessage and TextMarker events are handled on the main thread
 * through EventBus.
 */
package com.telbenex.android.ui.auth;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.telbenex.android.R;
import com.telbenex.android.api.AccountApi;
import com.telbenex.android.api.MemberApi;
import com.telbenex.android.api.UserApi;
import com.telbenex.android.base.app.AppState;
import com.telbenex.android.base.ui.dialog.DialogManager;
import com.telbenex.android.base.util.AppUtils;
import com.telbenex.android.common.event.general.ErrorState;
import com.telbenex.android.common.event.general.UserHolder;
import com.telbenex.android.common.event.text.TextMarker;
import com.telbenex.android.common.entity.member.MemberInfo;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.entity.user.UserExtra;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;
import com.telbenex.android.common.ui.dialog.ConfirmDialogBuilder;
import com.telbenex.android.common.ui.dialog.ConfirmDialogParams;
import com.telbenex.android.common.user.SessionPrefs;
import com.telbenex.android.common.user.UserSession;
import com.telbenex.android.event.CancelMessage;
import com.telbenex.android.event.PageMessage;
import com.telbenex.android.event.RefreshMessage;
import com.telbenex.android.flutter.bridge.FlutterEventBridge;
import com.telbenex.android.ui.home.DeepLinkRouter;
import com.telbenex.android.ui.home.HomeActivity;
import com.telbenex.android.ui.share.ShareActivity;

import io.reactivex.Flowable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class VerifyCodeBaseActivity extends ShareActivity {

    protected static final String NONCE = "NONCE";

    /**
     * Sent to the API along with the phone number, and part of the VerifyCodeTimer key, so each
     * code type has its own one-minute window.
     */
    protected int mCodeType;

    protected String mMobile = "";

    // 验证码位数, 默认是4位
    protected int mCodeLength = 4;

    @Override
    protected void getIntentParams() {
        super.getIntentParams();

        mCodeType = getIntent().getIntExtra("VERIFY_CODE_TYPE", 0);
        // A missing phone-number extra sets mMobile to null, replacing the empty default; only the
        // int extras fall back to defaults.
        mMobile = getIntent().getStringExtra("PHONE_NUMBER");
        mCodeLength = getIntent().getIntExtra("VERIFY_CODE_LENGTH", 4);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 距上次发送不足一分钟时继续倒计时
        long lastTimeInMillis =
                VerifyCodeTimer.getLastSendTime(getApplicationContext(), mCodeType, mMobile);
        // Resumes the countdown from the stored send time: if the last send was 45,000 ms ago,
        // (60000 - 45000) / 1000 gives 15 seconds, and integer division turns 500 ms left into 0.
        long interval = System.currentTimeMillis() - lastTimeInMillis;
        if (interval <= 60000L) {
            int differSecond = (int) ((60000L - interval) / 1000L);
            startCountDown(differSecond);
        }
    }

    /**
     * Does nothing in this class, so resuming or resending shows no countdown unless a subclass
     * overrides it; the argument is whole seconds.
     */
    protected void startCountDown(int second) {

    }

    protected void sendVerifyCode() {
        // 避免重复发短信
        long lastMillis = VerifyCodeTimer.getLastSendTime(getApplicationContext(), mCodeType, mMobile);
        // Inside the window no request is sent: other screens still open VerifyCodeActivity with
        // the current values so the code already sent can be entered, while VerifyCodeActivity
        // itself does nothing.
        if (System.currentTimeMillis() - lastMillis <= 60000L) {
            if (!(this instanceof VerifyCodeActivity)) {
                Intent intent = new Intent(this, VerifyCodeActivity.class);
                intent.putExtra("PHONE_NUMBER", mMobile);
                intent.putExtra("VERIFY_CODE_LENGTH", mCodeLength);
                intent.putExtra("VERIFY_CODE_TYPE", mCodeType);
                startActivity(intent);
            }
        } else {
            Flowable single = ApiServiceProvider.getService().create(AccountApi.class).sendVerifyCode(mMobile, mCodeType);
            // Loading is shown before manageRxCall starts the request and is hidden in onFinally.
            showLoading();
            manageRxCall(single, new ApiSubscriber<JsonObject>() {
                @Override
                public void onSuccess(JsonObject o) {
                    showAbnormalToast("验证码发送成功");
                    // 记录发送时间
                    VerifyCodeTimer.recordSendTime(getApplicationContext(),
                            mCodeType, mMobile);

                    if (!(VerifyCodeBaseActivity.this instanceof VerifyCodeActivity)) {
                        // 获取验证码长度
                        if (o != null) {
                            // The response's length replaces the one from the intent; a null body
                            // keeps the old value, and a non-null body must contain the length
                            // field.
                            mCodeLength = o.get("length").getAsInt();
                        }

                        Intent intent = new Intent(VerifyCodeBaseActivity.this, VerifyCodeActivity.class);
                        intent.putExtra("PHONE_NUMBER", mMobile);
                        intent.putExtra("VERIFY_CODE_LENGTH", mCodeLength);
                        intent.putExtra("VERIFY_CODE_TYPE", mCodeType);
                        startActivity(intent);
                    } else {
                        // On VerifyCodeActivity a successful resend restarts the full 60-second
                        // countdown.
                        startCountDown(60);
                    }
                }

                @Override
                public void onFinally() {
                    dismissLoading();
                }
            });
        }
    }

    protected void checkUserInfo() {
        checkUserInfo(0);
    }

    /**
     * The delay argument is not used, so both overloads check at once.
     */
    protected void checkUserInfo(int delay) {
        realCheckUser();
    }

    private void realCheckUser() {
        // 获取用户基本信息
        UserApi userApi = ApiServiceProvider.getService().create(UserApi.class);
        VerifyCodeBaseActivity activity = this;
        // The three requests run in sequence: member info sets AppState's member type and time,
        // the login extra may queue the pro-day notice, and its emission is then replaced by
        // getMyInfo, whose User reaches onSuccess. A failing login-extra call becomes an empty
        // UserExtra, so the chain goes on without it.
        Flowable<User> observable = ApiServiceProvider.getService().create(MemberApi.class)
                .getMemberInfo()
                .flatMap((MemberInfo memberInfo) -> {
                    AppState.memberType = memberInfo.getMemberType();
                    AppState.memberTime = memberInfo.getMemberTime();
                    return userApi.getLoginExtra().onErrorReturn(e -> new UserExtra()).doOnNext((UserExtra userExtra) -> {
                        // The notice is queued only if it has not been shown before and the day
                        // count is positive; with 7 days, the title is formatted from
                        // login_member_pro_day with 7.
                        if (!userExtra.isPopuped()) {
                            if (userExtra.getProDay() > 0) {
                                ConfirmDialogParams params = new ConfirmDialogParams().setTitle(activity.getString(R.string.login_member_pro_day, userExtra.getProDay())).setMessage("无限创作空间、高额采购返佣，会员专属权益等你来体验 详见“个人中心-我的会员”").setOnlyConfirm(true).setCancelable(false).setConfirmText("好的");
                                DialogManager.getInstance().enqueue(new ConfirmDialogBuilder(params));
                            }
                        }
                    });
                }).flatMap(o -> {
                    return userApi.getMyInfo();
                });
        manageRxCall(observable,
                new ApiSubscriber<User>() {
                    @Override
                    public void onSuccess(User user) {
                        // 弹出用户协议变更
                        if (user.isAlertAgreement()) {
                            // Goes through the same DialogManager queue as the pro-day notice
                            // rather than being shown directly.
                            DialogManager.getInstance().enqueue(new AlertProtocolDialog(user.getProtocolUrl()));
                        }
                        operateLoginData(user);
                    }

                    @Override
                    public void onFinally() {
                        dismissLoading();
                    }
                });

    }

    /**
     * Only the first matching branch runs, and the later branches compare against the stored and
     * in-memory session from before this login. The lines after the branches run on every path.
     */
    private void operateLoginData(User loggedUser) {
        // With a redirect pending, the session is set before routing, so the route runs with the
        // new user already logged in.
        if (!TextUtils.isEmpty(LoginState.getRedirectUrl())) {
            UserSession.getInstance().login(loggedUser);
            final Uri uri = Uri.parse(LoginState.getRedirectUrl());
            DeepLinkRouter.routeUri(this, uri);
            EventBus.getDefault().post(new CancelMessage());
        } else if (LoginState.isNewUser()) {
            EventBus.getDefault().post(new RefreshMessage());
            EventBus.getDefault().post(new CancelMessage());
        } else if (LoginState.isFirstLogin()) {
            EventBus.getDefault().post(new CancelMessage());
            Log.e("login", "0");
        } else if (SessionPrefs.loadLoginUser() == null && TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
            EventBus.getDefault().post(new CancelMessage());
            Log.e("login", "1");
        } else if (SessionPrefs.loadLoginUser() == null && !TextUtils.isEmpty(UserSession.getInstance().getUserId()) && UserSession.getInstance().getLoginState() != UserSession.LoginState.KICKED_OUT) {
            EventBus.getDefault().post(new CancelMessage());
            startActivity(new Intent(this, HomeActivity.class));
            Log.e("login", "2");
        } else if (!TextUtils.equals(loggedUser.getId(), UserSession.getInstance().getUserId()) && UserSession.getInstance().getLoginState() == UserSession.LoginState.KICKED_OUT) {
            EventBus.getDefault().post(new ErrorState());
            startActivity(new Intent(this, HomeActivity.class));
            Log.e("login", "3");
        } else {
            EventBus.getDefault().post(new CancelMessage());
            Log.e("login", "4");
        }
        // Runs before the login below so it applies to the id held before this login, except in
        // the redirect branch, which has already logged in.
        PushManager.getInstance().unBindAlias(this, UserSession.getInstance().getUserId(), false);
        UserSession.getInstance().login(loggedUser);
        showToast(R.string.auth_login_success);

        // After the session holds the new user, listeners receive it and the Flutter side is given
        // the updated base info.
        EventBus.getDefault().post(new UserHolder(loggedUser));

        FlutterEventBridge.updateBaseInfo();
    }

    /**
     * Follows part of operateLoginData without logging in. A new user gets a PageMessage with the
     * redirect type. A session with an id but no stored user goes to home, with ErrorState posted
     * first if it was kicked out. The activity finishes on every path.
     */
    public void back() {
        if (LoginState.isNewUser()) {
            EventBus.getDefault().post(new PageMessage(LoginState.getRedirectType()));
        } else if (!LoginState.isFirstLogin() && ((SessionPrefs.loadLoginUser() != null || !TextUtils.isEmpty(UserSession.getInstance().getUserId())))) {
            if (SessionPrefs.loadLoginUser() == null && !TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
                if (UserSession.getInstance().getLoginState() == UserSession.LoginState.KICKED_OUT) {
                    EventBus.getDefault().post(new ErrorState());
                }
                startActivity(new Intent(this, HomeActivity.class));
            }
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(CancelMessage message) {
        // An activity that is not in front finishes at once; the one in front finishes after 300
        // ms on its internal handler.
        if (!AppUtils.isCurrentActivity(getClass(), getApplicationContext())) {
            finish();
        } else {
            getInternalHandler().postDelayed(this::finish, 300);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPassSecurityEvent(TextMarker event) {
        // Only the activity in front resends, so several open verify screens do not each send an
        // SMS for one event.
        if (AppUtils.isCurrentActivity(getClass(), getApplicationContext())) {
            sendVerifyCode();
        }
    }

    @Override
    protected boolean needCheckClipboard() {
        // 不需要检测剪切板
        return false;
    }
}
