/*
 * Thin generic adapter that passes its constructor arguments and item binding straight to
 * SingleTypeRecyclerAdapter, giving subclasses one place to override convertItem.
 */
package com.telbenex.android.common.ui.adapter;

import android.content.Context;
import android.os.Handler;

import com.telbenex.android.base.ui.recycler.view.ItemViewHolder;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;

public class RecyclerAdapter<D> extends SingleTypeRecyclerAdapter<D> {

    public RecyclerAdapter(Context context, Handler handler, int layoutResId) {
        super(context, handler, layoutResId);
    }

    @Override
    public void convertItem(ItemViewHolder helper,
            D item, int position) {
        super.convertItem(helper, item, position);
    }


}
