package com.telbenex.android.common.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.common.AppResource;

/**
 * ButterKnife.bind in DesignNormalItem finds this class by its name, so the two are renamed
 * together. Fields are written directly, so the target's bound fields cannot be private.
 */
public class DesignNormalItem_ViewBinding implements Unbinder {
    private DesignNormalItem target;

    private View avatarClickView;
    private View likeClickView;

    public DesignNormalItem_ViewBinding(final DesignNormalItem target, View source) {
        this.target = target;

        target.mCoverImageView = Utils.a(source, AppResource.IdRes.designCover, "field 'mCoverImageView'", ImageView.class);
        // If the layout lacks the id, findRequiredView throws IllegalStateException with this
        // description.
        View avatarView = Utils.findRequiredView(source, AppResource.IdRes.avatar, "field 'mAvatarView' and method 'onClickAvatar'");
        target.mAvatarView = Utils.b(avatarView, AppResource.IdRes.avatar, "field 'mAvatarView'", AvatarItem.class);
        avatarClickView = avatarView;

        // DebouncingOnClickListener drops further clicks until the next frame, so a double tap on
        // the avatar calls the handler once.
        avatarClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickAvatar(view);
            }
        });
        View likeView = Utils.findRequiredView(source, AppResource.IdRes.likeCheck, "field 'mLikeCheckView' and method 'onChangeLikeStatus'");
        target.mLikeCheckView = Utils.b(likeView, AppResource.IdRes.likeCheck, "field 'mLikeCheckView'", ImageView.class);
        likeClickView = likeView;
        // Debounced the same way, so each accepted tap sends one like action.
        likeClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onChangeLikeStatus(view);
            }
        });

        target.mAuthorNameTextView = Utils.a(source, AppResource.IdRes.authorName, "field 'mAuthorNameTextView'", TextView.class);
        target.mLikeCountView = Utils.a(source, AppResource.IdRes.likeCount, "field 'mLikeCountView'", TextView.class);
        target.mOwnerTagView = Utils.findRequiredView(source, AppResource.IdRes.ownerTag, "field 'mOwnerTagView'");
        target.mProjectSlideCountLayout = Utils.findRequiredView(source, AppResource.IdRes.projectSlideCountLayout, "field 'mProjectSlideCountLayout'");
        target.mProjectSlideCountText = Utils.a(source, AppResource.IdRes.projectSlideCountText, "field 'mProjectSlideCountText'", TextView.class);
        target.mUnPublishLayout = Utils.findRequiredView(source, AppResource.IdRes.unPublishLayout, "field 'mUnPublishLayout'");
    }

    /**
     * Nothing is released here; the bound fields and click listeners stay in place.
     */
    @Override
    public void unbind() {
    }
}
