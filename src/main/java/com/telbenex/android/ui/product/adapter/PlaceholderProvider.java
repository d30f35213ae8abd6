/*
 * Provides a filler row (view type 22) whose look comes entirely from its layout. bindPlaceholder
 * sets nothing, so every placeholder renders the same whatever its data, and a recycled one needs
 * no reset.
 */
package com.telbenex.android.ui.product.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.product.MultiUiDetailData;

/**
 * 这是一个占位的item
 */
public class PlaceholderProvider extends BaseItemProvider {

    @Override
    public int viewType() {
        return 22;
    }

    @Override
    public int layout() {
        return R.layout.peoduct_detail_place_holder_layout;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o, int i) {
        bindPlaceholder(baseViewHolder, (MultiUiDetailData) o, i);
    }

    public void bindPlaceholder(BaseViewHolder holder, MultiUiDetailData itemData, int position) {

    }
}
