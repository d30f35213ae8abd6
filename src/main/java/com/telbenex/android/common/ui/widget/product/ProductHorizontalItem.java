/*
 * A horizontal product card that adds no behavior of its own to ProductItem: it binds views after
 * inflation and routes bindData through bindItem, which only calls the parent.
 */
package com.telbenex.android.common.ui.widget.product;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.ButterKnife;

import com.telbenex.android.common.entity.product.ProductListItem;

/**
 * 横向商品条目
 */
public class ProductHorizontalItem extends ProductItem {

    public ProductHorizontalItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductHorizontalItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * 绑定ProductListItem数据
     */
    @Override
    protected void bindItem(ProductListItem item) {
        super.bindItem(item);
    }

    @Override
    protected void bindData(Object data) {
        // The argument is cast to ProductListItem, so any other data type throws
        // ClassCastException.
        bindItem((ProductListItem) data);
    }
}
