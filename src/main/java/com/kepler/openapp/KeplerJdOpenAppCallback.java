/*
 * Launches the JD app with the link handed over for status 0, and passes every other status
 * straight to the OpenAppAction.
 */
package com.kepler.openapp;

import android.content.Context;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.Listener.OpenSchemeCallback;
import com.kepler.jd.sdk.bean.KelperTask;

/**
 * 启动京东APP
 */
public class KeplerJdOpenAppCallback extends BaseOpenAppCallback {
    OpenAppAction openAppAction;
    OpenSchemeCallback schemeCallback;

    public KeplerJdOpenAppCallback(Context context, String awakeId, KelperTask task, OpenAppAction openAppAction,OpenSchemeCallback callback) {
        super(context, awakeId, task);
        this.openAppAction = openAppAction;
        schemeCallback = callback;
    }

    @Override
    public void handleStatus(int status, String awakeId, String unionUrl) {
        // The awakeId parameter shadows the field; for status 0 coming from onDateCall it is the
        // empty string, so the report and status 8 carry that empty value.
        if (status == 0) {
            // Runs before the launch, so it fires even when opening fails.
            if (schemeCallback!=null)schemeCallback.callback(unionUrl);
            try {
                KeplerLog.debug(TAG, "noticeStatus-启动京东！！");
                JdAppLauncher.open(context, unionUrl);
                UnionStatistics.getInstance().report("unionsdk_openapp_jd", awakeId, unionUrl);
                BaseOpenAppCallback.notifyStatus(openAppAction, 8, awakeId);
            } catch (Throwable e) {
                // A throw here ends as handleStatus(2, field awakeId, "") via onErrCall, not in
                // the catch of onDateCall.
                onErrCall(-1, e.getMessage());
            }
        } else {
            BaseOpenAppCallback.notifyStatus(openAppAction, status, awakeId);
        }
    }

}
