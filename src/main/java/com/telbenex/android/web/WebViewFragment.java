/*
 * Adds a back arrow, a spinner, a horizontal progress bar and a debug URL label on top of the base
 * web view, and registers an openCommonShare bridge handler. newInstance packs the URL and
 * back-arrow flag into arguments. initViews must run before the progress, page-finish and debug
 * callbacks, since they use the views it finds. pageLoaded turns true once a page finishes and is
 * never reset.
 */
package com.telbenex.android.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telbenex.android.R;
import com.telbenex.android.common.web.BaseWebViewFragment;
import com.telbenex.android.common.web.jsbridge.BridgeHandler;
import com.telbenex.android.common.web.jsbridge.CallbackFunction;
import com.telbenex.android.share.SharePanel;
import com.telbenex.android.ui.dialog.NormalShareDialog;
import com.telbenex.android.ui.home.UrlRouter;

import java.util.Map;

public class WebViewFragment extends BaseWebViewFragment {

    private TextView debugInfoView;

    private ImageView backView;

    private boolean pageLoaded;

    private ProgressBar loadingProgressBar;

    private ProgressBar horizontalProgressBar;


    public static WebViewFragment newInstance(String url, boolean hasBack) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("has_back", hasBack);
        fragment.setArguments(args);
        return fragment;
    }

    public WebViewFragment() {
        pageLoaded = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.web_view_fragment, container, false);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);

        debugInfoView = (TextView) view.findViewById(R.id.debug_info);

        backView = (ImageView) view.findViewById(R.id.web_view_back);

        horizontalProgressBar = (ProgressBar) view.findViewById(R.id.progressbar_horizontal);
        loadingProgressBar = (ProgressBar) view.findViewById(R.id.loading_progressbar);

        // The arrow is only ever made visible here, so with hasBack false it keeps whatever
        // visibility the layout gives it.
        if (hasBack) {
            backView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void handleTelbenexSchema(String url) {
        // A detached fragment has no context, so the link is dropped instead of routed.
        if (getContext() == null) {
            return;
        }
        UrlRouter.openUrl(getContext(), url);
    }

    @Override
    public Object getJavaScriptInterface() {
        return super.getJavaScriptInterface();
    }

    @Override
    public void pageLoadFinish() {
        pageLoaded = true;
        // Only the spinner is hidden here; the horizontal bar is hidden by setLoadingProgress when
        // progress reaches 100.
        loadingProgressBar.setVisibility(View.GONE);
        super.pageLoadFinish();
    }

    @Override
    public void loadUrl(final String url) {
        super.loadUrl(url);
        // The base class still receives empty URLs; only the debug label skips them. The label
        // update is posted to the internal handler rather than set directly.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        getInternalHandler().post(() -> setDebugText(url));
    }

    private void setDebugText(String url) {
        debugInfoView.setText(url);
    }

    @Override
    public void setLoadingProgress(int newProgress) {
        super.setLoadingProgress(newProgress);
        // A value of 0 shows the bar and 100 hides it; values in between only move it, e.g. 40
        // sets the progress without changing visibility.
        if (newProgress == 0) {
            horizontalProgressBar.setVisibility(View.VISIBLE);
        }
        if (newProgress == 100) {
            horizontalProgressBar.setVisibility(View.GONE);
        }
        horizontalProgressBar.setProgress(newProgress);
    }

    @Override
    public void addBridgeHandler(Map<String, BridgeHandler> systemHandler) {
        super.addBridgeHandler(systemHandler);
        // Parses the message data as a SharePanel and shows the dialog with the child fragment
        // manager. The callback is never invoked, and bad JSON is only printed.
        systemHandler.put("openCommonShare", new BridgeHandler() {
            @Override
            public void handle(String data, CallbackFunction function) {
                try {
                    SharePanel sharePanel = new Gson().fromJson(data, SharePanel.class);
                    NormalShareDialog dialog = NormalShareDialog.newInstance(sharePanel);
                    dialog.show(getChildFragmentManager());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setDebugUrlText(String debugUrlText) {
        super.setDebugUrlText(debugUrlText);
        debugInfoView.setText(debugUrlText);
    }

    @Override
    protected int getWebViewContainerId() {
        return R.id.web_View_layout;
    }

    @Override
    protected int getWebViewId() {
        return R.id.web_View;
    }

    public boolean isPageLoaded() {
        return pageLoaded;
    }
}
