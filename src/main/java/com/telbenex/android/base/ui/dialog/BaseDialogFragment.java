package com.telbenex.android.base.ui.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.telbenex.android.base.rx.IRxCallManager;

import io.reactivex.Flowable;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Base dialog: its Rx calls end with its lifecycle, its handler runs on the main looper and
 * forwards to handleInternalMessage, and show(manager) shows it under its class name, then calls
 * onShow.
 */
public class BaseDialogFragment extends DialogFragment implements IRxCallManager {

    private final RxCallManagerImpl mRxCallManager = new RxCallManagerImpl();

    private final Handler mInternalHandler = new Handler(Looper.getMainLooper(), this::handleInternalMessage);

    public BaseDialogFragment() {
        getLifecycle().addObserver(mRxCallManager);
    }

    public <T> void manageRxCall(Flowable<T> flowable, DisposableSubscriber<? super T> subscriber) {
        mRxCallManager.subscribe(flowable, (DisposableSubscriber<T>) subscriber);
    }

    public <T> void subscribe(Flowable<T> flowable, DisposableSubscriber<? super T> subscriber) {
        manageRxCall(flowable, subscriber);
    }

    public <T> void bindRxCall(Flowable<T> flowable, DisposableSubscriber<? super T> subscriber) {
        manageRxCall(flowable, subscriber);
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
        onShow(manager);
    }

    /**
     * Called right after show(manager); the default hands over to onInitData.
     */
    public void onShow(FragmentManager manager) {
        onInitData(manager);
    }

    public void onInitData(FragmentManager fragmentManager) {
    }

    public void setDialogStyle(int style, int theme) {
        setStyle(style, theme);
    }

    public void setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void dismissDialog() {
        dismissAllowingStateLoss();
    }

    protected Handler getInternalHandler() {
        return mInternalHandler;
    }

    protected Handler getHandler() {
        return mInternalHandler;
    }

    protected Handler getRequestManager() {
        return mInternalHandler;
    }

    protected boolean handleInternalMessage(Message msg) {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mInternalHandler.removeCallbacksAndMessages(null);
    }
}
