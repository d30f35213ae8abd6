/*
 * Base screen for filter pages. onCreate loads a shared frame layout, inflates the subclass's own
 * layout into its ViewStub, then binds the title and count views and the close and clean buttons.
 * Close goes through onBackPressed, which finishes the screen with a slide-out-to-bottom
 * transition. The clean button is shown only when hasCleanButton returns true, and it calls
 * clearFilters. The setTitle overrides copy the title into the custom title view.
 */
package com.telbenex.android.ui.search;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.telbenex.android.R;
import com.telbenex.android.ui.base.BaseShareActivity;

/**
 * 筛选页面的基类
 */
public abstract class BaseFilterActivity extends BaseShareActivity {

    protected TextView titleView;
    protected TextView countView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_filter_activity);
        setStatusBarLightMode(true);
        // The stub is looked up in the layout set just above, so setContentView must run first.
        initFilterContainer();
        titleView = (TextView) findViewById(R.id.filter_title_text_view);
        countView = (TextView) findViewById(R.id.choose_count_view);
        findViewById(R.id.filter_close_btn).setOnClickListener(this::onCloseClick);
        findViewById(R.id.filter_clean_btn).setOnClickListener(this::onCleanClick);
        findViewById(R.id.filter_clean_btn).setVisibility(hasCleanButton() ? View.VISIBLE : View.GONE);
    }

    private void onCloseClick(View view) {
        onBackPressed();
    }

    private void onCleanClick(View view) {
        clearFilters();
    }

    //初始化筛选子页面内容
    private void initFilterContainer() {
        ViewStub stub = (ViewStub) findViewById(R.id.filter_container_stub);
        // This runs inside super.onCreate, before any subclass onCreate code after its super call,
        // so getLayoutResId must not depend on state set there.
        stub.setLayoutResource(getLayoutResId());
        stub.inflate();
    }

    public abstract int getLayoutResId();

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.vertical_static, R.anim.slide_out_to_bottom);
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is applied after super.finish so that every finish, not only back
        // presses, leaves by sliding down.
        overridePendingTransition(R.anim.vertical_static, R.anim.slide_out_to_bottom);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // titleView is only assigned in onCreate, so both setTitle overloads must be called after
        // it.
        titleView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        titleView.setText(titleId);
    }

    /**
     * This is read once in onCreate to show or hide the clean button; subclasses return true to
     * show it.
     */
    protected boolean hasCleanButton() {
        return false;
    }

    /**
     * This does nothing by default and is the clean button's action.
     */
    public void clearFilters() {
    }
}
