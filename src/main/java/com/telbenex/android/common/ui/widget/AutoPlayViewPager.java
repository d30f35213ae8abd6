/*
 * Advances a banner pager by one page every five seconds while it has more than one page. A
 * self-reposting Runnable on a WeakHandler drives the timer. ACTION_DOWN pauses it, the end of a
 * gesture resumes it, and window visibility starts or stops it. Call setCount with the page count
 * first, because startAutoPlay does nothing while count is at most 1.
 */
package com.telbenex.android.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.youth.banner.WeakHandler;
import com.youth.banner.view.BannerViewPager;

public class AutoPlayViewPager extends BannerViewPager {

    private WeakHandler handler = new WeakHandler();
    private Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself after each step, so the chain keeps running until removeCallbacks is
            // called.
            setCurrentItem(getCurrentItem() + 1);
            handler.postDelayed(autoPlayRunnable, 5000L);
        }
    };
    private int count;

    public AutoPlayViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoPlay() {
        if (autoPlayRunnable != null && count > 1) {
            // Removing pending callbacks first keeps at most one chain running, so repeated starts
            // from touches or visibility changes do not speed up paging.
            handler.removeCallbacks(autoPlayRunnable);
            handler.postDelayed(autoPlayRunnable, 5000L);
        }
    }

    public void stopAutoPlay() {
        if (autoPlayRunnable != null) {
            handler.removeCallbacks(autoPlayRunnable);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                // 开始轮播
                startAutoPlay();
                break;
            case MotionEvent.ACTION_DOWN:
                // 停止播放
                stopAutoPlay();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
