/*
 * Binds Article entries of the discover feed into rows using the article layout, keyed by view
 * type -5. Both adapter entry points cast the item to DiscoverItem and meet in bindItem, which
 * tags the row and then runs the base provider binding.
 */
package com.telbenex.android.ui.discover.infoflow;

import android.content.Context;
import android.os.Handler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.entity.BaseItem;
import com.telbenex.android.base.ui.recycler.view.ItemViewProvider;
import com.telbenex.android.common.entity.article.Article;
import com.telbenex.android.ui.discover.feed.DiscoverItem;

public class ArticleItem extends ItemViewProvider {

    public ArticleItem(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public void bindView(BaseViewHolder holder, BaseItem item, int position) {
        // The cast is to the raw DiscoverItem, so only the class is checked; any other item type
        // throws ClassCastException here.
        bindItem(holder, (DiscoverItem) item, position);

    }

    @Override
    public void convert(BaseViewHolder holder, Object item, int position) {
        bindItem(holder, (DiscoverItem) item, position);
    }

    @Override
    public int layout() {
        return R.layout.home_information_item_article;
    }

    @Override
    public int viewType() {
        return -5;
    }
    public void bindItem(BaseViewHolder holder, DiscoverItem<Article> item, int position) {
        holder.itemView.setTag(R.id.exposure_data, "infoFlow");

        // This calls the base bindView, not this class's override, which would call bindItem again
        // and recurse without end.
        super.bindView(holder, item, position);
    }

}
