/*
 * Displays one ItemCategory name in an image search category list and reflects its selection.
 * bindData passes the category to bindCategory, which sets the text and marks both this row and
 * the name view as selected when the category is selected.
 */
package com.telbenex.android.common.ui.widget;

import com.telbenex.android.R;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.common.entity.item.ItemCategory;

public class ImageSearchCategoryItem extends AdapterItem<ItemCategory> {

    @BindView(R.id.searchCategoryName)
    TextView mCategoryName;

    @Override
    protected void bindData(ItemCategory data) {
        bindCategory(data);
    }

    public ImageSearchCategoryItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageSearchCategoryItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    protected void bindCategory(ItemCategory category) {
        mCategoryName.setText(category.getName());
        // Setting the flag on both the row and the text lets selector backgrounds or text colors
        // on either one respond to the selected state.
        setSelected(category.isSelect());
        mCategoryName.setSelected(category.isSelect());
    }
}
