/*
 * Activity base that lays out each screen as a title bar plus content. onCreate sets the page
 * layout, fills the title-bar stub with a layout chosen from the subclass's TitleBarStyle, binds
 * the back button, then fills the content stub. The title setters and TitleBarApi methods forward
 * to the title-bar view found in that layout; setTitle instead uses the CollapsingToolbarLayout
 * for the collapsing style. None of these methods may be called before onCreate has run
 * initTitleBar.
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

public abstract class TitleBarActivity extends BaseActivity
        implements TitleBarApi {

    protected TitleBarApi titleBar;

    private CollapsingToolbarLayout collapsingToolbar; // 折叠标题栏会用到
    private AppBarLayout appBarLayout; // 折叠标题栏会用到

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getDefaultLayoutId can be overridden, but the layout must still contain the titleBarStub
        // and contentStub ids that are looked up below.
        setContentView(getDefaultLayoutId());
        initTitleBar();
        bindBackButton();

        ViewStub viewStub = findViewById(R.id.contentStub);
        viewStub.setLayoutResource(getContentLayoutId());
        viewStub.inflate();
    }

    public int getDefaultLayoutId() {
        return R.layout.titleBarPage;
    }

    protected int getBackButtonId() {
        return R.drawable.backIcon;
    }

    private void initTitleBar() {
        // NORMAL, COLLAPSING and TRANSPARENT each pick their own layout, while NONE and CUSTOM
        // keep this initial normal layout. A title-bar stub is inflated for every style.
        int layoutResId = R.layout.titleBarNormal;
        switch (getTitleBarStyle()) {
            case NORMAL:
                layoutResId = R.layout.titleBarNormal;
                break;
            case COLLAPSING:
                layoutResId = R.layout.titleBarCollapsing;
                break;
            case TRANSPARENT:
                layoutResId = R.layout.titleBarTransparent;
            case NONE:
            case CUSTOM:
                break;
            default:
                layoutResId = R.layout.titleBarNormal;
        }
        ViewStub titleBarViewStub = findViewById(R.id.titleBarStub);
        titleBarViewStub.setLayoutResource(layoutResId);
        titleBarViewStub.inflate();
        titleBar = findViewById(R.id.titleBar);
        // Only the collapsing style looks up collapsingToolbar. On API 19 and up, the app bar also
        // gets top padding equal to the status bar height, which keeps its content below the
        // status bar.
        if(getTitleBarStyle() == TitleBarStyle.COLLAPSING) {
            collapsingToolbar = findViewById(R.id.collapsingToolbar);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                appBarLayout = findViewById(R.id.appBarLayout);
                appBarLayout.setPadding(0, DensityUtils.getStatusBarHeight(this) , 0, 0);
            }
        }
    }

    private void bindBackButton() {
        if(hasBackButton()) {
            // getBackButtonId lets a subclass swap the back icon, and the button calls
            // onBackPressed.
            titleBar.setTitleBarLeftButton(getBackButtonId(), this::onBackClicked);
        }
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // For the collapsing style the title goes to the CollapsingToolbarLayout; every other
        // style uses the title-bar view.
        if(getTitleBarStyle() == TitleBarStyle.COLLAPSING) {
            collapsingToolbar.setTitle(title);
        } else {
            titleBar.setTitleBarText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        if(getTitleBarStyle() == TitleBarStyle.COLLAPSING) {
            // The resource id is resolved to a string here because the collapsing toolbar is given
            // text rather than an id.
            collapsingToolbar.setTitle(getString(titleId));
        } else {
            titleBar.setTitleBarText(titleId);
        }
    }

    @Override
    public void setTitleColor(int textColor) {
        super.setTitleColor(textColor);
        // Unlike setTitle, the color always goes to the title-bar view, whatever the style.
        titleBar.setTitleBarTextColor(textColor);
    }

    // --------- title bar api ---------

    @Override
    public void setTitleBarTextColor(int textColor) {
        titleBar.setTitleBarTextColor(textColor);
    }

    @Override
    public void setTitleBarText(CharSequence titleText) {
        titleBar.setTitleBarText(titleText);
    }

    @Override
    public void setTitleBarText(int titleId) {
        titleBar.setTitleBarText(titleId);
    }

    @Override
    public void setTitleBarLeftButton(int drawableResId, View.OnClickListener clickListener) {
        titleBar.setTitleBarLeftButton(drawableResId, clickListener);
    }

    @Override
    public void setTitleBarRightButton(int drawableResId, View.OnClickListener clickListener) {
        titleBar.setTitleBarRightButton(drawableResId, clickListener);
    }

    @Override
    public void setTitleBarLeftButtonVisible(boolean visible) {
        titleBar.setTitleBarLeftButtonVisible(visible);
    }

    @Override
    public void setTitleBarRightButtonDrawable(int drawableResId) {
        titleBar.setTitleBarRightButtonDrawable(drawableResId);
    }

    @Override
    public void setTitleBarRightButtonVisible(boolean visible) {
        titleBar.setTitleBarRightButtonVisible(visible);
    }

    /**
     * 默认返回true, override该方法，并且return false 不显示返回按钮
     */
    protected boolean hasBackButton() {
        return true;
    };

    protected abstract int getContentLayoutId();

    protected abstract TitleBarStyle getTitleBarStyle();

}
