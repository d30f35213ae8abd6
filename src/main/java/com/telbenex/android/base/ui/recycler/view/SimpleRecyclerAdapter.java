package com.telbenex.android.base.ui.recycler.view;

import android.content.Context;
import android.os.Handler;

import java.util.List;

/**
 * Single-layout adapter whose list is replaced as a whole with setData.
 */
public class SimpleRecyclerAdapter<T> extends SingleTypeRecyclerAdapter<T> {

    public SimpleRecyclerAdapter(Context context, Handler handler, int layoutId) {
        super(context, handler, layoutId);
    }

    /**
     * Replaces the rows with the list (none for null) and redraws.
     */
    public void setData(List<? extends T> data) {
        clearData();
        if (data != null) {
            addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return getData2();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setOnItemClickListener2(listener);
    }
}
