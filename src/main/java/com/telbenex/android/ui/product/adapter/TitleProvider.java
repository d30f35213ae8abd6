/*
 * Shows a section heading row (view type 20) whose text is the String carried in the row's data.
 * The text is set again on every bind, so a recycled row always shows the current title.
 */
package com.telbenex.android.ui.product.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.product.MultiUiDetailData;

public class TitleProvider extends BaseItemProvider {
    @Override
    public int viewType() {
        return 20;
    }

    @Override
    public int layout() {
        return R.layout.product_detail_title_item;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o, int i) {
        bindTitle(baseViewHolder, (MultiUiDetailData<String>) o, i);
    }

    public void bindTitle(BaseViewHolder holder, MultiUiDetailData<String> itemData, int i){
        // A null title passes straight to setText, so the heading is set from whatever the data
        // holds.
        holder.setText(R.id.title_name,itemData.getData());

    }
}
