/*
 * Routes mixed search product rows to four item providers by view type. Each SearchProductItem's
 * type is mapped to a view type, and the MultipleItemRvAdapter base picks the registered provider
 * whose viewType() matches. All providers are built with this adapter's context and handler.
 */
package com.telbenex.android.ui.search.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.telbenex.android.ui.search.model.SearchProductItem;
import com.telbenex.android.ui.search.provider.BottomViewProvider;
import com.telbenex.android.ui.search.provider.CategoryProvider;
import com.telbenex.android.ui.search.provider.ProductProvider;
import com.telbenex.android.ui.search.provider.RecommendKeyProvider;

import java.util.ArrayList;

public class SearchProductResultAdapter extends MultipleItemRvAdapter {
    private Context context;
    private Handler handler;

    public SearchProductResultAdapter(Context context, Handler handler) {
        super(new ArrayList<>());
        this.context = context;
        this.handler = handler;
        // finishInitialize must run after context and handler are assigned, since it triggers
        // registerItemProvider, which builds the providers from them.
        finishInitialize();
    }

    @Override
    protected int getViewType(Object o) {
        SearchProductItem item = (SearchProductItem) o;
        return resolveViewType(item);
    }

    protected int resolveViewType(SearchProductItem item) {
        // Types -1 to -4 pass through unchanged and line up with the providers: -1 category, -2
        // product, -3 bottom view and -4 recommended keys. Any other type, such as 5, becomes 0,
        // which none of these four providers declares.
        switch (item.getType()) {
            case -1:
            case -2:
            case -3:
            case -4:
                return item.getType();
            default:
                return 0;
        }
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new CategoryProvider(context, handler));
        mProviderDelegate.registerProvider(new ProductProvider(context, handler));
        mProviderDelegate.registerProvider(new BottomViewProvider(context, handler));
        mProviderDelegate.registerProvider(new RecommendKeyProvider(context, handler));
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
