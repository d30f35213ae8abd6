/*
 * A ViewPager whose height is taken from one child measured at its natural height, with an on/off
 * switch for touch paging.
 */
package com.telbenex.android.ui.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * <p>自定义Vewpager<p/>
 */

public class CustomViewPager extends ViewPager {

    private int measureHeight;
    private int measurePosition;
    /**
     * Keyed by child index and refilled on every measure pass; a key is only overwritten, never
     * removed.
     */
    private HashMap<Integer, View> childViews = new LinkedHashMap<>();//保存ViewPager的子View
    private boolean scrollable = true;


    public CustomViewPager(Context context,AttributeSet attrs) {
        super(context,attrs);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        View child = null; // 当前需要显示的child
        for (int i = 0; i < getChildCount(); i++) {
            childViews.put(i, getChildAt(i));
        }
        // The child at measurePosition is measured with unbounded height. Its height, raised to at
        // least 1, becomes an exact height for the pager. With no such child, the last stored
        // measureHeight is reused, which is 0 before any child has been measured.
        if (childViews.size() > measurePosition) {
            child = childViews.get(measurePosition);
        }
        if (child != null) {
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            measureHeight = child.getMeasuredHeight();
            if (measureHeight == 0) {
                measureHeight = 1;//No 0
            }
        }

        heightMeasureSpec = MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // 将触摸事件交给view pager处理
        if (!scrollable) {
            // Consuming the event without passing it to ViewPager stops touch paging while
            // scrolling is disabled.
            return true;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * <p>禁用滑动事件<p/>
     */
    public void setScrollble(boolean b) {
        // false blocks touch paging in onTouchEvent; true restores it.
        scrollable = b;
    }


}
