/*
 * Connects a UserVerticalItem to its inflated views. The constructor looks up each required child
 * by id and stores it in the item's fields. It also attaches a debouncing click listener to the
 * follow icon, which forwards taps to onClickFollowingBtn. unbind reverses all of this, and a
 * second call to unbind throws.
 */
package com.telbenex.android.common.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class UserVerticalItem_ViewBinding implements Unbinder {
  private UserVerticalItem target;

  /**
   * This reference is kept only so that unbind can detach the click listener.
   */
  private View followingStatusView;

  public UserVerticalItem_ViewBinding(final UserVerticalItem target, View source) {
    this.target = target;

    View view;
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", AvatarItem.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'mNameTextView'", TextView.class);
    target.mDescTextView = Utils.findRequiredViewAsType(source, R.id.desc_text_view, "field 'mDescTextView'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TextView.class);
    // The follow icon is looked up once and cast separately because it serves both as a field and
    // as the click source. findRequiredView throws if the id is absent, and the description string
    // names both uses in that error.
    view = Utils.findRequiredView(source, R.id.following_status_image_view, "field 'mFollowingStatusImageView' and method 'onClickFollowingBtn'");
    target.mFollowingStatusImageView = Utils.castView(view, R.id.following_status_image_view, "field 'mFollowingStatusImageView'", ImageView.class);
    followingStatusView = view;
    // ButterKnife's debouncing listener filters rapid repeated taps, so one burst of taps does not
    // post several follow messages.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFollowingBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserVerticalItem target = this.target;
    // target is cleared before the fields are, so a repeated unbind fails fast instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarView = null;
    target.mNameTextView = null;
    target.mDescTextView = null;
    target.mTitleView = null;
    target.mFollowingStatusImageView = null;

    followingStatusView.setOnClickListener(null);
    followingStatusView = null;
  }
}
