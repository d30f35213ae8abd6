package com.telbenex.android.common.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.common.AppResource;

/**
 * ButterKnife.bind in ImageSearchCategoryItem finds this class by name. mCategoryName must stay
 * non-private for the direct assignment.
 */
public class ImageSearchCategoryItem_ViewBinding implements Unbinder {
    private ImageSearchCategoryItem target;

    public ImageSearchCategoryItem_ViewBinding(ImageSearchCategoryItem target, View source) {
        this.target = target;

        target.mCategoryName = Utils.a(source, AppResource.IdRes.searchCategoryName, "field 'mCategoryName'", TextView.class);

    }

    @Override
    public void unbind() {
    }
}
