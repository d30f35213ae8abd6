// Stand-in for the Alibaba Baichuan trade SDK AlibcTrade (com.alibaba.baichuan), a host SDK no registry here serves.
// There is no Taobao app here, so a page opens as H5: in the given WebView, else through an
// ACTION_VIEW intent. No trade completes; a page that cannot be opened is reported to onFailure.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {

    public static final int OPEN_FAILED = -1;

    private AlibcTrade() {
    }

    public static int openByUrl(Activity activity, String identity, String url, WebView webView,
                                WebViewClient webViewClient, WebChromeClient webChromeClient,
                                AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                Map<String, String> trackParams, AlibcTradeCallback callback) {
        try {
            if (webView != null) {
                if (webViewClient != null) {
                    webView.setWebViewClient(webViewClient);
                }
                if (webChromeClient != null) {
                    webView.setWebChromeClient(webChromeClient);
                }
                webView.loadUrl(url);
            } else {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            return 0;
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onFailure(OPEN_FAILED, String.valueOf(e.getMessage()));
            }
            return OPEN_FAILED;
        }
    }
}
