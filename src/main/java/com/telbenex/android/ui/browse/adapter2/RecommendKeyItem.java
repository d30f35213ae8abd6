/*
 * Renders a row of suggested search keys as chips inside the list and posts a tapped key to the
 * handler. One RecommendKeyAdapter, made with the provider, is reused by every row this provider
 * binds: each bind attaches it to the row's inner list, empties it and refills it from that row's
 * SearchRecommendKeys. The row's dark flag picks the background and is handed to the adapter,
 * which applies it to each key view it binds.
 */
package com.telbenex.android.ui.browse.adapter2;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.CommonViewHolder;
import com.telbenex.android.base.ui.recycler.view.ItemViewProvider;
import com.telbenex.android.base.ui.recycler.view.SingleTypeAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.ui.browse.model.BrowseListItem;
import com.telbenex.android.ui.search.model.SearchRecommendKeys;
import com.telbenex.android.ui.search.view.SearchProductRecommendKeyItem;

import java.util.List;

public class RecommendKeyItem extends ItemViewProvider<BrowseListItem<SearchRecommendKeys>> {

    /**
     * Shared by all bound rows, so its contents match only the most recently bound row.
     */
    private RecommendKeyAdapter<String> keyAdapter;

    public RecommendKeyItem(Context context, Handler handler) {
        super(context, handler);
        keyAdapter = new RecommendKeyAdapter<>(context, handler, R.layout.search_product_recommend_key_item);
    }

    @Override
    public int viewType() {
        return -6;
    }

    @Override
    public int layout() {
        return R.layout.search_product_recommend_key_view;
    }

    @Override
    public void bind(BaseViewHolder helper, BrowseListItem<SearchRecommendKeys> item, int position) {
        WrapperRecyclerView productKeyList = helper.getView(R.id.item_recommend_key_list_view);
        ChipsLayoutManager layoutManager = ChipsLayoutManager.newBuilder(context).setScrollingEnabled(true).build();
        productKeyList.setLayoutManager(layoutManager);
        // Keeps the inner chip list from scrolling on its own inside the outer list.
        productKeyList.setNestedScrollingEnabled(false);
        productKeyList.setAdapter(keyAdapter);
        keyAdapter.setOnItemClickListener(this::onKeyClick);
        // Emptied after attaching so keys from a previously bound row are gone before this row's
        // keys are added.
        keyAdapter.clear();

        View view = helper.getView(R.id.recommend_key_view);



        if (!item.getData().isDarkMode()) {
            view.setBackgroundResource(R.color.background_color_area);
        } else {
            view.setBackgroundResource(R.color.background_color_main);
        }
        // Stored on the adapter; bindItem reads it for every key view it binds afterwards.
        keyAdapter.setDarkMode2(item.getData().isDarkMode());

        SearchRecommendKeys keys = item.getData();
        List<String> data = keys.getKeys();
        // A null or empty key list leaves the chip list empty after the clear above.
        if (data != null && data.size() > 0) {
            keyAdapter.addAll(data);
        }

    }

    /**
     * Looks up the tapped key by position; a null key posts nothing, otherwise message code 3
     * carries the key text.
     */
    private void onKeyClick(View view, int position) {
        String key = keyAdapter.getItem(position);
        if (key == null) {
            return;
        }
        postMessage(3, key);
    }

    public class RecommendKeyAdapter<D> extends SingleTypeAdapter<D> {

        /**
         * Stays true until setDarkMode2 is called; RecommendKeyItem sets it on every bind.
         */
        private boolean darkMode = true;


        public RecommendKeyAdapter(Context context, Handler handler, int layoutId) {
            this(context, handler, layoutId, true);
        }

        public RecommendKeyAdapter(Context context, Handler handler, int layoutId, boolean darkMode) {
            super(context, handler, layoutId);
        }

        public void setDarkMode2(boolean darkMode) {
            this.darkMode = darkMode;
        }


        /**
         * Applies the dark flag to the key view before the base binding; the cast requires the key
         * layout's root view to be a SearchProductRecommendKeyItem.
         */
        @Override
        public void bindItem(CommonViewHolder helper, D item, int position) {
            ((SearchProductRecommendKeyItem) helper.getRootView()).setDarkMode(darkMode);

            super.bindItem(helper, item, position);

        }

    }

}
