/*
 * Opens a shopping URL through the trade SDK, initializing the SDK lazily on first use. openTaobao
 * passes the page-opening step to initSdk as a callback. The page opens at once when the shared
 * initialized flag is set, or otherwise after asynchronous init succeeds. appendUserState builds
 * an authorization URL carrying the current user id.
 */
package com.telbenex.android.helper;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.telbenex.android.common.util.UserSession2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaobaoLauncher {
    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    private static void initSdk(Application application, Runnable onInit) {
        // The flag is set only after a successful init, so calls made while init is still running
        // each start their own asyncInit.
        if (initialized.get()) {
            onInit.run();
            return;
        }

        AlibcTradeSDK.asyncInit(application, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                initialized.set(true);
                onInit.run();
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the flag stays false and onInit is dropped, so the page never opens;
                // the next call retries init.
                Log.e("AAA", "alibaichuna on failuer: code = " + code + "meg=  " + msg);
            }
        });
    }

    public static void openTaobao(Activity activity, String url) {
        initSdk(activity.getApplication(), () -> openTaobaoPage(activity, url));
    }

    private static void openTaobaoPage(Activity activity, String url) {
        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setOpenType(OpenType.Native);
        showParams.setClientType("taobao");
        // The back URL uses the first scheme listed in AppUriUtils.SCHEMES, so the return link is
        // one that AppUriUtils recognizes as an app URI.
        showParams.setBackUrl("yunshewdcnhz://{}");
        // If the native client cannot open, the SDK falls back to its H5 page.
        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        Map<String, String> exParams = new HashMap<>();
        // Success and failure are only logged under the Activity's class name; nothing is reported
        // back to the caller.
        AlibcTrade.openByUrl(activity, "", url,
                null,
                new WebViewClient(),
                new WebChromeClient(), showParams, alibcTaokeParams, exParams,
                new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                        AlibcLogger.i(activity.getClass().getSimpleName(), "request success");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        AlibcLogger.e(activity.getClass().getSimpleName(), "code=" + code + ", msg=" + msg);
                    }
                });
    }

    public static String appendUserState(String authUrl, int bindNum) {
        StringBuilder authBuilder = new StringBuilder();
        // The state is appended with "&", so authUrl must already contain a query string. Example:
        // authUrl "auth?a=1", user id 42 and bindNum 1 give
        // "auth?a=1&state=userId:42,platform:2,bindType:1".
        authBuilder.append(authUrl).append("&state=")
                .append("userId:").append(UserSession2.getInstance().getUserId()).append(",")
                .append("platform:").append(2).append(",")
                .append("bindType:").append(bindNum);
        return authBuilder.toString();
    }
}
