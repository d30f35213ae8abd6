/*
 * Binds each row of a BaseQuickAdapter to its row view, and that view must itself be an
 * AdapterItem. On every bind, convert casts the holder's convert view and pushes into it the
 * shared handler, the extra data from getExtraData, the first-row flag, the adapter position and
 * the row's item. Subclasses supply the layout id and may override getExtraData.
 */
package com.telbenex.android.base.ui.recycler.view;

import android.content.Context;
import android.os.Handler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;

/**
 * 处理AdapterItem接口的BaseQuickAdapter封装
 */
public abstract class BaseQuickAdapter2<T, K extends BaseViewHolder> extends BaseQuickAdapter<T,K> {

    protected Context context;
    protected Handler handler;

    public BaseQuickAdapter2(int layoutResId, Context context, Handler handler) {
        super(layoutResId);
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void convert(K helper, T item) {
        // The cast throws ClassCastException unless the layout's root view implements AdapterItem.
        AdapterItem adapterItem = (AdapterItem) helper.getConvertView();
        adapterItem.setHandler(handler);
        adapterItem.setExtraData(getExtraData());
        adapterItem.setFirst(helper.getAdapterPosition() == 0);
        adapterItem.setAdapterPosition(helper.getAdapterPosition());
        adapterItem.setData(item);
    }

    /**
     * Returns null by default; an override hands the same object to every row on each bind.
     */
    protected Object  getExtraData() {
        return null;
    }

}
