/*
 * Base row for search suggestions. It holds the search key that subclasses highlight when they
 * bind data, so the key set before binding is the one that gets highlighted.
 */
package com.telbenex.android.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;

import com.telbenex.android.base.ui.adapter.view.AdapterItem;

public abstract class BaseRecommendItem<D> extends AdapterItem<D> {

    protected String searchKey;

    public BaseRecommendItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecommendItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSearchKey(String searchKey){
        this.searchKey = searchKey;
    }
}
