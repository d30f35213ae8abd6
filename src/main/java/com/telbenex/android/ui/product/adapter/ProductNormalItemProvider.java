/*
 * Renders product list rows of view type 21 from a ProductListItem, tagging each row with a
 * sub-scene string derived from the data's UI type and then handing drawing to the
 * ItemViewProvider base. bindView and convert both go through bindItem, so either adapter entry
 * point sets the same tag. A click runs the base click handling and then posts the item's UI type
 * and its ProductListItem through postMessage.
 */
package com.telbenex.android.ui.product.adapter;

import android.os.Handler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.entity.BaseItem;
import com.telbenex.android.base.ui.recycler.view.ItemViewProvider;
import com.telbenex.android.common.entity.product.MultiUiDetailData;
import com.telbenex.android.common.entity.product.ProductListItem;

public class ProductNormalItemProvider extends ItemViewProvider {

    @Override
    public void bindView(BaseViewHolder helper, BaseItem item, int position) {
        bindItem(helper, (MultiUiDetailData) item, position);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindItem(helper, (MultiUiDetailData) item, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object item, int position) {
        handleClick(helper, (MultiUiDetailData) item, position);
    }

    public ProductNormalItemProvider(Handler handler) {
        super(handler);
    }

    @Override
    public int viewType() {
        return 21;
    }

    @Override
    public int layout() {
        return R.layout.product_normal_item;
    }

    /**
     * UI type 6 gives "sameBrand", 7 gives "recommend", and any other value gives an empty string.
     * Because the tag is written on every bind, even with the empty string, a recycled view never
     * keeps the sub-scene of the row it showed before.
     */
    public void bindItem(BaseViewHolder helper, MultiUiDetailData<ProductListItem> item, int position) {
        String subScene = "";
        int uiType = item.getData().getUiType();
        if (uiType == 6) {
            subScene = "sameBrand";
        } else if (uiType == 7) {
            subScene = "recommend";
        }
        helper.itemView.setTag(R.id.subScene, subScene);
        super.bindView(helper, item, position);
    }

    /**
     * The base click handling runs before the message is posted, and the UI type is read again
     * from the clicked data rather than from the view's tag.
     */
    public void handleClick(BaseViewHolder helper, MultiUiDetailData<ProductListItem> data, int position) {
        super.onClick(helper, data, position);
        postMessage(data.getData().getUiType(), data.getData());
    }

}
