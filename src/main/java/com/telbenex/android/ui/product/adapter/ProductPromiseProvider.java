/*
 * Renders the service-promise block of view type 9 by feeding a Product's service info into the
 * ProductPromiseView of the product_promise layout. A click sends the Handler given at
 * construction an empty message, but only while the promise view is not in its single-line flow
 * state.
 */
package com.telbenex.android.ui.product.adapter;

import android.os.Handler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.product.MultiUiDetailData;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.ui.product.view.ProductPromiseView;

public class ProductPromiseProvider extends BaseItemProvider {
    /**
     * Receives an empty message whose what is this provider's view type, 9.
     */
    private Handler handler;

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindPromise(helper, (MultiUiDetailData) item, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object item, int position) {
        handleClick(helper, (MultiUiDetailData) item, position);
    }

    public ProductPromiseProvider(Handler handler) {
        this.handler = handler;
    }

    @Override
    public int viewType() {
        return 9;
    }

    @Override
    public int layout() {
        return R.layout.product_promise;
    }

    /**
     * The view's flow layouts are cleared before the new service info is set, so a recycled view
     * starts from an empty state on each bind.
     */
    public void bindPromise(BaseViewHolder helper, MultiUiDetailData<Product> item, int position) {
        ProductPromiseView promiseView = helper.getView(R.id.promiseView);
        promiseView.clearFlowLayouts();
        promiseView.setServiceInfo(item.getData().getServiceInfo());
    }

    /**
     * The base click handling always runs. Message 9 is sent only when isFlowSingleLine returns
     * false. In the single-line state, a tap does nothing more.
     */
    public void handleClick(BaseViewHolder helper, MultiUiDetailData<Product> data, int position) {
        super.onClick(helper, data, position);

        ProductPromiseView promiseView = helper.getView(R.id.promiseView);
        if (!promiseView.isFlowSingleLine()) {
            handler.sendEmptyMessage(viewType());
        }
    }
}
