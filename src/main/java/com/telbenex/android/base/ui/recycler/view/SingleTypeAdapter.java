package com.telbenex.android.base.ui.recycler.view;

import android.content.Context;
import android.os.Handler;

import com.telbenex.android.base.ui.adapter.view.AdapterItem;

/**
 * @desc: 单一的视图类型
 */

public class SingleTypeAdapter<D> extends HeaderListAdapter<D> {
    private int layoutId = -1;
    private Handler handler;
    protected Context context;

    public SingleTypeAdapter(Context context, Handler handler, int layoutId) {
        super();
        this.layoutId = layoutId;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void bindItem(CommonViewHolder holder, D item, int position) {
        // The layout's root must be an AdapterItem. First and last flags compare against the data
        // size: with 4 items, position 3 is last.
        AdapterItem itemView = holder.getRootView();
        itemView.setHandler(handler);
        itemView.setFirst(position == 0);
        itemView.setLast(position == getItemCount() - 1);
        itemView.setAdapterPosition(position);
        itemView.setData(item);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Every position maps to the same layout id, which CommonViewHolder.create inflates.
     */
    @Override
    public int getViewType(int position) {
        return layoutId;
    }
}
