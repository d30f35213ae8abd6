/*
 * Contract between the bridge WebView and its host. It supplies the context and the script object,
 * decides URL overrides, and receives custom schemes, file chooser requests, handler registration,
 * progress and finish events, and titles.
 */
package com.telbenex.android.common.web;

import android.content.Context;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.telbenex.android.common.web.jsbridge.BridgeHandler;

import java.util.Map;

public interface BridgeInteractionListener {
    String INTERFACE_NAME = "TelbenexApp";

    Context getContext();

    Object getJavaScriptInterface();

    boolean overrideUrlLoading(String url);

    void handleTelbenexSchema(String schema);

    void openFileInput(ValueCallback<Uri> fileUploadCallbackFirst, ValueCallback<Uri[]> fileUploadCallbackSecond, boolean multiple, String acceptType);

    void addBridgeHandler(Map<String, BridgeHandler> bridgeHandlerMap);

    void onPageLoadFinish();

    void onPageLoadProgress(int progress);

    void setTitle(String title);
}
