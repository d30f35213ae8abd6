/*
 * Assigns the five loading image fields of ImageSearchLoadingView from the layout inflated in its
 * constructor. Each lookup is required, so a missing id, or a view that is not an ImageView,
 * raises an error naming the quoted field. The view's animators target these fields, so they must
 * be set before the view is attached.
 */
package com.telbenex.android.common.ui.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class ImageSearchLoadingView_ViewBinding implements Unbinder {
    private ImageSearchLoadingView target;

    public ImageSearchLoadingView_ViewBinding(ImageSearchLoadingView target, View source) {
        this.target = target;


        target.mIv1 = Utils.findRequiredViewAsType(source, R.id.loadingImage1, "field 'mIv1'", ImageView.class);
        target.mIv2 = Utils.findRequiredViewAsType(source, R.id.loadingImage2, "field 'mIv2'", ImageView.class);
        target.mIv3 = Utils.findRequiredViewAsType(source, R.id.loadingImage3, "field 'mIv3'", ImageView.class);
        target.mIv4 = Utils.findRequiredViewAsType(source, R.id.loadingImage4, "field 'mIv4'", ImageView.class);
        target.mIv5 = Utils.findRequiredViewAsType(source, R.id.loadingImage5, "field 'mIv5'", ImageView.class);

    }

    @Override
    public void unbind() {
    }
}
