/*
 * Connects a BlurViewHolder to its inflated view: the constructor finds the required parent_layout
 * view and sends its clicks, through a debouncing listener, to the holder's onClickItem. unbind
 * undoes this by dropping the target, clearing the listener and releasing the stored view.
 */
package com.telbenex.android.ui.product.adapter;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class BrandOrUserFeatureProvider$BlurViewHolder_ViewBinding implements Unbinder {
    private BrandOrUserFeatureProvider.BlurViewHolder target;


    public BrandOrUserFeatureProvider$BlurViewHolder_ViewBinding(final BrandOrUserFeatureProvider.BlurViewHolder target,
                                                                 View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.parent_layout, "method 'onClickItem'");
        this.parentLayout = view;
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
        // Clearing the listener stops later clicks from reaching a holder that has been released.
        target = null;
        parentLayout.setOnClickListener(null);
        this.parentLayout = null;
    }
    private View parentLayout;
}
