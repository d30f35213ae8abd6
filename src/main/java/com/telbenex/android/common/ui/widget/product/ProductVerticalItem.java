/*
 * Product cell with the same binding, click and tracking behaviour as ProductItem; each override
 * here only delegates to the base code, so the class adds no behaviour of its own.
 */
package com.telbenex.android.common.ui.widget.product;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.ButterKnife;

import com.telbenex.android.common.entity.product.ProductListItem;

public class ProductVerticalItem extends ProductItem {

    @Override
    protected void onBindData(Object value) {
        this.bindItem((ProductListItem) value);
    }

    public ProductVerticalItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductVerticalItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * Calls straight through, so bindItem behaves exactly as in ProductItem.
     */
    @Override
    protected void bindItem(ProductListItem value) {
        super.bindItem(value);
    }

}
