/*
 * Binds BaseSearchFragment's loading view by looking up the required search_loading_view id in the
 * source view and storing it on the fragment. The lookup fails if the id is absent.
 */
package com.telbenex.android.ui.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class BaseSearchFragment_ViewBinding implements Unbinder {
    private BaseSearchFragment target;

    public BaseSearchFragment_ViewBinding(BaseSearchFragment target, View source) {
        this.target = target;
        target.mLoadingView = Utils.findRequiredView(source, R.id.search_loading_view, "field 'mLoadingView'");
    }

    @Override
    public void unbind() {
    }
}
