/*
 * Connects a DesignInformationItem to its layout. The constructor finds each required view in
 * source and casts it into the item's field. For the cover, avatar, like toggle, author name and
 * follow button, it also installs a debounced click listener that calls the matching handler.
 * unbind nulls every field and detaches those listeners. The listener views are also kept in this
 * class's own fields so unbind can reach them after the item's fields are cleared.
 */
package com.telbenex.android.common.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.R;

public class DesignInformationItem_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses this to detect a repeated call.
   */
  private DesignInformationItem target;

  private View coverView;

  private View avatarView;

  private View likeCheckView;

  private View authorNameView;

  private View followBtnView;

  public DesignInformationItem_ViewBinding(final DesignInformationItem target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is missing from the layout, and
    // castView throws when the view has another type. The description string names the field and
    // method in that message.
    view = Utils.findRequiredView(source, R.id.cover_image, "field 'mCoverImageView' and method 'onClickDetail'");
    target.mCoverImageView = Utils.castView(view, R.id.cover_image, "field 'mCoverImageView'", UIImageView.class);
    coverView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap runs onClickDetail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDetail(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatarView' and method 'onClickAvatar'");
    target.mAvatarView = Utils.castView(view, R.id.avatar, "field 'mAvatarView'", AvatarItem.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAvatar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.like_check, "field 'mLikeCheckView' and method 'onChangeLikeStatus'");
    target.mLikeCheckView = Utils.castView(view, R.id.like_check, "field 'mLikeCheckView'", ImageView.class);
    likeCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeLikeStatus(p0);
      }
    });
    // The author name routes to the same onClickAvatar as the avatar, so tapping either has the
    // same effect.
    view = Utils.findRequiredView(source, R.id.author_name, "field 'mAuthorNameTextView' and method 'onClickAvatar'");
    target.mAuthorNameTextView = Utils.castView(view, R.id.author_name, "field 'mAuthorNameTextView'", TextView.class);
    authorNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAvatar(p0);
      }
    });
    // Display-only views get no listener, so unbind only has to null their fields.
    target.mLikeCountView = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'mLikeCountView'", TextView.class);
    target.mOwnerTagLayout = Utils.findRequiredView(source, R.id.owner_tag_layout, "field 'mOwnerTagLayout'");
    target.mProjectSlideCountLayout = Utils.findRequiredView(source, R.id.project_slide_count_layout, "field 'mProjectSlideCountLayout'");
    target.mProjectSlideCountText = Utils.findRequiredViewAsType(source, R.id.project_slide_count_text, "field 'mProjectSlideCountText'", TextView.class);
    target.mDesignNameText = Utils.findRequiredViewAsType(source, R.id.design_name, "field 'mDesignNameText'", TextView.class);
    target.mDesignDescText = Utils.findRequiredViewAsType(source, R.id.design_desc, "field 'mDesignDescText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.follow_btn, "field 'mFollowBtn' and method 'onClickFollowingBtn'");
    target.mFollowBtn = Utils.castView(view, R.id.follow_btn, "field 'mFollowBtn'", TextView.class);
    followBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFollowingBtn(p0);
      }
    });
    // The tag list is only available after this point, which is why the item builds the tag
    // adapter after binding.
    target.mTagList = Utils.findRequiredViewAsType(source, R.id.tag_list, "field 'mTagList'", WrapperRecyclerView.class);
  }

  @Override
  public void unbind() {
    DesignInformationItem target = this.target;
    // A second unbind throws IllegalStateException instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverImageView = null;
    target.mAvatarView = null;
    target.mLikeCheckView = null;
    target.mAuthorNameTextView = null;
    target.mLikeCountView = null;
    target.mOwnerTagLayout = null;
    target.mProjectSlideCountLayout = null;
    target.mProjectSlideCountText = null;
    target.mDesignNameText = null;
    target.mDesignDescText = null;
    target.mFollowBtn = null;
    target.mTagList = null;

    // The anonymous listeners capture the item, so removing them stops the views from holding the
    // item after unbind.
    coverView.setOnClickListener(null);
    coverView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    likeCheckView.setOnClickListener(null);
    likeCheckView = null;
    authorNameView.setOnClickListener(null);
    authorNameView = null;
    followBtnView.setOnClickListener(null);
    followBtnView = null;
  }
}
