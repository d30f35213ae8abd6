/*
 * Attaches a debounced click listener to the dialog's close icon that calls close on the dialog,
 * and assigns none of the dialog's fields.
 */
package com.telbenex.android.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class ShopCartFullDialog_ViewBinding implements Unbinder {
  private ShopCartFullDialog target;
  
  private View closeView;
  
  public ShopCartFullDialog_ViewBinding(final ShopCartFullDialog target, View source) {
    this.target = target;
    View view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    this.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.close();
          }
        });
  }
  
  @Override
  public void unbind() {
    // The close view is kept only so that its listener can be removed here, and a second unbind
    // finds the target null and throws.
    if (this.target != null) {
      this.target = null;
      this.closeView.setOnClickListener(null);
      this.closeView = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
