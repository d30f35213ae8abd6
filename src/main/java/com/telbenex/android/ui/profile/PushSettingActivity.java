/*
 * Keeps a master push switch and five per-category push switches consistent with the OS
 * notification permission, the local preferences and, for a logged-in user, the server. The master
 * state is the "msgSwitch" preference combined with the OS permission. systemPushEnabled caches
 * it, and each category listener refuses to switch on while it is false, sending the user to the
 * app's system settings page instead. Each accepted category change goes through saveAllSwitches,
 * which saves all five switches at once. onResume re-reads the master state on every resume after
 * the first, and forces all five switches to match it only when it changed.
 */
package com.telbenex.android.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;
import com.telbenex.android.R;
import com.telbenex.android.api.PushSettingApi;
import com.telbenex.android.base.util.PrefsUtils;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.ui.titlebar.TitleBarStyle;
import com.telbenex.android.common.util.ToastUtils;
import com.telbenex.android.common.util.UserPrefs;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.flutter.info.AppInfoProvider;
import com.telbenex.android.ui.base.AbstractShareActivity;
import com.telbenex.android.ui.launcher.UserProtocolDialog;

public class PushSettingActivity extends AbstractShareActivity {

    @BindView(R.id.sb_p2p)
    SwitchButton mP2pSb;

    @BindView(R.id.sb_notice)
    SwitchButton mNoticeSb;

    @BindView(R.id.sb_commission)
    SwitchButton mCommissionSb;

    @BindView(R.id.sb_banner_warn)
    SwitchButton mBannerSb;

    @BindView(R.id.sb_content)
    SwitchButton contentSb;

    @BindView(R.id.tv_content)
    TextView mContentTextView;

    @BindView(R.id.system_push)
    SwitchButton systemPushSb;

    /**
     * Skips the resync on the first onResume, which follows onCreate where the switches were just
     * initialised.
     */
    private boolean firstResume = true;
    /**
     * Cached result of isPushEnabled; the category listeners read this field instead of querying
     * the OS on each change.
     */
    private boolean systemPushEnabled;
    /**
     * Set in onResume: true when the newly read master state equals the cached one, which tells
     * syncAllSwitches to leave the switches alone.
     */
    private boolean pushStateUnchanged;

    /**
     * 判断应用通知权限状态
     *
     * @param context 上下文
     * @return 应用是否已经被允许接收推送
     */
    public static boolean isPushEnabled(Context context) {
        // msgSwitch defaults to false, so until the master switch is first turned on this returns
        // false even when the OS allows notifications.
        if(!PrefsUtils.getBoolean(context, "msgSwitch", false)){
            return false;//关闭了新消息推送
        }
        // 未关闭新消息推送，判断通知权限
        boolean areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        return areNotificationsEnabled;
    }
    private boolean checkPushEnabled() {
        return isPushEnabled(this);
    }
    /**
     * Raised by onResume around syncAllSwitches, so the programmatic setChecked calls there make
     * the category listeners return early instead of repeating their prompts.
     */
    private boolean ignoreSwitchChanges = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_push_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setStatusBarLightMode(true);
        setTitle(getString(R.string.push_setting));

        // Initial states come from the master check and UserPrefs. The listeners are attached only
        // afterwards, so these setChecked calls trigger none of them.
        systemPushEnabled = checkPushEnabled();
        systemPushSb.setChecked(systemPushEnabled);
        mP2pSb.setChecked(UserPrefs.isP2pEnabled());
        mNoticeSb.setChecked(UserPrefs.isNoticeEnabled());
        mCommissionSb.setChecked(UserPrefs.isCommissionEnabled());
        mBannerSb.setChecked(UserPrefs.isBannerEnabled());
        contentSb.setChecked(UserPrefs.isContentEnabled());

        // The master switch writes the preference first, then refreshes the cache. It opens system
        // settings only when the requested state differs from the OS permission, for example when
        // it is switched on while OS notifications are off.
        systemPushSb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PrefsUtils.putBoolean(PushSettingActivity.this, "msgSwitch", isChecked);
            systemPushEnabled = checkPushEnabled();
            openNotificationSettings(isChecked);
        });

        String contentStr = getString(R.string.content_switch_title, ServerUrls.getRecommendedAlgorithmUrl());
        // LinkMovementMethod is what makes the clickable spans in this text respond to taps.
        mContentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mContentTextView.setText(UserProtocolDialog.buildClickableText(this, contentStr));

        mP2pSb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (ignoreSwitchChanges) {
                return;
            }
            // Switching a category on while the master state is off is undone with toggleNoEvent,
            // which flips the switch back without re-entering this listener. If the OS permission
            // is already on, openNotificationSettings returns false, so the missing piece is the
            // msgSwitch preference and a toast asks for it instead.
            if (isChecked && !systemPushEnabled) {
                // 尝试开启通知
                mP2pSb.toggleNoEvent();
                if(!openNotificationSettings(true)){//没有更新状态肯定是开关未开启
                    ToastUtils.showToast("请先打开新消息推送");
                }
                return;
            }
            // Switching p2p off while the banner switch is on asks for confirmation. Confirming
            // also turns the banner off before saving; cancelling silently flips p2p back on.
            if (!isChecked && mBannerSb.isChecked()) {
                showConfirmDialog(false, getString(R.string.close_message_hint_text),
                        getString(R.string.close_message_hint_content),
                        getString(R.string.dont_close), getString(R.string.close), view -> {
                            mBannerSb.setChecked(false);
                            saveAllSwitches();
                        }, view -> {
                            mP2pSb.toggleNoEvent();
                        });
                return;
            }
            saveAllSwitches();
        });

        mNoticeSb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (ignoreSwitchChanges) {
                return;
            }
            if (isChecked && !systemPushEnabled) {
                // 尝试开启通知
                mNoticeSb.toggleNoEvent();
                if(!openNotificationSettings(true)){//没有更新状态肯定是开关未开启
                   ToastUtils.showToast("请先打开新消息推送");
                }
                return;
            }
            saveAllSwitches();
        });

        mCommissionSb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (ignoreSwitchChanges) {
                return;
            }
            if (isChecked && !systemPushEnabled) {
                // 尝试开启通知
                mCommissionSb.toggleNoEvent();
                if(!openNotificationSettings(true)){//没有更新状态肯定是开关未开启
                    ToastUtils.showToast("请先打开新消息推送");
                }
                return;
            }
            saveAllSwitches();
        });

        mBannerSb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (ignoreSwitchChanges) {
                return;
            }
            if (isChecked && !systemPushEnabled) {
                // 尝试开启通知
                mBannerSb.toggleNoEvent();
                if(!openNotificationSettings(true)){//没有更新状态肯定是开关未开启
                    ToastUtils.showToast("请先打开新消息推送");
                }
                return;
            }
            // The banner switch depends on p2p. Turning it on while p2p is off is reverted with
            // setChecked, which re-enters this listener with false and saves, and then a hint is
            // shown.
            if (isChecked && !mP2pSb.isChecked()) {
                // 展示提示文
                mBannerSb.setChecked(false);
                showAbnormalToast(R.string.push_setting_false_hint);
                return;
            }
            saveAllSwitches();
        });

        contentSb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (ignoreSwitchChanges) {
                return;
            }
            if (isChecked && !systemPushEnabled) {
                // 尝试开启通知
                contentSb.toggleNoEvent();
                if(!openNotificationSettings(true)){//没有更新状态肯定是开关未开启
                    ToastUtils.showToast("请先打开新消息推送");
                }
                return;
            }
            saveAllSwitches();
        });
    }

    /**
     * Forces every category to the master state (all off when systemPushEnabled is false, all on
     * when it is true), mirrors the master switch, then saves once. For example, returning from
     * settings with notifications newly allowed turns all five categories on; when the master
     * state did not change, the method returns at once.
     */
    private void syncAllSwitches() {
        if (pushStateUnchanged) {
            return;
        }
        if (!systemPushEnabled) {
            mP2pSb.setChecked(false);
            mNoticeSb.setChecked(false);
            mCommissionSb.setChecked(false);
            mBannerSb.setChecked(false);
            contentSb.setChecked(false);
        } else {
            mP2pSb.setChecked(true);
            mNoticeSb.setChecked(true);
            mCommissionSb.setChecked(true);
            mBannerSb.setChecked(true);
            contentSb.setChecked(true);
        }
        systemPushSb.setChecked(systemPushEnabled);
        saveAllSwitches();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            return;
        }

        // pushStateUnchanged must be computed before syncAllSwitches reads it.
        boolean preEnabled = systemPushEnabled;
        systemPushEnabled = checkPushEnabled();
        pushStateUnchanged = preEnabled == systemPushEnabled;
        ignoreSwitchChanges = true;
        syncAllSwitches();
        ignoreSwitchChanges = false;
    }

    /**
     * Returns false and does nothing when the wanted state already equals the OS permission, for
     * example check true with notifications already on. Otherwise it opens this app's system
     * details page and returns true.
     */
    private boolean openNotificationSettings(boolean check) {
        if (check == NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            return false;
        }
        //跳转应用管理页面
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(localIntent);
        return true;
    }

    @Override
    public String getModuleName() {
        return "detail";
    }

    @Override
    public String getRouterName() {
        return "messageSetting";
    }

    @Override
    protected TitleBarStyle getTitleBarStyle() {
        return TitleBarStyle.NORMAL;
    }

    /**
     * Reads the current state of all five switches, so every save writes the full set and not just
     * the switch that changed.
     */
    private void saveAllSwitches() {
        saveSwitchStates(mP2pSb.isChecked(), mNoticeSb.isChecked(), mCommissionSb.isChecked(),
                mBannerSb.isChecked(), contentSb.isChecked());
    }

    /**
     * 调用保存接口
     */
    public void saveSwitchStates(boolean p2p, boolean notice, boolean commission, boolean banner, boolean content) {
        // The local preferences and AppInfoProvider are updated before the login check, so the
        // choices persist on the device even without a session.
        UserPrefs.setP2pSwitch(p2p);
        UserPrefs.setNoticeSwitch(notice);
        UserPrefs.setCommissionSwitch(commission);
        UserPrefs.setBannerSwitch(banner);
        UserPrefs.setContentSwitch(content);
        AppInfoProvider.getInstance().setContentSwitch(content);

        if (!UserSession2.getInstance().isLoggedIn()) {
            return;
        }

        // The observer's success and finish hooks are empty, and errors fall through to the
        // default handling of ErrorHandlingObserver.
        manageRxCall(ServiceProvider.getDefaultClient().create(PushSettingApi.class)
                .savePushSettings(p2p, notice, commission, banner, false), new ErrorHandlingObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
