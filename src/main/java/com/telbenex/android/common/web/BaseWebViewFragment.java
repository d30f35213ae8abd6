/*
 * Base fragment hosting a bridge WebView; subclasses supply the ids of the WebView and of its
 * container. Arguments supply the start URL and a back flag. Once the view exists, the WebView
 * gets the bridge listener chosen in onAttach, the cookies are rebuilt and the URL load is posted.
 * The listener is the host context when it implements BridgeInteractionListener. Otherwise it is
 * an adapter that routes page events to this fragment's overridable hooks. File chooser callbacks
 * are held in fields until onActivityResult or a later request answers them, and onDestroyView
 * tears the WebView down.
 */
package com.telbenex.android.common.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telbenex.android.base.identity.ApiClient;
import com.telbenex.android.base.util.AppConfig;
import com.telbenex.android.base.util.AppUtils;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.ui.CommonFragment;
import com.telbenex.android.common.ui.dialog.ConfirmDialogFragment;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.common.web.jsbridge.BaseJavaScriptInterface;
import com.telbenex.android.common.web.jsbridge.BridgeHandler;
import com.telbenex.android.common.web.jsbridge.BridgeInteractionImpl;
import com.telbenex.android.common.web.jsbridge.BridgeWebView;
import com.telbenex.android.common.web.jsbridge.CallbackFunction;

import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

public abstract class BaseWebViewFragment extends CommonFragment {
    public static final String EXTRA_KEY_URL = "url";
    public static final String EXTRA_KEY_HAS_BACK = "has_back";

    /**
     * Set in onAttach, cleared in onDetach, and handed to the WebView in onViewCreated.
     */
    private BridgeInteractionListener bridgeInteraction;
    public boolean hasBack;

    private String url;
    private ViewGroup webViewLayout;
    private BridgeWebView bridgeWebView;

    protected static final int REQUEST_CODE_FILE_PICKER = 51426;
    /**
     * openFileInput starts the picker with this field, and onActivityResult matches against it, so
     * changing it in a subclass affects both.
     */
    protected int mRequestCodeFilePicker = REQUEST_CODE_FILE_PICKER;
    /**
     * At most one callback of each kind is held; whichever is set is answered with the picker
     * result and then cleared.
     */
    protected ValueCallback<Uri> mFileUploadCallbackFirst;
    protected ValueCallback<Uri[]> mFileUploadCallbackSecond;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host context implementing the listener receives the page events itself; otherwise the
        // adapter from getBridgeInteraction forwards them to this fragment's hooks.
        if (context instanceof BridgeInteractionListener) {
            this.bridgeInteraction = (BridgeInteractionListener) context;
        } else {
            this.bridgeInteraction = getBridgeInteraction(context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.bridgeInteraction = null;
    }

    /**
     * Empty by default; the adapter calls it with every URL before deciding whether to override
     * loading.
     */
    public void setDebugUrlText(String url) {

    }

    protected abstract void handleTelbenexSchema(String schema);

    /**
     * Object exposed to page scripts through the adapter; subclasses may return their own.
     */
    public Object getJavaScriptInterface() {
        return new BaseJavaScriptInterface(getContext());
    }

    /**
     * Empty hook called by the adapter when a page finishes loading.
     */
    public void pageLoadFinish() {

    }

    /**
     * Empty hook called by the adapter with each load-progress value.
     */
    public void setLoadingProgress(int progress) {

    }

    public void openFileInput(final ValueCallback<Uri> fileUploadCallbackFirst, final ValueCallback<Uri[]> fileUploadCallbackSecond, boolean multiple, String acceptType) {
        // Record the filePathCallback
        if (mFileUploadCallbackFirst != null) {
            mFileUploadCallbackFirst.onReceiveValue(null);
        }
        mFileUploadCallbackFirst = fileUploadCallbackFirst;

        if (mFileUploadCallbackSecond != null) {
            mFileUploadCallbackSecond.onReceiveValue(null);
        }
        mFileUploadCallbackSecond = fileUploadCallbackSecond;

        // Create OpenableCategory Intent
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        // Create chooser Intent
        Intent chooser = Intent.createChooser(i, "");

        startActivityForResult(chooser, mRequestCodeFilePicker);
    }

    /**
     * When this returns true, the adapter does not also ask BridgeInteractionImpl's default.
     */
    public boolean overrideUrlLoading(String url) {
        return false;
    }

    /**
     * The adapter calls this after BridgeInteractionImpl's own registrations, so an entry here
     * under the same name replaces the default one.
     */
    public void addBridgeHandler(Map<String, BridgeHandler> bridgeHandlerMap) {
        // Answers "success" whatever data the page sends.
        bridgeHandlerMap.put("showPageIsBeingMaintained", new BridgeHandler() {

            @Override
            public void handle(String data, CallbackFunction function) {
                function.callback("success");
            }

        });
        // Expects JSON with string fields title and content. Invalid JSON or a missing field
        // throws before the dialog is shown. The exception is only printed, so the page's callback
        // is never called in that case.
        bridgeHandlerMap.put("showAlertWithDict", new BridgeHandler() {

            @Override
            public void handle(String data, CallbackFunction function) {
                try {
                    final Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
                    String title = jsonObject.get("title").getAsString();
                    String content = jsonObject.get("content").getAsString();
                    ConfirmDialogFragment.newBuilder().setTitle(title).setContent(content).setButtonListener(new ConfirmDialogFragment.ButtonListener() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    }).build().show(BaseWebViewFragment.this.getChildFragmentManager());
                    function.callback("success");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both arguments are optional. Without a URL, url stays null and nothing is loaded,
        // because loadUrl ignores empty URLs.
        Bundle args = getArguments();
        if (args != null) {
            this.url = args.getString(EXTRA_KEY_URL);
            this.hasBack = args.getBoolean(EXTRA_KEY_HAS_BACK, false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first so that bridgeWebView exists. The listener is set before any
        // load, and the cookie rebuild is started before the load is posted.
        initViews(view);
        bridgeWebView.setBridgeInteraction(bridgeInteraction);
        syncCookie(url);
        loadUrl(this.url);
    }

    protected abstract int getWebViewId();

    protected abstract int getWebViewContainerId();

    public void initViews(View view) {
        bridgeWebView = view.findViewById(getWebViewId());
        webViewLayout = view.findViewById(getWebViewContainerId());
    }

    public void syncCookie() {
        // Rebuilds cookies using the URL from the fragment arguments.
        syncCookie(url);
    }

    /**
     * Clears every WebView cookie, then sets the app's cookies inside the removal callback. That
     * way they are written only after the removal finishes and are not wiped by it. An empty URL
     * does nothing; the URL is only checked, never used as a cookie domain. Exceptions thrown
     * while starting are printed and not rethrown.
     */
    public void syncCookie(final String url) {
        try {
            if (TextUtils.isEmpty(url)) return;
            final CookieManager cookieManager = CookieManager.getInstance();
            if (cookieManager == null) return;
            cookieManager.setAcceptCookie(true);
            cookieManager.removeAllCookies(value -> {
                // User id and type cookies are set only for a logged-in session with a user; the
                // cookies below are set in every case.
                if (UserSession2.getInstance().isLoggedIn()) {
                    User user = UserSession2.getInstance().getUser();
                    if(user != null) {
                        cookieManager.setCookie(".webapp.example", "userId=" + user.getId());
                        cookieManager.setCookie(".webapp.example", "userType=" + user.getType());
                    }
                }
                cookieManager.setCookie(".webapp.example", "platform=android");
                cookieManager.setCookie(".webapp.example", "bundleVersion=" + AppUtils.queryVersionName(getContext()));
                cookieManager.setCookie(".webapp.example", "" + AppConfig.extraCookie);
                // The navigation bar height is converted to dp, 44 is added and the sum is
                // doubled: a 24dp bar gives (24 + 44) × 2 = 136.
                cookieManager.setCookie(".webapp.example", "deviceNavHeight=" + (DensityUtils.px2dp(getContext(), DensityUtils.getNavigationBarHeight(getContext())) + 44.0F) * 2.0F);  //navigation height
                // Copies each cookie the API client holds, by name and value, so web pages receive
                // them as well.
                List<Cookie> list = ApiClient.getAllCookies();
                if (list.size() > 0) {
                    for (Cookie cookie : list) {
                        cookieManager.setCookie(".webapp.example", cookie.name() + "=" + cookie.value());
                    }
                }
                // Writes the cookies to persistent storage once all are set.
                CookieManager.getInstance().flush();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BridgeInteractionImpl getBridgeInteraction(Context context) {
        // Each event is forwarded to the matching hook on this fragment.
        return new BridgeInteractionImpl() {
            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public Object getJavaScriptInterface() {
                return BaseWebViewFragment.this.getJavaScriptInterface();
            }

            @Override
            public boolean overrideUrlLoading(String url) {
                BaseWebViewFragment.this.setDebugUrlText(url);
                // The fragment hook is asked first; the default implementation runs only when the
                // hook returns false.
                return BaseWebViewFragment.this.overrideUrlLoading(url) || super.overrideUrlLoading(url);
            }

            @Override
            public void handleTelbenexSchema(String schema) {
                BaseWebViewFragment.this.handleTelbenexSchema(schema);
            }

            @Override
            public void onPageLoadFinish() {
                BaseWebViewFragment.this.pageLoadFinish();
            }

            @Override
            public void onPageLoadProgress(int progress) {
                BaseWebViewFragment.this.setLoadingProgress(progress);
            }

            @Override
            public void openFileInput(ValueCallback<Uri> firstCallback, ValueCallback<Uri[]> secondCallback, boolean multiple, String acceptType) {
                BaseWebViewFragment.this.openFileInput(firstCallback, secondCallback, multiple, acceptType);
            }

            @Override
            public void addBridgeHandler(Map<String, BridgeHandler> bridgeHandlerMap) {
                // Default handlers go in first so the fragment's registrations can replace them.
                super.addBridgeHandler(bridgeHandlerMap);
                BaseWebViewFragment.this.addBridgeHandler(bridgeHandlerMap);
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with the picker request code are handled. On success with data, the
        // single-URI callback gets the chosen URI. Otherwise the array callback gets one URI from
        // the data string, or one per clip item for a multiple selection. A successful result
        // without data answers neither callback; both wait until the next openFileInput answers
        // them with null.
        if (requestCode == mRequestCodeFilePicker) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (mFileUploadCallbackFirst != null) {
                        mFileUploadCallbackFirst.onReceiveValue(data.getData());
                        mFileUploadCallbackFirst = null;
                    } else if (mFileUploadCallbackSecond != null) {
                        Uri[] dataUris = null;
                        try {
                            if (data.getDataString() != null) {
                                dataUris = new Uri[]{Uri.parse(data.getDataString())};
                            } else if (data.getClipData() != null) {
                                final int numSelectedFiles = data.getClipData().getItemCount();
                                dataUris = new Uri[numSelectedFiles];
                                for (int i = 0; i < numSelectedFiles; i++) {
                                    dataUris[i] = data.getClipData().getItemAt(i).getUri();
                                }
                            } else {
                                dataUris = null;
                            }
                        } catch (Exception ignored) {
                        }
                        // Reached even when reading the result threw, so the page is always
                        // answered; dataUris may then be null.
                        mFileUploadCallbackSecond.onReceiveValue(dataUris);
                        mFileUploadCallbackSecond = null;
                    }
                }

            } else {
                // A cancel or failure answers the pending callback with null, trying the
                // single-URI one first.
                if (mFileUploadCallbackFirst != null) {
                    mFileUploadCallbackFirst.onReceiveValue(null);
                    mFileUploadCallbackFirst = null;
                } else if (mFileUploadCallbackSecond != null) {
                    mFileUploadCallbackSecond.onReceiveValue(null);
                    mFileUploadCallbackSecond = null;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is removed from its container before being destroyed. Nulling the field
        // afterwards makes onBackPressed and callJs skip it.
        if (bridgeWebView != null) {
            webViewLayout.removeView(bridgeWebView);
            bridgeWebView.removeAllViews();
            bridgeWebView.clearHistory();
            bridgeWebView.clearCache(true);
            bridgeWebView.destroy();
        }
        bridgeWebView = null;
    }

    @Override
    public boolean onBackPressed() {
        // A back press is consumed while the page has history, so the host handles back only once
        // the WebView cannot go back.
        if (bridgeWebView != null && bridgeWebView.canGoBack()) {
            bridgeWebView.goBack();
            return true;
        }
        return false;
    }

    public void loadUrl(final String loadUrl) {
        if (TextUtils.isEmpty(loadUrl)) return;
        // The load runs later on the internal handler, and bridgeWebView is read when the post
        // runs, not when loadUrl is called.
        getInternalHandler().post(() -> bridgeWebView.loadUrl(loadUrl));
    }

    public void reLoad() {
        // The reload is a javascript: URL sent through loadUrl, so it is posted, while the history
        // clear below runs right away.
        loadUrl("javascript:window.location.reload(true)");
        bridgeWebView.clearHistory();
    }

    public void callJs(String action, String jsonParam, CallbackFunction callbackFunction) {
        // Sends an action and a JSON parameter to the page through the bridge; does nothing once
        // the WebView is gone.
        if (bridgeWebView != null) {
            bridgeWebView.doSend(action, jsonParam, callbackFunction);
        }
    }
}
