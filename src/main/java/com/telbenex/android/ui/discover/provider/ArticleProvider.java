/*
 * Renders article feed items (view type -5) with the article layout, and tags each row's view with
 * "infoFlow" under track_target_type before the shared base binding runs.
 */
package com.telbenex.android.ui.discover.provider;

import android.content.Context;
import android.os.Handler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.HandlerItemProvider;
import com.telbenex.android.common.entity.article.Article;
import com.telbenex.android.ui.discover.model.DiscoverFeedItem;

public class ArticleProvider extends HandlerItemProvider<DiscoverFeedItem<Article>> {

    public ArticleProvider(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public void convertItem(BaseViewHolder helper, DiscoverFeedItem<Article> item, int position) {
        helper.itemView.setTag(R.id.track_target_type, "infoFlow");
        super.convertItem(helper, item, position);
    }

    @Override
    public int viewType() {
        // Must equal the -5 code that convertWrappers assigns to server type 3 and that
        // resolveViewType passes through.
        return -5;
    }

    @Override
    public int layout() {
        return R.layout.home_information_item_article;
    }

}
