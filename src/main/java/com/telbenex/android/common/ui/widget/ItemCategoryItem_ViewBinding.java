/*
 * Assigns the cover UIImageView and the name TextView of an ItemCategoryItem by id, with no click
 * handlers. Each lookup is required, so a missing id or a wrong view type raises an error carrying
 * the quoted field description.
 */
package com.telbenex.android.common.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.R;

/**
 * ItemCategoryItem 控件管理类
 *
 */

public class ItemCategoryItem_ViewBinding implements Unbinder {
    private ItemCategoryItem target;

    public ItemCategoryItem_ViewBinding(ItemCategoryItem target, View source) {
        this.target = target;
        target.mCoverImageView = Utils.findRequiredViewAsType(source, R.id.categoryCover, "field 'mCoverImageView'", UIImageView.class);
        target.mCategoryNameTextView = Utils.findRequiredViewAsType(source, R.id.categoryName, "field 'mCategoryNameTextView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
