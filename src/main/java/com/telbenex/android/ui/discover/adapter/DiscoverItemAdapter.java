/*
 * Maps each feed item to a view type and registers the six providers that render those types,
 * handing each the same context and handler. The RecyclerView asks getViewType for an item's type,
 * resolveViewType passes the item's own code through when it is one of the six known codes, and
 * the library picks the provider whose viewType() returns that code. The constructor stores
 * context and handler before calling finishInitialize(), because registerItemProvider builds every
 * provider from those two fields.
 */
package com.telbenex.android.ui.discover.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.telbenex.android.ui.discover.model.DiscoverFeedItem;
import com.telbenex.android.ui.discover.provider.ArticleProvider;
import com.telbenex.android.ui.discover.provider.BottomViewProvider;
import com.telbenex.android.ui.discover.provider.DesignProvider;
import com.telbenex.android.ui.discover.provider.ImageProvider;
import com.telbenex.android.ui.discover.provider.ProductProvider;
import com.telbenex.android.ui.discover.provider.TitleProvider;

import java.util.ArrayList;

public class DiscoverItemAdapter extends MultipleItemRvAdapter {
    private Context context;
    private Handler handler;

    @Override
    protected int getViewType(Object item) {
        // The cast assumes every item in the adapter's list is a DiscoverFeedItem; any other
        // object fails here with a ClassCastException.
        return resolveViewType((DiscoverFeedItem) item);
    }

    public DiscoverItemAdapter(Context context, Handler handler) {
        super(new ArrayList());
        this.context = context;
        this.handler = handler;
        this.finishInitialize();
    }

    // Known item types map to their provider; anything else falls back to 0.
    protected int resolveViewType(DiscoverFeedItem feedItem) {
        // Example: an item built with type -5 resolves to -5, which is ArticleProvider's code,
        // while an item of type 3 resolves to 0, a code none of the providers below declares.
        switch (feedItem.getType()){
            case -4:
                return -4;
            case -7:
                return -7;
            case -6:
                return -6;
            case -5:
                return -5;
            case -8:
                return -8;
            case -11:
                return -11;
        }
        return 0;
    }

    @Override
    public void registerItemProvider() {
        // Each provider's viewType() matches one case above: -4 product, -7 design, -5 article, -6
        // image, -8 bottom view, -11 title.
        this.mProviderDelegate.registerProvider(new ProductProvider(this.context, this.handler));
        this.mProviderDelegate.registerProvider(new DesignProvider(this.context, this.handler));
        this.mProviderDelegate.registerProvider(new ArticleProvider(this.context, this.handler));
        this.mProviderDelegate.registerProvider(new ImageProvider(this.context, this.handler));
        this.mProviderDelegate.registerProvider(new BottomViewProvider(this.context, this.handler));
        this.mProviderDelegate.registerProvider(new TitleProvider(this.context, this.handler));
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Logs the requested view type each time a new holder is created, before the library
        // inflates it.
        Log.e("AAA", "onCreateViewHolder :" + viewType);
         return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType);
    }
}
