/*
 * Binds an InteractiveItem's view fields to child views of a source view and sends clicks on the
 * avatar view to the item's onClickAvatar, then undoes all of it in unbind. The constructor looks
 * up each required view by id and assigns it straight into the target's fields. The avatar view is
 * also kept here so unbind can detach its listener. unbind can run only once.
 */
package com.telbenex.android.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.common.ui.widget.AvatarItem;

public class InteractiveItem_ViewBinding implements Unbinder {
    private InteractiveItem target;

    /**
     * Kept only so unbind can remove the click listener after the target's fields are nulled.
     */
    private View avatarImageView;

    public InteractiveItem_ViewBinding(final InteractiveItem target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.avatar_image, "field 'mAvatarIv' and method 'onClickAvatar'");
        target.mAvatarIv = Utils.castView(view, R.id.avatar_image, "field 'mAvatarIv'", AvatarItem.class);
        avatarImageView = view;
        // Butter Knife's debouncing listener ignores further clicks that arrive before the current
        // one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAvatar();
            }
        });
        target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
        target.mDotView = Utils.findRequiredView(source, R.id.dot, "field 'mDotView'");
        target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
        target.mSpace = Utils.findRequiredView(source, R.id.space, "field 'mSpace'");
    }

    @Override
    public void unbind() {
        InteractiveItem target = this.target;
        // Because this.target is nulled right after this check, a repeat unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatarIv = null;
        target.mContentTv = null;
        target.mDotView = null;
        target.mTimeTv = null;
        target.mSpace = null;

        avatarImageView.setOnClickListener(null);
        avatarImageView = null;
    }
}
