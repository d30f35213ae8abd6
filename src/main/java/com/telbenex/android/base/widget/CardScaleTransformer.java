/*
 * Sets each card's X and Y scale in a CardSliderLayoutManager from its position relative to the
 * center slot. captureLayoutMetrics caches the manager and its slot edges and must run before
 * transformChild, which reads them. transformChild picks a scale by the child's offset from center
 * and records the child in previousView.
 */
package com.telbenex.android.base.widget;

import android.view.View;

import androidx.core.view.ViewCompat;

public class CardScaleTransformer implements CardSliderLayoutManager.ItemTransformer {

    /**
     * Child handled by the previous transformChild call; null until the first call.
     */
    private View previousView;

    private int viewWidth;
    private int firstItemLeft;
    private int secondItemLeft;
    private int centerLeft;
    private float scaleStartOffset;

    private int leftRange;
    private int initialLeft;
    private float rightOffsetBase;

    private CardSliderLayoutManager layoutManager;

    @Override
    public void captureLayoutMetrics(CardSliderLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        viewWidth = layoutManager.getViewWidth();

        firstItemLeft = layoutManager.getFirstItemLeft();
        secondItemLeft = layoutManager.getSecondItemLeft();
        centerLeft = layoutManager.getCenterLeft();

        scaleStartOffset = layoutManager.getScaleStartOffset();

        initialLeft = centerLeft;
        leftRange = secondItemLeft - initialLeft;

        // The first line reduces to secondItemLeft and the second sits a tenth of viewWidth left
        // of it, so rightOffsetBase is 0.1 * viewWidth - scaleStartOffset, e.g. 50 -
        // scaleStartOffset for width 500.
        float secondItemScaledLeft = secondItemLeft + (viewWidth - viewWidth * 1F) / 2F;
        float currentItemScaledLeft = secondItemLeft - (viewWidth - viewWidth * 0.8F) / 2F;
        rightOffsetBase = secondItemScaledLeft - currentItemScaledLeft - scaleStartOffset;
    }

    @Override
    public void transformChild(View child, float itemPositionToCenterDiff) {
        float scale = 0.8f;

        if (itemPositionToCenterDiff < 0f) {
            int left = layoutManager.getDecoratedLeft(child);
            // Scale rises linearly with the child's left edge and reaches about 1.0 at
            // firstItemLeft; left 50 with firstItemLeft 100 gives 0.9.
            scale = 0.8f + (left / (float) firstItemLeft) * 0.19999999f;
        } else if (itemPositionToCenterDiff < 0.5f) {
            scale = 1.0f;

        } else if (itemPositionToCenterDiff < 1.0f) {

            int left = layoutManager.getDecoratedLeft(child);

            // Scale falls linearly from 1.0 at centerLeft to about 0.8 at secondItemLeft;
            // centerLeft 200, secondItemLeft 400 and left 300 give 0.9.
            scale = 1f - ((left - centerLeft) / (float) (secondItemLeft - centerLeft)) * 0.19999999f;

            int offset = (left - initialLeft);
            float expectedOffset = (offset * rightOffsetBase) / leftRange;

            float abs = Math.abs(rightOffsetBase);
            float abs1 = Math.abs(expectedOffset);
            int comparison = abs < abs1 ? -1 : abs == abs1 ? 0 : 1;
        } else {
            if (previousView != null) {
                if (!(layoutManager.getDecoratedRight(previousView) <= secondItemLeft)) {
                    ViewCompat.getScaleX(previousView);
                    layoutManager.getDecoratedRight(previousView);
                    ViewCompat.getScaleY(previousView);
                }

                layoutManager.getDecoratedLeft(child);
            }
        }

        ViewCompat.setScaleX(child, scale);
        ViewCompat.setScaleY(child, scale);
        previousView = child;
    }
}
