/*
 * Connects four views of the share layout to NormalShareDialog's click handlers, and undoes that
 * on unbind. The constructor looks up each view by id, keeps it in a field and sets a debouncing
 * listener that forwards to the matching handler. unbind drops the target and every listener.
 */
package com.telbenex.android.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class NormalShareDialog_ViewBinding implements Unbinder {
  private NormalShareDialog target;

  private View shareWeChatView;

  private View shareMoreView;

  private View shareFriendGroupView;

  private View shareLinkView;

  @UiThread
  public NormalShareDialog_ViewBinding(final NormalShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the text names the handler
    // in that error.
    view = Utils.findRequiredView(source, R.id.share_weChat_image, "method 'onClickShareWeChat'");
    shareWeChatView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the main thread
    // re-enables it, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShareWeChat(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_more, "method 'onClickShareMore'");
    shareMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShareMore(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_friend_group, "method 'onClickShareFriendGroup'");
    shareFriendGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShareFriendGroup(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_link, "method 'onClickShareLink'");
    shareLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShareLink(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws. Clearing the listeners stops the views from holding the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    shareWeChatView.setOnClickListener(null);
    shareWeChatView = null;
    shareMoreView.setOnClickListener(null);
    shareMoreView = null;
    shareFriendGroupView.setOnClickListener(null);
    shareFriendGroupView = null;
    shareLinkView.setOnClickListener(null);
    shareLinkView = null;
  }
}
