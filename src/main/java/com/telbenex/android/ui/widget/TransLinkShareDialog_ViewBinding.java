/*
 * Wires the two share icons in a TransLinkShareDialog's layout to onClickWx and onClickFriend
 * through debounced listeners, and detaches them in unbind. Only methods are bound, with no
 * fields, so unbind just clears listeners and its own references.
 */
package com.telbenex.android.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class TransLinkShareDialog_ViewBinding implements Unbinder {

  private TransLinkShareDialog target;

  private View wxView;

  private View friendView;

  public TransLinkShareDialog_ViewBinding(final TransLinkShareDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_wx, "method 'onClickWx'");
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards the tapped view because the handler passes it on to the analytics call.
        target.onClickWx(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pengyouquan, "method 'onClickFriend'");
    friendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFriend(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners drops their references to the dialog so the views no longer keep it
    // reachable.
    wxView.setOnClickListener(null);
    wxView = null;
    friendView.setOnClickListener(null);
    friendView = null;
  }
}
