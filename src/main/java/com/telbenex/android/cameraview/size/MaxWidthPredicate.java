/*
 * Keeps sizes whose width is at most maxWidth, inclusive; maxWidth starts at 0.
 */
package com.telbenex.android.cameraview.size;

final class MaxWidthPredicate implements SizeFilters.SizePredicate {
    int maxWidth;

    @Override
    public boolean test(Size size) {
        return size.getWidth() <= maxWidth;
    }
}
