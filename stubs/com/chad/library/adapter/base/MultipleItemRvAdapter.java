// Stand-in for BaseRecyclerViewAdapterHelper 2.x MultipleItemRvAdapter (com.chad.library), not
// served here: one BaseItemProvider per view type lays out, binds and handles clicks of its items.
package com.chad.library.adapter.base;

import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.ProviderDelegate;

import java.util.List;

public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {

    protected ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(List<T> data) {
        super(data);
    }

    /** The view type of an item: the viewType() of the provider that binds it. */
    protected abstract int getViewType(T t);

    /** Registers the providers through mProviderDelegate; called by finishInitialize(). */
    public abstract void registerItemProvider();

    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item != null ? getViewType(item) : -255;
    }

    private BaseItemProvider provider(int viewType) {
        BaseItemProvider provider = mProviderDelegate.getItemProviders().get(viewType);
        if (provider == null) {
            throw new IllegalStateException("ViewType: " + viewType + " no such provider found，please use registerProvider() first!");
        }
        provider.mContext = mContext;
        provider.mData = mData;
        return provider;
    }

    @Override
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, provider(viewType).layout());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void convert(V helper, T item) {
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        provider(helper.getItemViewType()).convert(helper, item, position);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onItemViewClick(V holder, int position) {
        provider(holder.getItemViewType()).onClick(holder, getItem(position), position);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onItemViewLongClick(V holder, int position) {
        return provider(holder.getItemViewType()).onLongClick(holder, getItem(position), position);
    }
}
