package com.telbenex.android.base.ui.adapter.entity;

import com.telbenex.android.base.ui.adapter.view.AdapterItem2;

/**
 * Row entity of the multi-type lists bound by ItemViewProvider: view type, payload and span size.
 */
public class BaseItem<T> extends AdapterItem2<T> {

    public BaseItem(int type) {
        super(type);
    }

    public BaseItem(int type, T data) {
        super(type, data);
    }

    public BaseItem(int type, T data, int spanSize) {
        super(type, data, spanSize);
    }
}
