/*
 * Renders the account settings screen and sends each row's tap to a toast, a web page, another
 * activity or the logout request. onCreate binds the views, fills in the cache size and shows the
 * login-only rows. Each onResume reloads push settings for logged-in users and recomputes the push
 * label. Logout is a network call, and its success clears the API session, the user session and
 * the chat session before leaving the screen. An EventBus event sets the WeChat flag, and the bind
 * row's toast reads that flag.
 */
package com.telbenex.android.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.telbenex.android.R;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.base.identity.ApiClient;
import com.telbenex.android.base.util.CacheUtils;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.track.util.AnalyticsTracker;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.ResumeEvent;
import com.telbenex.android.message.ChatRepository;
import com.telbenex.android.ui.auth.BaseAuthActivity;
import com.telbenex.android.ui.debug.DebugActivity;
import com.telbenex.android.ui.profile.viewmodel.PushSettingViewModel;
import com.telbenex.android.web.NormalWebViewActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path, so the screen can be opened by route string as well as
 * by an explicit Intent.
 */
@Route(path = "/settings/")
public class SettingsActivity extends BaseAuthActivity {
    @BindView(R.id.tv_open)
    TextView mOpenTv;

    @BindView(R.id.tv_cache_size)
    TextView mCacheSizeTv;

    @BindView(R.id.debug_info_layout)
    LinearLayout mDebugInfoLayout;

    @BindView(R.id.logout_layout)
    View mLogoutLayout;

    @BindView(R.id.account_settings)
    View mAccountSettings;

    @BindView(R.id.we_chat_text_view)
    TextView mWeChatTextView;

    @BindView(R.id.signout_layout)
    View mSignOutLayout;

    private PushSettingViewModel viewModel;

    /**
     * Starts false and is only ever set to true, by onBindWeChatEvent; onClickBindWeChat reads it
     * to pick between its two toast wordings.
     */
    private boolean weChatBound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_settings_activity);
        // Binding must follow setContentView because the lookups search the inflated layout; every
        // @BindView field is null until this call.
        ButterKnife.bind(this);
        setStatusBarLightMode(true);
        setTitle(R.string.home_profile_settings);
        mWeChatTextView.setText("功能暂未开放");
        // The size is read once here and only changes again when the clean-cache row is tapped.
        mCacheSizeTv.setText(CacheUtils.getInstance().getCacheSize(this));
        mMobile = UserSession2.getInstance().getUser().getUsername();

        // Only a logged-in session makes these three rows visible; nothing here hides them, so
        // otherwise they keep the visibility set in the layout.
        if (UserSession2.getInstance().isLoggedIn()) {
            mSignOutLayout.setVisibility(View.VISIBLE);
            mAccountSettings.setVisibility(View.VISIBLE);
            mLogoutLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void providerViewModel() {
        // onResume dereferences this field for logged-in users, so it must be assigned before the
        // first onResume.
        viewModel = new ViewModelProvider(this).get(PushSettingViewModel.class);
    }

    @OnClick(R.id.modified_mobile_layout)
    public void onClickModifiedMobile(View view) {
        AnalyticsTracker.trackModifyMobileClick(view);
        showAbnormalToast("功能升级中，请在电脑端进行修改手机号");
    }

    @OnClick(R.id.modified_pwd_layout)
    public void onClickModifiedPassword(View view) {
        AnalyticsTracker.trackModifyPasswordClick(view);
        showAbnormalToast("功能升级中，请在电脑端进行修改密码");
    }

    @OnClick(R.id.bind_we_chat_layout)
    public void onClickBindWeChat(View view) {
        // The flag chooses the unbind wording when true and the bind wording when false.
        showAbnormalToast("功能升级中，请在电脑端进行" + (weChatBound ? "解绑微信" : "绑定微信"));
    }

    /**
     * Delivered on the main thread, so the text view can be updated directly; any ResumeEvent
     * marks WeChat as bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindWeChatEvent(ResumeEvent ev) {
        weChatBound = true;
        mWeChatTextView.setText(R.string.account_bind_we_chat_done);
    }

    @OnClick(R.id.clean_cache_layout)
    public void onClickCleanCache(View view) {
        AnalyticsTracker.trackCleanCacheClick(view);
        // The disk cache is cleared on a separate thread, so the toast and the default size label
        // appear before the deletion finishes; the label is set to a fixed string rather than
        // measured again.
        clearCache();
        showToast(R.string.setting_clean_cache_success);
        mCacheSizeTv.setText(getString(R.string.setting_cache_default_size));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Push settings are fetched only for a logged-in user, but the on/off label is recomputed
        // on every resume, so coming back from PushSettingActivity shows the current state.
        if (UserSession2.getInstance().isLoggedIn()) {
            viewModel.loadPushSettings();
        }
        if (PushSettingActivity.isPushEnabled(this)) {
            mOpenTv.setText("已开启");
        } else {
            mOpenTv.setText("未开启");
        }
    }

    @OnClick(R.id.logout_layout)
    public void onClickLogout(View view) {
        AnalyticsTracker.trackLogoutClick(view);

        manageRxCall(
                ServiceProvider.getDefaultClient().create(LoginApi.class).logout(),
                new ErrorHandlingObserver<Boolean>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(Boolean result) {
                        // The cleanup runs on every success callback, whatever Boolean the server
                        // returns, because onLogoutSuccess never reads its argument.
                        onLogoutSuccess(result);
                    }

                    public void onLogoutSuccess(Boolean result) {
                        // Local state is wiped in the order API session, user session, chat, and
                        // back() comes last so the screen closes only after all three are cleared.
                        ApiClient.clearSession();
                        UserSession2.getInstance().logout();
                        ChatRepository.getInstance().logout();
                        back();
                    }

                    @Override
                    public boolean onFailure(Throwable throwable) {
                        // Defers entirely to the base observer's error handling and passes its
                        // return value through.
                        return super.onFailure(throwable);
                    }
                });
    }

    @OnClick(R.id.signout_layout)
    public void onClickSignOut(View view) {
        AnalyticsTracker.trackLogoutClick(view);
        // The sign-out row does not open SignOutActivity; it loads the sync-token URL in the
        // in-app web view under the "url" extra.
        Intent intent = new Intent(this, NormalWebViewActivity.class);
        intent.putExtra("url", ServerUrls.getSyncWebTokenUrl());
        startActivity(intent);
    }

    private boolean clearCache() {
        try {
            // Glide instance is obtained here; the disk cache is cleared on a background thread
            Thread thread = new Thread(Glide.get(getApplicationContext())::clearDiskCache);
            thread.start();
            // True only means the thread was started, not that the cache is already empty.
            return true;
        } catch (Exception ex) {
            // A failure to obtain Glide or to start the thread is printed and reported as false.
            ex.printStackTrace();
        }
        return false;
    }

    @OnClick(R.id.push_layout)
    public void onClickPushLayout() {
        startActivity(new Intent(this, PushSettingActivity.class));
    }

    @OnClick(R.id.debug_info_layout)
    public void onClickDebugInfo(View view) {
        startActivity(new Intent(this, DebugActivity.class));
    }

    @OnClick(R.id.title_bar_left_btn)
    public void close() {
        finish();
    }

    @OnClick(R.id.agreement)
    public void onClickAgreement() {
        Intent intent = new Intent(this, NormalWebViewActivity.class);
        intent.putExtra("url", ServerUrls.getAgreementUrl());
        startActivity(intent);
    }

    @OnClick(R.id.protocol)
    public void onClickProtocol() {
        Intent intent = new Intent(this, NormalWebViewActivity.class);
        intent.putExtra("url", ServerUrls.getPrivacyProtectionUrl());
        startActivity(intent);
    }

    @OnClick(R.id.business_license)
    public void onClickLicense() {
        startActivity(new Intent(this, BusinessSilencePreviewActivity.class));
    }

    @Override
    protected String getModuleName() {
        // Returns a fixed module identifier for the base class, paired with the router name below.
        return "system";
    }

    @Override
    protected String getRouterName() {
        return "settings";
    }

}
