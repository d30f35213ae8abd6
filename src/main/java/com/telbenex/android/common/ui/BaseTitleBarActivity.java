/*
 * Base activity that builds a screen from a shell layout holding two ViewStubs. onCreate fills the
 * title stub with a layout picked by the subclass's TitleBarStyle, wires the back button, then
 * fills the content stub with the subclass's content layout. The inflated view with id title_bar
 * is kept as a TitleBarApi, and the activity implements TitleBarApi itself by forwarding every
 * call to it, so callers can drive the title bar through the activity. getTitleBarStyle is
 * consulted repeatedly and should return the same value each time, since setTitle uses it to
 * choose between the collapsing toolbar and the title bar.
 */
package com.telbenex.android.common.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.R;
import com.telbenex.android.common.ui.titlebar.TitleBarApi;
import com.telbenex.android.common.ui.titlebar.TitleBarStyle;

public abstract class BaseTitleBarActivity extends CommonActivity implements TitleBarApi{
    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBarLayout;
    protected TitleBarApi titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An overriding getLayoutId must still provide the title_bar_stub and content_container
        // stubs used below.
        setContentView(getLayoutId());
        initTitleBar();
        // Must follow initTitleBar, which sets titleBar; the content is inflated last, so it
        // exists once super.onCreate returns.
        initBackButton();

        ViewStub contentStub = (ViewStub) findViewById(R.id.content_container);
        contentStub.setLayoutResource(getContentLayoutId());
        contentStub.inflate();
    }

    public int getLayoutId() {
        return R.layout.activity_basic_title_bar;
    }

    protected boolean showBackButton() {
        return true;
    }

    protected int getBackIconRes() {
        return R.drawable.btn_icon_back_selector;
    }

    protected abstract TitleBarStyle getTitleBarStyle();

    protected abstract int getContentLayoutId();

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // CUSTOM and NONE keep this initial value, so they also inflate the normal layout, as does
        // any unlisted style.
        int titlebarLayoutId = R.layout.titlebar_normal_layout;
        switch (getTitleBarStyle()) {
            case NORMAL:
                titlebarLayoutId = R.layout.titlebar_normal_layout;
                break;
            case TRANSPARENT:
                titlebarLayoutId = R.layout.titlebar_transparent_layout;
                break;
            case CUSTOM:
                break;
            case COLLAPSING:
                titlebarLayoutId = R.layout.titlebar_collapsing_layout;
                break;
            case NONE:
                // do nothing
                break;
            default:
                titlebarLayoutId = R.layout.titlebar_normal_layout;
        }

        ViewStub titleStub = (ViewStub) findViewById(R.id.title_bar_stub);
        titleStub.setLayoutResource(titlebarLayoutId);
        titleStub.inflate();

        // Every title bar layout needs a view with this id that implements TitleBarApi, or the
        // cast fails.
        titleBar = (TitleBarApi) findViewById(R.id.title_bar);
        if (getTitleBarStyle() == TitleBarStyle.COLLAPSING) {
            collapsingToolbar = findViewById(R.id.collapsing_toolbar);
            // Only the collapsing style gets top padding from DensityUtils.getStatusBarHeight, and
            // only on KitKat or newer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                appBarLayout = findViewById(R.id.appBarLayout);
                appBarLayout.setPadding(0, DensityUtils.getStatusBarHeight(this), 0, 0);
            }
        }
    }

    private void initBackButton() {
        if (showBackButton()) {
            titleBar.setTitleBarLeftButton(getBackIconRes(), this::onBackClicked);
        }
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // collapsingToolbar is set only for COLLAPSING, and both it and titleBar exist only after
        // onCreate, so title calls must come later.
        if (getTitleBarStyle() == TitleBarStyle.COLLAPSING) {
            collapsingToolbar.setTitle(title);
        } else {
            titleBar.setTitleBarText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        if (getTitleBarStyle() == TitleBarStyle.COLLAPSING) {
            collapsingToolbar.setTitle(getString(titleId));
        } else {
            titleBar.setTitleBarText(titleId);
        }
    }

    @Override
    public void setTitleColor(int textColor) {
        super.setTitleColor(textColor);
        // Unlike setTitle, the colour always goes to titleBar, even for the collapsing style.
        titleBar.setTitleBarTextColor(textColor);
    }

    @Override
    public void setTitleBarTextColor(int color) {
        titleBar.setTitleBarTextColor(color);
    }

    @Override
    public void setTitleBarText(CharSequence titleText) {
        titleBar.setTitleBarText(titleText);
    }

    @Override
    public void setTitleBarText(int resId) {
        titleBar.setTitleBarText(resId);
    }

    @Override
    public void setTitleBarLeftButton(int resId, View.OnClickListener listener) {
        titleBar.setTitleBarLeftButton(resId, listener);
    }

    @Override
    public void setTitleBarRightButton(int resId, View.OnClickListener listener) {
        titleBar.setTitleBarRightButton(resId, listener);
    }

    @Override
    public void setTitleBarLeftButtonVisible(boolean visible) {
        titleBar.setTitleBarLeftButtonVisible(visible);
    }

    @Override
    public void setTitleBarRightButtonDrawable(int resId) {
        titleBar.setTitleBarRightButtonDrawable(resId);
    }

    @Override
    public void setTitleBarRightButtonVisible(boolean visible) {
        titleBar.setTitleBarRightButtonVisible(visible);
    }
}
