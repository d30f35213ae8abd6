/*
 * Binds SecurityDialog's three view fields from the inflated root by id, failing in
 * Utils.findRequiredViewAsType when a view is missing or has another type, and clears them on
 * unbind.
 */
package com.telbenex.android.common.ui.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.common.web.jsbridge.BridgeWebView;

public class SecurityDialog_ViewBinding implements Unbinder {
  private SecurityDialog target;

  public SecurityDialog_ViewBinding(SecurityDialog target, View source) {
    this.target = target;

    target.mWebViewLayout = Utils.findRequiredViewAsType(source, R.id.web_view_layout, "field 'mWebViewLayout'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", BridgeWebView.class);
    target.mLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'mLoadingProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SecurityDialog target = this.target;
    // A second unbind throws because target is cleared after the first one; nulling the fields
    // drops the fragment's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebViewLayout = null;
    target.mWebView = null;
    target.mLoadingProgressBar = null;
  }
}
