/*
 * Base screen that wires shared behaviour into each subclass during onCreate: an optional
 * transparent status bar, a toast helper, and Rx calls bound to the activity lifecycle. It also
 * registers with EventBus, so posted FlagHolder events show or hide a shared loading dialog.
 * onStart adds a rotated watermark view over the content root once per activity. onResume shows
 * one dialog from the DialogManager queue, and only in the activity class the manager targets. A
 * main-looper handler passes messages to the overridable handleMessage and is emptied in
 * onDestroy.
 */
package com.telbenex.android.base.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.telbenex.android.R;
import com.telbenex.android.base.event.FlagHolder;
import com.telbenex.android.base.ui.expand.ActivityExpander;
import com.telbenex.android.base.rx.IRxCallManager;
import com.telbenex.android.base.ui.dialog.BaseAuthDialog;
import com.telbenex.android.base.ui.dialog.DialogManager;
import com.telbenex.android.base.ui.dialog.LoadingDialog;
import com.telbenex.android.base.util.AppUtils;
import com.telbenex.android.base.util.StatusBarUtils;
import com.telbenex.android.base.widget.RotatedTextSurfaceView;

import io.reactivex.Flowable;
import io.reactivex.subscribers.DisposableSubscriber;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends AppCompatActivity implements IRxCallManager, ActivityExpander {

    /**
     * Fixed id used to find the watermark again; after the first onStart the lookup is non-null,
     * so later starts do not add a second one.
     */
    private static final int WATER_MARK_VIEW_ID = 0x10001;

    protected String mTag;

    protected Context mContext;

    /**
     * Added as a lifecycle observer in onCreate, so every call made through manageRxCall is
     * disposed at ON_DESTROY.
     */
    private final RxCallManagerImpl mRxCallManager = new RxCallManagerImpl();

    /**
     * Held only weakly; showLoading builds a new LoadingDialog whenever this is unset or its
     * referent is gone.
     */
    private WeakReference<LoadingDialog> mLoadingDialog;

    /**
     * Messages are routed to handleMessage on the main thread; runnables posted here, such as the
     * delayed dialog in flushDialogs, run on that thread too.
     */
    private Handler mInternalHandler = new Handler(Looper.getMainLooper(), this::handleMessage);

    private ActivityExpanderImpl mActivityExpand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // isFullScreen defaults to true, so a subclass overrides it to keep the normal status bar.
        if (isFullScreen()) {
            fullTransparentStatusBar();
        }
        mActivityExpand = new ActivityExpanderImpl(this);
        mTag = this.getClass().getSimpleName();
        // Observed from onCreate onward, so calls started in a subclass onCreate are also cleared
        // on destroy.
        getLifecycle().addObserver(mRxCallManager);
        // EventBus accepts the registration because this class declares @Subscribe methods;
        // onDestroy unregisters before super.onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        // All three must hold: watermark enabled, no view with the watermark id yet, and non-empty
        // text.
        if (isShowWatermark() &&
                findViewById(WATER_MARK_VIEW_ID) == null &&
                !TextUtils.isEmpty(getWatermarkText())) {
            // The watermark becomes the last child of the content root, after whatever layout the
            // subclass set.
            ViewGroup root = getRootView();
            RotatedTextSurfaceView watermarkView = new RotatedTextSurfaceView(this);
            watermarkView.setText(getWatermarkText());
            watermarkView.setId(WATER_MARK_VIEW_ID);
            root.addView(watermarkView);
        }
        super.onStart();
    }

    protected String getWatermarkText() {
        return getString(R.string.watermark_text);
    }

    protected boolean isFullScreen() {
        return true;
    }

    protected boolean isShowWatermark() {
        return true;
    }

    public void showToast(CharSequence text) {
        mActivityExpand.showToast(text);
    }

    public void showToast(int resId) {
        mActivityExpand.showToast(resId);
    }

    public <T> void manageRxCall(Flowable<T> flowable, DisposableSubscriber<? super T> subscriber) {
        mRxCallManager.subscribe(flowable, subscriber);
    }

    public void showConfirmDialog(String message) {
        showConfirmDialog(message, null);
    }

    public void showConfirmDialog(String message, View.OnClickListener listener) {
        showConfirmDialog(message, listener, null);
    }

    public void showConfirmDialog(String message,
                                  View.OnClickListener positive,
                                  View.OnClickListener nagetive) {
        showConfirmDialog(true, message, positive, nagetive);
    }

    public void showConfirmDialog(boolean enableCountDown,
                                  String message,
                                  View.OnClickListener positive,
                                  View.OnClickListener nagetive) {
        showConfirmDialog(enableCountDown, message, "", "取消", "确定",
                positive, nagetive);
    }

    public void showConfirmDialog(boolean enableCountDown,
                                  String message,
                                  String btnLeftTxt,
                                  String btnRightTxt,
                                  String txtSecond,
                                  View.OnClickListener leftListener,
                                  View.OnClickListener rightListener) {
    }

    /**
     * The flag is passed straight to StatusBarUtils.setStatusBarDarkMode; true selects dark mode.
     */
    protected void setStatusBarLightMode(boolean darkmode) {
        if (darkmode) {
            StatusBarUtils.setStatusBarDarkMode(this, true);
        } else {
            StatusBarUtils.setStatusBarDarkMode(this, false);
        }
    }

    public void showLoading() {
        showLoading(false);
    }

    public void showLoading(boolean useTransparent) {
        // A dialog is built only when none exists; otherwise the held one is shown again and
        // useTransparent is ignored, e.g. showLoading(true) then showLoading(false) reuses the
        // transparent dialog.
        if (mLoadingDialog == null || mLoadingDialog.get() == null) {
            mLoadingDialog = new WeakReference<>(LoadingDialog.newInstance(useTransparent));
        }
        // Checked again because only the WeakReference holds the new instance.
        if (mLoadingDialog.get() != null) {
            mLoadingDialog.get().show(getSupportFragmentManager());
        }
    }

    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.get() != null) {
            // The state-loss-tolerant dismiss lets this run even after the activity state has been
            // saved.
            mLoadingDialog.get().dismissAllowingStateLoss();
        }
    }

    protected void fullTransparentStatusBar() {
        // On API 19 and 20 the translucent-status flag is set; from 21 the flag is cleared and the
        // bar is painted transparent instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
                && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // These layout flags let content extend under the status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume shows at most one queued dialog, so the next one appears on a later resume.
        flushDialogs();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected ViewGroup getRootView() {
        return findViewById(android.R.id.content);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowDialog(FlagHolder e) {
        // ThreadMode.MAIN already delivers on the main thread, so runOnUiThread runs the call at
        // once here.
        if (e.isEnabled()) {
            runOnUiThread(this::showLoading);
        } else {
            runOnUiThread(this::dismissLoading);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActivityMessageEvent event) {

    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops events from arriving while the activity is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Drops pending messages and runnables, including a dialog show still inside the 500 ms
        // delay from flushDialogs.
        mInternalHandler.removeCallbacksAndMessages(null);
    }

    protected final Handler getInternalHandler() {
        return mInternalHandler;
    }

    /**
     * Returning false leaves the message unhandled by the callback.
     */
    protected boolean handleMessage(Message msg) {
        return false;
    }

    protected boolean needLogin() {
        return false;
    }

    public void flushDialogs() {
        // Only the activity that AppUtils reports as current may show queued dialogs.
        if (!AppUtils.isCurrentActivity(getClass(), this)) {
            return;
        }
        // With dialogs queued and no target set, this class claims the target; e.g. count 2 and a
        // null target make this class the target, and its resumes then show the queue one dialog
        // at a time.
        boolean updateActivity = DialogManager.getInstance().getDialogCount() > 0
                && DialogManager.getInstance().getTargetActivity() == null;
        if (updateActivity) {
            DialogManager.getInstance().setTargetActivity(getClass());
        }
        // 只有目标Activity才弹出排队中的对话框
        if (!getClass().equals(DialogManager.getInstance().getTargetActivity())) {
            return;
        }
        // A null next dialog means the queue is empty, so the manager is reset; otherwise the show
        // is posted 500 ms later through the internal handler.
        final BaseAuthDialog dialog = DialogManager.getInstance().nextDialog();
        if (dialog != null) {
            getInternalHandler().postDelayed(() -> {
                dialog.show(getSupportFragmentManager());
            }, 500);
        } else {
            DialogManager.getInstance().reset();
        }
    }

    private static class ActivityMessageEvent {
    }
}
