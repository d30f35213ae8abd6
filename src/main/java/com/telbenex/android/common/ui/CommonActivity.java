/*
 * Base activity that handles app-wide EventBus events on the main thread: session expiry,
 * kick-out, security challenges, update info and message-sent notices. Several handlers act only
 * when AppUtils.isCurrentActivity reports this instance, so a single screen shows the dialog or
 * starts re-login. onCreate injects routed fields with ARouter, then calls the subclass hooks for
 * reading params and for setting up view models. onStart tags the root view and adds an in-page
 * toast view once. Dialogs are kept in fields and reused, and a show is skipped while the dialog
 * is already added.
 */
package com.telbenex.android.common.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.telbenex.android.base.ui.BaseActivity;
import com.telbenex.android.base.util.AppUtils;
import com.telbenex.android.base.util.NetworkUtils;
import com.telbenex.android.base.widget.ActionSheetDialog;
import com.telbenex.android.R;
import com.telbenex.android.common.api.DefenseApi;
import com.telbenex.android.common.event.general.ErrorState;
import com.telbenex.android.common.event.general.LoadingStub;
import com.telbenex.android.common.event.account.AccountBindEvent;
import com.telbenex.android.common.event.general.SearchStub;
import com.telbenex.android.common.event.general.UserHolder;
import com.telbenex.android.common.event.number.IntWrapper;
import com.telbenex.android.common.event.im.ImMessageWrapper;
import com.telbenex.android.common.event.marker.MarkerEvent;
import com.telbenex.android.common.event.text.StringWrapper;
import com.telbenex.android.common.event.text.TextMarker;
import com.telbenex.android.common.event.update.UpdateInfoWrapper;
import com.telbenex.android.common.entity.security.SecurityResponse;
import com.telbenex.android.common.entity.update.UpdateInfo;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;
import com.telbenex.android.common.user.ErrorToast;
import com.telbenex.android.common.user.UserSession;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.common.ui.dialog.KickedOutDialog;
import com.telbenex.android.common.ui.dialog.SecurityDialog;
import com.telbenex.android.common.ui.dialog.UpdateDialog;
import com.telbenex.android.common.ui.guide.MaintenanceActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonActivity extends BaseActivity implements SecurityDialog.SecurityValidationListener {


    /**
     * Tag for the delayed message that hides the in-page toast; handleMessage matches on it.
     */
    private static final int DISMISS_CUSTOM_TOAST = 90001;
    /**
     * Session id of the latest sent message; the detail button opens it, and handleMessage
     * compares against it so only the newest send's timer hides the toast.
     */
    private String mLastSendUserId;

    /**
     * Null until the first onStart inflates it.
     */
    private View mCustomToastView;
    /**
     * Reused across update events; its arguments are replaced on each show.
     */
    protected UpdateDialog mUpdateDialog;

    private KickedOutDialog mKickedOutDialog;
    private SecurityDialog mSecurityDialog;
    /**
     * Key from the latest security event; it is sent with the captcha ticket in
     * onSecurityValidationSuccess.
     */
    private String mSecuritySafeKey;
    private ActionSheetDialog mCommissionErrorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String schemeUrl = intent.getStringExtra("NTeRQWvye18AkPd6G");
        // Injection runs before the hooks, so overrides can read injected fields.
        ARouter.getInstance().inject(this);
        // A non-empty scheme extra selects getSchemeParams; otherwise getIntentParams runs.
        // Exactly one of the two is called.
        if (!TextUtils.isEmpty(schemeUrl)) {
            getSchemeParams();
        } else {
            getIntentParams();
        }
        // Runs after the params have been read.
        providerViewModel();
    }

    /**
     * Empty hook for subclasses launched with the scheme extra.
     */
    protected void getSchemeParams() {

    }

    protected void getIntentParams() {

    }

    protected void providerViewModel() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Module and route names come from overridable getters, so subclasses change the tags
        // without overriding onStart.
        getRootView().setTag(-16777199, getModuleName());
        getRootView().setTag(-16777198, getRouterName());

        // Called on every start; the null check inside adds the view only once.
        addCustomToastView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so returning to the screen while offline shows the network
        // error again.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            onOfflineNetWork();
        }
    }
    protected String getModuleName() {
        return "app";
    }

    protected String getRouterName() {
        return "";
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the new intent, and re-injection refreshes the routed
        // fields; the param hooks are not re-run.
        setIntent(intent);
        ARouter.getInstance().inject(this);
    }

    private void addCustomToastView(){
        if (mCustomToastView != null) {
            return;
        }
        // Inflated without a parent, so its layout params are set explicitly below before it is
        // added to the root.
        mCustomToastView = LayoutInflater.from(this).inflate(R.layout.send_message_success_layout, null, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView detailBtn = mCustomToastView.findViewById(R.id.detail_btn);
        detailBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        detailBtn.getPaint().setAntiAlias(true);
        // Reads mLastSendUserId at click time, so it opens the chat for the most recent send.
        detailBtn.setOnClickListener(v -> {
            Intent intent = new Intent("com.telbenex.chatMessage");
            intent.putExtra("sessionId", mLastSendUserId);
            startActivity(intent);
        });
        mCustomToastView.setLayoutParams(params);
        // Stays hidden until onSendSuccessEvent shows it.
        mCustomToastView.setVisibility(View.GONE);

        getRootView().addView(mCustomToastView);
    }
    /**
     * 无网络时的提示
     */
    protected void onOfflineNetWork() {
        showAbnormalToast(R.string.network_error);
    }

    @Override
    public void showToast(CharSequence toastText) {
        showToast(toastText, ErrorToast.ToastType.NORMAL);
    }

    @Override
    public void showToast(int toastText) {
        showToast(toastText, ErrorToast.ToastType.NORMAL);
    }

    public void showAbnormalToast(CharSequence toastText) {
        showToast(toastText, ErrorToast.ToastType.ABNORMAL);
    }

    public void showAbnormalToast(int toastText) {
        showToast(toastText, ErrorToast.ToastType.ABNORMAL);
    }

    /**
     * Every toast overload ends here or in the resource variant below, with NORMAL or ABNORMAL as
     * the type.
     */
    public void showToast(CharSequence toastText, ErrorToast.ToastType toastType) {
        ErrorToast.showMessage(this, toastText, toastType);
    }

    public void showToast(int toastText, ErrorToast.ToastType toastType) {
        ErrorToast.showMessageRes(this, toastText, toastType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedLogin(ErrorState event) {
        // Only the current activity clears cookies and user info, starts re-login and finishes, so
        // the re-login screen is launched once.
        if (AppUtils.isCurrentActivity(getClass(), this)) {
            new SharedPrefsCookiePersistor(mContext).clear();
            UserSession.getInstance().clearUserInfo();
            startActivity(new Intent("com.telbenex.reLogin"));
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginUserEvent(UserHolder event) {
        // A new login hides any kick-out dialog; dismissAllowingStateLoss avoids an exception
        // after state is saved, and clearing the field makes the next kick-out build a fresh
        // dialog.
        if (null != mKickedOutDialog) {
            mKickedOutDialog.dismissAllowingStateLoss();
            mKickedOutDialog = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LoadingStub event) {
       // Every instance except the current one finishes; the current one stays open.
       if (AppUtils.isCurrentActivity(this.getClass(),this)){
           return;
       }
       finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReLoginEvent(AccountBindEvent event) {
        onReLogin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPerformDiscoverEvent(IntWrapper event) {
        onPerformHome(event.getValue());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(UpdateInfoWrapper event) {
        if (AppUtils.isCurrentActivity(getClass(), this)) {
            showUpdateDialog(event.getInfo());
        }
    }

    /**
     * Default finishes; subclasses override to keep the screen.
     */
    protected void onReLogin() {
        finish();
    }

    /**
     * Default ignores the value and finishes.
     */
    protected void onPerformHome(int introduction) {
        finish();
    }

    protected void showUpdateDialog(UpdateInfo updateInfo) {
        if (updateInfo == null) {
            return;
        }

        // server mode 3: under maintenance
        if (updateInfo.getServerMode() == 3) {
            // Maintenance mode opens its screen and returns, so no update prompt is shown.
            Intent intent = new Intent(this, MaintenanceActivity.class);
            startActivity(intent);
            return;
        }

        // Shown only when both the update and remind flags are set; otherwise nothing happens.
        if (updateInfo.isUpdate() && updateInfo.isRemind()) {
            if (mUpdateDialog == null) {
                mUpdateDialog = UpdateDialog.newInstance(new Gson().toJson(updateInfo));
            }

            // Arguments are rewritten on every call, so a cached dialog shows the latest info
            // rather than the one it was created with.
            Bundle args = new Bundle();
            args.putString("updateInfo", new Gson().toJson(updateInfo));
            mUpdateDialog.setArguments(args);

            // Flushes queued fragment commits so isAdded also sees a show still pending; without
            // it, two quick events could add the dialog twice.
            getSupportFragmentManager().executePendingTransactions();
            if (!mUpdateDialog.isAdded()) {
                mUpdateDialog.show(getSupportFragmentManager());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOfflineEvent(MarkerEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickedUserEvent(SearchStub event) {
        if (!AppUtils.isCurrentActivity(getClass(), this)) {
            return;
        }
        // 被踢下线
        PushManager.getInstance().unBindAlias(this, UserSession2.getInstance().getUserId(), true);
        showKickedOutDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSecurityEvent(StringWrapper event) {
        if (!AppUtils.isCurrentActivity(getClass(), this)) {
            return;
        }
        showSecurityDialog();
        // Stored for the later validation callback, which sends it to DefenseApi.
        mSecuritySafeKey = event.getText();
    }


    //消息发送成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendSuccessEvent(ImMessageWrapper event){
        // The same session id goes into the field and into the delayed message; handleMessage
        // hides the toast only if they still match.
        mLastSendUserId = event.getMessage().getSessionId();
        mCustomToastView.setVisibility(View.VISIBLE);
        Message msg = Message.obtain();
        msg.obj = event.getMessage().getSessionId();
        msg.what = DISMISS_CUSTOM_TOAST;
        // Example: a send to A at 0 s and to B at 1 s; A's message at 3 s finds B in the field and
        // is ignored, and B's message at 4 s hides the toast.
        getInternalHandler().sendMessageDelayed(msg, 3000);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // hide the toast only if no newer message was sent meanwhile
        if (msg.what == DISMISS_CUSTOM_TOAST && TextUtils.equals(mLastSendUserId, (String)msg.obj)) {
            if (mCustomToastView != null) {
                mCustomToastView.setVisibility(View.GONE);
            }
        }

        // Always delegates afterwards, including for the dismiss message.
        return super.handleMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
    }

    public void showKickedOutDialog() {
        // Created once and reused; the same flush-then-check as the update dialog prevents a
        // double show.
        if (mKickedOutDialog == null) {
            mKickedOutDialog = KickedOutDialog.newInstance();
        }

        getSupportFragmentManager().executePendingTransactions();
        if (!mKickedOutDialog.isAdded()) {
            mKickedOutDialog.show(getSupportFragmentManager());
        }
    }

    public void showSecurityDialog() {
        if (mSecurityDialog == null) {
            mSecurityDialog = SecurityDialog.newInstance();
        }

        getSupportFragmentManager().executePendingTransactions();
        if (!mSecurityDialog.isAdded()) {
            mSecurityDialog.show(getSupportFragmentManager());
        }
    }

    @Override
    public void onSecurityValidationSuccess(SecurityResponse result) {
        if (!AppUtils.isCurrentActivity(getClass(), this)) {
            return;
        }
        // The loading indicator is dismissed in onFinally.
        showLoading();
        DefenseApi defenseApi = ApiServiceProvider.getService().create(DefenseApi.class);
        // Sends the stored key with the captcha ticket and random string from the result.
        manageRxCall(defenseApi.checkDefense(mSecuritySafeKey, result.getTicket(), result.getRandstr()),
                new ApiSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // On success, TextMarker is posted so other subscribers can react to the
                        // passed check.
                        EventBus.getDefault().post(new TextMarker());
                    }

                    @Override
                    public void onFinally() {
                        dismissLoading();
                    }
                });
    }

    @Override
    public void onSecurityValidationFailed() {
        if (!AppUtils.isCurrentActivity(getClass(), this)) {
            return;
        }
    }

    /**
     * The dialog is built once and is not cancelable. Its title and both click listeners are
     * replaced on every call, so the latest callbacks apply. Each button dismisses first, then
     * calls its listener if it is not null.
     */
    public void showCommissionErrorDialog(String dialogTitle,
                                          View.OnClickListener confirmClickListener,
                                          View.OnClickListener cancelClickListener){
        if (mCommissionErrorDialog ==null){
            mCommissionErrorDialog = new ActionSheetDialog.Builder(this, R.style.DialogStyle)
                    .setLayout(R.layout.commission_error_dialog)
                    .setCancelable(false)
                    .setWidthScale(1.0f)
                    .build();
        }

       TextView titleView = (TextView) mCommissionErrorDialog.findViewById(R.id.dialog_title);
       titleView.setText(dialogTitle);
        TextView cancelLabel = (TextView) mCommissionErrorDialog.findViewById(R.id.cancel_btn);
        cancelLabel.setOnClickListener( v ->{
            mCommissionErrorDialog.dismiss();
           if (cancelClickListener != null){
               cancelClickListener.onClick(v);
           }
        });
        TextView confirmLabel = (TextView) mCommissionErrorDialog.findViewById(R.id.continue_btn);
        confirmLabel.setOnClickListener( v ->{
            mCommissionErrorDialog.dismiss();
            if (confirmClickListener != null){
                confirmClickListener.onClick(v);
            }

        });
        mCommissionErrorDialog.show();
    }

    /**
     * Does nothing if the dialog was never built.
     */
    public void dismissCommissionErrorDialog(){
        if (mCommissionErrorDialog != null){
            mCommissionErrorDialog.dismiss();
        }
    }

    @Override
    protected boolean isShowWatermark() {
        return false;
    }
}
