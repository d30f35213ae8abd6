/*
 * Default listener behaviour for BridgeWebView: it consumes tel: links and a fixed set of scheme
 * prefixes, supplies the object for direct JavaScript calls, and fills the handler map with three
 * message handlers. Page lifecycle hooks are empty here, and every context-dependent step goes
 * through getContext().
 */
package com.telbenex.android.common.web.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.google.gson.Gson;
import com.telbenex.android.base.util.ClipboardUtils;
import com.telbenex.android.common.util.ToastUtils;
import com.telbenex.android.common.web.BridgeInteractionListener;

import java.util.Map;

public abstract class BridgeInteractionImpl implements BridgeInteractionListener {

    private static final String TEL_SCHEMA = "tel:";

    /**
     * Returns true when the URL is consumed, so the WebView does not load it. A tel: URL opens the
     * dialer pre-filled without placing a call, one prefix is swallowed with no action, and four
     * own-scheme prefixes go to handleTelbenexSchema. Prefix checks are case-sensitive, so TEL:
     * returns false.
     */
    @Override
    public boolean overrideUrlLoading(String url) {
        // 一般为拨打电话
        if (url.startsWith(TEL_SCHEMA)) {
            final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            getContext().startActivity(intent);
            return true;
        } else if (url.startsWith("openapp.jdmobile://")) {
            //拦截深度跳转
            return true;
        } else if (url.startsWith("telbenex://") || url.startsWith("meijianwdcnhz://") || url.startsWith("everyroomwdcnhz://") || url.startsWith("meijianclient://")) {
            //处理自有schema
            handleTelbenexSchema(url);
            return true;
        }
        return false;
    }

    /**
     * Empty by default, so own-scheme URLs are consumed and dropped unless a subclass overrides
     * this.
     */
    @Override
    public void handleTelbenexSchema(String url) {

    }

    @Override
    public Object getJavaScriptInterface() {
        return new BaseJavaScriptInterface(getContext());
    }

    @Override
    public void onPageLoadFinish() {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void openFileInput(ValueCallback<Uri> fileUploadCallbackFirst, ValueCallback<Uri[]> fileUploadCallbackSecond, boolean mulitple, String acceptType) {

    }

    @Override
    public void onPageLoadProgress(int progress) {

    }

    @Override
    public void addBridgeHandler(Map<String, BridgeHandler> bridgeHandlerMap) {
        bridgeHandlerMap.put("copyToClipboard", new BridgeHandler() {
            @Override
            public void handle(String data, CallbackFunction function) {
                if (TextUtils.isEmpty(data)) {
                    function.callback("data is empty");
                    return;
                }
                Gson gson = new Gson();
                // The payload is read as a JSON string, so a quoted "abc" copies abc; a JSON
                // object payload throws here and no reply is sent.
                String copyText = gson.fromJson(data, String.class);
                ClipboardUtils.copyToClipboard(getContext(), copyText);
                ToastUtils.showToast("复制成功");
                function.callback("success");
            }
        });
        bridgeHandlerMap.put("showToastWithText", new BridgeHandler() {
            @Override
            public void handle(String data, CallbackFunction function) {
                if (TextUtils.isEmpty(data)) {
                    function.callback("data is empty");
                    return;
                }
                ToastUtils.showToast(data);
                function.callback("success");
            }
        });
        bridgeHandlerMap.put("popUpInNavigitor", new BridgeHandler() {
            @Override
            public void handle(String data, CallbackFunction function) {
                // Finishing happens only when the context is an Activity; success is reported
                // either way.
                if(getContext() instanceof Activity){
                    ((Activity) getContext()).finish();
                }
                function.callback("success");
            }
        });

    }
}
