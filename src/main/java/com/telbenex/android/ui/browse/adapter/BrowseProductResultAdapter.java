/*
 * Shows product search results as a list of ProductListEntry rows of several kinds. Each entry's
 * type is mapped to a view type, and the registered providers inflate and bind the matching rows.
 * Every provider is built with the same context and handler. The adapter starts with an empty
 * list.
 */
package com.telbenex.android.ui.browse.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.telbenex.android.ui.browse.provider.CommonBottomItem;
import com.telbenex.android.ui.browse.provider.PlaceholderItem;
import com.telbenex.android.ui.browse.provider.ProductCategoryItem;
import com.telbenex.android.ui.browse.provider.ProductItem;
import com.telbenex.android.ui.browse.provider.RecommendKeyItem;
import com.telbenex.android.ui.browse.provider.TitleItem;
import com.telbenex.android.ui.browse.product.ProductListEntry;

import java.util.ArrayList;

/**
 * 商品结果列表 adapter
 */
public class BrowseProductResultAdapter extends MultipleItemRvAdapter {

    private Context context;
    private Handler handler;

    public BrowseProductResultAdapter(Context context, Handler handler) {
        super(new ArrayList<>());
        this.context = context;
        this.handler = handler;
        // finishInitialize runs registerItemProvider, so context and handler must be assigned
        // first or the providers would be built with null.
        finishInitialize();
    }

    @Override
    protected int getViewType(Object o) {
        ProductListEntry entry = (ProductListEntry) o;
        return resolveViewType(entry);
    }

    /**
     * Types -6 through -1 are used unchanged as the view type, and any other type, for example 1
     * or -7, becomes 0. Every value returned must match the viewType of a registered provider.
     */
    protected int resolveViewType(ProductListEntry entry) {
        switch (entry.getType()) {
            case -6:
            case -5:
            case -4:
            case -3:
            case -2:
            case -1:
                return entry.getType();
            default:
                return 0;
        }
    }

    @Override
    public void registerItemProvider() {
        // Each provider receives the context and handler that were given to the constructor.
        mProviderDelegate.registerProvider(new TitleItem(context, handler));
        mProviderDelegate.registerProvider(new ProductCategoryItem(context, handler));
        mProviderDelegate.registerProvider(new ProductItem(context, handler));
        mProviderDelegate.registerProvider(new PlaceholderItem(context, handler));
        mProviderDelegate.registerProvider(new CommonBottomItem(context, handler));
        mProviderDelegate.registerProvider(new RecommendKeyItem(context, handler));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType);
    }
}
