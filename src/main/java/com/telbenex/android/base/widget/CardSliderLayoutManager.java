/*
 * Lays out a horizontal row of equal-width cards from one scroll offset, which is the only state
 * that changes. Card n's left edge is activeCardLeft + n * (cardWidth + cardsGap) - scrollOffset.
 * Scrolling and layout both clamp the offset to between 0 and the last card's position, then
 * fill() rebuilds the visible cards from scratch. For each card it places, fill() calls the
 * transformer with that card's offset in card steps. onLayoutChildren lets the transformer read
 * this manager's metrics before the first fill.
 */
package com.telbenex.android.base.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal card row: the active card's left edge sits at activeCardLeft, the others follow at
 * card width plus gap; an ItemTransformer styles each card by its distance from the active slot.
 */
public class CardSliderLayoutManager extends RecyclerView.LayoutManager {

    public interface ItemTransformer {

        void captureLayoutMetrics(CardSliderLayoutManager layoutManager);

        /**
         * itemPositionToCenterDiff is the card's offset from the active slot in card steps
         * (negative to the left).
         */
        void transformChild(View child, float itemPositionToCenterDiff);
    }

    private final int activeCardLeft;
    private final int cardWidth;
    private final int cardsGap;
    private final ItemTransformer transformer;
    /**
     * Pixels scrolled from the start: 0 puts card 0 in the active slot, and k * step puts card k
     * there.
     */
    private int scrollOffset;

    public CardSliderLayoutManager(int activeCardLeft, int cardWidth, int cardsGap, ItemTransformer transformer) {
        this.activeCardLeft = activeCardLeft;
        this.cardWidth = cardWidth;
        this.cardsGap = cardsGap;
        this.transformer = transformer;
    }

    public int getViewWidth() {
        return cardWidth;
    }

    public int getFirstItemLeft() {
        return activeCardLeft;
    }

    public int getCenterLeft() {
        return activeCardLeft;
    }

    public int getSecondItemLeft() {
        // One step to the right of the active slot: with left 50, width 300 and gap 20, this gives
        // 370.
        return activeCardLeft + step();
    }

    public float getScaleStartOffset() {
        return cardsGap;
    }

    private int step() {
        return cardWidth + cardsGap;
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
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            scrollOffset = 0;
            return;
        }
        // Clamps an offset left over from scrollToPosition or from a larger data set to the new
        // last card.
        scrollOffset = Math.min(scrollOffset, maxScroll(state.getItemCount()));
        if (transformer != null) {
            transformer.captureLayoutMetrics(this);
        }
        fill(recycler, state.getItemCount());
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With step 320 and 5 cards the maximum is 1280. At offset 1200, dx 200 gives target 1280,
        // so only 80 is consumed, and the shorter return tells RecyclerView the edge was reached.
        int target = Math.max(0, Math.min(scrollOffset + dx, maxScroll(state.getItemCount())));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        fill(recycler, state.getItemCount());
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        // The position is not checked against the item count here; the requested layout clamps it
        // in onLayoutChildren.
        scrollOffset = Math.max(0, position) * step();
        requestLayout();
    }

    private int maxScroll(int itemCount) {
        // The offset that puts the last card in the active slot; with 0 or 1 items it is 0.
        return Math.max(0, (itemCount - 1) * step());
    }

    private void fill(RecyclerView.Recycler recycler, int itemCount) {
        // Every attached card goes to scrap first, and cards that stay visible are taken back from
        // it below.
        detachAndScrapAttachedViews(recycler);
        int width = getWidth();
        for (int position = 0; position < itemCount; position++) {
            // With left 50, step 320 and offset 400, card 2 sits at 50 + 640 - 400 = 290.
            int left = activeCardLeft + position * step() - scrollOffset;
            // Cards lying wholly off either side are not added at all.
            if (left + cardWidth < 0 || left > width) {
                continue;
            }
            View child = recycler.getViewForPosition(position);
            addView(child);
            // widthUsed of width - cardWidth leaves about cardWidth for measuring, and
            // layoutDecorated then fixes the width at cardWidth.
            measureChildWithMargins(child, width - cardWidth, 0);
            int top = getPaddingTop();
            layoutDecorated(child, left, top, left + cardWidth, top + getDecoratedMeasuredHeight(child));
            if (transformer != null) {
                // For the card at 290 this is (290 - 50) / 320 = 0.75 steps right of the active
                // slot.
                transformer.transformChild(child, (left - activeCardLeft) / (float) step());
            }
        }
        // Whatever is still in scrap is a card that has gone off screen. The list is copied
        // because recycling removes entries from it.
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }
}
