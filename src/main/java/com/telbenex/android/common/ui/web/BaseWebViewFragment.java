/*
 * Hosts a WebView inside a fragment and routes its callbacks back into fragment methods:
 * subclasses supply the ids of the WebView and its parent, and onViewCreated looks both up and
 * attaches one WebViewClient, one WebChromeClient and a download listener. Link clicks, page
 * titles and finished loads flow through these clients to an optional UrlCallback and to
 * onPageLoaded. File-picker requests from the page become a system chooser whose result comes back
 * in onActivityResult through the stored fileCallback or filesCallback. Calls to loadUrl are
 * queued on the fragment's handler, and onDestroyView destroys the WebView and clears the field.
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
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.telbenex.android.base.download.DownloadHelper;
import com.telbenex.android.common.ui.CommonFragment;

public abstract class BaseWebViewFragment extends CommonFragment {
    protected ViewGroup container;
    protected WebView webView;
    /**
     * Fallback MIME type for the chooser when the page lists none or the chosen type is empty.
     */
    protected String acceptType = "*/*";
    /**
     * Pending answers for the page's file request; openFileChooser replaces them and
     * onActivityResult consumes and clears them, checking the single-Uri form first.
     */
    protected ValueCallback<Uri> fileCallback;
    protected ValueCallback<Uri[]> filesCallback;
    /**
     * Ties the chooser's result back to this fragment in onActivityResult; results with any other
     * code are ignored there.
     */
    protected int fileRequestCode = 0xc8e2;
    /**
     * Both ids are resolved in the view given to onViewCreated; the WebView id must point at a
     * view of this package's WebView type or the cast there fails.
     */
    protected abstract int getWebViewId();
    protected abstract int getContainerId();

    /**
     * Set in onAttach when the host activity implements UrlCallback, or through setUrlCallback;
     * cleared in onDetach.
     */
    protected UrlCallback urlCallback;
    /**
     * Becomes true at the first finished load and is not reset in this class.
     */
    private boolean pageLoaded;

    private WebViewClient webViewClient = new WebViewClient(){

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            // True is always returned, so the WebView never follows a link by itself; the URL is
            // loaded through loadUrl unless the callback reports it handled the URL.
            if(urlCallback != null) {
                if(!urlCallback.shouldOverrideUrl(url)) {
                    loadUrl(url);
                }
            } else {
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
            // Only a 503 status schedules reloadAfterError, which clears the back history after
            // 500 ms; every other HTTP error gets the default handling.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT && errorResponse.getStatusCode() == 503) {
                reloadAfterError();
            } else {
                super.onReceivedHttpError(view, request, errorResponse);
            }
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the request, so that page does not load.
            handler.cancel();
        }
    };
    private WebChromeClient chromeClient = new WebChromeClient(){

        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // onPageLoaded may run twice for one page, here and from onPageFinished; a repeat
            // leaves the same state.
            if(newProgress == 100) {
                onPageLoaded();
            }
        }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                boolean allowMultiple = fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE;
                String accept = acceptType;
                if(fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                    accept = fileChooserParams.getAcceptTypes()[0];
                }
                openFileChooser(null, filePathCallback, allowMultiple, accept);
                // Returning true obliges this fragment to answer filePathCallback, which
                // onActivityResult or a later openFileChooser does.
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            super.onReceivedTitle(view, title);
            if(urlCallback != null) {
                urlCallback.onTitleReceived(title);
            }
        }
    };


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both lookups must succeed before setupWebView, which calls into webView without a null
        // check.
        container = (ViewGroup) view.findViewById(getContainerId());
        webView = (WebView) view.findViewById(getWebViewId());

        setupWebView();
    }

    @SuppressLint("NewApi")
    protected void openFileChooser(ValueCallback<Uri> filePathCallback,
                                   ValueCallback<Uri[]> filePathsCallback,
                                   boolean allowMultiple, String accept) {
        // A still pending request is answered with null before being replaced, so the page that
        // started it is not left waiting.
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
     * Only the URL is passed to DownloadHelper; the other values the WebView reports are accepted
     * but not forwarded.
     */
    private void startDownload(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        DownloadHelper downloadHelper = new DownloadHelper(getContext());
        downloadHelper.download(url);
    }

    private DownloadListener downloadListener = (url, userAgent, contentDisposition, mimeType, contentLength) -> {
        startDownload(url, userAgent, contentDisposition, mimeType, contentLength);
    };

    public void loadUrl(String url) {
        // Null or empty URLs are dropped before anything is queued.
        if(TextUtils.isEmpty(url)) {
            return;
        }

        getHandler().post(() -> {
            BaseWebViewFragment.this.loadUrlNow(url);
        });
    }

    private void loadUrlNow(String url) {
        webView.loadUrl(url);
    }

    private void clearHistory() {
        if(webView != null) {
            webView.clearHistory();
        }
    }

    public void reloadAfterError() {
        // After 500 ms only the back history is cleared; clearHistory checks for null because the
        // view may have been destroyed in the meantime.
        getHandler().postDelayed(() -> {
            clearHistory();
        }, 500);
    }

    private void setupWebView() {
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        webView.setDownloadListener(downloadListener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that does not implement UrlCallback leaves any callback set through
        // setUrlCallback in place.
        if(context instanceof UrlCallback) {
            urlCallback = (UrlCallback) context;
        }
    }

    public void setUrlCallback(UrlCallback urlCallback) {
        this.urlCallback = urlCallback;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        urlCallback = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the WebView from its container comes before destroy; nulling the field makes
        // clearHistory and needLogin skip later calls.
        if(webView != null){
            container.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public boolean needLogin() {
        // Steps back one page and returns true while there is history; returns false when the view
        // is gone or already at its first page.
        if(webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == fileRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // An OK result with no data answers neither callback; both stay stored until the
                // next openFileChooser answers them with null.
                if(data != null) {
                    if(fileCallback != null) {
                        fileCallback.onReceiveValue(data.getData());
                        fileCallback = null;
                    } else if(filesCallback != null) {
                        Uri[] items = null;
                        try{
                            // A single pick arrives as the data string and becomes a one-element
                            // array; a multi-pick arrives as clip data, one Uri per item, so three
                            // chosen files give three entries. With neither, items stays null.
                            if(data.getDataString() != null) {
                                items = new Uri[]{Uri.parse(data.getDataString())};
                            } else if(data.getClipData() != null){
                                items = new Uri[data.getClipData().getItemCount()];
                                for (int i = 0; i < items.length; i++) {
                                    items[i] = data.getClipData().getItemAt(i).getUri();
                                }
                            }
                        }catch (Exception e){
                            // deliver whatever was collected so far
                        }
                        // After an exception, items may be null or hold nulls from the failing
                        // item onward.
                        filesCallback.onReceiveValue(items);
                        filesCallback = null;
                    }
                }
            } else  {
                // A cancelled or failed pick ends the page's request with null.
                if(fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                    fileCallback = null;
                } else if(filesCallback != null) {
                    filesCallback.onReceiveValue(null);
                    filesCallback = null;
                }
            }
        }
    }

    /**
     * Protected so subclasses can react when a load ends; it may be called twice per page.
     */
    protected void onPageLoaded() {
        pageLoaded = true;
    }

    /**
     * Lets the host take over link clicks and receive page titles; shouldOverrideUrl returns true
     * when the host handled the URL itself.
     */
    public interface UrlCallback{
        boolean shouldOverrideUrl(String url);

        void onTitleReceived(String title);
    }
}
