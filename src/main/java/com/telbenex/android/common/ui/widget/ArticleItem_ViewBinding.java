/*
 * Fills ArticleItem's cover image field from the inflated layout and clears it on unbind. The
 * lookup throws if cover_image_view is missing or is not a UIImageView.
 */
package com.telbenex.android.common.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.R;

public class ArticleItem_ViewBinding implements Unbinder {
    private ArticleItem target;

    public ArticleItem_ViewBinding(ArticleItem target, View source) {
        this.target = target;

        target.mCoverImageView = Utils.findRequiredViewAsType(source, R.id.cover_image_view, "field 'mCoverImageView'", UIImageView.class);
    }

    @Override
    public void unbind() {
        ArticleItem target = this.target;
        // The first unbind nulls target, so a second call is a no-op.
        if (target != null) {
            this.target = null;

            target.mCoverImageView = null;
        }
    }
}
