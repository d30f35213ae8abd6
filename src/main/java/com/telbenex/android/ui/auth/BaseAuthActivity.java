/*
 * Base screen for phone-number login and verification-code flows. It reads the number, code type
 * and code length from the launching intent and uses `LoginCounter` timestamps to enforce a
 * 60-second resend window. `checkUserInfo` asks the server for account status, and on code "0"
 * hands off to `realCheckUserInfo`. That method chains member, agreement, promotion and extra-info
 * requests before loading the user, and `operateLoginData` then routes according to `LoginState`
 * and the stored session. EventBus subscribers recheck, log out, resend or finish the screen in
 * response to events posted elsewhere.
 */
package com.telbenex.android.ui.auth;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.telbenex.android.R;
import com.telbenex.android.base.identity.ApiClient;
import com.telbenex.android.base.identity.AuthState;
import com.telbenex.android.base.ui.dialog.DialogManager;
import com.telbenex.android.base.util.AppUtils;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.entity.user.UserExtra;
import com.telbenex.android.common.event.account.AccountBindEvent;
import com.telbenex.android.common.event.account.UserChangedEvent;
import com.telbenex.android.common.event.text.TextEventBase;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.ui.dialog.ConfirmDialog2Presenter;
import com.telbenex.android.common.ui.dialog.ConfirmDialogConfig;
import com.telbenex.android.common.util.UserPrefs;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.FlagEvent;
import com.telbenex.android.event.StateEvent;
import com.telbenex.android.event.ShowEvent;
import com.telbenex.android.event.misc.ToggleEvent;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.api.UserApi;
import com.telbenex.android.api.MemberApi;
import com.telbenex.android.api.PromotionApi;
import com.telbenex.android.flutter.bridge.FlutterEventBridge;
import com.telbenex.android.message.ChatRepository;
import com.telbenex.android.ui.base.BaseShareActivity;
import com.telbenex.android.ui.home.HomeActivity;
import com.telbenex.android.ui.home.UrlRouter;
import com.telbenex.android.ui.web.ServerUpgradeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses override `startCountDown` to show the timer, and inherit the resend window, login
 * chain and post-login routing.
 */
public abstract class BaseAuthActivity extends BaseShareActivity {
    protected static final String NONCE = "NONCE";

    /**
     * Starts as "", but `getIntentParams` replaces it with whatever the intent carries, which is
     * null when the "PHONE_NUMBER" extra is absent.
     */
    protected String mMobile = "";
    protected int mCodeType;
    /**
     * 4 is both the initial value and the fallback when the intent has no "VERIFY_CODE_LENGTH"
     * extra.
     */
    protected int mCodeLength = 4;
    /**
     * When true, `goHome` returns without starting `HomeActivity`; this affects both
     * `operateLoginData` and `back`.
     */
    private boolean skipStartHome;

    public boolean isSkipStartHome() {
        return skipStartHome;
    }

    public void setSkipStartHome(boolean skipStartHome) {
        this.skipStartHome = skipStartHome;
    }

    @Override
    protected void getIntentParams() {
        super.getIntentParams();
        // These extra keys must match the ones `sendVerifyCode` writes when it forwards to
        // `VerifyCodeActivity`.
        mCodeType = getIntent().getIntExtra("VERIFY_CODE_TYPE", 0);
        mMobile = getIntent().getStringExtra("PHONE_NUMBER");
        mCodeLength = getIntent().getIntExtra("VERIFY_CODE_LENGTH", 4);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The counter is treated as the millisecond time the last code was sent for this code type
        // and number, so the difference from now is the time already used up.
        long time = LoginCounter.getCounter(getApplicationContext(), mCodeType, mMobile);
        long elapsed = System.currentTimeMillis() - time;
        // The bound is inclusive. For example, elapsed 15000 gives (60000-15000)/1000 = 45
        // seconds, and elapsed exactly 60000 calls `startCountDown(0)`.
        if (elapsed <= 60000L) {
            // remaining time in seconds
            startCountDown((int) ((60000L - elapsed) / 1000L));
        }
    }

    /**
     * Opens the code screen if a code was sent within the last minute, otherwise starts the countdown.
     */
    protected void sendVerifyCode() {
        long time = LoginCounter.getCounter(getApplicationContext(), mCodeType, mMobile);
        // Same 60-second window as `onResume`, so a code already sent for this type and number is
        // reused instead of starting a new countdown.
        if (System.currentTimeMillis() - time <= 60000L) {
            // Prevents the code screen from opening another copy of itself; inside the window,
            // `VerifyCodeActivity` itself does nothing here.
            if (!(this instanceof VerifyCodeActivity)) {
                // 本地还有有效期内的验证码，直接跳转到验证码界面
                Intent intent = new Intent(this, VerifyCodeActivity.class);
                intent.putExtra("PHONE_NUMBER", mMobile);
                intent.putExtra("VERIFY_CODE_LENGTH", mCodeLength);
                intent.putExtra("VERIFY_CODE_TYPE", mCodeType);
                startActivity(intent);
            }
        } else {

            // Outside the window this class only starts a 60-second countdown; since
            // `startCountDown` is empty here, any visible effect comes from a subclass override.
            startCountDown(60);
        }
    }

    /**
     * Hook with an empty body, called with the remaining seconds from `onResume` and with 60 from
     * `sendVerifyCode`.
     */
    protected void startCountDown(int second) {

    }

    /**
     * to check whether the account is available.
     */
    protected void checkUserInfo() {
        // Delegates with 0; the body of the overload shown does not read `permanentNo`.
        checkUserInfo(0);
    }

    /**
     * to check whether the account is available.
     */
    protected void checkUserInfo(int permanentNo) {
        // Uses `getRawInstance`, whereas `realCheckUserInfo` builds its services from
        // `getInstance`.
        UserApi userService = ServiceProvider.getRawInstance().create(UserApi.class);
        JsonObject registerAttribute = new JsonObject();

        // Fixed registration-source attributes sent with every status check, together with a
        // "source" of "Android".
        registerAttribute.addProperty("register_source_level_1", "yx_free_003");
        registerAttribute.addProperty("register_source_level_1_name", "移动端");
        registerAttribute.addProperty("register_source_level_2", "yx_free");
        registerAttribute.addProperty("register_source_level_2_name", "免费渠道");
        registerAttribute.addProperty("register_source_level_3", "yx");
        registerAttribute.addProperty("register_source_level_3_name", "传统营销渠道");
        registerAttribute.addProperty("source", "Android");

        JsonObject body = new JsonObject();
        body.add("accountRegisterAttribute", registerAttribute);
        body.addProperty("fromMJ", true);
        manageRxCall(
                userService.checkAccountStatus(body),
                new ErrorHandlingObserver() {

                    @Override
                    public void onSuccess(Object entity) {
                        handleCheckResult((JsonObject) entity);
                    }

                    public void handleCheckResult(JsonObject data) {
                        // A response without "c", or with any code other than the two handled,
                        // ends silently. `onFinish` below is empty, so this path never dismisses a
                        // loading indicator.
                        if (data.has("c")) {
                            String code = data.get("c").getAsString();
                            // "0" continues to the full login chain, and "-5005" opens
                            // `ServerUpgradeActivity` instead.
                            if ("0".equals(code)) {
                                realCheckUserInfo();
                            } else if ("-5005".equals(code)) {
                                // 降级
                                goMiddleWare();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    private void goMiddleWare() {
        // The upgrade page URL is passed under the "url" extra.
        Intent intent = new Intent(this, ServerUpgradeActivity.class);
        intent.putExtra("url", ServerUrls.getServerUpgradeUrl());
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeUserSessionEvent(ToggleEvent toggleEvent) {
        // Recheck takes precedence: an event for which both checks are true only reruns
        // `realCheckUserInfo`.
        if (toggleEvent.shouldRecheck()) {
            realCheckUserInfo();
        } else if (toggleEvent.shouldLogout()) {
            LoginApi mLoginApi = ServiceProvider.getInstance().create(LoginApi.class);
            manageRxCall(
                    mLoginApi.logout(),
                    new ErrorHandlingObserver() {

                        @Override
                        public void onSuccess(Object entity) {
                            // The response is cast to `Boolean` before the cleanup runs.
                            logoutAndFinish((Boolean) entity);
                        }

                        public void logoutAndFinish(Boolean aBoolean) {
                            // Clears the API session, logs the chat repository out, then finishes
                            // this screen. None of these steps run if the logout call fails,
                            // because `onFailure` only delegates.
                            ApiClient.clearSession();
                            ChatRepository.getInstance().logout();
                            finish();
                        }

                        @Override
                        public boolean onFailure(Throwable e) {
                            return super.onFailure(e);
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
        }
    }

    /**
     * Steps run strictly in sequence: member info, agreement 5, agreement 6, promotion, user
     * extra, then user info. Only member info and user info have no `onErrorReturn`, so only their
     * failures end the chain in the observer's error path.
     */
    protected void realCheckUserInfo() {
        UserApi userService = ServiceProvider.getInstance().create(UserApi.class);
        MemberApi memberService = ServiceProvider.getInstance().create(MemberApi.class);
        PromotionApi promotionApi = ServiceProvider.getInstance().create(PromotionApi.class);
        manageRxCall(
                memberService
                        .getMemberInfo()
                        .doOnNext(
                                user -> {
                                    // Stores the member type and time in the static `AuthState`
                                    // fields before any later request runs.
                                    AuthState.state = user.getMemberType();
                                    AuthState.timestamp = user.getMemberTime();
                                })
                        .flatMap(
                                memberInfo -> {

                                    return userService
                                            .checkAgreement(5)
                                            .onErrorReturn(e -> true)
                                            .doOnNext(
                                                    res -> {
                                                        // Dialogs go through `DialogManager`'s queue, so
                                                        // they follow the chain order: agreement 5, then
                                                        // agreement 6, then the pro-day notice.
                                                        if (!res) {
                                                            DialogManager.getInstance()
                                                                    .enqueue(new UserProtocolDialog2(ServerUrls.getAgreementUpdateUrl()));
                                                        }
                                                    });
                                })
                        .flatMap(
                                res1 -> {
                                    return userService
                                            .checkAgreement(6)
                                            .onErrorReturn(e -> true)
                                            .doOnNext(
                                                    res -> {
                                                        if (!res) {
                                                            DialogManager.getInstance()
                                                                    .enqueue(new AccountMergeDialogProvider());
                                                        }
                                                    });
                                })
                        .flatMap(
                                res1 -> {
                                    // The promotion result is not passed on; errors become a
                                    // placeholder object only so the chain keeps going.
                                    return promotionApi
                                            .getPromotion("mj_app_discover_show")
                                            .onErrorReturn(e -> new Object());
                                })
                        .flatMap(
                                (promotions) -> {
                                    return userService
                                            .getUserExtra()
                                            .onErrorReturn(e -> new UserExtra())
                                            .doOnNext(user -> {
                                                // The notice is queued only if it has not already
                                                // been shown and `getProDay` is positive; the day
                                                // count is formatted into the title.
                                                if (!user.isPopuped() && user.getProDay() > 0) {
                                                    ConfirmDialogConfig config = new ConfirmDialogConfig()
                                                            .setTitle(getString(R.string.login_member_pro_day, user.getProDay()))
                                                            .setContent("无限创作空间、高额采购返佣，会员专属权益等你来体验 " +
                                                                    "详见“个人中心-我的会员”")
                                                            .setShowConfirm(true)
                                                            .setShowCancel(false)
                                                            .setConfirmText("好的");
                                                    DialogManager.getInstance().enqueue(new ConfirmDialog2Presenter(config));
                                                }


                                            });
                                }).flatMap(res1 -> userService.getUserInfo()),
                new ErrorHandlingObserver() {

                    @Override
                    public void onSuccess(Object entity) {
                        handleUser((User) entity);
                    }

                    public void handleUser(User user) {
                        operateLoginData(user);
                    }

                    @Override
                    public void onFinish() {
                        // Runs when the chain ends, so the loading indicator is dismissed whether
                        // the chain succeeded or failed.
                        dismissLoading();
                    }
                });
    }

    private void goHome() {
        // Callers still post their events and finish even when the home screen is skipped.
        if (skipStartHome) {
            return;
        }

        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
    }

    /**
     * 处理登录成功之后的数据请求
     */
    private void operateLoginData(User user) {
        // Branches are checked in order and only the first match runs. A pending jump URL logs the
        // user in before the URI is opened, and `login` runs again after the branches.
        if (!TextUtils.isEmpty(LoginState.getJumpUrl())) {
            UserSession2.getInstance().login(user);
            UrlRouter.openUri(this, Uri.parse(LoginState.getJumpUrl()));
            EventBus.getDefault().post(new ShowEvent());
        } else if (LoginState.isH5Login()) {
            // Carries `isClickLogin` in a `FlagEvent` before the `ShowEvent`.
            EventBus.getDefault().post(new FlagEvent(LoginState.isClickLogin()));
            EventBus.getDefault().post(new ShowEvent());
        } else if (LoginState.isGlobalLogin()) {
            EventBus.getDefault().post(new ShowEvent());
            Log.e("login", "0");
        } else if (UserPrefs.loadUser() == null && TextUtils.isEmpty(UserSession2.getInstance().getUserId())) {
            EventBus.getDefault().post(new ShowEvent());
            Log.e("login", "1");
        } else if (UserPrefs.loadUser() == null && !TextUtils.isEmpty(UserSession2.getInstance().getUserId())
                && UserSession2.getInstance().getLoginState() != UserSession2.LoginState.KICKED_OUT) {
            EventBus.getDefault().post(new ShowEvent());
            goHome();
            Log.e("login", "2");
        } else if (!TextUtils.equals(user.getId(), UserSession2.getInstance().getUserId())
                && UserSession2.getInstance().getLoginState() == UserSession2.LoginState.KICKED_OUT) {
            EventBus.getDefault().post(new AccountBindEvent());
            goHome();
            Log.e("login", "3");
        } else {
            EventBus.getDefault().post(new ShowEvent());
            Log.e("login", "4");
        }

        // 这里是最终的登录成功时判断
        UserSession2.getInstance().login(user);

        // Every branch reaches this point, so the toast and the `UserChangedEvent` follow each
        // successful login after the session holds the new user.
        showToast(R.string.auth_login_success);

        EventBus.getDefault().post(new UserChangedEvent(user));


        FlutterEventBridge.verifyFlutterActivity();
    }

    public void back() {
        // H5 logins report back through a `StateEvent` carrying the intent hash, while global
        // logins post nothing. Every path ends in `finish`.
        if (LoginState.isH5Login()) {
            EventBus.getDefault().post(new StateEvent(LoginState.getIntentHash()));
        } else if (LoginState.isGlobalLogin()) {
        } else {
            if ((UserPrefs.loadUser() != null || !TextUtils.isEmpty(UserSession2.getInstance().getUserId()))) {
                // Only a session id without a stored user leads home, with a bind event first if
                // the session was kicked out; a stored user just finishes.
                if (UserPrefs.loadUser() == null && !TextUtils.isEmpty(UserSession2.getInstance().getUserId())) {
                    if (UserSession2.getInstance().getLoginState() == UserSession2.LoginState.KICKED_OUT) {
                        EventBus.getDefault().post(new AccountBindEvent());
                    }
                    goHome();
                }
            }

        }
        finish();
    }

    /**
     * Finishes the login activity once a login has completed.
     *
     * @param showEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(ShowEvent showEvent) {

        // If another activity is in front, this screen finishes at once; otherwise it finishes 300
        // ms later through the internal handler.
        if (!AppUtils.isCurrentActivity(getClass(), getApplicationContext())) {
            finish();
        } else {
            getInternalHandler().postDelayed(this::finish, 300);
        }

    }

    /**
     * Requests the verification code again when this activity is in front.
     *
     * @param textEventBase
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPassSecurityEvent(TextEventBase textEventBase) {
        // Only the foreground instance resends, so auth screens lower in the back stack ignore the
        // event.
        if (AppUtils.isCurrentActivity(getClass(), getApplicationContext())) {
            sendVerifyCode();
        }

    }

    @Override
    protected boolean needCheckClipboard() {
        // Turns off the clipboard check for auth screens.
        return false;
    }
}
