/*
 * Base fragment that mirrors the activity base: on attach it creates a toast helper and binds Rx
 * calls to its own lifecycle. It stays registered with EventBus from onCreate to onDestroy and
 * shows its loading dialog in the child fragment manager. It merges three sources into one
 * visibility signal, onVisible/onInvisible with mIsUserVisible: resume and pause, the user-visible
 * hint used by pagers, and hide/show through onHiddenChanged. A main-looper handler passes
 * messages to handleMessage and is cleared on destroy.
 */
package com.telbenex.android.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.telbenex.android.base.ui.expand.FragmentExpander;
import com.telbenex.android.base.rx.IRxCallManager;
import com.telbenex.android.base.ui.dialog.LoadingDialog;
import com.telbenex.android.base.util.StatusBarUtils;

import io.reactivex.Flowable;
import io.reactivex.subscribers.DisposableSubscriber;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFragment extends Fragment implements IRxCallManager, FragmentExpander {

    protected String mTag;

    /**
     * Observes this fragment's lifecycle from onAttach, so calls made through manageRxCall are
     * disposed at its ON_DESTROY; adding the same observer again on a later attach has no effect.
     */
    private final RxCallManagerImpl mRxCallManager = new RxCallManagerImpl();

    /**
     * Messages are routed to handleMessage on the main thread.
     */
    private Handler mInternalHandler = new Handler(Looper.getMainLooper(), this::handleMessage);

    private FragmentExpanderImpl mFragmentExpand;

    private WeakReference<LoadingDialog> mLoadingDialog;

    /**
     * True between onVisible and onInvisible; subclasses can read it to skip work while off
     * screen.
     */
    protected boolean mIsUserVisible = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // showToast relies on this helper, so it needs onAttach to have run first.
        mFragmentExpand = new FragmentExpanderImpl(this);
        mTag = this.getClass().getSimpleName();
        getLifecycle().addObserver(mRxCallManager);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void showToast(CharSequence text) {
        mFragmentExpand.showToast(text);
    }

    public void showToast(int resId) {
        mFragmentExpand.showToast(resId);
    }

    public <T> void manageRxCall(Flowable<T> flowable, DisposableSubscriber<? super T> subscriber) {
        mRxCallManager.subscribe(flowable, subscriber);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus accepts the registration because onMessageEvent is a @Subscribe method; it is
        // undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visible only when the pager hint is set and the fragment is not hidden; a hidden
        // fragment that resumes stays silent until onHiddenChanged(false).
        if (getUserVisibleHint() && !isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same test as onResume, so onInvisible pairs with the onVisible sent on resume.
        if (getUserVisibleHint() && !isHidden()) {
            onInvisible();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages and posted runnables so none run after destroy.
        mInternalHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    protected final Handler getInternalHandler() {
        return mInternalHandler;
    }

    protected boolean handleMessage(Message msg) {
        return false;
    }

    public boolean onBackPressed() {
        return false;
    }

    @Deprecated
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Compared before super updates the hint, so setting the same value twice sends no
        // callback.
        boolean visibleChanged = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume a hint change only updates the flag; e.g. false to true while paused is
        // reported later by onResume.
        if (isResumed() && visibleChanged) {
            if (getUserVisibleHint()) {
                onVisible();
            } else {
                onInvisible();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fires whatever the resume state or pager hint is.
        if (hidden) {
            onInvisible();
        } else {
            onVisible();
        }
    }

    protected void onVisible() {
        mIsUserVisible = true;
    }

    protected void onInvisible() {
        mIsUserVisible = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FragmentMessageEvent event) {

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
        showConfirmDialog(true, message, "", "确定", "取消",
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

    public void showLoading() {
        showLoading(false);
    }

    public void showLoading(boolean useTransparent) {
        // The dialog instance is created when none is held. Later calls reuse it only while the weak
        // reference still holds it.
        if (mLoadingDialog == null || mLoadingDialog.get() == null) {
            mLoadingDialog = new WeakReference<>(LoadingDialog.newInstance(useTransparent));
        }
        if (mLoadingDialog.get() != null) {
            // The child fragment manager ties the dialog to this fragment rather than to the host
            // activity.
            mLoadingDialog.get().show(getChildFragmentManager());
        }
    }

    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.get() != null) {
            mLoadingDialog.get().dismissAllowingStateLoss();
        }
    }

    protected void setStatusBarLightMode(boolean darkmode) {
        // Returns early while the fragment is not attached to an activity.
        if (getActivity() == null) {
            return;
        }
        if (darkmode) {
            StatusBarUtils.setStatusBarDarkMode(getActivity(), true);
        } else {
            StatusBarUtils.setStatusBarDarkMode(getActivity(), false);
        }
    }

    private static class FragmentMessageEvent {

    }
}
