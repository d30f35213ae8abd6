/*
 * Shows a section heading for view type 20 by writing the item's String data into the title_name
 * text view of product_detail_title_item.
 */
package com.telbenex.android.ui.product.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.product.MultiUiDetailData;

public class ProductTitleProvider extends BaseItemProvider {

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindTitle(helper, (MultiUiDetailData) item, position);
    }

    @Override
    public int viewType() {
        return 20;
    }

    @Override
    public int layout() {
        return R.layout.product_detail_title_item;
    }

    /**
     * The data must be a String. The generic return value is cast to String before being passed to
     * setText, so any other type fails with a ClassCastException.
     */
    public void bindTitle(BaseViewHolder helper, MultiUiDetailData<String> item, int position) {
        helper.setText(R.id.title_name, item.getData());
    }
}
