/*
 * Shows the URL given to newInstance in a WebView, with a back button, a debug text line holding
 * the current URL, a loading spinner and a horizontal progress bar bound by ButterKnife. onAttach
 * requires the host activity to implement Callback. The callback decides which clicked links the
 * WebView loads, receives page titles and may supply an object exposed to page scripts.
 * onActivityCreated adds that object, writes cookies for the URL and only then queues the load.
 * Page file-picker requests open a system chooser whose result returns through onActivityResult,
 * and downloads are handed to DownloadHelper.
 */
package com.telbenex.android.common.ui.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.base.download.DownloadHelper;
import com.telbenex.android.base.util.AppConfig;
import com.telbenex.android.base.util.AppUtils;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.ui.CommonFragment;
import com.telbenex.android.common.util.UserSession2;

/**
 * Fragment for WebView
 */
public class WebViewFragment extends CommonFragment {

    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_URL = "url";
    private static final String ARG_HAS_BACK = "has_back";

    /**
     * These views are filled by ButterKnife.bind in onCreateView and are null before it.
     */
    @BindView(R.id.web_View_layout)
    RelativeLayout mWebViewLayout;
    @BindView(R.id.web_View)
    WebView mWebView;
    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.debug_info)
    TextView mDebugInfo;
    @BindView(R.id.web_view_back)
    ImageView mBackView;

    @BindView(R.id.loading_progressbar)
    ProgressBar mLoadingProgressBar;
    @BindView(R.id.progressbar_horizontal)
    ProgressBar mHorizontalLoadingProgressBar;

    /**
     * Read from the arguments in onCreate; url stays null without arguments, and loadUrl then does
     * nothing.
     */
    private String url;
    private boolean hasBack;
    /**
     * Non-null from onAttach to onDetach, since onAttach throws for a host that does not implement
     * Callback.
     */
    private Callback callback;
    /**
     * Becomes true at the first finished load and is never reset, so isPageLoaded tells whether
     * any page has loaded, not the current one.
     */
    private boolean pageLoaded;

    protected String acceptType = "*/*";
    protected ValueCallback<Uri> fileCallback;
    protected ValueCallback<Uri[]> filesCallback;
    /**
     * Matches the chooser's result in onActivityResult; other codes are ignored.
     */
    protected int fileRequestCode = 0xc8e2;//51426

    public interface Callback {
        /**
         * 页面title获取成功回调
         * @param title
         */
        void onTitleReceived(String title);

        /**
         * The object returned is exposed to scripts through addJsBridge; null means no bridge is
         * added.
         */
        JsBridge getJsBridge();

        //如果返回false则由WebView加载，否则由调用方自己处理url事件
        boolean shouldOverrideUrl(String url);
    }

    /**
     * Declares no methods, so an implementation adds its own script-callable ones.
     */
    public interface JsBridge{

    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            // The clicked URL is shown and the horizontal bar reappears even when the host then
            // handles the URL itself.
            mDebugInfo.setText(url);
            mHorizontalLoadingProgressBar.setVisibility(View.VISIBLE);

            // True is always returned, so the WebView never follows a link by itself; the link is
            // loaded only when the callback returns false.
            if (callback != null && !callback.shouldOverrideUrl(url)) {
                loadUrl(url);
            }

            return true;
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            super.onPageFinished(view, url);
            onPageLoaded();
        }

        @Override
        @TargetApi(21)
        public void onReceivedHttpError(android.webkit.WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // A 503 only schedules clearing the back history after 500 ms; other HTTP errors get
            // the default handling.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT && errorResponse.getStatusCode() == 503) {
                reloadAfterError();
            } else {
                super.onReceivedHttpError(view, request, errorResponse);
            }
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView view, SslErrorHandler handler, SslError error) {
            // Every certificate error cancels the load.
            handler.cancel();
        }
    };

    private WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 both bars are hidden rather than filled; below that the horizontal bar takes
            // the value, e.g. 40 sets its progress to 40.
            if (newProgress == 100) {
                onPageLoaded();
            } else {
                mHorizontalLoadingProgressBar.setProgress(newProgress);
            }
        }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Only the first listed accept type is passed on; acceptType is used when the page
                // lists none.
                boolean allowMultiple = fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE;
                String accept = acceptType;
                if (fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                    accept = fileChooserParams.getAcceptTypes()[0];
                }
                openFileChooser(null, filePathCallback, allowMultiple, accept);
                // Claiming the request obliges this fragment to answer filePathCallback later.
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            super.onReceivedTitle(view, title);

            if (callback != null) {
                callback.onTitleReceived(title);
            }

        }

    };

    @SuppressLint("NewApi")
    protected void openFileChooser(ValueCallback<Uri> filePathCallback,
                                   ValueCallback<Uri[]> filePathsCallback,
                                   boolean allowMultiple, String accept) {
        // A still pending request is answered with null before it is replaced.
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
        }
        this.fileCallback = filePathCallback;

        if (filesCallback != null) {
            filesCallback.onReceiveValue(null);
        }
        this.filesCallback = filePathsCallback;


        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(accept) ? acceptType : accept);
        startActivityForResult(Intent.createChooser(intent, "选择照片"), fileRequestCode);
    }

    /**
     * Only the URL reaches DownloadHelper.
     */
    private void startDownload(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        DownloadHelper downloadHelper = new DownloadHelper(getContext());
        downloadHelper.download(url);
    }

    private DownloadListener downloadListener = (url, userAgent, contentDisposition, mimeType, contentLength) -> {
        startDownload(url, userAgent, contentDisposition, mimeType, contentLength);
    };

    /**
     * 使用 url 构造WebViewFragment
     *
     * @param url 要加载的 url
     */
    public static WebViewFragment newInstance(String url, boolean hasBack) {
        // Values go into the arguments bundle, which the framework keeps when it re-creates the
        // fragment.
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putBoolean(ARG_HAS_BACK, hasBack);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework re-creates fragments through this empty constructor, so state must come from
     * the arguments set in newInstance.
     */
    public WebViewFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString(ARG_URL);
            // hasBack is false when the key is absent.
            hasBack = getArguments().getBoolean(ARG_HAS_BACK, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.web_view_fragment, container, false);
        // Binding must come before initWebView, which uses the bound views.
        ButterKnife.bind(this, v);
        initWebView();

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The bridge is added before the first load so scripts on that page can reach it.
        if (callback != null) {
            addJsBridge(callback.getJsBridge());
        }

        // Cookies are written before loadUrl queues the request, so the first page request can
        // carry them.
        setCookies(url);

        loadUrl(url);
    }

    @SuppressLint("JavascriptInterface")
    private void addJsBridge(JsBridge jsBridge) {
        // A host that returns no bridge gets no script interface.
        if (jsBridge == null) {
            return;
        }

        // The bridge is exposed to page scripts as "TelbenexApp". On API 17 and later, only its
        // methods annotated with @JavascriptInterface can be called.
        mWebView.addJavascriptInterface(jsBridge, "TelbenexApp");
    }


    public void loadUrl(String url) {
        // Null or empty URLs are ignored.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The load is queued on the fragment's handler instead of running in the caller.
        getHandler().post(() -> {
            loadUrlNow(url);
        });
    }

    private void loadUrlNow(String url) {
        // The debug text shows each URL as it is loaded.
        mDebugInfo.setText(url);
        mWebView.loadUrl(url);
    }

    private void clearHistory() {
        mWebView.clearHistory();
    }

    public void reloadAfterError() {
        // The null check runs when the delayed task fires, since onDestroyView may have cleared
        // mWebView during the 500 ms.
        getHandler().postDelayed(() -> {
            if (mWebView != null) {
                clearHistory();
            }
        }, 500);
    }

    private void initWebView() {
        // The back button is only made visible when requested; otherwise the layout's own
        // visibility stands.
        if (hasBack) {
            mBackView.setVisibility(View.VISIBLE);
        }
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(chromeClient);
        mWebView.setDownloadListener(downloadListener);
        // The empty view is hidden as soon as the WebView is set up.
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement Callback fails at attach time with a RuntimeException.
        if (context instanceof Callback) {
            callback = (Callback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is removed from its layout before destroy, and the field is nulled so the
        // delayed history clear and needLogin skip it.
        if (mWebView != null) {
            mWebViewLayout.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public boolean needLogin() {
        // Goes back one page and returns true while there is history; false at the first page or
        // after the view is destroyed.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == fileRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // An OK result without data leaves both callbacks pending until the next
                // openFileChooser answers them with null.
                if (data != null) {
                    if (fileCallback != null) {
                        fileCallback.onReceiveValue(data.getData());
                        fileCallback = null;
                    } else if (filesCallback != null) {
                        Uri[] items = null;
                        try {
                            // A single pick arrives as the data string; a multi-pick as clip data,
                            // one Uri per item, so two chosen files give a two-element array. With
                            // neither, null is delivered.
                            if (data.getDataString() != null) {
                                items = new Uri[]{Uri.parse(data.getDataString())};
                            } else if (data.getClipData() != null) {
                                items = new Uri[data.getClipData().getItemCount()];
                                for (int i = 0; i < items.length; i++) {
                                    items[i] = data.getClipData().getItemAt(i).getUri();
                                }
                            }
                        } catch (Exception e) {
                            // deliver whatever was collected so far
                        }
                        // After an exception, items may be null or contain nulls from the failing
                        // item onward.
                        filesCallback.onReceiveValue(items);
                        filesCallback = null;
                    }
                }
            } else if (fileCallback != null) {
                // Any non-OK result ends the page's request with null.
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            } else if (filesCallback != null) {
                filesCallback.onReceiveValue(null);
                filesCallback = null;
            }
        }
    }

    public void setCookies(String url) {
        // createInstance must run before CookieSyncManager.getInstance is used below on older API
        // levels.
        CookieSyncManager.createInstance(getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Every stored cookie is removed first, for all sites in the WebView cookie store, not
        // only for url.
        cookieManager.removeAllCookie();

        User user = UserSession2.getInstance().getUser();
        // User cookies are set only when a session user exists; the remaining cookies are always
        // set.
        if (user != null) {
            cookieManager.setCookie(url, "userId=" + user.getId());
            cookieManager.setCookie(url, "userType=" + user.getType());
        }

        cookieManager.setCookie(url, "platform=android");
        cookieManager.setCookie(url, "bundleVersion=" + AppUtils.queryVersionName(getContext()));
        cookieManager.setCookie(url, "dfp=" + AppConfig.dfpId);
        // Status bar height is converted to dp, 44 is added and the sum doubled; a 24 dp status
        // bar gives (24 + 44) * 2 = 136.0.
        cookieManager.setCookie(url, "deviceNavHeight=" + (DensityUtils.pxToDp(getContext(), DensityUtils.getStatusBarHeight(getContext())) + 44.0F) * 2.0F);
        // Before Lollipop cookies are persisted through CookieSyncManager, on later versions
        // through CookieManager.flush.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
    }

    public boolean isPageLoaded() {
        return pageLoaded;
    }

    /**
     * Called from both onPageFinished and progress 100, so it may run twice per page; the spinner
     * is never shown again by this class once hidden.
     */
    private void onPageLoaded() {
        pageLoaded = true;
        mLoadingProgressBar.setVisibility(View.GONE);
        mHorizontalLoadingProgressBar.setVisibility(View.GONE);
    }

}
