/*
 * A concrete BaseQuickAdapter whose rows are AdapterItem views: convert gives each row view the
 * shared handler, a first-row flag, its position and its item.
 */
package com.telbenex.android.base.ui.recycler.view;

import android.content.Context;
import android.os.Handler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;

public class CommonQuickAdapter<T> extends BaseQuickAdapter<T,BaseViewHolder> {

    protected Context context;
    protected Handler handler;

    public CommonQuickAdapter(Context context, Handler handler, int layoutResId) {
        super(layoutResId);
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // This is the layout position, while BaseQuickAdapter2 uses the adapter position; the two
        // can differ while adapter changes are waiting for layout.
        int position = helper.getLayoutPosition();
        AdapterItem adapterItem = (AdapterItem) helper.getConvertView();
        adapterItem.setHandler(handler);
        adapterItem.setFirst(position == 0);
        adapterItem.setAdapterPosition(position);
        adapterItem.setData(item);
    }
}
