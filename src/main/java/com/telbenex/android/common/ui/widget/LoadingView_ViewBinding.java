/*
 * Does ButterKnife's view lookup for LoadingView. The constructor fills the five image fields from
 * the inflated view tree, and unbind clears them. Each lookup is required, so a layout that lacks
 * one of the ids, or holds a non-ImageView there, fails at bind time rather than later.
 */
package com.telbenex.android.common.ui.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class LoadingView_ViewBinding implements Unbinder {
    private LoadingView mTarget;

    public LoadingView_ViewBinding(LoadingView target, View source) {
        this.mTarget = target;

        target.mIv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'mIv1'", ImageView.class);
        target.mIv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'mIv2'", ImageView.class);
        target.mIv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'mIv3'", ImageView.class);
        target.mIv4 = Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'mIv4'", ImageView.class);
        target.mIv5 = Utils.findRequiredViewAsType(source, R.id.iv_5, "field 'mIv5'", ImageView.class);
    }

    @Override
    public void unbind() {
        LoadingView target = this.mTarget;
        // A repeated unbind finds mTarget already null and returns, so calling it twice does
        // nothing extra.
        if (target == null) {
            return;
        }
        this.mTarget = null;

        target.mIv1 = null;
        target.mIv2 = null;
        target.mIv3 = null;
        target.mIv4 = null;
        target.mIv5 = null;
    }
}
