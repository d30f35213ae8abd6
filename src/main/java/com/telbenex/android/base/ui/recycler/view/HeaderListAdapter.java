/*
 * A RecyclerView adapter that keeps its items in a private list and leaves row layout and binding
 * to subclasses through getViewType and bindItem. Positions below the header count are header
 * rows: they get VIEW_TYPE_HEADER, are built from the first header view and are not bound. The
 * mutators change the list and then send the matching notify call, so the RecyclerView animates
 * only the rows that changed. When attached, the adapter makes header rows span the full width on
 * grid and staggered layouts.
 */
package com.telbenex.android.base.ui.recycler.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.telbenex.android.base.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderListAdapter<T> extends RecyclerView.Adapter {
    private ArrayList<View>       headerViews;
    private OnItemClickListener   itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    /**
     * The list is final and owned here, and getData2 hands out this same instance. Edits made
     * through that reference send no notify calls.
     */
    private final List<T> data = new ArrayList<>();

    /**
     * Header rows reuse CommonViewHolder only to wrap an existing header view; attachListeners is
     * never called on them.
     */
    class HeaderViewHolder extends CommonViewHolder {

        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    public HeaderListAdapter() {
        headerViews = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // Every holder comes from createItemViewHolder, so the cast holds.
        bindViewHolder((CommonViewHolder) vh, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        onHolderAttached((CommonViewHolder) holder);
    }

    public abstract int getViewType(int position);

    public abstract void bindItem(CommonViewHolder holder, T item, int position);

    public CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        // Every header holder wraps the first entry in headerViews.
        if (viewType == CommonViewHolder.VIEW_TYPE_HEADER) {
            return new HeaderViewHolder(headerViews.get(0));
        }
        // getViewType receives the view type here, and its result is inflated as a layout id.
        // SingleTypeAdapter returns its fixed layoutId whatever the argument.
        CommonViewHolder holder = CommonViewHolder.create(parent, getViewType(viewType));
        // Listeners are copied at creation, so holders built before setOnItemClickListener was
        // called keep none.
        attachListeners(holder);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderCount();
        if (position < headerCount) {
            return CommonViewHolder.VIEW_TYPE_HEADER;
        }
        // For non-header rows the base Adapter implementation returns 0, so all item rows share
        // one type.
        return super.getItemViewType(position - headerCount);
    }

    @Override
    public int getItemCount() {
        // The count covers the data list only.
        return CollectionUtils.size(data);
    }

    public void bindViewHolder(CommonViewHolder holder, int position) {

        int headerCount = getHeaderCount();
        // Header positions return early and are not bound.
        if (position < headerCount) {
            return;
        }

        bindItem(holder, getItem(position), position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    // Header rows take the whole span count. With 3 columns a header gets 3 and
                    // each item gets 1, unless a previous lookup gives another size.
                    if (getItemViewType(i) == CommonViewHolder.VIEW_TYPE_HEADER) {
                        return gridLayoutManager.getSpanCount();
                    }
                    // The lookup that was installed before is kept and asked for non-header rows,
                    // so a span layout set earlier still applies.
                    if (spanSizeLookup != null) {
                        return spanSizeLookup.getSpanSize(i);
                    }
                    return 1;
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    /**
     * {@link CommonViewHolder holder}附加到窗口时调用
     *
     * @param holder adapter创建的holder
     */
    public void onHolderAttached(CommonViewHolder holder) {
        // onViewAttachedToWindow forwards here, so the base call is made here instead.
        super.onViewAttachedToWindow(holder);

        //header设置为全宽
        if (holder.getLayoutPosition() < getHeaderCount()) {
            setFullSpan(holder);
        }
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    private static void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Only staggered layouts have LayoutParams with a full-span flag. Grid layouts are handled
        // by the span lookup instead.
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    /**
     * 往末尾添加
     *
     * @param data
     * @return
     */
    public boolean addAll(List<? extends T> data) {
        if (data == null) {
            return false;
        }
        boolean isAdd = this.data.addAll(data);
        if (isAdd) {
            // The items went onto the end, so they start at the new size minus the added count.
            // With 5 items, adding 3 gives a size of 8 and inserts positions 5 to 7.
            notifyItemRangeInserted(getItemCount() - data.size(), data.size());
        }
        return isAdd;
    }

    /**
     * 往数据的头部添加
     *
     * @param data
     * @return
     */
    public boolean addAllFirst(List<? extends T> data) {
        if (data == null) {
            return false;
        }
        return insertAll(0, data);
    }

    /**
     * 插入数据集合
     *
     * @param position 插入的位置
     * @param data     数据集合
     * @return true 插入成功 false 插入失败
     */
    public boolean insertAll(int position, List<? extends T> data) {
        // Position may equal the current size, which appends. With 4 items, 0 to 4 are accepted.
        if (position < 0 || position > getItemCount()) {
            return false;
        }
        if (data == null) {
            return false;
        }
        boolean isAdd = this.data.addAll(position, data);
        if (isAdd) {
            notifyItemRangeInserted(position, data.size());
        }
        return isAdd;
    }

    public List<T> getData2() {
        return data;
    }

    /**
     * 清除数据
     */
    public void clear() {
        this.data.clear();
        notifyDataSetChanged();
    }

    /**
     * 删除数据项，刷新
     *
     * @param postion 要删除数据的位置
     */
    public T remove2(int postion) {
        if (postion < 0 || postion >= getItemCount()) {
            return null;
        }
        T removeObj = this.data.remove(postion);
        if (removeObj != null) {
            notifyItemRemoved(postion);
            // Rows after the removed one shift down by one, so they are rebound from that position
            // on, counting the new size.
            notifyItemRangeChanged(postion, getItemCount());

        }
        return removeObj;
    }

    /**
     * 添加item
     *
     * @param item
     * @return
     */
    public boolean add(T item) {
        Boolean b = this.data.add(item);
        if (b) {
            // After the append, the new item sits at the last index.
            notifyItemInserted(getItemCount() - 1);
        }

        return b;
    }

    /**
     * 在position位置上添加item
     *
     * @param position
     * @param item
     */
    public void insert(int position, T item) {
        if (position < 0 || position > getItemCount()) {
            return;
        }
        this.data.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * 替换
     *
     * @param position
     * @param item
     * @return
     */
    public T set(int position, T item) {
        // Negative positions return null without changing anything.
        if (position < 0 || position > getItemCount()) {
            return null;
        }
        T t = this.data.set(position, item);
        notifyItemChanged(position);
        return t;
    }

    public T update(T data) {
        // indexOf matches by equals. An item not in the list gives -1, which set rejects,
        // returning null.
        int index = this.data.indexOf(data);
        return set(index, data);
    }

    /**
     * 添加到第一个位置。
     *
     * @param item
     */
    public void addFirst(T item) {
        insert(0, item);
    }

    /**
     * 获取item
     * @param position
     * @return
     */
    public T getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return this.data.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void attachListeners(CommonViewHolder holder) {
        // Only listeners that are set are handed on, so a holder's earlier listener is not cleared
        // by a null.
        if (itemClickListener != null) {
            holder.setOnItemClickListener(itemClickListener);
        }
        if (itemLongClickListener != null) {
            holder.setOnItemLongClickListener(itemLongClickListener);
        }

    }
}
