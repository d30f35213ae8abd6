/*
 * Taobao helpers: openTaobaoPage hands a URL to the Alibaba Baichuan trade SDK to show in the
 * Taobao client, and buildAuthUrl appends a state parameter carrying the current user to an OAuth
 * URL.
 */
package com.telbenex.android.helper;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.telbenex.android.common.util.UserSession2;

import java.util.HashMap;
import java.util.Map;

public final class TaobaoHelper {

    public static void openTaobaoPage(Activity activity, String url) {

        AlibcShowParams params = new AlibcShowParams();
        // The native open type targets the Taobao client; if opening it natively fails, the fail
        // mode jumps to the H5 page instead.
        params.setOpenType(OpenType.Native);
        params.setClientType("taobao");
        params.setBackUrl("meijianwdcnhz://{}");
        params.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

        AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");

        Map<String, String> trackParams = new HashMap<>();

        AlibcTrade.openByUrl(
                activity,
                "",
                url,
                null,
                new WebViewClient(),
                new WebChromeClient(),
                params,
                taokeParams,
                trackParams,
                new AlibcTradeCallback() {
                    // The callback only logs, tagged with the activity's simple class name, so
                    // callers get no result or failure signal from this method.
                    @Override
                    public void onTradeSuccess(AlibcTradeResult tradeResult) {
                        AlibcLogger.i(activity.getClass().getSimpleName(), "request success");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        AlibcLogger.e(activity.getClass().getSimpleName(),
                                "code=" + code + ", msg=" + msg);
                    }
                });
    }
    /**
     * Appends with "&", so oauthUrl must already contain a query string. With user id 42 and
     * bindType 3, "A?x=1" becomes "A?x=1&state=userId:42,platform:2,bindType:3". The state value
     * is not URL-encoded.
     */
    public static String buildAuthUrl(String oauthUrl, int bindType) {
        return oauthUrl + "&state=userId:" + UserSession2.getInstance().getUserId() + ",platform:2,bindType:" + bindType;
    }
}
