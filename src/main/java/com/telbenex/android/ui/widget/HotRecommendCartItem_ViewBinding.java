package com.telbenex.android.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

/**
 * The binding ButterKnife's processor writes for HotRecommendCartItem's two @BindView fields
 * (written by hand: the build has no annotation processor for ButterKnife).
 */
public class HotRecommendCartItem_ViewBinding implements Unbinder {
    private HotRecommendCartItem target;

    public HotRecommendCartItem_ViewBinding(HotRecommendCartItem target, View source) {
        this.target = target;

        target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    }

    @Override
    public void unbind() {
        HotRecommendCartItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImage = null;
        target.mTitleTv = null;
    }
}
