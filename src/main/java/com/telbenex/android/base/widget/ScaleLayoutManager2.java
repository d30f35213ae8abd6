/*
 * Lays out a horizontal RecyclerView row in which every item takes the decorated width measured
 * from position 0 and neighbours sit step() = itemWidth + itemSpace apart. scrollOffset is the
 * only scroll state: onLayoutChildren and scrollHorizontallyBy clamp it to [0, (count - 1) *
 * step()], and fill rebuilds the visible children from it on each pass, scaling each child by its
 * distance from the centre slot. scrollToPosition only records pendingPosition, and the next
 * layout pass turns that into an offset. Smooth scrolling uses a LinearSmoothScroller that centres
 * its target, steered by computeScrollVectorForPosition.
 */
package com.telbenex.android.base.widget;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal row of equal-width items with the current one in the middle at full size; items
 * shrink toward minScale as they move one step away. itemSpace is the gap between items (negative
 * overlaps them).
 */
public class ScaleLayoutManager2 extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    private final int itemSpace;
    private final float minScale;
    /**
     * Pixels scrolled past the state where position 0 is centred; an offset of k * step() centres
     * position k.
     */
    private int scrollOffset;
    /**
     * Stays 0 until the first layout pass measures position 0, and is then used as the width of
     * every item.
     */
    private int itemWidth;

    private ScaleLayoutManager2(int itemSpace, float minScale) {
        this.itemSpace = itemSpace;
        this.minScale = minScale;
    }

    /**
     * The Context argument is not kept; minScale defaults to 0.8 unless setMinScale is called
     * before build.
     */
    public static class ScaleLayoutManagerBuilder {

        private final int itemSpace;
        private float minScale = 0.8f;

        public ScaleLayoutManagerBuilder(Context context, int itemSpace) {
            this.itemSpace = itemSpace;
        }

        public ScaleLayoutManagerBuilder setMinScale(float minScale) {
            this.minScale = minScale;
            return this;
        }

        public ScaleLayoutManager2 build() {
            return new ScaleLayoutManager2(itemSpace, minScale);
        }
    }

    /**
     * The item nearest the middle; NO_POSITION when there are none.
     */
    public int getCurrentPosition() {
        if (getItemCount() == 0 || step() <= 0) {
            return RecyclerView.NO_POSITION;
        }
        // Example: with step 300 and scrollOffset 450, 1.5 rounds to 2; the result is then clamped
        // into [0, count - 1].
        int position = Math.round(scrollOffset / (float) step());
        return Math.max(0, Math.min(position, getItemCount() - 1));
    }

    public void setCurrentPosition(int position) {
        scrollToPosition(position);
    }

    /**
     * A negative itemSpace at least as large as itemWidth makes this 0 or less, and
     * getCurrentPosition and computeScrollVectorForPosition then report no position.
     */
    private int step() {
        return itemWidth + itemSpace;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void scrollToPosition(int position) {
        // The offset is worked out later in onLayoutChildren, because step() depends on itemWidth,
        // which is measured there.
        pendingPosition = position;
        requestLayout();
    }

    /**
     * Target waiting for the next layout pass, or NO_POSITION when none is waiting.
     */
    private int pendingPosition = RecyclerView.NO_POSITION;

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An empty adapter drops every view and resets the offset, so a later refill starts at
        // position 0.
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            scrollOffset = 0;
            return;
        }
        // Measures position 0 once and hands the view straight back to the recycler; it is only
        // used for its width.
        if (itemWidth == 0) {
            View first = recycler.getViewForPosition(0);
            measureChildWithMargins(first, 0, 0);
            itemWidth = getDecoratedMeasuredWidth(first);
            recycler.recycleView(first);
        }
        if (pendingPosition != RecyclerView.NO_POSITION) {
            // Example: position 10 with 4 items and step 300 clamps to position 3, giving offset
            // 900.
            scrollOffset = Math.max(0, Math.min(pendingPosition, state.getItemCount() - 1)) * step();
            pendingPosition = RecyclerView.NO_POSITION;
        }
        // The offset is clamped again because the item count may have shrunk since the last pass.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll(state.getItemCount())));
        fill(recycler, state.getItemCount());
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Example: offset 500, dx 200 and max 600 give target 600 and consumed 100; returning less
        // than dx tells RecyclerView that the edge was reached.
        int target = Math.max(0, Math.min(scrollOffset + dx, maxScroll(state.getItemCount())));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        fill(recycler, state.getItemCount());
        return consumed;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Replaces the default distance math so the target's centre lands on the middle of the
        // RecyclerView, instead of the target merely coming into view.
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                int center = (getDecoratedLeft(view) + getDecoratedRight(view)) / 2;
                // This is negative when the target's centre lies right of the middle.
                return getWidth() / 2 - center;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (getItemCount() == 0 || step() <= 0) {
            return null;
        }
        // Gives a direction only: 1 when the target's offset lies beyond the current scroll,
        // otherwise -1, which includes the target already being centred.
        return new PointF(targetPosition * step() > scrollOffset ? 1 : -1, 0);
    }

    private int maxScroll(int itemCount) {
        // The offset that centres the last item; 0 for zero or one item.
        return Math.max(0, (itemCount - 1) * step());
    }

    private void fill(RecyclerView.Recycler recycler, int itemCount) {
        // Every child is scrapped first; the visible positions reuse views from the scrap, and
        // whatever is left over is recycled at the end.
        detachAndScrapAttachedViews(recycler);
        int width = getWidth();
        // Left edge of whichever item is centred, i.e. of position k when scrollOffset equals k *
        // step().
        int firstLeft = (width - itemWidth) / 2;
        for (int position = 0; position < itemCount; position++) {
            int left = firstLeft + position * step() - scrollOffset;
            // Skips items lying wholly outside [0, width], so no view is bound for them.
            if (left + itemWidth < 0 || left > width) {
                continue;
            }
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int top = getPaddingTop();
            layoutDecorated(child, left, top, left + itemWidth, top + getDecoratedMeasuredHeight(child));
            // Distance from the centre slot in steps; Math.max keeps the division off zero.
            float distance = Math.abs(left - firstLeft) / (float) Math.max(step(), 1);
            // Example: with minScale 0.8, a distance of 0.5 gives 0.9; at one step or more the
            // scale stays at 0.8.
            float scale = 1f - (1f - minScale) * Math.min(1f, distance);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
        // The scrap list is copied because removeAndRecycleView changes it during the loop.
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }
}
