/*
 * RecyclerView adapter that keeps its own item list, places header views before the items, and
 * leaves layout choice and binding to subclasses through getLayoutId and convertItem. The
 * RecyclerView callbacks forward to createHolder, bindViewHolder and handleAttachedViewHolder.
 * Positions below getHeaderCount get view type 1001 and are laid out full width in grid and
 * staggered layouts. The data methods change the list and send the matching notify call. Click
 * listeners are copied into each holder when it is created.
 */
package com.telbenex.android.base.ui.recycler.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.telbenex.android.base.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ListRecyclerAdapter<T> extends RecyclerView.Adapter {
  private OnItemClickListener itemClickListener;
  private OnItemLongClickListener itemLongClickListener;

  // 头部header_view
  private ArrayList<View> headerViews = new ArrayList<>();

  /**
   * The adapter owns this list, but getData2 returns it live, so changes made through that
   * reference skip the notify calls.
   */
  private final List<T> data = new ArrayList<>();

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast assumes every holder came from createHolder.
    bindViewHolder((ItemViewHolder) holder, position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  @Override public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    handleAttachedViewHolder((ItemViewHolder) holder);
  }

  public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
    // 1001 为头部类型，直接使用第一个header_view
    if (viewType == 1001) {
      return new HeaderViewHolder(headerViews.get(0));
    }
    // Non-header types inflate a fresh layout chosen by the subclass and receive the adapter's
    // current listeners.
    ItemViewHolder holder = ItemViewHolder.inflate(parent, getLayoutId(viewType));
    attachListeners(holder);
    return holder;
  }

  @Override public int getItemViewType(int position) {
    int headerNum = getHeaderCount();
    if (position < headerNum) {
      return 1001;
    }
    // The base implementation returns 0, so with 2 headers position 1 gives 1001 and position 2
    // gives 0, unless a subclass overrides this.
    return super.getItemViewType(position - headerNum);
  }

  public void bindViewHolder(ItemViewHolder holder, int position) {
    int headerNum = getHeaderCount();
    // Header rows are built from a ready-made view, so there is nothing to bind.
    if (position < headerNum) return;
    convertItem(holder, getItem(position), position);
  }


  @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    if (layoutManager instanceof GridLayoutManager) {
      // header内容占据一行
      final GridLayoutManager gridLayoutManager = ((GridLayoutManager) layoutManager);
      // The previous lookup is kept so that non-header rows keep their configured span sizes.
      final GridLayoutManager.SpanSizeLookup originalLookup = gridLayoutManager.getSpanSizeLookup();
      gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override public int getSpanSize(int position) {
          int viewType = getItemViewType(position);
          if (viewType == 1001) {
            // A header spans every column, for example all 3 when the span count is 3.
            return gridLayoutManager.getSpanCount();
          }

          if (originalLookup != null) {
            return originalLookup.getSpanSize(position);
          }

          return 1;
        }
      });
      gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
    }
  }

  public void handleAttachedViewHolder(ItemViewHolder holder) {
    // Calls the base method directly because this class's onViewAttachedToWindow delegates here.
    super.onViewAttachedToWindow(holder);
    int position = holder.getLayoutPosition();
    int headerCount = getHeaderCount();
    if (position < headerCount) {
      // Staggered grids have no span lookup, so header holders are marked full-span through their
      // layout params when attached.
      setFullSpan(holder);
    }
  }

  public int getHeaderCount() {
    return headerViews.size();
  }

  private static void setFullSpan(RecyclerView.ViewHolder holder) {
    // Leaves linear and grid layout params untouched; only StaggeredGridLayoutManager params are
    // changed.
    ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
    if (lp != null
        && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
      StaggeredGridLayoutManager.LayoutParams p =
          (StaggeredGridLayoutManager.LayoutParams) lp;
      p.setFullSpan(true);
    }
  }

  /* ============================= Data Operations ============================= */

  public boolean addAll(List<? extends T> items) {
    if (items == null) return false;
    boolean result = data.addAll(items);
    if (result) {
      // The start index is counted after the insert: with 5 items, adding 3 gives a count of 8, so
      // the range starts at 5 and holds 3 items.
      notifyItemRangeInserted(getItemCount() - items.size(), items.size());
    }
    return result;
  }

  public boolean addAllFirst(List<? extends T> items){
    if (items == null) return false;
    // Existing items shift down behind the new ones.
    return insertAll(0, items);
  }

  public boolean insertAll(int position, List<? extends T> items) {
    // position may equal the count, which appends; with 4 items, 0 to 4 are accepted.
    if (position < 0 || position > getItemCount()) return false;
    if (items == null) return false;
    boolean result = data.addAll(position, items);
    if (result) {
      notifyItemRangeInserted(position, items.size());
    }
    return result;
  }

  public List<T> getData2() {
    return data;
  }


  public void clearData(){
    if(data == null){
      return;
    }
    data.clear();
    // A full refresh is sent because every row disappears at once.
    notifyDataSetChanged();
  }

  public T removeAt(int position){
    if (position < 0 || position >= getItemCount()) {
      return null;
    }
    T item = data.remove(position);
    if (item != null) {
      notifyItemRemoved(position);
      // Rows after the removed one are rebound so that their position-dependent state refreshes.
      notifyItemRangeChanged(position, getItemCount());
    }
    return item;
  }

  public boolean addItem(T t) {
    // ArrayList.add returns true, so the insert is reported at the new last index.
    Boolean result = data.add(t);
    if (result) {
      notifyItemInserted(getItemCount() - 1);
    }
    return result;
  }

  public void insertItem(int position, T t) {
    // Out-of-range positions are ignored silently.
    if (position < 0 || position > getItemCount()) return;
    data.add(position, t);
    notifyItemInserted(position);
  }

  public T setItem(int position, T t) {
    if (position < 0 || position >= getItemCount()) return null;
    T origin = data.set(position, t);
    notifyItemChanged(position);
    return origin;
  }

  public T replaceItem(T t){
    // indexOf matches by equals; with no match the position is -1 and setItem returns null without
    // changing anything.
    int position = data.indexOf(t);
    return setItem(position, t);
  }

  public void addItemFirst(T t) {
    insertItem(0, t);
  }

  @Override public int getItemCount() {
    return ListUtils.sizeOf(data);
  }

  public T getItem(int position){
    // Returns null for an out-of-range position instead of throwing.
    if (position < 0 || position >= getItemCount()) {
      return null;
    }
    return data.get(position);
  }

  /**
   * Header holders come back from createHolder before attachListeners runs, so they never get the
   * item listeners.
   */
  class HeaderViewHolder extends com.telbenex.android.base.ui.recycler.view.ItemViewHolder {

    HeaderViewHolder(View itemView) {
      super(itemView);
    }
  }

  /* ============================= Implements ============================= */

  public interface OnItemClickListener {

    void onItemClick(View view, int position);
  }

  public interface OnItemLongClickListener {

    boolean onItemLongClick(View view, int position);
  }

  /**
   * Only holders created after this call receive the listener; existing rows keep the old one.
   */
  public void setOnItemClickListener2(OnItemClickListener listener) {
    itemClickListener = listener;
  }

  public void attachListeners(ItemViewHolder holder) {
    // A null listener is skipped, so the holder keeps whatever listener it had before.
    if (itemClickListener != null) {
      holder.setOnItemClickListener(itemClickListener);
    }
    if (itemLongClickListener != null) {
      holder.setOnItemLongClickListener(itemLongClickListener);
    }
  }

  /*==================== Abstract methods need to override====================*/
  public abstract int getLayoutId(int itemType);

  public abstract void convertItem(ItemViewHolder holder, T item, int position);
}
