/*
 * Connects BrowseBrandTabActivity to its layout: the tab strip and the pager go into the
 * activity's fields, and clicks on the close image call back(). unbind undoes both, clearing the
 * fields and the listener, and may run only once.
 */
package com.telbenex.android.ui.browse;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.telbenex.android.R;

/**
 * The binding ButterKnife's processor writes for BrowseBrandTabActivity's @BindView fields and its
 * @OnClick method (written by hand: the build has no annotation processor for ButterKnife).
 */
public class BrowseBrandTabActivity_ViewBinding implements Unbinder {
    private BrowseBrandTabActivity target;

    /**
     * Kept so unbind can remove the click listener, which holds a reference to the activity.
     */
    private View closeImageView;

    public BrowseBrandTabActivity_ViewBinding(final BrowseBrandTabActivity target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'",
                SmartTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'",
                ViewPager.class);
        // Plain lookup with no type check, since only a click listener is attached to this view.
        closeImageView = Utils.findRequiredView(source, R.id.close_image_view, "method 'back'");
        // Debounced, so a tap that arrives before the previous one was handled does not call
        // back() a second time.
        closeImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        BrowseBrandTabActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        closeImageView.setOnClickListener(null);
        closeImageView = null;
    }
}
