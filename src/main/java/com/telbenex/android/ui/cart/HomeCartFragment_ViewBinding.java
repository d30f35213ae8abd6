/*
 * Connects a cart fragment to its layout by looking up the title bar text view and storing it in
 * the fragment's mTitleTv field. unbind clears that reference and throws if the bindings were
 * already cleared.
 */
package com.telbenex.android.ui.cart;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class HomeCartFragment_ViewBinding implements Unbinder {
  private HomeCartFragment target;

  @UiThread
  public HomeCartFragment_ViewBinding(HomeCartFragment target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_bar_text_title, "field 'mTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
  }
}
