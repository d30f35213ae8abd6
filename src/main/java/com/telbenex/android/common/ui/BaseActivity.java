/*
 * Shared base for the app's screens. On creation it lets ARouter inject fields, then reads either
 * the scheme parameters or the normal intent parameters through overridable hooks, and last asks
 * subclasses to set up view models. It carries EventBus subscriber methods on the main thread for
 * logout, user change, update info, security checks, sent IM messages and tab switches, and
 * several of them act only when this activity is the current one. A hidden notification bar is
 * added to the root view in onStart, shown when a message is sent, and hidden three seconds later
 * through the internal handler. Update, kick-out and security dialogs are cached in fields and
 * shown only when not already added.
 */
package com.telbenex.android.common.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.telbenex.android.base.identity.ApiClient;
import com.telbenex.android.base.util.AppUtils;
import com.telbenex.android.base.util.NetworkUtils;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.R;
import com.telbenex.android.common.api.DefenseApi;
import com.telbenex.android.common.entity.security.SecurityResponse;
import com.telbenex.android.common.entity.update.UpdateInfo;
import com.telbenex.android.common.event.account.AccountBindEvent;
import com.telbenex.android.common.event.account.AccountLogoutEvent;
import com.telbenex.android.common.event.account.AccountRefreshEvent;
import com.telbenex.android.common.event.account.UserChangedEvent;
import com.telbenex.android.common.event.notice.NoticeEvent;
import com.telbenex.android.common.event.number.IntValueEvent;
import com.telbenex.android.common.event.text.TextEvent;
import com.telbenex.android.common.event.text.TextEventBase;
import com.telbenex.android.common.event.update.UpdateInfoEvent;
import com.telbenex.android.common.event.message.ImMessageEvent;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.TrackParam;
import com.telbenex.android.common.ui.dialog.ConfirmDialogFragment;
import com.telbenex.android.common.ui.dialog.SecurityDialog;
import com.telbenex.android.common.ui.dialog.UpdateDialog;
import com.telbenex.android.common.ui.guide.MaintenanceActivity;
import com.telbenex.android.common.util.ToastUtils;
import com.telbenex.android.common.util.ToastUtils.ToastType;
import com.telbenex.android.common.util.UserSession2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 目前使用的基类
 *
 */

public class BaseActivity extends
        com.telbenex.android.base.ui.BaseActivity implements SecurityDialog.SecurityValidationListener {

    /**
     * Created on the first update prompt and then reused; each showing replaces its arguments with
     * the latest update info.
     */
    protected UpdateDialog mUpdateDialog;
    /**
     * Message code for the delayed hiding of the send notification bar; handleMessage also
     * compares the session id carried in the message.
     */
    private static final int DISMISS_CUSTOM_TOAST = 90001;
    /**
     * Session id of the most recently sent IM message. It is both the chat target of the
     * notification link and the check that ignores stale hide messages.
     */
    private String mLastSendUserId;
    /**
     * Notification bar added once to the root view in onStart; it stays null until then.
     */
    private View mCustomToastView;
    /**
     * Key delivered by the security TextEvent; it is sent with the validation ticket to
     * checkDefense.
     */
    private String mSecuritySafeKey;
    private SecurityDialog mSecurityDialog;

    /**
     * Kept so that a user change can dismiss it; it is set to null after that, so the next
     * showKickedOutDialog builds a new one.
     */
    private BaseDialogFragment mKickedOutDialog;

    @Override
    protected boolean isShowWatermark() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A non-empty value of this extra selects the scheme path below instead of the normal
        // intent parameters.
        String schemeStr = intent.getStringExtra("NTeRQWvye18AkPd6G");

        // 加载需要自动注入的部分
        ARouter.getInstance().inject(this);
        // Injection comes before these hooks, so both of them can read the injected fields.
        if (!TextUtils.isEmpty(schemeStr)) {// 获取导流参数
            getSchemeParams();
        } else {// 获取正常的参数
            getIntentParams();
        }

        // Runs after the parameters are read, so view models can be built from them.
        providerViewModel();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The tags are written on every start, so they hold the current values returned by
        // getModuleName and getRouterName.
        View rootView = this.getRootView();
        // 根视图上记录模块名和路由名
        rootView.setTag(-16777199, this.getModuleName());
        rootView.setTag(-16777198, this.getRouterName());
        // Called on every start; addCustomToastView returns early once the bar exists, so the bar
        // is added only once.
        this.addCustomToastView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so coming back to the screen while offline shows the offline
        // notice again.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            onOfflineNetWork();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Stores the new intent so later getIntent calls see it, and injection then refreshes the
        // injected fields from it; getIntentParams is not called again here.
        this.setIntent(intent);

        // 加载需要自动注入的部分
        ARouter.getInstance().inject(this);

    }

    private void addCustomToastView() {
        if (mCustomToastView != null) {
            return;
        }
        // Inflated without a parent, so its layout params are set explicitly below before it is
        // added to the root.
        mCustomToastView = LayoutInflater.from(this)
                .inflate(R.layout.layout_im_send_notification, null, false);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView toView = (TextView) mCustomToastView.findViewById(R.id.send_immediate_view);
        // setFlags replaces all paint flags, so anti-aliasing has to be turned on again on the
        // next line.
        toView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        toView.getPaint().setAntiAlias(true);
        // Opens the chat screen for the last session sent to; mLastSendUserId is read at click
        // time, not when the listener is set.
        toView.setOnClickListener(view -> {
            Intent toIntent = new Intent("com.telbenex.chatMessage");
            toIntent.putExtra("sessionId", mLastSendUserId);
            startActivity(toIntent);
        });
        mCustomToastView.setLayoutParams(lp);
        // Starts hidden; onSendSuccessEvent makes it visible.
        mCustomToastView.setVisibility(View.GONE);
        this.getRootView().addView(mCustomToastView);
    }


    public String getPublicModuleName() {
        return getModuleName();
    }

    protected String getMobileShowRouterName() {
        return getRouterName();
    }

    protected String getMobileShowModuleName() {
        return getModuleName();
    }

    /**
     * 供子类重写，可实现自定义处理断网逻辑
     */
    protected void onOfflineNetWork() {
        // By default, going offline only shows an abnormal-style toast.
        this.showAbnormalToast(R.string.common_string_network_offline);
    }

    @Override
    public void showToast(CharSequence content) {
        this.showToast(content, ToastType.NORMAL);
    }

    @Override
    public void showToast(int id) {
        this.showToast(id, ToastType.NORMAL);
    }

    /**
     * 显示异常时的Toast
     */
    public void showAbnormalToast(CharSequence content) {
        this.showToast(content, ToastType.ABNORMAL);
    }

    /**
     * 显示异常时的Toast
     */
    public void showAbnormalToast(int id) {
        this.showToast(id, ToastType.ABNORMAL);
    }

    /**
     * The CharSequence toast overloads end here and the int ones in the variant below, both
     * passing the style to ToastUtils.
     */
    public void showToast(CharSequence content, ToastType type) {
        ToastUtils.showToast(this, content, type);
    }

    public void showToast(int id, ToastType type) {
        ToastUtils.showToast(this, id, type);
    }

    /**
     * Default module name for subclasses to override; onStart also records it on a root view tag.
     */
    protected String getModuleName() {

        return "app";
    }

    protected String getRouterName() {
        return "";
    }

    /**
     * Null means no tracking info by default.
     */
    protected TrackParam getTrackInfo() {
        return null;
    }

    protected void getIntentParams() {

    }

    /**
     * 现在导流信息
     */
    protected void getSchemeParams() {
    }

    protected void providerViewModel() {
    }

    /**
     * 登录后可见的页面
     *
     * @param event 注销
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedLogin(AccountLogoutEvent event) {
        // Only the foreground activity clears the session and opens re-login, so one logout event
        // leads to one login screen instead of one per open activity.
        if (!AppUtils.isCurrentActivity(this.getClass(), this)) {
            return;
        }

        // The session is cleared before the login screen starts, so that screen opens logged out.
        ApiClient.clearSession();
        UserSession2.getInstance().logout();
        Intent intent = new Intent("com.telbenex.reLogin");
        startActivity(intent);
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSecurityEvent(TextEvent event) {
        if (!AppUtils.isCurrentActivity(this.getClass(), this)) {
            return;
        }
        // The key is stored right after the dialog is shown; the validation callback that reads it
        // comes from the dialog later.
        showSecurityDialog();
        mSecuritySafeKey = event.getText();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendSuccessEvent(ImMessageEvent event) {
        // Each send overwrites the session id, so a hide message from an earlier send no longer
        // matches. For example, a send to A and then a send to B 2 s later: A's hide at 3 s is
        // ignored, and B's hide at 5 s hides the bar.
        mLastSendUserId = event.getMessage().getSessionId();
        mCustomToastView.setVisibility(View.VISIBLE);
        Message msg = Message.obtain();
        msg.obj = event.getMessage().getSessionId();
        msg.what = DISMISS_CUSTOM_TOAST;
        // The session id travels in msg.obj so handleMessage can compare it after the 3000 ms
        // delay.
        getInternalHandler().sendMessageDelayed(msg, 3000);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        if (msg.what == DISMISS_CUSTOM_TOAST
                && TextUtils.equals(mLastSendUserId, (String) msg.obj)) {
            if (mCustomToastView != null) {
                mCustomToastView.setVisibility(View.GONE);
            }
        }
        // Every message, including the one handled above, is still passed on to the superclass.
        return super.handleMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginUserEvent(UserChangedEvent event) {
        // 用户变化时，无论什么原因，踢下线弹窗都要消失
        if (mKickedOutDialog != null) {
            // Dismissing with state loss allowed lets this run even after the activity has saved
            // its state.
            mKickedOutDialog.dismissAllowingStateLoss();
            mKickedOutDialog = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReLoginEvent(AccountBindEvent event) {
        // 完成一个操作后需要finish当前页面,但是子类可能需要重写该方法
        onReLogin();
    }

    /**
     * By default an account bind event closes the screen; subclasses that must stay open override
     * this.
     */
    protected void onReLogin() {
        finish();
    }

    /**
     * 切换到发现的时候的事件
     *
     * @param event {@code @link IntValueEvent}
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPerformDiscoverEvent(IntValueEvent event) {
        // 完成一个操作后需要finish当前页面,但是子类可能需要重写该方法
        onPerformHome(event.getValue());
    }

    /**
     * The tab index is ignored by default and the screen just finishes.
     */
    protected void onPerformHome(int tabIndex) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(UpdateInfoEvent event) {
        if (!AppUtils.isCurrentActivity(this.getClass(), this)) {
            return;
        }
        showUpdateDialog(event.getUpdateInfo());
    }

    protected void showUpdateDialog(UpdateInfo info) {

        if (info == null) {
            return;
        }

        // Server mode 3 opens the maintenance screen and skips any update prompt.
        if (info.getServerMode() == 3) {
            Intent intent = new Intent(BaseActivity.this, MaintenanceActivity.class);
            startActivity(intent);
            return;
        }

        // A prompt appears only when an update exists and reminding is on.
        if (info.isUpdate() && info.isRemind()) {
            if (mUpdateDialog == null) {
                // The JSON is passed at creation and again through the bundle below, so a reused
                // instance shows the latest info.
                mUpdateDialog = UpdateDialog.newInstance(new Gson().toJson(info));
            }
            Bundle bundle = new Bundle();
            bundle.putString("updateInfo", new Gson().toJson(info));
            mUpdateDialog.setArguments(bundle);

            // Flushing pending transactions makes isAdded reflect a show() that is still in
            // flight, so repeated events do not add the dialog twice.
            getSupportFragmentManager().executePendingTransactions();
            if (!mUpdateDialog.isAdded()) {
                mUpdateDialog.show(getSupportFragmentManager());
            }

        }

    }

    /**
     * 弹出账号在异地登录的弹窗提示，点击确认后会调转到登录界面
     */
    public void showKickedOutDialog() {
        if (mKickedOutDialog == null) {
            // Built only once, with only the confirm button shown. Confirming starts re-login but
            // does not finish this activity.
            mKickedOutDialog = ConfirmDialogFragment.newBuilder()
                    .setCancelHidden(true)
                    .setConfirmText(getString(R.string.common_string_confirm))
                    .setContent(getString(R.string.common_string_kick_out_content))
                    .setTitle(getString(R.string.kick_out_title))
                    .setListener(new ConfirmDialogFragment.ButtonListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent("com.telbenex.reLogin");
                            startActivity(intent);
                        }
                    }).build();
        }

        // Same flush before the isAdded check as in showUpdateDialog.
        getSupportFragmentManager().executePendingTransactions();
        if (!mKickedOutDialog.isAdded()) {
            mKickedOutDialog.show(getSupportFragmentManager());
        }
    }

    /**
     * 显示安全验证dialog
     */
    public void showSecurityDialog() {
        // A single cached instance serves repeated security events.
        if (mSecurityDialog == null) {
            mSecurityDialog = SecurityDialog.newInstance();
        }
        getSupportFragmentManager().executePendingTransactions();
        if (!mSecurityDialog.isAdded()) {
            mSecurityDialog.show(getSupportFragmentManager());
        }
    }

    @Override
    public void onSecurityValidationSuccess(final SecurityResponse defenseTicket) {

        if (!AppUtils.isCurrentActivity(this.getClass(), this)) {
            return;
        }
        // The loading indicator stays up until the observer's onFinish dismisses it.
        showLoading();
        manageRxCall(ServiceProvider
                .getDefaultClient()
                .create(DefenseApi.class)
                .checkDefense(mSecuritySafeKey, defenseTicket.getTicket(),
                        defenseTicket.getRandstr()), new ErrorHandlingObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                // Success is broadcast as a bare TextEventBase that carries no text.
                EventBus.getDefault().post(new TextEventBase());
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });

    }

    @Override
    public void onSecurityValidationFailed() {
        // Failure does nothing beyond the current-activity check.
        if (!AppUtils.isCurrentActivity(this.getClass(), this)) {
            return;
        }
    }

    /**
     * 注销时结束非当前的页面
     *
     * @param event 注销
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(AccountRefreshEvent event) {
        // This is the inverse of the other checks: the current activity stays, and every other
        // activity that receives the event finishes.
        if (AppUtils.isCurrentActivity(this.getClass(), this)) {
            return;
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOfflineEvent(NoticeEvent event) {
    }

    protected boolean passTrackMobileShow() {
        return false;
    }

    @Override
    public void showConfirmDialog(boolean cancelable, String content, String title,
            String cancelText, String confirmText,
            View.OnClickListener confirmListener,
            View.OnClickListener cancelListener) {
        // Each call builds a new dialog, and the View listeners receive null as their view
        // argument.
        ConfirmDialogFragment
                .newBuilder()
                .setCancelable(cancelable)
                .setContent(content)
                .setTitle(title)
                .setCancelText(cancelText)
                .setConfirmText(confirmText)
                .setListener(new ConfirmDialogFragment.ButtonListener() {
                    @Override
                    public void onCancel() {
                        if (cancelListener != null) {
                            cancelListener.onClick(null);
                        }
                    }

                    @Override
                    public void onConfirm() {
                        if (confirmListener != null) {
                            confirmListener.onClick(null);
                        }
                    }
                })
                .build()
                .show(getSupportFragmentManager());
    }
}
