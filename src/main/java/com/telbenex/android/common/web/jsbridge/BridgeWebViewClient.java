package com.telbenex.android.common.web.jsbridge;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Carries the JS bridge's "yy://" URLs to {@link JsBridgeCore}: a return URL hands its data to the
 * waiting callback, any other "yy://" URL makes native code fetch the page's message queue. Other
 * URLs load as usual. When a page has loaded, the bridge script from the assets
 * ({@link JsBridgeCore#toLoadJs}) is run in it.
 */
public class BridgeWebViewClient extends android.webkit.WebViewClient {

    private final JsBridgeCore jsBridgeCore;

    public BridgeWebViewClient(JsBridgeCore jsBridgeCore) {
        this.jsBridgeCore = jsBridgeCore;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (handleBridgeUrl(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (handleBridgeUrl(request.getUrl().toString())) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String script = readAsset(view, JsBridgeCore.toLoadJs);
        if (script != null) {
            view.loadUrl("javascript:" + script);
        }
    }

    private boolean handleBridgeUrl(String url) {
        if (url == null) {
            return false;
        }
        String decoded = url;
        try {
            decoded = URLDecoder.decode(url.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (decoded.startsWith(BridgeUtil.YY_RETURN_DATA)) {
            jsBridgeCore.handlerReturnData(decoded);
            return true;
        }
        if (decoded.startsWith(BridgeUtil.YY_OVERRIDE_SCHEMA)) {
            jsBridgeCore.flushMessageQueue();
            return true;
        }
        return false;
    }

    /**
     * The asset's text, or null when the app has no such asset.
     */
    private static String readAsset(WebView view, String name) {
        try (InputStream in = view.getContext().getAssets().open(name);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // line comments would swallow the rest of the one-line script
                if (!line.trim().startsWith("//")) {
                    builder.append(line).append('\n');
                }
            }
            return builder.toString();
        } catch (IOException e) {
            return null;
        }
    }
}
