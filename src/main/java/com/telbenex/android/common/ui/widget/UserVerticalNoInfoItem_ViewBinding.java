/*
 * Connects a UserVerticalNoInfoItem to its three child views by id and routes debounced taps on
 * the follow icon to onClickFollowingBtn. unbind can run once: it nulls the fields and detaches
 * the listener.
 */
package com.telbenex.android.common.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class UserVerticalNoInfoItem_ViewBinding implements Unbinder {
  private UserVerticalNoInfoItem target;

  /**
   * This reference is kept so that unbind can remove the click listener.
   */
  private View followingStatusView;

  public UserVerticalNoInfoItem_ViewBinding(final UserVerticalNoInfoItem target, View source) {
    this.target = target;

    View view;
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", AvatarItem.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'mNameTextView'", TextView.class);
    // A single lookup serves both the field and the click target; the lookup throws if the id is
    // not in the layout.
    view = Utils.findRequiredView(source, R.id.following_status_image_view, "field 'mFollowingStatusImageView' and method 'onClickFollowingBtn'");
    target.mFollowingStatusImageView = Utils.castView(view, R.id.following_status_image_view, "field 'mFollowingStatusImageView'", ImageView.class);
    followingStatusView = view;
    // ButterKnife's debouncing listener drops rapid repeated taps.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFollowingBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserVerticalNoInfoItem target = this.target;
    // target is cleared first, so a second unbind throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarView = null;
    target.mNameTextView = null;
    target.mFollowingStatusImageView = null;

    followingStatusView.setOnClickListener(null);
    followingStatusView = null;
  }
}
