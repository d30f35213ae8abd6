/*
 * Connects an OfflineActivity to its layout. The constructor looks up the required retry view and
 * routes its debounced clicks to onClickRetry. unbind may run only once; it drops the listener and
 * both held references.
 */
package com.telbenex.android.common.ui.guide;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class OfflineActivity_ViewBinding implements Unbinder {
  private OfflineActivity target;

  private View retryView;

  public OfflineActivity_ViewBinding(final OfflineActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.retry, "method 'onClickRetry'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRetry();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here rather than touching a cleared view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    retryView.setOnClickListener(null);
    retryView = null;
  }
}
