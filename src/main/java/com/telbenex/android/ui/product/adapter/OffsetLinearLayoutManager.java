/*
 * Grid layout manager that works out the vertical scroll offset from measured heights.
 * onLayoutCompleted records the height of each attached child by adapter position.
 * computeVerticalScrollOffset adds up the cached heights above the first visible position, plus
 * how far that view is scrolled past the top.
 */
package com.telbenex.android.ui.product.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class OffsetLinearLayoutManager extends GridLayoutManager {

    /**
     * Keys are the adapter positions of the views attached at each layout, as
     * computeVerticalScrollOffset looks them up.
     */
    private Map<Integer, Integer> heightCache = new HashMap<>();

    public OffsetLinearLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        int i = 0;
        int count = getChildCount();
        while (i < count) {
            View child = getChildAt(i);
            int height = child.getHeight();
            // Entries are overwritten on each layout and never removed, so heights of views that
            // have scrolled away stay cached.
            heightCache.put(getPosition(child), height);
            i ++;
        }
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        try {
            int firstVisiablePosition = findFirstVisibleItemPosition();
            View child = findViewByPosition(firstVisiablePosition);
            // Example: cached heights of 100 and 200 for positions 0 and 1, with first visible
            // position 2 at y -30, give 30 + 100 + 200 = 330. Positions never laid out add 0, and
            // any exception, such as a view that is not found, returns 0.
            int top = -(int) child.getY();
            for (int i = 0; i < firstVisiablePosition; i++) {
                top += (heightCache.get(i)  == null ? 0 : heightCache.get(i));
            }
            Log.e("ALPHA", firstVisiablePosition + " firstVisiablePosition");
            return top;
        } catch (Exception e) {
            return 0;
        }

    }
}
