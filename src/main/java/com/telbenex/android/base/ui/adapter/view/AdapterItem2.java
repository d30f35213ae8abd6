package com.telbenex.android.base.ui.adapter.view;

/**
 * Data side of a multi-type list row: the view type, its payload and the number of grid spans it
 * takes (a whole row of the two-column grids unless given).
 */
public class AdapterItem2<T> {

    private static final int FULL_SPAN = 2;

    private final int type;
    private T data;
    private int spanSize = FULL_SPAN;

    public AdapterItem2(int type) {
        this.type = type;
    }

    public AdapterItem2(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public AdapterItem2(int type, T data, int spanSize) {
        this.type = type;
        this.data = data;
        this.spanSize = spanSize;
    }

    public AdapterItem2(int type, int spanSize) {
        this.type = type;
        this.spanSize = spanSize;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getSpanSize() {
        return spanSize;
    }
}
