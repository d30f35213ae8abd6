/*
 * Fragment base that builds its page from a title-bar layout with two stubs. onCreateView inflates
 * the page, fills the title-bar stub with a layout chosen from the subclass's TitleBarStyle, wires
 * the back button, then fills the content stub with getContentLayoutId. It replaces
 * CommonFragment's layout instead of calling its onCreateView, but onViewCreated still runs
 * CommonFragment's view tagging and loading-view lookup.
 */
package com.telbenex.android.common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.Nullable;

import com.telbenex.android.R;
import com.telbenex.android.common.ui.titlebar.TitleBarApi;
import com.telbenex.android.common.ui.titlebar.TitleBarStyle;

/**
 * 【不要在container layout中再添加任何UI，都应该在content view中】
 */
public abstract class BaseTitleBarFragment extends CommonFragment implements TitleBarApi {

    private TitleBarApi titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rv = inflater.inflate(R.layout.titleBarPage, container, false);
        // initTitleBar must run before bindBackButton, because bindBackButton calls into the
        // titleBar field that initTitleBar sets.
        initTitleBar(rv);
        bindBackButton();

        ViewStub viewStub = rv.findViewById(R.id.contentStub);
        viewStub.setLayoutResource(getContentLayoutId());
        viewStub.inflate();
        return rv;
    }

    private void initTitleBar(View rv) {
        // NORMAL and COLLAPSING pick their own layouts, while NONE, TRANSPARENT and CUSTOM keep
        // this initial normal layout. The stub is inflated and a titleBar view is looked up for
        // every style.
        int layoutResId = R.layout.titleBarNormal;
        switch (getTitleBarStyle()) {
            case NORMAL:
                layoutResId = R.layout.titleBarNormal;
                break;
            case COLLAPSING:
                layoutResId = R.layout.titleBarCollapsing;
            case NONE:
            case TRANSPARENT:
            case CUSTOM:
                break;
            default:
                layoutResId = R.layout.titleBarNormal;
        }
        ViewStub titleBarViewStub = rv.findViewById(R.id.titleBarStub);
        titleBarViewStub.setLayoutResource(layoutResId);
        titleBarViewStub.inflate();
        // The view with id titleBar inside the inflated layout is used as the TitleBarApi
        // implementation, and later title-bar calls such as the back-button binding go to it.
        titleBar = rv.findViewById(R.id.titleBar);
    }

    private void bindBackButton() {
        if(hasBackButton()) {
            titleBar.setTitleBarLeftButton(R.drawable.backIcon, this::onBackClicked);
        }
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 默认返回true, override该方法，并且return false 不显示返回按钮
     */
    protected boolean hasBackButton() {
        return true;
    }

    protected abstract int getContentLayoutId();

    protected abstract TitleBarStyle getTitleBarStyle();

}
