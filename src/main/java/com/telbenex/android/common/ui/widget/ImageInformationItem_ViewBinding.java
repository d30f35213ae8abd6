/*
 * Binds the cover image field of an ImageInformationItem and routes taps on it to onClickImage
 * through a debouncing listener.
 */
package com.telbenex.android.common.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.R;

/**
 * ImageInformationItem 控件绑定器
 */

public class ImageInformationItem_ViewBinding implements Unbinder {
    private ImageInformationItem target;
    private View clickView;

    public ImageInformationItem_ViewBinding(final ImageInformationItem target, View source) {
        this.target = target;

        // One view supplies both the field and the click target, so it is found once, cast to
        // UIImageView and kept in clickView. A missing id or a wrong type raises an error naming
        // the quoted description.
        View view = Utils.findRequiredView(source, R.id.informationCover, "field 'mCoverImageView' and method 'onClickImage'");
        target.mCoverImageView = Utils.castView(view, R.id.informationCover, "field 'mCoverImageView'", UIImageView.class);
        clickView = view;
        // Debouncing ignores taps until a posted reset runs, so a fast double tap logs and sends a
        // single event.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickImage(clicked);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
