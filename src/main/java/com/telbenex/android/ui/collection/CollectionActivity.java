/*
 * Shows a collapsing-toolbar screen whose content is the shared recycler layout, under a fixed
 * title. onCreate lets the base activity run first, then binds the views and styles the title bar.
 * The overridden getters give the base activity its title bar style, content layout, module name
 * and an empty router name.
 */
package com.telbenex.android.ui.collection;

import android.graphics.Typeface;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.telbenex.android.R;
import com.telbenex.android.common.ui.titlebar.TitleBarStyle;
import com.telbenex.android.ui.base.AbstractShareActivity;

public class CollectionActivity extends AbstractShareActivity {

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mAppBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTitleBar uses mAppBar, so binding has to happen before it.
        ButterKnife.bind(this);
        initTitleBar();

    }

    @Override
    protected TitleBarStyle getTitleBarStyle() {
        return TitleBarStyle.COLLAPSING;
    }

    private void initTitleBar() {
        setPageTitle();
        setStatusBarLightMode(true);
        // The bold typeface applies only to the expanded title; the collapsed title keeps its
        // default typeface.
        mAppBar.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
    }

    private void setPageTitle() {
        setTitle("我的收藏");
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.recycler_view_layout;
    }

    @Override
    protected String getModuleName() {
        return "collections";
    }

    @Override
    protected String getRouterName() {
        // Returns an empty router name, not null.
        return "";
    }

}
