/*
 * Binds the search activity's views: the constructor looks up each required id in the given source
 * view, stores the key text view on the activity, and attaches click handlers that call
 * onBackClick and onOpenImageSearch. Both handlers use ButterKnife's debouncing listener, which
 * ignores clicks arriving in quick succession, so a double tap calls the activity method only
 * once.
 */
package com.telbenex.android.ui.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class BaseSearchActivity_ViewBinding implements Unbinder {
    private BaseSearchActivity target;

    /**
     * The clicked views are held by the binding itself rather than written to activity fields.
     */
    private View mCloseView;
    private View mOpenImageSearchView;

    public BaseSearchActivity_ViewBinding(final BaseSearchActivity target, View source) {
        this.target = target;

        // The quoted description names the field in the error ButterKnife raises when the id is
        // missing from source, so the layout must contain every bound id.
        target.mSearchKeyTextView = Utils.findRequiredViewAsType(source, R.id.search_key_text_view, "field 'mSearchKeyTextView'", TextView.class);

        mCloseView = Utils.findRequiredView(source, R.id.close_view, "method 'onBackClick'");
        mCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });

        mOpenImageSearchView = Utils.findRequiredView(source, R.id.open_image_search, "method 'onOpenImageSearch'");
        mOpenImageSearchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOpenImageSearch();
            }
        });

    }

    @Override
    public void unbind() {
    }
}
