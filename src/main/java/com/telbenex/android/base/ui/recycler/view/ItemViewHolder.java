/*
 * RecyclerView holder used by ListRecyclerAdapter. It caches child lookups by id and exposes its
 * root view. It forwards clicks and long clicks on the whole row to listeners that the adapter
 * attaches, reporting the holder's current adapter position.
 */
package com.telbenex.android.base.ui.recycler.view;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
  // 缓存findViewById
  private SparseArray<View> views = new SparseArray<>();
  private View rootView;
  private ListRecyclerAdapter.OnItemClickListener itemClickListener;
  private ListRecyclerAdapter.OnItemLongClickListener itemLongClickListener;

  /**
   * The holder registers itself for clicks and long clicks on the row root, so the row stays
   * clickable even when no adapter listener is set.
   */
  public ItemViewHolder(View itemView) {
    super(itemView);
    rootView = itemView;
    itemView.setOnClickListener(this);
    itemView.setOnLongClickListener(this);
  }

  /**
   * The first call for an id searches the view tree and later calls hit the cache; a missing id
   * caches null and is searched again next time. The cast is unchecked, so the caller's expected
   * type must match the real view.
   */
  public <V extends View> V findView(int viewId) {
    View v = views.get(viewId);
    if (v == null) {
      v = rootView.findViewById(viewId);
      views.put(viewId, v);
    }
    return (V) v;
  }

  public <V extends View> V getView() {
    return (V) rootView;
  }

  public static ItemViewHolder inflate(ViewGroup parent, int layoutId) {
    // attachToRoot is false because RecyclerView adds the view itself, yet parent still supplies
    // the layout params.
    View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    ItemViewHolder holder = new ItemViewHolder(view);
    return holder;
  }

  public void setOnItemClickListener(ListRecyclerAdapter.OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public void setOnItemLongClickListener(ListRecyclerAdapter.OnItemLongClickListener itemLongClickListener) {
    this.itemLongClickListener = itemLongClickListener;
  }

  @Override public void onClick(View v) {
    if (itemClickListener != null) {
      // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row was removed before the
      // click was handled.
      itemClickListener.onItemClick(v, getAdapterPosition());
    }
  }

  /**
   * Returns false when no long-click listener is set, so the event is not consumed.
   */
  @Override public boolean onLongClick(View v) {
    boolean result = false;
    if (itemLongClickListener != null) {
      result = itemLongClickListener.onItemLongClick(v, getAdapterPosition());
    }
    return result;
  }
}
