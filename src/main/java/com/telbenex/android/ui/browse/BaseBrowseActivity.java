/*
 * Base screen for the browse pages. It inflates a shared frame with a close button, a search bar
 * and an image search button, then inflates the subclass's layout from getLayoutId into the
 * frame's ViewStub. Clicks on the shared controls are handled here, while the SearchBox callbacks
 * are left empty.
 */
package com.telbenex.android.ui.browse;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewStub;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.router.UrlRouter;
import com.telbenex.android.ui.base.BaseShareActivity;
import com.telbenex.android.ui.photosearch.CameraActivity;
import com.telbenex.android.ui.widget.SearchBox;

public abstract class BaseBrowseActivity extends BaseShareActivity implements SearchBox.SearchResetListener, SearchBox.SearchListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_browse_acvtivity);
        setStatusBarLightMode(true);
        ViewStub contentVIew = findViewById(R.id.content_container);
        // The stub must get the subclass layout before inflate, and binding comes after inflate so
        // views from both layouts exist when they are bound.
        contentVIew.setLayoutResource(getLayoutId());
        contentVIew.inflate();
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
    }

    @OnClick(R.id.close_view)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.search_layout)
    void onClickSearchLayout() {
        UrlRouter.openSearchHome();
        // The next screen slides in from the bottom while this one stays still; the image search
        // path below uses the same pair of animations.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.vertical_static);
    }

    @OnClick(R.id.open_image_search)
    public void onOpenImageSearch() {
        Intent intent = new Intent(this, CameraActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.vertical_static);
    }

    @Override
    public void onSearch(String keyword) {

    }

    @Override
    public void onReset() {

    }

    protected abstract int getLayoutId();
}
