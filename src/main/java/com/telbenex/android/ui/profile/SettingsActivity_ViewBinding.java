/*
 * Connects SettingsActivity's @BindView fields and @OnClick methods to views found under a root
 * view. The constructor looks up each id, assigns the target's fields and attaches a debouncing
 * listener that forwards each tap to its handler. Every clickable view is also kept in a private
 * field, so unbind can detach its listener later. unbind works once: it nulls the target's fields
 * and the listeners, and a second call throws.
 */
package com.telbenex.android.ui.profile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private SettingsActivity target;

    /**
     * Each of these holds a clickable view only so unbind can remove its listener, including the
     * views the activity has no field for.
     */
    private View viewDebugInfo;
    private View viewSignOut;
    private View viewLogout;
    private View viewModifiedMobile;
    private View viewModifiedPwd;
    private View viewBindWeChat;
    private View viewCleanCache;
    private View viewPush;
    private View viewTitleBarLeft;
    private View viewBusinessLicense;
    private View viewAgreement;
    private View viewProtocol;

    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        // If the id is missing or the view has another type, the lookup fails; the quoted
        // description appears only in that error message.
        target.mOpenTv = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'mOpenTv'", TextView.class);
        target.mCacheSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mCacheSizeTv'", TextView.class);
        target.mWeChatTextView = Utils.findRequiredViewAsType(source, R.id.we_chat_text_view, "field 'mWeChatTextView'", TextView.class);
        // This view is both a field and a click target, so it is looked up once as a plain View
        // and then cast to LinearLayout, failing if it is not one.
        view = Utils.findRequiredView(source, R.id.debug_info_layout, "field 'mDebugInfoLayout' and method 'onClickDebugInfo'");
        target.mDebugInfoLayout = Utils.castView(view, R.id.debug_info_layout, "field 'mDebugInfoLayout'", LinearLayout.class);
        viewDebugInfo = view;
        // The debouncing listener drops further taps until the main thread has handled the first,
        // so a double tap does not open the screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDebugInfo(v);
            }
        });
        // The sign-out and logout views are stored straight into the activity's fields and reused
        // as click targets, so the field and the private copy refer to the same view.
        target.mSignOutLayout = Utils.findRequiredView(source, R.id.signout_layout, "field 'mSignOutLayout' and method 'onClickSignOut'");

        viewSignOut = target.mSignOutLayout;
        viewSignOut.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSignOut(v);
            }
        });
        // A field only, with no listener, so unbind just nulls it.
        target.mAccountSettings = Utils.findRequiredView(source, R.id.account_settings, "field 'mAccountSettings'");
        target.mLogoutLayout = Utils.findRequiredView(source, R.id.logout_layout, "field 'mLogoutLayout' and method 'onClickLogout'");

        viewLogout = target.mLogoutLayout;
        viewLogout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLogout(v);
            }
        });
        // Views with only a click handler are not stored on the activity; the private field is
        // their sole reference here.
        view = Utils.findRequiredView(source, R.id.modified_mobile_layout, "method 'onClickModifiedMobile'");
        viewModifiedMobile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickModifiedMobile(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.modified_pwd_layout, "method 'onClickModifiedPassword'");
        viewModifiedPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickModifiedPassword(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bind_we_chat_layout, "method 'onClickBindWeChat'");
        viewBindWeChat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBindWeChat(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clean_cache_layout, "method 'onClickCleanCache'");
        viewCleanCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCleanCache(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.push_layout, "method 'onClickPushLayout'");
        viewPush = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler takes no arguments, so the clicked view is dropped here and for the
                // close, agreement, protocol and license rows.
                target.onClickPushLayout();
            }
        });
        view = Utils.findRequiredView(source, R.id.title_bar_left_btn, "method 'close'");
        viewTitleBarLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.agreement, "method 'onClickAgreement'");
        viewAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAgreement();
            }
        });
        view = Utils.findRequiredView(source, R.id.protocol, "method 'onClickProtocol'");
        viewProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickProtocol();
            }
        });
        view = Utils.findRequiredView(source, R.id.business_license, "method 'onClickLicense'");
        viewBusinessLicense = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLicense();
            }
        });
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // A second unbind, or an unbind after clearing, throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these releases the activity's hold on the view tree.
        target.mOpenTv = null;
        target.mCacheSizeTv = null;
        target.mWeChatTextView = null;
        target.mDebugInfoLayout = null;
        target.mSignOutLayout = null;
        target.mAccountSettings = null;
        target.mLogoutLayout = null;

        // Each anonymous listener captures the activity, so removing them stops the views from
        // keeping the activity reachable.
        viewDebugInfo.setOnClickListener(null);
        viewDebugInfo = null;
        viewSignOut.setOnClickListener(null);
        viewSignOut = null;
        viewLogout.setOnClickListener(null);
        viewLogout = null;
        viewModifiedMobile.setOnClickListener(null);
        viewModifiedMobile = null;
        viewModifiedPwd.setOnClickListener(null);
        viewModifiedPwd = null;
        viewBindWeChat.setOnClickListener(null);
        viewBindWeChat = null;
        viewCleanCache.setOnClickListener(null);
        viewCleanCache = null;
        viewPush.setOnClickListener(null);
        viewPush = null;
        viewTitleBarLeft.setOnClickListener(null);
        viewTitleBarLeft = null;
        viewAgreement.setOnClickListener(null);
        viewAgreement = null;
        viewProtocol.setOnClickListener(null);
        viewProtocol = null;
        viewBusinessLicense.setOnClickListener(null);
        viewBusinessLicense = null;
    }
}
