/*
 * Assigns the category name TextView of an ImageSearchCategoryItem by id. A missing view, or one
 * that is not a TextView, raises an error containing the quoted field description.
 */
package com.telbenex.android.common.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class ImageSearchCategoryItem_ViewBinding implements Unbinder {
    private ImageSearchCategoryItem target;

    public ImageSearchCategoryItem_ViewBinding(ImageSearchCategoryItem target, View source) {
        this.target = target;

        target.mCategoryName = Utils.findRequiredViewAsType(source, R.id.searchCategoryName, "field 'mCategoryName'", TextView.class);

    }

    @Override
    public void unbind() {
    }
}
