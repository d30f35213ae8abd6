/*
 * Builds a search screen from a shared shell. onCreate sets the common layout, then inflates the
 * subclass layout from getLayoutId into the content ViewStub before ButterKnife binds views, so
 * bindings in both layouts resolve. Click handlers either leave the screen or open the camera
 * screen with a slide-up transition. showSearchKey records a keyword and displays it.
 */
package com.telbenex.android.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.ui.base.BaseShareActivity;
import com.telbenex.android.ui.photosearch.CameraActivity;
import com.telbenex.android.ui.widget.SearchBox;

public abstract class BaseSearchActivity extends BaseShareActivity implements SearchBox.SearchResetListener,
    SearchBox.SearchListener {

    @BindView(R.id.search_key_text_view)
    TextView mSearchKeyTextView;

    private String searchKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_search_acvtivity);
        setStatusBarLightMode(true);
        ViewStub viewStub = findViewById(R.id.content_container);
        viewStub.setLayoutResource(getLayoutId());
        viewStub.inflate();
        // Binding must come after the stub is inflated, or views declared in the subclass layout
        // would not yet be in the hierarchy.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Layout placed into the content stub, read once during onCreate before views are bound.
     */
    protected abstract int getLayoutId();

    private void initViews() {

    }

    @OnClick(R.id.close_view)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.open_image_search)
    public void onOpenImageSearch() {
        Intent intent = new Intent(BaseSearchActivity.this, CameraActivity.class);
        startActivity(intent);
        // Replaces the default transition for this launch with the slide_in_from_bottom and
        // vertical_static animations.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.vertical_static);
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onSearch(String keyword) {
    }

    /**
     * The text view is null until ButterKnife.bind runs in onCreate, so this works only after
     * creation.
     */
    protected void showSearchKey(String keyword) {
        searchKey = keyword;
        mSearchKeyTextView.setText(keyword);
    }
}
