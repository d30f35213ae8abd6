package com.telbenex.android.base.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Stacked banner: the current page in front, the next pageCount - 1 pages peeking out behind it,
 * each smaller and further right; pages further back are hidden.
 */
public class BannerPageTransformer implements ViewPager.PageTransformer {

    private static final float SCALE_STEP = 0.08f;
    private static final float OFFSET_STEP = 0.06f;

    private final int pageCount;

    public BannerPageTransformer(int pageCount) {
        this.pageCount = pageCount;
    }

    @Override
    public void transformPage(View page, float position) {
        int width = page.getWidth();
        if (position <= 0) {
            page.setTranslationX(0);
            page.setScaleX(1f);
            page.setScaleY(1f);
            page.setAlpha(1f + Math.max(position, -1f));
            page.setTranslationZ(0);
            return;
        }
        float scale = 1f - SCALE_STEP * position;
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Undo the pager's own offset, then push the page out to the right by its depth.
        page.setTranslationX(-width * position + width * OFFSET_STEP * position);
        page.setAlpha(position < pageCount - 1 + 1e-3f ? 1f : Math.max(0f, pageCount - position));
        page.setTranslationZ(-position);
    }
}
