/*
 * Binds the size block of view type 14 by passing the Product's Info dimension images to the
 * SizeImageView in layout_size_provider.
 */
package com.telbenex.android.ui.product.adapter;

import android.os.Handler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.product.Info;
import com.telbenex.android.common.entity.product.MultiUiDetailData;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.ui.product.view.SizeImageView;

public class ProductSizeProvider extends BaseItemProvider {
    private Handler handler;

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindSize(helper, (MultiUiDetailData) item, position);
    }

    public ProductSizeProvider(Handler handler) {
        this.handler = handler;
    }

    @Override
    public int viewType() {
        return 14;
    }

    @Override
    public int layout() {
        return R.layout.layout_size_provider;
    }

    /**
     * The data must be a Product whose getInfo result is not null, since that result is
     * dereferenced with no check. The image list is passed on unchanged.
     */
    public void bindSize(BaseViewHolder helper, MultiUiDetailData<Product> item, int position) {
        Product product = item.getData();
        Info info = product.getInfo();

        SizeImageView sizeImageView = helper.getView(R.id.sizeImageView);
        sizeImageView.setImages(info.getDimensionImages());
    }
}
