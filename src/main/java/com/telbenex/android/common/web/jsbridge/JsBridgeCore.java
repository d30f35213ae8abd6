/*
 * Runs the native side of a message bridge with the page's WebViewJavascriptBridge object.
 * dispatchMessage serialises, escapes and injects outgoing messages as a javascript: URL.
 * flushMessageQueue pulls incoming ones, and its registered callback expects the result through
 * handlerReturnData. messageHandlers holds named handlers, while responseCallbacks holds pending
 * callbacks keyed by a generated JAVA_CB_ id or by a function name parsed from a javascript: URL,
 * each removed once it fires.
 */
package com.telbenex.android.common.web.jsbridge;

import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsBridgeCore {
    public static final String toLoadJs = "WebViewJavascriptBridge.js";
    Map<String, CallbackFunction> responseCallbacks = new HashMap<>();
    Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    /**
     * Incremented before use, so the first callback id uses 1.
     */
    private long uniqueId = 0;
    private BridgeWebView webView;

    public JsBridgeCore(BridgeWebView webView) {
        this.webView = webView;
    }

    public void flushMessageQueue() {

        // Off the main thread the call does nothing and is not re-posted.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loadUrl("javascript:WebViewJavascriptBridge._fetchQueue();", new CallbackFunction() {
                @Override
                public void callback(String data) {

                    List<Message> list = null;
                    try {
                        // A malformed queue payload is logged and the whole batch is dropped.
                        list = Message.toArrayList(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    if (list.size() == 0) {
                        return;
                    }
                    for (Message m : list) {
                        String responseId = m.getResponseId();
                        // 是否是response
                        if (!TextUtils.isEmpty(responseId)) {
                            // A response whose id is pending fires its callback once and then
                            // removes it; an unknown id is ignored.
                            CallbackFunction function = responseCallbacks.get(responseId);
                            if (function != null) {
                                function.callback(m.getResponseData());
                                responseCallbacks.remove(responseId);
                            }
                            continue;
                        } else {
                            CallbackFunction responseFunction = null;
                            final String callbackId = m.getCallbackId();
                            // Whatever the handler passes back is sent to the page as a response
                            // carrying the page's callbackId.
                            responseFunction = new CallbackFunction() {
                                @Override
                                public void callback(String responseData) {
                                    Message responseMsg = new Message();
                                    responseMsg.setResponseId(callbackId);
                                    responseMsg.setResponseData(responseData);
                                    dispatchMessage(responseMsg);
                                }
                            };
                            String m1 = m.getData();
                            BridgeHandler handler;
                            if (TextUtils.isEmpty(m.getHandlerName())) {
                                continue;
                            }
                            handler = messageHandlers.get(m.getHandlerName());
                            // A message naming an unregistered handler gets no reply.
                            if (handler == null) {
                                messageHandlers.remove(m.getHandlerName());
                                continue;
                            }
                            String data1 = "";
                            try {
                                // The data field is unwrapped: {"data":"hi"} gives hi, and
                                // {"data":{"a":1}} gives {"a":1}. Any parse failure, including a
                                // missing data field, leaves the empty string, and the handler
                                // still runs.
                                JsonElement ada = new Gson().fromJson(m1, JsonObject.class).get("data");
                                if (ada.isJsonObject()) {
                                    data1 = ada.toString();
                                } else {
                                    data1 = ada.getAsString();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            handler.handle(data1, responseFunction);

                        }
                    }
                }
            });
        }

    }

    void dispatchMessage(Message m) {
        String messageJson = m.toJson();
        //escape special characters for json string
        messageJson = messageJson.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2");
        messageJson = messageJson.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");
        messageJson = messageJson.replaceAll("(?<=[^\\\\])(')", "\\\\'");
        String javascriptCommand = String.format("javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');", messageJson);
        // Injection always runs on the main thread, posting to the view otherwise, so doSend and
        // handler replies may be called from any thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            webView.loadUrl(javascriptCommand);
        } else {
            webView.post(() -> webView.loadUrl(javascriptCommand));
        }
    }

    void handlerReturnData(String url) {
        String functionName = BridgeUtil.getFunctionFromReturnUrl(url);
        CallbackFunction f = responseCallbacks.get(functionName);
        String data = BridgeUtil.getDataFromReturnUrl(url);
        if (f != null) {
            try {
                // Removal happens only if the callback returns normally; a throwing callback is
                // logged and stays registered.
                f.callback(data);
                responseCallbacks.remove(functionName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadUrl(String jsUrl, CallbackFunction returnCallback) {
        this.webView.loadUrl(jsUrl);
        // Registered after the URL is loaded, under the function name parsed from that URL, which
        // handlerReturnData later looks up.
        responseCallbacks.put(BridgeUtil.parseFunctionName(jsUrl), returnCallback);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A null handler is ignored; a repeated name replaces the earlier handler.
        if (handler == null) {
            return;
        }
        messageHandlers.put(handlerName, handler);
    }

    public void registerHandler(Map<String, BridgeHandler> bridgeHandlerMap) {
    	if(bridgeHandlerMap == null){
    		return;
	    }
    	messageHandlers.putAll(bridgeHandlerMap);
    }

    public void doSend(String handlerName, String data, CallbackFunction callBack) {
        Message m = new Message();
        // Empty data and an empty handler name are left unset rather than sent as empty strings.
        if (!TextUtils.isEmpty(data)) {
            m.setData(data);
        }
        if (callBack != null) {
                // Ids join the counter and the thread's CPU time in ms, e.g. JAVA_CB_3_1520 on the
                // third send that has a callback; the counter alone keeps ids unique within this
                // core.
                String callbackStr = String.format("JAVA_CB_%s", ++uniqueId + "_" + SystemClock.currentThreadTimeMillis());
                responseCallbacks.put(callbackStr, callBack);
                m.setCallbackId(callbackStr);
        }
        if (!TextUtils.isEmpty(handlerName)) {
            m.setHandlerName(handlerName);
        }
        dispatchMessage(m);
    }
}
