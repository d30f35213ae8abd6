/*
 * Wires a DesignNormalItem to its layout. Each required child is looked up by id and assigned to
 * its field, and click listeners forward to onClickAvatar and onChangeLikeStatus.
 * ButterKnife.bind(this) in the item's onFinishInflate reaches this constructor with the item
 * itself as the source view, so every field is set before any bindData call.
 */
package com.telbenex.android.common.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class DesignNormalItem_ViewBinding implements Unbinder {
    private DesignNormalItem target;

    /**
     * These hold the views that carry click listeners, apart from the typed fields assigned on the
     * target.
     */
    private View avatarClickView;
    private View likeClickView;

    public DesignNormalItem_ViewBinding(final DesignNormalItem target, View source) {
        this.target = target;

        target.mCoverImageView = Utils.findRequiredViewAsType(source, R.id.designCover, "field 'mCoverImageView'", ImageView.class);
        // The avatar serves both a field and a click method, so it is found once as a plain View
        // and then cast. A missing id, or a view that is not an AvatarItem, raises an error naming
        // the quoted description.
        View avatarView = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatarView' and method 'onClickAvatar'");
        target.mAvatarView = Utils.castView(avatarView, R.id.avatar, "field 'mAvatarView'", AvatarItem.class);
        avatarClickView = avatarView;

        // The debouncing listener ignores further taps until a posted reset runs, so a fast double
        // tap produces a single avatar event.
        avatarClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickAvatar(view);
            }
        });
        View likeView = Utils.findRequiredView(source, R.id.likeCheck, "field 'mLikeCheckView' and method 'onChangeLikeStatus'");
        target.mLikeCheckView = Utils.castView(likeView, R.id.likeCheck, "field 'mLikeCheckView'", ImageView.class);
        likeClickView = likeView;
        // The like icon gets the same debounced forwarding, so rapid taps do not send repeated
        // actions based on the same selected state.
        likeClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onChangeLikeStatus(view);
            }
        });

        target.mAuthorNameTextView = Utils.findRequiredViewAsType(source, R.id.authorName, "field 'mAuthorNameTextView'", TextView.class);
        target.mLikeCountView = Utils.findRequiredViewAsType(source, R.id.likeCount, "field 'mLikeCountView'", TextView.class);
        target.mOwnerTagView = Utils.findRequiredView(source, R.id.ownerTag, "field 'mOwnerTagView'");
        target.mProjectSlideCountLayout = Utils.findRequiredView(source, R.id.projectSlideCountLayout, "field 'mProjectSlideCountLayout'");
        target.mProjectSlideCountText = Utils.findRequiredViewAsType(source, R.id.projectSlideCountText, "field 'mProjectSlideCountText'", TextView.class);
        target.mUnPublishLayout = Utils.findRequiredView(source, R.id.unPublishLayout, "field 'mUnPublishLayout'");
    }

    @Override
    public void unbind() {
    }
}
