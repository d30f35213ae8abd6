/*
 * Builds a 400×100 strip that holds one plain child, sends it synthetic touch sequences that drag
 * leftward past its right end, and counts how often the release listener fires. The pull length is
 * measured against releaseDistance, which is 60 dp in pixels. A pull 40 px beyond that distance
 * must fire once on ACTION_UP, while a pull of half the distance, or the long pull ended by
 * ACTION_CANCEL, must not fire.
 */
package com.telbenex.android.common.ui.widget.horizontal;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Pulling the strip past its right end: a long pull released calls the release listener once, a
 * short one or a cancelled one does not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HorizontalScrollViewTest {

    /**
     * JUnit creates a new instance for each test, so this count starts at zero every time.
     */
    private int releases;

    private HorizontalScrollView strip() {
        Application app = RuntimeEnvironment.getApplication();
        HorizontalScrollView view = new HorizontalScrollView(app);
        // a plain view cannot scroll, so it is always at its right end
        view.addView(new View(app));
        view.setOnReleaseListener(() -> releases++);
        // Measured and laid out by hand because the view is never attached to a window, which
        // gives it the 400×100 bounds the touch coordinates assume.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 100);
        return view;
    }

    /**
     * Sends DOWN at fromX, then a MOVE every 10 px leftward while x stays at or above toX, then
     * endAction at toX. For example, from 390 to 290 the moves run from 380 down to 290, and the
     * final event lands at 290.
     */
    private static void drag(View view, float fromX, float toX, int endAction) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        for (float x = fromX - 10; x >= toX; x -= 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 50, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, endAction, toX, 50, 0));
    }

    private float releaseDistance() {
        // At a density of 1 this is 60 px, so the long pull ends at 290 (100 px) and the short one
        // at 360 (30 px).
        return 60 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
    }

    @Test
    public void aLongPullReleasedCallsTheListener() {
        HorizontalScrollView view = strip();
        drag(view, 390, 390 - releaseDistance() - 40, MotionEvent.ACTION_UP);
        assertEquals(1, releases);
    }

    @Test
    public void aShortPullDoesNot() {
        HorizontalScrollView view = strip();
        drag(view, 390, 390 - releaseDistance() / 2, MotionEvent.ACTION_UP);
        assertEquals(0, releases);
    }

    @Test
    public void aCancelledPullDoesNot() {
        HorizontalScrollView view = strip();
        drag(view, 390, 390 - releaseDistance() - 40, MotionEvent.ACTION_CANCEL);
        assertEquals(0, releases);
    }
}
