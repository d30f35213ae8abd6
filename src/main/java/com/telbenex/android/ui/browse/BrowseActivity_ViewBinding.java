/*
 * Binds BrowseActivity's view pager, tab layout and search bar fields after the base class binding
 * has filled the inherited fields. Each lookup is required, so a view missing from the layout
 * stops binding with an error that names the field.
 */
package com.telbenex.android.ui.browse;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class BrowseActivity_ViewBinding extends BaseBrowseActivity_ViewBinding {
    private BrowseActivity target;

    public BrowseActivity_ViewBinding(BrowseActivity target, View view) {
        super(target, view);

        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'mViewPager'",
                ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tabLayout, "field 'mTabLayout'",
                SmartTabLayout.class);
        target.mSearchLayout = Utils.findRequiredView(view, R.id.search_layout, "field 'mSearchLayout'");
    }
}
