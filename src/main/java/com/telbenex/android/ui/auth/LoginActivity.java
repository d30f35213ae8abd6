/*
 * Runs the phone login flow. submitPhone checks the number and opens the SMS page with request
 * 999; a returned status of "1" starts a 60-second countdown. verifyPhoneLogin registers the
 * phone, and loadRelatedUsers then either opens a chooser (request 1000) or calls proceedWithUser,
 * which switches the session and calls registerFreeSource. A "0" result there leads to
 * fetchLoginData, which chains several lookups before onLoginSuccess routes using the static flags
 * in LoginState. A "-5005" result opens the upgrade page and sets pendingRelogin, which gates how
 * a later ToggleEvent is handled.
 */
package com.telbenex.android.ui.auth;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonObject;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.R;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.api.MemberApi;
import com.telbenex.android.api.PromotionApi;
import com.telbenex.android.api.UserApi;
import com.telbenex.android.base.identity.ApiClient;
import com.telbenex.android.base.identity.AuthState;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.base.ui.dialog.DialogManager;
import com.telbenex.android.base.util.AppUtils;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.member.MemberInfo;
import com.telbenex.android.common.entity.user.RelatedUsers;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.event.account.AccountBindEvent;
import com.telbenex.android.common.event.account.UserChangedEvent;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.TrackEvents;
import com.telbenex.android.common.ui.BaseActivity;
import com.telbenex.android.common.util.AccountUtils;
import com.telbenex.android.common.util.ToastUtils;
import com.telbenex.android.common.util.UserPrefs;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.FlagEvent;
import com.telbenex.android.event.PauseEvent;
import com.telbenex.android.event.ShowEvent;
import com.telbenex.android.event.StateEvent;
import com.telbenex.android.event.misc.ToggleEvent;
import com.telbenex.android.flutter.bridge.FlutterEventBridge;
import com.telbenex.android.flutter.info.UserInfoProvider;
import com.telbenex.android.message.ChatRepository;
import com.telbenex.android.ui.home.HomeActivity;
import com.telbenex.android.ui.home.UrlRouter;
import com.telbenex.android.ui.web.ServerUpgradeActivity;
import com.telbenex.muffin.router.Router;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    /**
     * When true, proceedWithUser runs registerFreeSource only after the user returns from the
     * identity tag page, not straight away.
     */
    protected boolean registering = false;
    /**
     * Starts false, so onChangeUserSessionEvent ignores every ToggleEvent until registerFreeSource
     * has received "-5005".
     */
    boolean pendingRelogin = false;
    /**
     * Kept so onDestroy can stop the countdown before it finishes.
     */
    private io.reactivex.disposables.Disposable countdownTimer;

    /**
     * 提交手机号
     */
    protected void submitPhone(String phone) {
        // Invalid numbers stop here with a toast, so the SMS page opens only for numbers that pass
        // AccountUtils.isValidPhone.
        if (!AccountUtils.isValidPhone(phone)) {
            // 校验手机号格式
            showAbnormalToast("手机号格式不正确");
            return;
        }
        sendSmsCode(phone);
    }

    // 每秒一次，共60次的倒计时
    protected void startCountdown() {
        // interval(0, 1s) emits 0, 1, 2, … starting at once, and take(60) stops after the 60th
        // value. Ticks run on the io scheduler but reach onCountdownSecond on the main thread, so
        // overrides of onCountdownTick can update views.
        countdownTimer =
                io.reactivex.Flowable.interval(0L, 1L, TimeUnit.SECONDS)
                        .take(60L)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::onCountdownSecond);
    }

    private void onCountdownSecond(Long aLong) throws Exception {
        // Turns the emission index into seconds left: index 0 gives 59, and the last index, 59,
        // gives 0.
        onCountdownTick((int) (59 - aLong));
    }

    /**
     * Empty hook that receives the seconds left, from 59 down to 0; a subclass overrides it to
     * show the countdown.
     */
    protected void onCountdownTick(int i) {

    }

    private void openUserTypeChooser() {
        // 1000 is the request code that onActivityResult checks to read the chosen user id.
        ChooseUserTypeActivity.openChooseUserType(1000);
    }

    /**
     * Sends the chosen userId to changeUserSession on the secondary client, then continues with
     * registerFreeSource. On failure it hides loading and closes the screen.
     */
    private void proceedWithUser(String userId) {
        JsonObject data = new JsonObject();
        data.addProperty("userId", userId);

        manageRxCall(
                ServiceProvider.getSecondaryClient().create(LoginApi.class).changeUserSession(data),
                new ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleLogin((JsonObject) o);
                    }

                    public void handleLogin(JsonObject result) {
                        // While registering, runOnResume opens the identity tag page first and
                        // delays the source registration until this screen resumes again.
                        if (registering) {
                            runOnResume(() -> registerFreeSource());
                        } else {
                            registerFreeSource();
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable t) {
                        // Hides loading and closes the screen before default error handling runs,
                        // so the user is not left on a spinner.
                        dismissLoading();
                        finish();
                        return super.onFailure(t);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Fetches the accounts tied to the current login and decides whether the user must pick one.
     */
    protected void loadRelatedUsers() {
        manageRxCall(
                ServiceProvider.getSecondaryClient().create(LoginApi.class).getRelatedUsers(),
                new ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleUsers((RelatedUsers) o);
                    }

                    public void handleUsers(RelatedUsers result) {
                        List<RelatedUsers.UserItem> users = result.getAccountStateInfos();
                        // A null or empty list is sent to onFailure(null), so it closes the screen
                        // like a network error. Exactly one account goes straight to
                        // proceedWithUser with its id; more than one opens the chooser.
                        if (users != null && !users.isEmpty()) {
                            if (users.size() > 1) {
                                // 有多个账号要求用户选择
                                openUserTypeChooser();
                            } else {
                                proceedWithUser(users.get(0).getObsUserId());
                            }
                        } else {
                            onFailure(null);
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable t) {
                        dismissLoading();
                        finish();
                        return super.onFailure(t);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Registers or logs in with the phone (second argument false), records the tracking event,
     * then loads related users. Any error closes the screen.
     */
    protected void verifyPhoneLogin(String phone) {
        manageRxCall(
                ServiceProvider.getSecondaryClient().create(LoginApi.class).registerByPhone(phone, false),
                new ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        onRegistered((JsonObject) o);
                    }

                    public void onRegistered(JsonObject result) {
                        TrackEvents.loginPageRegister.invoke();
                        loadRelatedUsers();
                    }

                    @Override
                    public void onApiError(ApiException error) {
                        // Shows the server's message only when it is non-empty, then closes the
                        // screen. Unlike onFailure, it does not hand off to the superclass.
                        String message = error.getMessage();
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showToast(message);
                        }
                        dismissLoading();
                        finish();
                    }

                    @Override
                    public boolean onFailure(Throwable t) {
                        dismissLoading();
                        finish();
                        return super.onFailure(t);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result from the chooser hides loading and returns at once, which skips
        // super.onActivityResult. A non-null id continues the login and falls through to the code
        // below.
        if (requestCode == 1000) {
            String userId = ChooseUserTypeActivity.getResult(data);
            if (userId != null) {
                proceedWithUser(userId);
            } else {
                dismissLoading();
                return;
            }
        }
        // For request 999, a null intent, a missing "result" map or a missing "status" throws, and
        // the catch keeps that from stopping super.onActivityResult. Only status "1" starts the
        // countdown.
        try {
            // 验证码页返回成功后开始倒计时
            if (requestCode == 999) {
                Map<?, ?> form = (Map<?, ?>) data.getSerializableExtra("result");
                if (form.get("status").equals("1")) {
                    startCountdown();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(ShowEvent event) {
        // Closes at once when another activity is in front; otherwise it closes after 300 ms on
        // the internal handler.
        if (!AppUtils.isCurrentActivity(getClass(), getApplicationContext())) {
            // 当前不在前台时直接关闭
            finish();
        } else {
            // 在前台时延时关闭
            getInternalHandler().postDelayed(this::finish, 300);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the interval so no more ticks reach onCountdownTick after the activity is
        // destroyed.
        if (countdownTimer != null) {
            countdownTimer.dispose();
        }
    }

    // 打开身份标签页，返回本页面时再执行 runnable
    protected void runOnResume(Runnable runnable) {
        // addObserver replays lifecycle events up to the current state, so while this activity is
        // resumed the first ON_RESUME is that replay. The second ON_RESUME marks the return from
        // /identityTag.
        Router.open("/identityTag");
        this.getLifecycle().addObserver(new LifecycleEventObserver() {
            boolean firstResume = true;

            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_RESUME &&
                        source == LoginActivity.this) {
                    if (firstResume) {
                        firstResume = false;
                    } else {
                        // The observer is removed before the runnable runs, so the runnable runs
                        // at most once.
                        source.getLifecycle().removeObserver(this);
                        runnable.run();
                    }
                }
            }
        });
    }

    protected void sendSmsCode(String phone) {
        // Request code 999 sends the SMS page's result to onActivityResult, which starts the
        // countdown on success.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        Router.open("/sms", params, 999);
    }

    protected void registerFreeSource() {
        // Posts fixed registration-source attributes through the CDN client. The "c" field of the
        // reply picks the next step.
        final UserApi api = ServiceProvider.getCdnClient().create(UserApi.class);
        JsonObject accountRegisterAttribute = new JsonObject();
        accountRegisterAttribute.addProperty("register_source_level_1", "yx_free_003");
        accountRegisterAttribute.addProperty("register_source_level_1_name", "移动端");
        accountRegisterAttribute.addProperty("register_source_level_2", "yx_free");
        accountRegisterAttribute.addProperty("register_source_level_2_name", "免费渠道");
        accountRegisterAttribute.addProperty("register_source_level_3", "yx");
        accountRegisterAttribute.addProperty("register_source_level_3_name", "传统营销渠道");
        accountRegisterAttribute.addProperty("source", "Android");
        JsonObject param = new JsonObject();
        param.add("accountRegisterAttribute", accountRegisterAttribute);
        param.addProperty("fromMJ", true);
        manageRxCall(api.checkAccountStatus(param),
                new ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSourceResult((JsonObject) o);
                    }

                    public void handleSourceResult(JsonObject result) {
                        // A missing "c" or any value other than "0" or "-5005" leaves the flow
                        // where it is.
                        if (result.has("c")) {
                            String c = result.get("c").getAsString();
                            if ("0".equals(c)) {
                                fetchLoginData();
                            } else if ("-5005".equals(c)) {
                                openServerUpgrade();
                                // Arms onChangeUserSessionEvent so the next ToggleEvent either
                                // resumes the login or cancels it.
                                pendingRelogin = true;
                            }
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeUserSessionEvent(ToggleEvent event) {
        // shouldContinue resumes with fetchLoginData. shouldAbort signs out on the default client,
        // clears the API session, logs out of chat and calls finishLoginFlow. If neither holds,
        // nothing happens.
        if (!pendingRelogin) return;
        if (event.shouldContinue())
            fetchLoginData();
        else if (event.shouldAbort()) {
            manageRxCall(
                    ServiceProvider.getDefaultClient().create(LoginApi.class).signOut(),
                    new ErrorHandlingObserver() {
                        @Override
                        public void onSuccess(Object o) {
                            handleSessionChange((Boolean) o);
                        }

                        public void handleSessionChange(Boolean isFirstKeepTime) {
                            // The local session and chat login are cleared only after the server
                            // sign-out succeeds; a failed sign-out leaves both in place.
                            ApiClient.clearSession();
                            ChatRepository.getInstance().logout();
                            finishLoginFlow();
                        }

                        @Override
                        public boolean onFailure(Throwable t) {
                            return super.onFailure(t);
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        }
    }

    private void openServerUpgrade() {
        // The upgrade page receives its address in the "url" extra.
        Intent intent = new Intent(this, ServerUpgradeActivity.class);
        intent.putExtra("url", ServerUrls.getServerUpgradeUrl());
        startActivity(intent);
    }

    protected void fetchLoginData() {
        // Loading shows here and hides in the observer's onFinish.
        showLoading();

        UserApi userApi = ServiceProvider.getDefaultClient().create(UserApi.class);
        MemberApi memberApi = ServiceProvider.getDefaultClient().create(MemberApi.class);
        PromotionApi promotionApi = ServiceProvider.getDefaultClient().create(PromotionApi.class);

        // Every step before the last replaces its errors with a fallback value, so only a
        // getBasicInfo failure reaches the observer's error path. Each step starts only after the
        // one before it has emitted.
        manageRxCall(
                memberApi.getMemberInfo()
                        .onErrorReturn(e -> new MemberInfo())
                        .doOnNext(memberInfo -> {
                            // Writes member type and time into the global AuthState. If the member
                            // request fails, these come from an empty MemberInfo.
                            AuthState.state = memberInfo.getMemberType();
                            AuthState.timestamp = memberInfo.getMemberTime();
                        })
                        .flatMap(memberInfo -> {
                            // If confirmation 5 is false, an agreement dialog is queued. An error
                            // counts as true, so a failed check queues no dialog.
                            return userApi.hasConfirmed(5).onErrorReturn(e -> true)
                                    .doOnNext(hasConfirmed -> {
                                        if (!hasConfirmed) {
                                            DialogManager.getInstance().add(new UserProtocolDialog2(ServerUrls.getAgreementUpdateUrl()));
                                        }
                                    });
                        })
                        .flatMap(hasConfirmed -> {
                            // The same rule applies to confirmation 6: false queues the
                            // account-merge dialog, and an error is treated as already confirmed.
                            return userApi.hasConfirmed(6)
                                    .onErrorReturn(e -> true)
                                    .doOnNext(hasOpenedLoginGuide -> {
                                        if (!hasOpenedLoginGuide) {
                                            DialogManager.getInstance().add(new AccountMergeDialogProvider());
                                        }
                                    });
                        })
                        .flatMap(hasOpenedLoginGuide -> {
                            // The next step ignores this config value; the empty-Object fallback
                            // only keeps the chain going when the lookup fails.
                            return promotionApi.getConfig("mj_app_discover_show")
                                    .onErrorReturn(e -> new Object());
                        })
                        .flatMap(discoverAvailable -> {
                            return userApi.getBasicInfo();
                        }),
                new ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleUser((User) o);
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    public void handleUser(User user) {
                        onLoginSuccess(user);
                    }
                });
    }

    /**
     * The branches are tested in order and the first match wins. For example, with no stored user,
     * a non-empty session id and a state other than KICKED_OUT, it posts ShowEvent and opens
     * HomeActivity. The steps after the chain run for every branch.
     */
    private void onLoginSuccess(User user) {

        if (!TextUtils.isEmpty(LoginState.getJumpUrl())) {
            // 通过登录跳转对应页面
            UserSession2.getInstance().setUser(user);
            UrlRouter.openUri(this, Uri.parse(LoginState.getJumpUrl()));
            EventBus.getDefault().post(new ShowEvent());

        } else if (LoginState.isH5Login()) {
            // h5登录
            EventBus.getDefault().post(new FlagEvent(LoginState.isClickLogin()));
            EventBus.getDefault().post(new ShowEvent());

        } else if (LoginState.isGlobalLogin()) {
            EventBus.getDefault().post(new ShowEvent());
            Log.e("login", "0");
        } else if (UserPrefs.getStoredUser() == null && TextUtils.isEmpty(UserSession2.getInstance().getUserId())) {
            EventBus.getDefault().post(new ShowEvent());
            Log.e("login", "1");

        } else if (UserPrefs.getStoredUser() == null
                && !TextUtils.isEmpty(UserSession2.getInstance().getUserId())
                && UserSession2.getInstance().getState() != UserSession2.LoginState.KICKED_OUT) {
            EventBus.getDefault().post(new ShowEvent());
            startActivity(new Intent(LoginActivity.this, HomeActivity.class));
            Log.e("login", "2");

        } else if (!TextUtils.equals(user.getId(), UserSession2.getInstance().getUserId())
                && UserSession2.getInstance().getState() == UserSession2.LoginState.KICKED_OUT) {
            EventBus.getDefault().post(new AccountBindEvent());
            startActivity(new Intent(LoginActivity.this, HomeActivity.class));
            Log.e("login", "3");
        } else {
            EventBus.getDefault().post(new ShowEvent());
            Log.e("login", "4");
        }

        // These steps run after every branch: store the user, refresh the user info provider,
        // toast, tag crash reports with the id, and broadcast the change.
        UserSession2.getInstance().setUser(user);
        UserInfoProvider.getInstance().refreshUserInfo();


        showToast(R.string.auth_login_success);
        CrashReport.putUserData(TelbenexApp.getInstance(), "userId", user.getId());

        // 通知用户信息变更
        EventBus.getDefault().post(new UserChangedEvent(user));
        // A PauseEvent follows the user change only when the session reports that it should pause.
        if (UserSession2.getInstance().shouldPause()) {
            EventBus.getDefault().post(new PauseEvent());
        }

        // 登录成功后，更新flutter信息
        FlutterEventBridge.verifyFlutterActivity();
    }

    /**
     * Ends the flow after a cancelled relogin. For H5 logins it posts a StateEvent carrying
     * LoginState's intentHash. Global logins take no extra step. Otherwise it opens home only when
     * there is no stored user but a session id exists, posting AccountBindEvent first if the state
     * is KICKED_OUT. In every case the screen then finishes.
     */
    public void finishLoginFlow() {
        // 执行登录流程完成的跳转动作
        if (LoginState.isH5Login()) {
            // h5登录
            EventBus.getDefault().post(new StateEvent(LoginState.getIntentHash()));

        } else if (LoginState.isGlobalLogin()) {
            // 全局登录
        } else if (UserPrefs.getStoredUser() != null || !TextUtils.isEmpty(UserSession2.getInstance().getUserId())) {
            if (UserPrefs.getStoredUser() == null && !TextUtils.isEmpty(UserSession2.getInstance().getUserId())) {
                if (UserSession2.getInstance().getState() == UserSession2.LoginState.KICKED_OUT) {
                    EventBus.getDefault().post(new AccountBindEvent());
                }
                startActivity(new Intent(this, HomeActivity.class));
            }
        }

        finish();
    }

}
