/*
 * Binds product cards (view type 21) on top of HandlerItemProvider. Before the superclass does the
 * actual binding, the card's view is tagged with a source string taken from the product's uiType.
 * bindItem and convert both route through bindProductItem, so either entry point produces the same
 * tag. A click runs the superclass click handling first, then passes the uiType and the product to
 * sendMessage.
 */
package com.telbenex.android.ui.product.adapter;

import android.os.Handler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.view.AdapterItem2;
import com.telbenex.android.base.ui.recycler.view.HandlerItemProvider;
import com.telbenex.android.common.entity.product.MultiUiDetailData;
import com.telbenex.android.common.entity.product.ProductListItem;

public class NormalItemProvider extends HandlerItemProvider {


    public NormalItemProvider(final Handler handler) {
        super(handler);
    }

    @Override
    public void bindItem(BaseViewHolder helper, AdapterItem2 data, int position) {
        MultiUiDetailData mMultiUiDetailData = (MultiUiDetailData) data;
        bindProductItem(helper, mMultiUiDetailData, position);
    }

    @Override
    public int viewType() {
        return 21;
    }

    @Override
    public int layout() {
        return R.layout.product_normal_item;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o, int i) {
        bindProductItem(baseViewHolder, (MultiUiDetailData) o, i);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        MultiUiDetailData mMultiUiDetailData = (MultiUiDetailData) data;
        handleClick(helper, mMultiUiDetailData, position);

    }

    public void bindProductItem(BaseViewHolder baseViewHolder, MultiUiDetailData<ProductListItem> itemData, int position) {
        ProductListItem item = itemData.getData();
        String enterFrom = "";
        int uiType = item.getUiType();
        // uiType 6 maps to "sameBrand" and 7 to "recommend"; any other value stores an empty
        // string, so a recycled view never keeps the previous card's source.
        if (uiType == 6) {
            enterFrom = "sameBrand";
        } else if (uiType == 7) {
            enterFrom = "recommend";
        }
        // 来源标记的tag key
        baseViewHolder.itemView.setTag(-16777199, enterFrom);
        AdapterItem2 adapterItem2 = itemData;
        // This must be super.bindItem: this class's own bindItem calls bindProductItem again and
        // would recurse without end.
        super.bindItem(baseViewHolder, adapterItem2, position);
    }


    public void handleClick(BaseViewHolder holder, MultiUiDetailData<ProductListItem> itemData, int position) {
        // This must be super.onClick for the same reason, since the overridden onClick leads back
        // to handleClick.
        super.onClick(holder, itemData, position);
        int uiType = itemData.getData().getUiType();
        sendMessage(uiType,itemData.getData());
    }

}
