package com.telbenex.android.web;

/**
 * Web page host whose subclasses name their layout, fragment container and JavaScript interface;
 * the page (and its "url" extra) is handled by BaseWebActivity.
 */
public abstract class BaseWebViewActivity extends BaseWebActivity {

    /**
     * Loads the url, or runs a "javascript:" call, in the page on top.
     */
    protected void loadWebUrl(String url) {
        loadUrl4(url);
    }
}
