/*
 * Connects the two share icons in a WxDialog view tree to its click handlers, iv_wx to onClickWx
 * and iv_pengyouquan to onClickFriend, each through a debouncing listener. unbind removes both
 * listeners and drops the references; it throws IllegalStateException if the bindings were already
 * cleared.
 */
package com.telbenex.android.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class WxDialog_ViewBinding implements Unbinder {
  private WxDialog target;

  private View wxView;

  private View friendView;

  public WxDialog_ViewBinding(final WxDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source lacks the id; the string names the bound method in that
    // error.
    view = Utils.findRequiredView(source, R.id.iv_wx, "method 'onClickWx'");
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWx(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pengyouquan, "method 'onClickFriend'");
    friendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFriend(v);
      }
    });
  }

  @Override
  public void unbind() {
    WxDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    wxView.setOnClickListener(null);
    wxView = null;
    friendView.setOnClickListener(null);
    friendView = null;
  }
}
