/*
 * Turns the outcome of an open-app request into a single status code for the subclass's
 * handleStatus. onDateCall and onErrCall both ignore the event and return false when the task is
 * missing or cancelled; otherwise they return true. The network check runs before the key check,
 * so with no network a key of 5 still reports -1100. A failed launch is routed through onErrCall,
 * whose mapping folds every code except -1100 and 5 into 2.
 */
package com.kepler.openapp;

import android.content.Context;

import com.kepler.jd.Listener.ActionCallBck;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KelperTask;

/**
 * 打开目标APP回调基类
 */
public abstract class BaseOpenAppCallback implements ActionCallBck {
    public static final String TAG = BaseOpenAppCallback.class.getClass().getName();

    protected Context context;

    protected String awakeId;
    protected KelperTask task;

    public BaseOpenAppCallback(Context context, String awakeId, KelperTask task) {
        this.context = context;
        this.awakeId = awakeId;
        this.task = task;
    }

    @Override
    public boolean onDateCall(final int key, final String info) {
        KeplerLog.debug(TAG, "onDateCall-key：" + key + "  info：" + info);
        if (null == task) {
            return false;
        }
        if (task.isCancel() == true) {
            return false;
        }

        /** 判断网络状况 */
        if (!NetworkUtils.isNetworkAvailable(KeplerApiManager.getWebViewService().getApplicatonContext())) {  //没有网络
            KeplerLog.debug(TAG, "onDateCall-没有网络");
            handleStatus(-1100, awakeId, "");
            return true;
        }

        if (key == 5) {  //awakeId为空
            KeplerLog.debug(TAG, "onDateCall-uawakeId为空");
            handleStatus(5, awakeId, "");
            return true;
        }

        // 打开目标APP
        try {
            KeplerLog.debug(TAG, "onDateCall-启动目标APP");
            // Status 0 passes an empty awakeId and the callback's info as unionUrl, so
            // handleStatus receives the link rather than the id.
            handleStatus(0, "", info);
        } catch (Throwable e) {
            KeplerLog.debug(TAG, "onDateCall-启动目标APP遇到错误");
            KeplerLog.error(e, "kepler open app ");
            onErrCall(-1, e.getMessage());
        }

        return true;
    }

    @Override
    public boolean onErrCall(final int status, final String result) { // 错误回调
        if (null == task) {
            return false;
        }
        if (task.isCancel() == true) {
            return false;
        }

        if (status == -1100 /* 没有网络 */) {
            handleStatus(-1100, awakeId, "");
        } else if (status == 5) {
            handleStatus(5, awakeId, "");
        } else {
            // Example: onErrCall(-1, msg) from the catch in onDateCall lands here and calls
            // handleStatus(2, awakeId, "").
            handleStatus(2, awakeId, "");
        }
        return true;
    }

    /**
     * 通知状态回调
     */
    protected static void notifyStatus(OpenAppAction openAppAction, int status, String statusMsg) {
        // A null action makes notification a no-op.
        if (openAppAction != null) {
            openAppAction.onStatus(status, statusMsg);
        }
    }

    /**
     * 处理状态
     * @param status 状态码，0 表示启动目标APP
     * @param awakeId
     * @param unionUrl
     */
    public abstract void handleStatus(int status, final String awakeId, final String unionUrl);
}
