/*
 * Funnels both WebChromeClient file-chooser entry points into one abstract openFileInput. The
 * legacy openFileChooser overloads pass a single-Uri callback with multi-select off, while
 * onShowFileChooser passes the Uri-array callback with the mode and accept type taken from the
 * chooser parameters.
 */
package com.telbenex.android.common.web.jsbridge;

import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public abstract class BridgeWebViewChromeClient extends WebChromeClient {
    public BridgeWebViewChromeClient() {
    }
    public void openFileChooser(ValueCallback<Uri> uploadFile) {
        openFileChooser(uploadFile, (String) null);
    }
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
        openFileChooser(uploadFile, acceptType, (String) null);
    }
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        // The capture hint is dropped, and acceptType may be null here.
        openFileInput(uploadFile, (ValueCallback<Uri[]>) null, false, acceptType);
    }
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadFiles, WebChromeClient.FileChooserParams fileChooserParams) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            boolean allowMultiple = fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE;
            boolean hasAcceptTypes = fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0;
            String acceptType = hasAcceptTypes ? fileChooserParams.getAcceptTypes()[0] : "*/*";
            openFileInput(null, uploadFiles, allowMultiple, acceptType);
            // Returning true commits to delivering a result through uploadFiles, so
            // implementations must eventually call it, even with null.
            return true;
        } else {
            return false;
        }
    }

    protected abstract void openFileInput(ValueCallback<Uri> fileUploadCallbackFirst, ValueCallback<Uri[]> fileUploadCallbackSecond, boolean mulitple, String acceptType);
}
