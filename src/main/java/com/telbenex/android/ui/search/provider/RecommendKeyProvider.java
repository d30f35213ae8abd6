/*
 * Renders the recommended-keys row, view type -4, as a chip-style wrapping list of strings whose
 * taps go to the handler. One keyAdapter, an inner RecommendKeyListAdapter, is reused by every
 * holder this provider binds. Each bind sets the layout manager and adapter, resets the click
 * listener and clears the keys. It then sets the background and mode from the filter's enabled
 * flag and adds the keys.
 */
package com.telbenex.android.ui.search.provider;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.view.AdapterItem2;
import com.telbenex.android.base.ui.recycler.view.ItemViewHolder;
import com.telbenex.android.base.ui.recycler.view.HandlerItemProvider;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.ui.search.model.SearchProductItem;
import com.telbenex.android.ui.search.model.StringListFilter;
import com.telbenex.android.ui.search.view.SearchProductRecommendKeyItem;

import java.util.List;

public class RecommendKeyProvider extends HandlerItemProvider {

    private RecommendKeyListAdapter<String> keyAdapter;

    public RecommendKeyProvider(Context context, Handler handler) {
        super(context, handler);
        keyAdapter = new RecommendKeyListAdapter<String>(context, handler, R.layout.search_product_recommend_key_item);
    }

    @Override
    public void bind(BaseViewHolder holder, AdapterItem2 item, int position) {
        SearchProductItem<StringListFilter> item1 = (SearchProductItem<StringListFilter>) item;
        bindRecommendKeys(holder, item1, position);
    }

    public void bindRecommendKeys(final BaseViewHolder h, final SearchProductItem<StringListFilter> data,
                               int position) {
        WrapperRecyclerView listView = h.getView(R.id.item_recommend_key_list_view);
        listView.setLayoutManager(ChipsLayoutManager.newBuilder(context).setScrollingEnabled(true).build());
        // 设置不支持滚动，避免recycler和scrollView都在滚动
        listView.setNestedScrollingEnabled(false);
        listView.setAdapter(keyAdapter);

        keyAdapter.setOnItemClickListener2((view, pos) -> {
            onKeyClick(view, pos);
        });
        keyAdapter.clearData();

        View keysContainer = h.getView(R.id.recommend_key_view);
        if (!data.getData().isEnabled()) {
            keysContainer.setBackgroundResource(R.color.background_color_area);
        } else {
            keysContainer.setBackgroundResource(R.color.background_color_main);
        }
        // The mode is set after clearing and before adding keys, so every key view bound from this
        // data uses the filter's enabled state, with enabled meaning darkMode true.
        keyAdapter.setDarkMode3(data.getData().isEnabled());

        List<String> keyList = data.getData().getValues();
        // A null or empty key list leaves the row with no chips.
        if ( keyList != null && keyList.size() > 0 ) {
            keyAdapter.addAll(keyList);
        }
    }

    private void onKeyClick(View view, int position) {
        String item = keyAdapter.getItem(position);
        // Taps on a position with no key are ignored; a key that is found is sent as message code
        // 3.
        if ( item == null ) {
            return;
        }
        sendMessage(3, item);
    }

    @Override
    public void convert(BaseViewHolder holder, Object o, int position) {
        SearchProductItem<StringListFilter> item1 = (SearchProductItem<StringListFilter>) o;
        bindRecommendKeys(holder, item1, position);
    }

    @Override
    public int viewType() {
        return -4;
    }

    @Override
    public int layout() {
        return R.layout.search_product_recommend_key_view;
    }

    /**
     * Inner, non-static adapter for the key chips. Its darkMode flag starts true and is read each
     * time an item view is bound.
     */
    public class RecommendKeyListAdapter<D> extends SingleTypeRecyclerAdapter<D> {

        private boolean darkMode = true;

        public RecommendKeyListAdapter(Context context, Handler handler, int layoutResId) {
            this(context, handler, layoutResId, true);
        }

        public RecommendKeyListAdapter(Context context, Handler handler, int layoutResId, boolean darkMode) {
            super(context, handler, layoutResId);
        }

        public void setDarkMode3(boolean darkMode3) {
            this.darkMode = darkMode3;
        }

        /**
         * Every key item view must be a SearchProductRecommendKeyItem, since it is cast before the
         * mode is applied. The mode is set before the base binding fills the item.
         */
        @Override
        public void convertItem(ItemViewHolder h, D item, int position) {
            ((SearchProductRecommendKeyItem) h.getView()).setDarkMode(darkMode);
            super.convertItem(h, item, position);
        }
    }
}
