/*
 * Multi-type list adapter for the product detail page: each MultiUiDetailData is rendered by the
 * registered provider whose viewType equals the data's getType. Every provider that takes a
 * Handler gets the same instance, so all their messages reach one receiver and are told apart by
 * the what value.
 */
package com.telbenex.android.ui.product.adapter;

import android.os.Handler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.telbenex.android.common.entity.product.MultiUiDetailData;
import com.telbenex.android.common.entity.product.Sku;

import java.util.List;

public class DetailAdapter extends MultipleItemRvAdapter<MultiUiDetailData, BaseViewHolder> {

    private Sku sku;

    private Handler handler;

    public DetailAdapter(List<MultiUiDetailData> data, Handler handler, Sku sku) {
        super(data);
        this.sku = sku;
        this.handler = handler;
        // finishInitialize calls registerItemProvider, which hands handler to the providers, so
        // the fields must be assigned before this call or the providers would receive null.
        finishInitialize();
    }

    @Override
    protected int getViewType(MultiUiDetailData detailData) {
        return getItemType(detailData);
    }

    protected int getItemType(MultiUiDetailData data) {
        return data.getType();
    }

    /**
     * Each provider needs its own viewType, because the delegate keys providers by that value.
     */
    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new ChooseSkuProvider(handler));
        mProviderDelegate.registerProvider(new AttributeProvider());
        mProviderDelegate.registerProvider(new PromiseProvider(handler));
        mProviderDelegate.registerProvider(new SpecificationProvider(handler));
        mProviderDelegate.registerProvider(new H5Provider(handler));
        mProviderDelegate.registerProvider(new NormalItemProvider(handler));
        mProviderDelegate.registerProvider(new ProductSizeProvider(handler));
        mProviderDelegate.registerProvider(new SupplierContactProvider(handler));
        mProviderDelegate.registerProvider(new ParticularsProvider(handler));
        mProviderDelegate.registerProvider(new PriceHintProvider(handler));
        mProviderDelegate.registerProvider(new BottomViewProvider());
        mProviderDelegate.registerProvider(new TitleProvider());
        mProviderDelegate.registerProvider(new PlaceholderProvider());
        mProviderDelegate.registerProvider(new BrandOrUserFeatureProvider(handler));
        mProviderDelegate.registerProvider(new DescriptionProvider());
        mProviderDelegate.registerProvider(new RelateDesignProvider(handler));
    }
}
