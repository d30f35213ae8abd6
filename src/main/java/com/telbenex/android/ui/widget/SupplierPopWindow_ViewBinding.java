/*
 * Wires clicks on two views of a supplied tree to a SupplierPopWindow: the view with id tv calls
 * its no-argument click, and the view with id root calls click with the tapped view. unbind
 * detaches both listeners, drops the references and throws if it is called a second time.
 */
package com.telbenex.android.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class SupplierPopWindow_ViewBinding implements Unbinder {
  private SupplierPopWindow target;

  private View tvView;

  private View rootView;

  public SupplierPopWindow_ViewBinding(final SupplierPopWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv, "method 'click'");
    tvView = view;
    // The debouncing listener ignores a click that follows another before the main thread's next
    // loop pass, so a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click();
      }
    });
    view = Utils.findRequiredView(source, R.id.root, "method 'click'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    SupplierPopWindow target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    tvView.setOnClickListener(null);
    tvView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
