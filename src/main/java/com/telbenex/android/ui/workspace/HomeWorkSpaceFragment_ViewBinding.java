/*
 * Sets the fragment's ViewPager field from the view with id view_pager and clears it on unbind; a
 * second unbind throws because the target is already null.
 */
package com.telbenex.android.ui.workspace;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class HomeWorkSpaceFragment_ViewBinding implements Unbinder {
    private HomeWorkSpaceFragment target;

    public HomeWorkSpaceFragment_ViewBinding(HomeWorkSpaceFragment target, View source) {
        this.target = target;

        // Fails with the field description if that view is missing or is not a ViewPager.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        HomeWorkSpaceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
    }
}
