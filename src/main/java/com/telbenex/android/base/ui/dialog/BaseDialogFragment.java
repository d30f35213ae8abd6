package com.telbenex.android.base.ui.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.telbenex.android.base.rx.IRxCallManager;

import io.reactivex.Flowable;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Base dialog: its Rx calls end with its lifecycle, its handler runs on the main looper and
 * forwards to handleInternalMessage, and show(manager) shows it under its class name; onShow
 * follows once its view is created.
 */
public class BaseDialogFragment extends DialogFragment implements IRxCallManager {

    private final RxCallManagerImpl mRxCallManager = new RxCallManagerImpl();

    private final Handler mInternalHandler = new Handler(Looper.getMainLooper(), this::handleInternalMessage);

    private FragmentManager mShownBy;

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
        mShownBy = manager;
        show(manager, getClass().getSimpleName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mShownBy != null) {
            FragmentManager manager = mShownBy;
            mShownBy = null;
            onShow(manager);
        }
    }

    /**
     * Called once after show(manager), when the dialog's view has been created (before a
     * subclass's own onViewCreated code); the default hands over to onInitData.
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
