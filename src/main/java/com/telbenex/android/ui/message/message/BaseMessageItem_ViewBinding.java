/*
 * Attaches a message row's shared views to a BaseMessageItem and routes its taps. The constructor
 * looks up the avatar, time, content container and send-error views in the source layout, stores
 * them in the item's fields, and sends avatar and send-error taps to the item's handlers. Subclass
 * bindings call this constructor first, so these fields are set before their own lookups. unbind()
 * may succeed only once: it nulls the four fields and detaches both listeners.
 */
package com.telbenex.android.ui.message.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.common.ui.widget.AvatarItem;

public class BaseMessageItem_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind(); unbind() uses null here to mark the binding as already cleared.
   */
  private BaseMessageItem target;

  /**
   * Held apart from mAvatarView so unbind() can still reach the view to remove its listener after
   * the item's field is nulled.
   */
  private View avatarClickView;

  private View sendErrorClickView;

  public BaseMessageItem_ViewBinding(final BaseMessageItem target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the string names the field and method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.avatar_image, "field 'mAvatarView' and method 'onClickAvatar'");
    target.mAvatarView = Utils.castView(view, R.id.avatar_image, "field 'mAvatarView'", AvatarItem.class);
    avatarClickView = view;
    // The debouncing listener ignores a tap that comes before the previous one has been handled,
    // so a fast double tap calls onClickAvatar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAvatar(clickedView);
      }
    });
    target.mMessageTimeView = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'mMessageTimeView'", TextView.class);
    target.mContentContainerView = Utils.findRequiredView(source, R.id.message_content_container, "field 'mContentContainerView'");
    view = Utils.findRequiredView(source, R.id.send_error, "field 'mSendErrorView' and method 'onClickResend'");
    target.mSendErrorView = view;
    sendErrorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The resend handler takes no view, unlike the avatar handler.
        target.onClickResend();
      }
    });
  }

  @Override
  public void unbind() {
    BaseMessageItem target = this.target;
    // A second call fails here, before any field or listener is touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarView = null;
    target.mMessageTimeView = null;
    target.mContentContainerView = null;
    target.mSendErrorView = null;

    // Removing the listener drops the anonymous listener's reference to the item, not only the
    // item's reference to the view.
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    sendErrorClickView.setOnClickListener(null);
    sendErrorClickView = null;
  }
}
