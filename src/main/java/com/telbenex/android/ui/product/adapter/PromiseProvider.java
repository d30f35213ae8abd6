/*
 * Renders a product's service guarantees (view type 9) in a ProductPromiseView and reports taps to
 * a shared Handler. Binding clears the view's flow layouts before setting the service info, so a
 * recycled holder does not stack old entries. A tap is forwarded only when the view reports that
 * its flow spans more than one line. It is sent as an empty message whose what is this provider's
 * view type, 9.
 */
package com.telbenex.android.ui.product.adapter;

import android.os.Handler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.product.MultiUiDetailData;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.ui.product.view.ProductPromiseView;

/**
 * 产品保障
 */
public class PromiseProvider extends BaseItemProvider {
    private Handler handler;

    public PromiseProvider(Handler handler) {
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

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o, int i) {
        bindPromise(baseViewHolder, (MultiUiDetailData<Product>) o, i);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        MultiUiDetailData<Product> mMultiUiDetailData = (MultiUiDetailData<Product>) data;
        handleClick(helper, mMultiUiDetailData, position);
    }


    public void bindPromise(BaseViewHolder holder, MultiUiDetailData<Product> itemData, int i){
        Product product = itemData.getData();
        ProductPromiseView productPromiseView = holder.getView(R.id.promiseView);
        // Without this clear, a recycled view would show the previous product's entries as well as
        // the new ones.
        productPromiseView.clearFlowLayouts();
        productPromiseView.setServiceInfo(product.getServiceInfo());

    }

    public void handleClick(BaseViewHolder holder, MultiUiDetailData<Product> itemData, int position){
        super.onClick(holder,itemData,position);
        ProductPromiseView productPromiseView = holder.getView(R.id.promiseView);
        // The line check runs at tap time, after layout, so it reflects the currently rendered
        // flow; single-line content sends no message.
        boolean flowOneLine = productPromiseView.isFlowSingleLine();
        if (!flowOneLine){
            handler.sendEmptyMessage(viewType());
        }
    }


}
