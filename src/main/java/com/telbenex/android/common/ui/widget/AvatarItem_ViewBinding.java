/*
 * Fills AvatarItem's image and name fields from the inflated avatar layout and clears both on
 * unbind. Each lookup throws if its id is missing or the view has another type.
 */
package com.telbenex.android.common.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.R;

public class AvatarItem_ViewBinding implements Unbinder {
    private AvatarItem target;

    public AvatarItem_ViewBinding(AvatarItem target, View source) {
        this.target = target;

        target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.avatar_image_view, "field 'mAvatarImageView'", UIImageView.class);
        target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'mNameTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        AvatarItem target = this.target;
        // The first unbind nulls target, so repeated calls are no-ops.
        if (target != null) {
            this.target = null;

            target.mAvatarImageView = null;
            target.mNameTextView = null;
        }
    }
}
