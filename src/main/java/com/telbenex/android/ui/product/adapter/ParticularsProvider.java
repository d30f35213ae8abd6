/*
 * Shows a product's detail images (view type 16) by handing the image list from the product's Info
 * to a ParticularsView. The payload must wrap a Product whose getInfo returns non-null, because
 * the list is read from it directly. Each bind sets the images again, so a recycled view picks up
 * the current product's images.
 */
package com.telbenex.android.ui.product.adapter;

import android.os.Handler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.product.Info;
import com.telbenex.android.common.entity.product.MultiUiDetailData;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.ui.product.view.ParticularsView;

/**
 * 产品imageView
 */
public class ParticularsProvider extends BaseItemProvider {
    private Handler handler;

    public ParticularsProvider(Handler handler) {
        this.handler = handler;
    }

    @Override
    public int viewType() {
        return 16;
    }

    @Override
    public int layout() {
        return R.layout.layout_particulars_provider;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o, int i) {
        bindImages(baseViewHolder, (MultiUiDetailData) o, i);
    }

    public  void bindImages(BaseViewHolder holder, MultiUiDetailData<Product> itemData, int i){
        Product product = itemData.getData();
        Info info = product.getInfo();
        ParticularsView detailView = holder.getView(R.id.particularsView);
        detailView.setImages(info.getDetailImages());
    }
}
