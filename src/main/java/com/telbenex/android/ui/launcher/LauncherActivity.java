/*
 * Chooses where the app goes after the splash screen and carries a push or deep-link target into
 * the home screen. onCreate first runs handleIntent, which moves a target into the mPending*
 * fields. It reads the target from a notification, a private-message payload, a push-plugin intent
 * or a client-scheme URI. initAndNavigate then restores the saved user, registers the Flutter info
 * providers and picks a route. A pending target is delivered after DELAY_DURATION through
 * handleMessage. Otherwise the activity closes if home is already set up, opens GuideActivity
 * while showGuide is true, or checks the account status and then goes home or to the
 * server-upgrade page.
 */
package com.telbenex.android.ui.launcher;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.R;
import com.telbenex.android.base.util.PrefsUtils;
import com.telbenex.android.base.util.UrlUtils;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.util.KeywordTracker;
import com.telbenex.android.common.ui.CommonActivity;
import com.telbenex.android.common.util.UserPrefs;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.api.UserApi;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.event.misc.ToggleEvent;
import com.telbenex.android.helper.AppUriUtils;
import com.telbenex.android.message.ChatRepository;
import com.telbenex.android.flutter.info.AppInfoProvider;
import com.telbenex.android.flutter.info.UserInfoProvider;
import com.telbenex.android.ui.auth.LoginGuideActivity2;
import com.telbenex.android.ui.home.HomeActivity;
import com.telbenex.android.ui.home.UrlRouter;
import com.telbenex.android.ui.web.ServerUpgradeActivity;
import com.telbenex.android.base.identity.ApiClient;
import com.telbenex.muffin.MuffinManager;
import com.telbenex.muffin.provider.InfoProvider;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class LauncherActivity extends CommonActivity {

    /**
     * 启动页停留的时间。
     */
    private static final long DELAY_DURATION = 1500;

    /**
     * 打开正确的页面。
     */
    private static final int MSG_OPEN_HOME_WITH_URL_JUMP = 65536;

    /**
     * 打开登录引导页面。
     */
    private static final int MSG_OPEN_GUIDE = 65537;

    @BindView(R.id.iv)
    ImageView mIv;

    /**
     * Set by handleIntent when a target is found; the target is either mPendingUrl or the
     * mPendingPage/Type/Key triple, and handleMessage tries the URL first.
     */
    private boolean mHasPendingJump = false;
    private String mPendingPage = "";
    private String mPendingType = "";
    private String mPendingKey = "";
    /**
     * Starts as null rather than "" like the others; every read goes through TextUtils.isEmpty,
     * which treats null as empty.
     */
    private String mPendingUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_activity);
        ButterKnife.bind(this);
        Log.e("AAA", "onCreate");
        // handleIntent must run first, because initAndNavigate reads mHasPendingJump to choose the
        // delayed jump over the normal route.
        handleIntent(getIntent());
        initAndNavigate();
    }

    @Override
    protected void onOfflineNetWork() {
        super.onOfflineNetWork();
    }

    @Override
    protected void getSchemeParams() {
        getIntentParams();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("AAA", "onNewIntent");
        // A new intent only updates the pending fields and does not restart routing; it is acted
        // on only if a jump message queued by initAndNavigate is still waiting.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle extrasMap = intent.getExtras();
        // Without extras, only the intent URI is considered, and only when it has the client
        // scheme; the whole URI string becomes the pending URL.
        if (extrasMap == null) {

            Log.e("AAA", "没有 extrasMap数据");
            Uri data = intent.getData();

            if (AppUriUtils.hasClientScheme(data)) {
                mHasPendingJump = true;
                mPendingUrl = data.toString();
            }
            return;
        }
        Log.e("AAA", extrasMap.toString());
        String page = null;
        String key = "";
        String sourceid = "";
        String type = "";
        String a = "";
        // Only the first source that applies is read: a serialized notification under "msg", then
        // a JSON "payload" string, then the push plugin's own intent format.
        if (extrasMap.get("msg") != null) {

            MobPushNotifyMessage msg = (MobPushNotifyMessage) extrasMap.getSerializable("msg");
            if (msg != null && msg.getExtrasMap() != null) {
                page = msg.getExtrasMap().get("page");
                sourceid = msg.getExtrasMap().get("msgId");
                type = msg.getExtrasMap().get("type");
                key = msg.getExtrasMap().get("key");
                a = msg.getExtrasMap().get("a");
            }
        } else if (!TextUtils.isEmpty(intent.getStringExtra("payload"))) {// 私信推送 payload

            String payload = intent.getStringExtra("payload");
            Log.e("AAA", "私信" + payload);
            Gson gson = new Gson();
            com.mob.pushsdk.MobPushCustomMessage msg1 = null;
            try {
                msg1 = gson.fromJson(payload, MobPushCustomMessage.class);
            } catch (JsonSyntaxException e) {
                // A malformed payload is only logged; msg1 stays null and this intent yields no
                // target.
                Log.e("AAA", "payload 解析失败", e);
            }
            if (msg1 != null && msg1.getExtrasMap() != null) {
                a = msg1.getExtrasMap().get("a");
                page = msg1.getExtrasMap().get("page");
                type = msg1.getExtrasMap().get("type");
                // The key comes from "a" with every "from" replaced by "id": an "a" of "fromUser"
                // gives "idUser", and an empty or missing "a" gives "".
                key = TextUtils.isEmpty(a) ? "" : a.replace("from", "id");
            }
        } else {
            // 从推送插件的 intent 中解析点击信息
            JSONArray jsonArray = MobPushUtils.parseMainPluginPushIntent(intent);
            if (jsonArray != null) {
                Log.e("AAA", jsonArray.toString());
                Gson gson = new Gson();
                JsonArray jsonArraymiao = gson.fromJson(jsonArray.toString(), JsonArray.class);
                // Every element can set any of the fields, and a later element overwrites an
                // earlier one; if two elements both carry "page", the second wins.
                Iterator it = jsonArraymiao.iterator();
                while (it.hasNext()) {
                    JsonElement obj = (JsonElement) it.next();
                    if (obj.getAsJsonObject().has("page"))
                        page = obj.getAsJsonObject().get("page").getAsString();
                    if (obj.getAsJsonObject().has("msgId"))
                        sourceid = obj.getAsJsonObject().get("msgId").getAsString();
                    if (obj.getAsJsonObject().has("type")) {
                        type = obj.getAsJsonObject().get("type").getAsString();
                    }
                    if (obj.getAsJsonObject().has("key")) {
                        key = obj.getAsJsonObject().get("key").getAsString();
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(page)) {
            Log.e("AAA", page);
            // A page that is a known scheme or a URL becomes mPendingUrl; anything else is kept as
            // a page name, together with its type and key, for UrlRouter.openByType.
            if (AppUriUtils.startsWithKnownScheme(page) || UrlUtils.isUrl(page)) {
                // new scheme
                mHasPendingJump = true;
                mPendingUrl = page;
                Log.e("AAA", "new scheme");
            } else {
                mHasPendingJump = true;
                mPendingPage = page;
                mPendingType = type;
                mPendingKey = key;
                Log.e("AAA", "old scheme");
            }
            Log.e("AAA", "msgId" + sourceid);
            Log.e("AAA", "type" + type);
            // A click is counted only for type "system"; sourceid stays "" when the source has no
            // msgId, which is always the case for payload messages.
            if (TextUtils.equals(type, "system")) { //只对系统消息的内容同步统计
                KeywordTracker.clickPushMessage(sourceid);
            }
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_OPEN_HOME_WITH_URL_JUMP:
                // If home is already set up, the target is opened directly from here. Otherwise a
                // new HomeActivity receives it as extras: "url", or "page", "type" and "key", with
                // the URL preferred. In both cases this activity then finishes.
                if (HomeActivity.setupBottomSheet()) {
                    if (mHasPendingJump && !TextUtils.isEmpty(mPendingUrl)) {
                        UrlRouter.openUrl(this, mPendingUrl);
                    } else if (mHasPendingJump && !TextUtils.isEmpty(mPendingPage)) {
                        UrlRouter.openByType(this, mPendingPage, mPendingType, mPendingKey);
                    }

                } else {
                    Intent intent = new Intent(LauncherActivity.this, HomeActivity.class);

                    if (mHasPendingJump && !TextUtils.isEmpty(mPendingUrl)) {
                        intent.putExtra("url", mPendingUrl);
                    } else if (mHasPendingJump && !TextUtils.isEmpty(mPendingPage)) {
                        intent.putExtra("page", mPendingPage);
                        intent.putExtra("type", mPendingType);
                        intent.putExtra("key", mPendingKey);
                    }
                    startActivity(intent);
                }
                finish();
                break;

            case MSG_OPEN_GUIDE://启动页
                if (!LoginGuideActivity2.openUserTypeChooser()) {
                    startActivity(new Intent(this, LoginGuideActivity2.class));
                }

                finish();
                break;

        }
        return super.handleMessage(msg);
    }

    private void initAndNavigate() {
        // 尝试恢复本地的登录信息，如果有的话
        User user = UserPrefs.loadUser();
        if (null != user) {
            UserSession2.getInstance().login(user);
            CrashReport.putUserData(TelbenexApp.getInstance(), "userId", user.getId());//用户唯一标识
        }
        // 未登录时清除会话
        if (!UserSession2.getInstance().isLoggedIn()) {
            // Runs whether or not a user was saved, whenever the session is not logged in after
            // the restore attempt.
            ApiClient.clearSession();
        }


        // 将 flutter 侧所需要的信息提供器注册进去
        List<InfoProvider> providers = new ArrayList<>();
        providers.add(AppInfoProvider.getInstance());
        providers.add(UserInfoProvider.getInstance());
        // Registration comes before the pending-jump return, so it happens on every path out of
        // this method.
        MuffinManager.getInstance().registerProviders(providers);

        // 如果有 pending jump，延迟处理后不做任何其它事
        if (mHasPendingJump) {
            // Checked before the home and guide branches, so a push or link target skips both the
            // guide and the account check.
            getInternalHandler().sendEmptyMessageDelayed(MSG_OPEN_HOME_WITH_URL_JUMP, DELAY_DURATION);
            return;
        }

        // 主页已存在时直接关闭；需要显示引导页时打开引导页；否则请求接口后跳转到主页
        if (HomeActivity.setupBottomSheet()) {
            // This path finishes at once, without the splash delay.
            finish();
        } else if (PrefsUtils.getBoolean(this, "showGuide", true)) {
            getInternalHandler().postDelayed(this::openGuide, DELAY_DURATION);

        } else {
            PrefsUtils.putBoolean(this, "isForceLogin", false);
            UserApi api = ServiceProvider.getCdnClient().create(UserApi.class);
            JsonObject registerSource = new JsonObject();
            registerSource.addProperty("register_source_level_1", "yx_free_003");
            registerSource.addProperty("register_source_level_1_name", "移动端");
            registerSource.addProperty("register_source_level_2", "yx_free");
            registerSource.addProperty("register_source_level_2_name", "免费渠道");
            registerSource.addProperty("register_source_level_3", "yx");
            registerSource.addProperty("register_source_level_3_name", "传统营销渠道");
            registerSource.addProperty("source", "Android");


            // The request body is {"accountRegisterAttribute": {the seven source fields above},
            // "fromMJ": true}.
            JsonObject params = new JsonObject();
            params.add("accountRegisterAttribute", registerSource);
            params.addProperty("fromMJ", true);

            manageRxCall(api.checkAccountStatus(params), new ErrorHandlingObserver<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    // Only code "-5005" leads to the server-upgrade page; "0", any other code, a
                    // missing "c" and a failed request all go home after the delay.
                    if (jsonObject.has("c")) {
                        String code = jsonObject.get("c").getAsString();
                        if ("0".equals(code)) {
                            scheduleGoHome();
                        } else if ("-5005".equals(code)) {
                            scheduleServerUpgrade();
                        } else {
                            scheduleGoHome();
                        }
                    } else {
                        scheduleGoHome();
                    }
                }

                @Override
                public boolean onFailure(Throwable e) {
                    scheduleGoHome();
                    // scheduleGoHome runs first, and the base handler's return value is passed
                    // back unchanged.
                    return super.onFailure(e);
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    private void openGuide() {
        startActivity(new Intent(this, GuideActivity.class));
        finish();
    }

    private void scheduleServerUpgrade() {
        getInternalHandler().postDelayed(this::openServerUpgrade, DELAY_DURATION);
    }

    /**
     * Unlike goHome and openGuide, this does not finish, so the launcher stays beneath the upgrade
     * page.
     */
    private void openServerUpgrade() {
        Intent intent = new Intent(this, ServerUpgradeActivity.class);
        intent.putExtra("url", ServerUrls.getServerUpgradeUrl());
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeUserSessionEvent(ToggleEvent event) {

        // A login event, or an event that is neither login nor logout, goes home directly. A
        // logout first calls the server; only its onSuccess clears the API session, chat and user
        // session and then schedules home.
        if (event.isLogin()) {
            scheduleGoHome();
        } else if (event.isLogout()) { // 登录状态中，调用logout接口

            LoginApi subApi = ServiceProvider.getDefaultClient().create(LoginApi.class);
            manageRxCall(subApi.logout(), new ErrorHandlingObserver<Boolean>() {

                @Override
                public void onSuccess(Boolean aBoolean) {
                    ApiClient.clearSession();
                    ChatRepository.getInstance().logout();
                    UserSession2.getInstance().logout();

                    scheduleGoHome();
                }

                @Override
                public void onFinish() {

                }
            });
        } else {
            scheduleGoHome();
        }
    }

    private void scheduleGoHome() {
        // Posted on the image view rather than the internal handler, so goHome runs on the main
        // thread after the delay.
        mIv.postDelayed(this::goHome, DELAY_DURATION);
    }

    private void goHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
