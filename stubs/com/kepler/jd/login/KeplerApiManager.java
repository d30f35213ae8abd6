// Stand-in for the JD Kepler SDK KeplerApiManager (com.kepler.jd), a host SDK no registry here serves.
// Initialisation always succeeds. There is no JD app on this host, so opening a page reports
// status 3 (JD app not installed) on the main thread, and the app falls back to its own web view.
package com.kepler.jd.login;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.IOaidCallBck;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class KeplerApiManager {

    public static final int STATUS_NOT_INSTALLED = 3;

    private static final KeplerApiManager INSTANCE = new KeplerApiManager();
    private static Application application;

    private KeplerApiManager() {
    }

    public static void asyncInitSdk(Application app, String appKey, String keySecret, String oaid,
                                    IOaidCallBck oaidCallBck, final AsyncInitListener listener) {
        application = app;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onSuccess);
        }
    }

    public static KeplerApiManager getWebViewService() {
        return INSTANCE;
    }

    public Context getApplicatonContext() {
        return application;
    }

    public KelperTask openAppWebViewPage(Context context, final String url, KeplerAttachParameter parameter,
                                         final OpenAppAction action) {
        KelperTask task = new KelperTask();
        if (action != null) {
            new Handler(Looper.getMainLooper()).post(() -> action.onStatus(STATUS_NOT_INSTALLED, url));
        }
        return task;
    }
}
