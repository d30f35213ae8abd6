/*
 * RecyclerView that shows an optional empty view whenever no adapter is set or the adapter reports
 * zero items. setAdapter moves one observer from the old adapter to the new one. The observer
 * re-checks the count on full changes, inserts and removals, and setEmptyView checks once right
 * away. disableItemAnimations sets every duration of the item animator to zero.
 */
package com.telbenex.android.base.ui.recycler.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

public class WrapperRecyclerView extends RecyclerView {
    private View emptyView;

    /**
     * Only callbacks that can change the item count trigger a re-check; item changes and moves do
     * not.
     */
    private final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            updateEmptyView();
        }
    };

    public WrapperRecyclerView(Context context) {
        super(context);
    }

    public WrapperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapperRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            // GONE rather than INVISIBLE, so the hidden empty view takes no layout space.
            int visible = getAdapter() == null || getAdapter().getItemCount() == 0 ? VISIBLE : GONE;
            emptyView.setVisibility(visible);
        }
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    /** 设置 空视图的显示隐藏，调用此方法之前需要保证已经调用了{@link #setEmptyView(View)}*/
    public void setEmptyViewVisible(boolean visible){
        if(this.emptyView != null){
            emptyView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter preAdapter = getAdapter();
        super.setAdapter(adapter);
        if (preAdapter != null) {
            // Unregistering stops the old adapter's changes from toggling this view's empty view.
            preAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterDataObserver);
        }
        // Covers a switch to a null or empty adapter, which fires no observer callback.
        updateEmptyView();
    }

    /**
     * Needs an item animator that is a SimpleItemAnimator, as the default DefaultItemAnimator is;
     * otherwise it throws.
     */
    public void disableItemAnimations() {
        getItemAnimator().setAddDuration(0);
        getItemAnimator().setChangeDuration(0);
        getItemAnimator().setMoveDuration(0);
        getItemAnimator().setRemoveDuration(0);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) getItemAnimator();
        // Also turns off the cross-fade shown when an item changes.
        itemAnimator.setSupportsChangeAnimations(false);
    }

}
