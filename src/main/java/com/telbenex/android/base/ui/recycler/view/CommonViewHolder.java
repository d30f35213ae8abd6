/*
 * A RecyclerView holder that looks up child views by id and keeps each one after its first lookup.
 * Clicks and long clicks on the row's root view go to listeners set by HeaderListAdapter, together
 * with the holder's adapter position. create inflates a layout into the parent without attaching
 * it.
 */
package com.telbenex.android.base.ui.recycler.view;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * recyclerview通用的ViewHolder
 */
public class CommonViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener, View.OnLongClickListener {
    /**
     * HeaderListAdapter returns this as the view type for header positions, and its grid span
     * lookup checks for it.
     */
    public static final int VIEW_TYPE_HEADER = 1001;
    private SparseArray<View> views;
    private View              rootView;
    private HeaderListAdapter.OnItemClickListener   itemClickListener;
    private HeaderListAdapter.OnItemLongClickListener itemLongClickListener;

    public CommonViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
        this.rootView = itemView;
        // The holder listens on its own root view, so the whole row is the click target.
        this.rootView.setOnClickListener(this);
        this.rootView.setOnLongClickListener(this);
    }

    /**
     * 缓存的视图，
     *
     * @param id R.id.xxx
     * @return
     */
    public <V extends View> V findView(int id) {
        View view = views.get(id);
        // The first call for an id searches the view tree and stores the result. Later calls read
        // the cache. A lookup that found nothing stores null, so the next call searches again.
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public <V extends View> V getRootView() {
        return (V) rootView;
    }

    public static CommonViewHolder create(ViewGroup parent, int layoutId) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        return new CommonViewHolder(view);
    }

    public void setOnItemClickListener(HeaderListAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(HeaderListAdapter.OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // This may be RecyclerView.NO_POSITION while an update is pending.
            itemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            return itemLongClickListener.onItemLongClick(v, getAdapterPosition());
        }
        // With no listener set, the long press is reported as not consumed.
        return false;
    }


}
