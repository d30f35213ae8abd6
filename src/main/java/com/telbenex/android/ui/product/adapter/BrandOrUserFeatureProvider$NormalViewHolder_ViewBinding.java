/*
 * Binds a NormalViewHolder to its view. The single img_view is cast to UIImageView and assigned to
 * the holder's mBrandImageView field, and it also gets a debouncing click listener that calls
 * onClickItem. unbind clears the field, the target and the listener.
 */
package com.telbenex.android.ui.product.adapter;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.widget.UIImageView;

public class BrandOrUserFeatureProvider$NormalViewHolder_ViewBinding implements Unbinder {
    private BrandOrUserFeatureProvider.NormalViewHolder target;


    public BrandOrUserFeatureProvider$NormalViewHolder_ViewBinding(final BrandOrUserFeatureProvider.NormalViewHolder target,
                                                                   View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.img_view,
            "field 'mBrandImageView' and method 'onClickItem'");
        // The cast checks the view's type against UIImageView and names the field in any failure
        // message.
        target.mBrandImageView = Utils.castView(view, R.id.img_view,
            "field 'mBrandImageView'", UIImageView.class);
        this.imgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickItem(p0);
            }

        });
    }
    @Override
    @CallSuper
    public void unbind() {
        // The holder's field is cleared before target is nulled, because it can only be reached
        // through target.
        target.mBrandImageView = null;
        target = null;
        imgView.setOnClickListener(null);
        this.imgView = null;
    }
    private View imgView;
}
