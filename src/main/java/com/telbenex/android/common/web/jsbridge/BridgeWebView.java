/*
 * A WebView that attaches a JsBridgeCore at construction and forwards page events to a
 * BridgeInteractionListener. Construction builds the core, applies settings, and installs the
 * inner clients and the download listener. setBridgeInteraction must then run before any page
 * loads, because every client callback goes through getBridgeInteraction, which throws while the
 * listener is unset. Page messages flow through the core: registered handlers answer page calls,
 * and doSend pushes messages to the page.
 */
package com.telbenex.android.common.web.jsbridge;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telbenex.android.base.download.DownloadHelper;
import com.telbenex.android.base.util.AppUtils;
import com.telbenex.android.common.web.BridgeInteractionListener;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    private JsBridgeCore jsBridgeCore;
    private BridgeInteractionListener bridgeInteraction;
    /**
     * Each download the page starts is passed to a new DownloadHelper by URL alone; the other
     * arguments are ignored.
     */
    private DownloadListener downloadListener = (url, userAgent, contentDisposition, mimetype, contentLength) -> {
        new DownloadHelper(getContext()).download(url);
    };

    public BridgeWebView(Context context) {
        super(getFixedContext(context));
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(getFixedContext(context), attrs, defStyle);
        init();
    }

    /**
     * On API 21 and 22 the view gets a context built from an empty Configuration instead of the
     * caller's; other levels use the caller's context unchanged. It runs before super(), so it
     * must stay static.
     */
    public static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }

    private void init() {
        // The core must exist before the client that wraps it is created.
        jsBridgeCore = new JsBridgeCore(this);
        initWebViewSettings();
        setWebViewClient(new WebViewClient(jsBridgeCore));
        setWebChromeClient(new WebViewChromeClient());
        setDownloadListener(downloadListener);
    }

    private void initWebViewSettings() {
        WebSettings webSetting = this.getSettings();
        // Mixed content mode and third-party cookies are set only from API 21, where these calls
        // exist.
        if (Build.VERSION.SDK_INT >= 21) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            webSetting.setSafeBrowsingEnabled(false);
        }
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setDisplayZoomControls(false);
        webSetting.setTextZoom(100);
        webSetting.setMinimumFontSize(1);
        webSetting.setMinimumLogicalFontSize(1);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowContentAccess(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        // Remote debugging follows the app's debuggable flag; this static call affects every
        // WebView in the process.
        setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Pages can recognise the app by the Telbenex/v suffix and version name appended to the
        // default user agent.
        webSetting.setUserAgentString(webSetting.getUserAgentString() + " Telbenex/v" + AppUtils.queryVersionName(getContext()));
        webSetting.setMediaPlaybackRequiresUserGesture(false);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        jsBridgeCore.registerHandler(handlerName, handler);
    }

    public void registerHandler(Map<String, BridgeHandler> bridgeHandlerMap) {
        jsBridgeCore.registerHandler(bridgeHandlerMap);
    }

    public void doSend(String handlerName, String data, CallbackFunction callBack) {
        jsBridgeCore.doSend(handlerName, data, callBack);
    }

    /**
     * Throws instead of returning null, so a client callback that arrives before
     * setBridgeInteraction crashes rather than silently doing nothing.
     */
    public BridgeInteractionListener getBridgeInteraction() {
        if (this.bridgeInteraction != null) {
            return bridgeInteraction;
        }
        throw new RuntimeException("BridgeInteraction must be set");
    }

    public void setBridgeInteraction(BridgeInteractionListener bridgeInteraction) {
        this.bridgeInteraction = bridgeInteraction;
        // Pages see this object as TelbenexApp, and per the WebView contract only after the next
        // page load, so call this before loading a page.
        addJavascriptInterface(bridgeInteraction.getJavaScriptInterface(), "TelbenexApp");
        // Handlers are collected into a fresh map and added to the core, replacing same-named ones
        // and keeping the rest.
        Map<String, BridgeHandler> bridgeHandlerMap = new HashMap<>();
        bridgeInteraction.addBridgeHandler(bridgeHandlerMap);
        registerHandler(bridgeHandlerMap);
    }

    class WebViewClient extends BridgeWebViewClient {
        public WebViewClient(JsBridgeCore jsBridgeCore) {
            super(jsBridgeCore);
        }

        /**
         * 将要加载的url
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The listener sees every navigation first; only URLs it does not consume reach the
            // base client's handling.
            String scheme = request.getUrl().toString();
            if (getBridgeInteraction().overrideUrlLoading(scheme)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String scheme) {
            // The same rule applies to the string overload used by older WebView versions.
            if (getBridgeInteraction().overrideUrlLoading(scheme)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, scheme);
        }

        /**
         * 页面加载完成
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            getBridgeInteraction().onPageLoadFinish();
        }

        /**
         * 页面加载错误
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        /**
         * 页面加载错误
         */
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // 收到503时延迟清理历史记录
            if (errorResponse.getStatusCode() == 503) {
                // For a 503 the base handling is skipped and the history clear runs on the UI
                // thread 500 ms later through the view's postDelayed; any other status goes to the
                // base class.
                postDelayed(() -> clearHistory(), 500);
            } else {
                super.onReceivedHttpError(view, request, errorResponse);
            }
        }

        /**
         * 证书错误时取消加载
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }

    class WebViewChromeClient extends BridgeWebViewChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Title and progress reach the listener after the base client's handling.
            getBridgeInteraction().setTitle(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            getBridgeInteraction().onPageLoadProgress(newProgress);
        }

        @Override
        protected void openFileInput(ValueCallback<Uri> fileUploadCallbackFirst, ValueCallback<Uri[]> fileUploadCallbackSecond, boolean mulitple, String acceptType) {
            // The listener gets both callback forms, one of them null depending on which chooser
            // path made the call.
            getBridgeInteraction().openFileInput(fileUploadCallbackFirst, fileUploadCallbackSecond, mulitple, acceptType);
        }
    }
}
