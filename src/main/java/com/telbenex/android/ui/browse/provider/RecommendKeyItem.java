/*
 * Shows recommended search keywords as chips inside a nested list (view type -6). One
 * DarkModeAdapter, made in the constructor, is reused by every bind: each bind attaches it to the
 * row's inner list, clears it and refills it from the entry's values, so it holds the keys of the
 * most recently bound row. The entry's enabled flag picks the row background and the chips' dark
 * mode, and a tapped key is passed to sendMessage with code 3.
 */
package com.telbenex.android.ui.browse.provider;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.HandlerItemProvider;
import com.telbenex.android.base.ui.recycler.view.ItemViewHolder;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.ui.browse.product.ProductListEntry;
import com.telbenex.android.ui.search.model.StringListFilter;
import com.telbenex.android.ui.search.view.SearchProductRecommendKeyItem;

import java.util.List;

/**
 * 推荐关键词条目
 */
public class RecommendKeyItem extends HandlerItemProvider<ProductListEntry<StringListFilter>> {

    /**
     * Shared by all binds of this provider; see bindRecommendKeys.
     */
    private RecommendKeyItem.DarkModeAdapter<String> recommendKeyAdapter;

    @Override
    public void convertItem(BaseViewHolder holder, ProductListEntry<StringListFilter> item, int position) {
        bindRecommendKeys(holder, item, position);
    }

    public void convert(BaseViewHolder holder, ProductListEntry<StringListFilter> item, int position) {
        bindRecommendKeys(holder, item, position);
    }

    public RecommendKeyItem(Context context, Handler handler) {
        super(context, handler);
        recommendKeyAdapter = new RecommendKeyItem.DarkModeAdapter<>(context, handler,
                R.layout.search_product_recommend_key_item);
    }

    public void bindRecommendKeys(BaseViewHolder holder, ProductListEntry<StringListFilter> item, int position) {

        WrapperRecyclerView recommendKeyListView = (WrapperRecyclerView) holder.getView(
                R.id.item_recommend_key_list_view);

        // A new ChipsLayoutManager replaces any previous one on each bind.
        recommendKeyListView.setLayoutManager(ChipsLayoutManager.newBuilder(context).setScrollingEnabled(true).build());

        // 禁用嵌套滚动
        recommendKeyListView.setNestedScrollingEnabled(false);

        recommendKeyListView.setAdapter(recommendKeyAdapter);
        // The listener is reset on every bind; position2 indexes the inner keyword list, not the
        // outer row.
        recommendKeyAdapter.setOnItemClickListener2((view,position2) -> {
            onKeyClick(view,position2);
        });
        // Cleared before refilling so keys from a previously bound entry do not remain.
        recommendKeyAdapter.clearData();

        View recommendKeyView = holder.getView(R.id.recommend_key_view);
        // Disabled entries get background_color_area and enabled ones get background_color_main.
        if (!item.getData().isEnabled()) {
            recommendKeyView.setBackgroundResource(R.color.background_color_area);
        } else {
            recommendKeyView.setBackgroundResource(R.color.background_color_main);
        }
        // Set before addAll, so keys bound after the refill read the new flag in convertItem.
        recommendKeyAdapter.setDarkMode2(item.getData().isEnabled());

        List<String> recommendKeys = item.getData().getValues();
        // Null or empty values leave the adapter empty after the clear.
        if (recommendKeys != null && recommendKeys.size() > 0) {
            recommendKeyAdapter.addAll(recommendKeys);
        }
    }

    /**
     * A null key from the adapter sends nothing.
     */
    private void onKeyClick(View view, int position) {
        String key = recommendKeyAdapter.getItem(position);
        if (key == null) {
            return;
        }
        sendMessage(3, key);
    }

    @Override
    public int layout() {
        return R.layout.search_product_recommend_key_view;
    }

    @Override
    public int viewType() {
        return -6;
    }

    /**
     * Adapter for the keyword chips that pushes the darkMode flag onto each item view before the
     * inherited binding.
     */
    public class DarkModeAdapter<D> extends SingleTypeRecyclerAdapter<D>{

        /**
         * True until setDarkMode2 is first called.
         */
        private boolean darkMode = true;

        public DarkModeAdapter(Context context, Handler handler, int layoutId) {
            this(context, handler, layoutId, true);
        }

        public DarkModeAdapter(Context context, Handler handler, int layoutId, boolean enableLoadMore) {
            super(context, handler, layoutId);
        }

        public void setDarkMode2(boolean darkMode){
            this.darkMode = darkMode;
        }

        @Override
        public void convertItem(ItemViewHolder holder, D item, int position) {
            // The cast requires the holder's view to be a SearchProductRecommendKeyItem.
            SearchProductRecommendKeyItem view = (SearchProductRecommendKeyItem) holder.getView();
            view.setDarkMode(darkMode);
            super.convertItem(holder, item, position);
        }
    }
}
