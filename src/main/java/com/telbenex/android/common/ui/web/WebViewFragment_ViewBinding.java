/*
 * Copies the fragment's layout views into its annotated fields when constructed and clears them
 * again in unbind.
 */
package com.telbenex.android.common.ui.web;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class WebViewFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it.
   */
  private WebViewFragment target;

  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so a layout lacking
    // any of these views fails at bind time.
    target.mWebViewLayout = Utils.findRequiredViewAsType(source, R.id.web_View_layout, "field 'mWebViewLayout'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_View, "field 'mWebView'", WebView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mDebugInfo = Utils.findRequiredViewAsType(source, R.id.debug_info, "field 'mDebugInfo'", TextView.class);
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.web_view_back, "field 'mBackView'", ImageView.class);
    target.mLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progressbar, "field 'mLoadingProgressBar'", ProgressBar.class);
    target.mHorizontalLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_horizontal, "field 'mHorizontalLoadingProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the old views.
    target.mWebViewLayout = null;
    target.mWebView = null;
    target.mEmptyView = null;
    target.mDebugInfo = null;
    target.mBackView = null;
    target.mLoadingProgressBar = null;
    target.mHorizontalLoadingProgressBar = null;
  }
}
