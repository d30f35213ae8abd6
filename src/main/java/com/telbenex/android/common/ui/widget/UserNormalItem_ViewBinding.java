/*
 * Binds UserNormalItem's four views and wires the follow-status image to onClickFollowingBtn, the
 * job ButterKnife's generated binder does. The clickable view is kept in mFollowingView so unbind
 * can remove its listener. unbind clears the target first, so a second call returns at once.
 */
package com.telbenex.android.common.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class UserNormalItem_ViewBinding implements Unbinder {
    private UserNormalItem mTarget;

    /**
     * Held only so that unbind can remove the click listener.
     */
    private View mFollowingView;

    public UserNormalItem_ViewBinding(UserNormalItem target, View source) {
        this.mTarget = target;

        target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'mAvatarImageView'", AvatarItem.class);
        target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'mNameTextView'", TextView.class);
        target.mDescTextView = Utils.findRequiredViewAsType(source, R.id.desc_text, "field 'mDescTextView'", TextView.class);
        // The image is looked up once as a plain View for the listener, then cast for the field.
        // The description string appears in the error when the id is missing or the type does not
        // match.
        View view = Utils.findRequiredView(source, R.id.following_status_image, "field 'mFollowingStatusImageView' and method 'onClickFollowingBtn'");
        target.mFollowingStatusImageView = Utils.castView(view, R.id.following_status_image, "field 'mFollowingStatusImageView'", ImageView.class);
        mFollowingView = view;
        // DebouncingOnClickListener ignores further clicks until its posted reset has run on the
        // main thread, which keeps a double tap from sending two messages.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFollowingBtn(v);
            }
        });
    }

    @Override
    public void unbind() {
        UserNormalItem target = this.mTarget;
        if (target == null) {
            return;
        }
        this.mTarget = null;

        target.mAvatarImageView = null;
        target.mNameTextView = null;
        target.mDescTextView = null;
        target.mFollowingStatusImageView = null;

        // Removing the listener drops its reference to the target, so the view no longer holds on
        // to the item after unbind.
        mFollowingView.setOnClickListener(null);
        mFollowingView = null;
    }

}
