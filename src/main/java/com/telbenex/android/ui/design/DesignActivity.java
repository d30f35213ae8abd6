/*
 * Hosts the user's design-plan screen on top of the base share activity. On creation it binds
 * views, switches the status bar to light mode, sets a fixed title and makes the collapsing
 * toolbar's expanded title bold. The overrides tell the base class which title-bar style, content
 * layout and tracking behaviour to use.
 */
package com.telbenex.android.ui.design;

import android.graphics.Typeface;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.telbenex.android.R;
import com.telbenex.android.common.ui.titlebar.TitleBarStyle;
import com.telbenex.android.ui.base.AbstractShareActivity;

public class DesignActivity extends AbstractShareActivity {

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mAppBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        setStatusBarLightMode(true);
        setTitle("我的设计方案");
        // mAppBar is only assigned by ButterKnife.bind, so this call has to come after it.
        mAppBar.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected TitleBarStyle getTitleBarStyle() {
        return TitleBarStyle.COLLAPSING;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.design_activity;
    }

    @Override
    protected boolean passTrackMobileShow() {
        return true;
    }
}
