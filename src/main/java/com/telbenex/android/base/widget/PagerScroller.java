package com.telbenex.android.base.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * Scroller that gives a view pager's page changes a fixed, slower duration.
 */
public class PagerScroller extends Scroller {

    private static final int DURATION = 800;

    public PagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    /**
     * Puts this scroller in the pager's place; the pager keeps its own when that fails.
     */
    public void attachTo(ViewPager viewPager) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // the pager keeps its default scroller
        }
    }
}
