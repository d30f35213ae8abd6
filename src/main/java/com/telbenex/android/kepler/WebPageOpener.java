/*
 * Opens a URL through the Kepler SDK web-view service and acts on the result code it reports back.
 * Codes 4, 2 and -1100 each show a toast. Code 3 falls back to the app's own web-view activity.
 */
package com.telbenex.android.kepler;

import android.content.Intent;
import android.text.TextUtils;

import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.common.util.ToastUtils;
import com.telbenex.android.web.NormalWebViewActivity;

public class WebPageOpener {

    public static void openWebPage(String url) {
        // A null or empty URL returns before any SDK call, so neither a toast nor a fallback
        // follows.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        KeplerApiManager.getWebViewService().openAppWebViewPage(TelbenexApp.getInstance(), url, new KeplerAttachParameter(), (i, s) -> handleOpenResult(url, i, s));
    }

    private static void handleOpenResult(String url, int i, String s) {
        // Codes not listed below are ignored and give the user no feedback.
        switch (i) {
            case 4:
                ToastUtils.showToast("不在白名单");
                break;
            case 2:
                ToastUtils.showToast("协议错误");
                break;
            case -1100:
                ToastUtils.showToast("网络异常");
                break;
            case 3:
                // Open the URL in the app's own web view instead
                Intent intent = new Intent(TelbenexApp.getInstance(), NormalWebViewActivity.class);
                intent.putExtra("url", url);
                // NEW_TASK is required here because the activity is started from the application
                // context, not from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TelbenexApp.getInstance().startActivity(intent);
                break;
        }
    }
}
