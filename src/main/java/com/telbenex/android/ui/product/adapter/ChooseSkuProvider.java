/*
 * Renders the chosen-spec row (view type 8). It shows the selected SKU's attribute names, or a
 * prompt when no SKU is selected, and on a tap it notifies the shared Handler with message 8.
 */
package com.telbenex.android.ui.product.adapter;

import android.os.Handler;
import android.text.Html;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.product.MultiUiDetailData;

public class ChooseSkuProvider extends BaseItemProvider<MultiUiDetailData, BaseViewHolder> {
    private Handler handler;
    
    public ChooseSkuProvider(Handler handler) {
        this.handler = handler;
    }
    
    @Override
    public int layout() {
        return R.layout.product_choose;
    }

    @Override
    public int viewType() {
        return 8;
    }

    @Override
    public void convert(BaseViewHolder helper, MultiUiDetailData data, int position) {
        bindChooseSku(helper, data, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, MultiUiDetailData data, int position) {
        onChooseClick(helper, data, position);
    }

    public void bindChooseSku(BaseViewHolder view, MultiUiDetailData data, int position) {
        // With no SKU yet, both strings are filled into the product_provider_choose format, which
        // Html.fromHtml then renders as markup.
        if (data.sku == null) {
            view.setText(R.id.tv, Html.fromHtml(mContext.getResources().getString(R.string.product_provider_choose,
                    "已选", "请选择商品规格")));
            return;
        }
        String attributeNames = data.sku.getAttributeNames();
        // Colons in the attribute names become "、", so "Red:XL" is shown as "Red、XL".
        attributeNames = attributeNames.replace(":", "、");
        view.setText(R.id.tv, Html.fromHtml(mContext.getResources().getString(R.string.product_provider_choose,
                "已选", attributeNames)));
    }

    public void onChooseClick(BaseViewHolder helper, MultiUiDetailData data, int position) {
        // The base onClick runs first; the message's what is then 8, so the receiver can tell
        // which row was tapped.
        super.onClick(helper, data, position);
        handler.sendEmptyMessage(viewType());
    }
}
