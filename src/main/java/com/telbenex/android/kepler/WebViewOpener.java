/*
 * Opens a URL in the Kepler SDK's in-app web view and acts on the result code its callback
 * reports. A null or empty URL returns before any SDK call. The lambda keeps the original URL, so
 * handleWebResult can hand it to the fallback page.
 */
package com.telbenex.android.kepler;

import android.content.Intent;
import android.text.TextUtils;

import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.common.user.ErrorToast;
import com.telbenex.android.web.NormalWebViewActivity;

/**
 * 通过 Kepler 打开网页，结果码为 3 时改用 {@link NormalWebViewActivity}
 */
public class WebViewOpener{

    public static void openWebPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        KeplerApiManager.getWebViewService()
            .openAppWebViewPage(TelbenexApp.getInstance(), url,
                new KeplerAttachParameter(),
                (resultCode, resultMessage) -> handleWebResult(url, resultCode, resultMessage));
    }

    private static void handleWebResult(String url, int resultCode, String resultMessage) {
        // Codes 2, 4 and -1100 show an error toast. Code 0 and any code not listed do nothing.
        switch (resultCode) {
            case 0:
                break;
            case 2:
                ErrorToast.showMessage("协议错误");
                break;
            case -1100:
                ErrorToast.showMessage("网络异常");
                break;
            case 4:
                ErrorToast
                    .showMessage("不在白名单");
                break;
            case 3: {
                Intent intent = new Intent(TelbenexApp.getInstance(),
                    NormalWebViewActivity.class);
                intent.putExtra("url", url);
                // The start goes through the application context, which is not an Activity, so the
                // new-task flag is required.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TelbenexApp.getInstance()
                    .startActivity(intent);
                break;
            }
        }
    }
}
