/*
 * Product list adapter for image search results. All row binding is left to the base adapter. The
 * search result most recently stored through setSearchResult is returned from getExtraData, and is
 * null until that setter runs.
 */
package com.telbenex.android.ui.photosearch.adapter;

import android.content.Context;
import android.os.Handler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.base.ui.recycler.view.BaseQuickAdapter2;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.search.ImageSearchResult;

public class ImageSearchResultAdapter2 extends BaseQuickAdapter2<ProductListItem, BaseViewHolder> {

    private ImageSearchResult searchResult;

    public ImageSearchResultAdapter2(int layoutResId, Context context,
            Handler itemClickHandler) {
        super(layoutResId, context, itemClickHandler);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductListItem item) {
        super.convert(helper, item);
    }

    @Override
    protected Object getExtraData() {
        return searchResult;
    }

    public void setSearchResult(ImageSearchResult searchResult) {
        this.searchResult = searchResult;
    }
}
