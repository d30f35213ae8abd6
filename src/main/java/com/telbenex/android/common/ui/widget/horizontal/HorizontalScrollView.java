package com.telbenex.android.common.ui.widget.horizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a horizontal list and lets the user pull past its right end. The content follows the pull
 * at half the finger's distance and springs back on release; a pull of at least the release
 * distance (60 dp) calls the release listener, as a "see all" gesture.
 */
public class HorizontalScrollView extends FrameLayout {

    public interface OnReleaseListener {
        void onRelease();
    }

    private static final float RELEASE_DISTANCE_DP = 60f;

    private final int touchSlop;
    private final float releaseDistance;
    private OnReleaseListener onReleaseListener;
    private float downX;
    private float downY;
    private float pullDistance;

    public HorizontalScrollView(Context context) {
        this(context, null);
    }

    public HorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        releaseDistance = RELEASE_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setOnReleaseListener(OnReleaseListener listener) {
        this.onReleaseListener = listener;
    }

    /**
     * The first child is the content; without one there is nothing to pull.
     */
    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /**
     * True once the content can scroll no further to the right.
     */
    private boolean isAtRightEnd() {
        View content = getContent();
        return content != null && !content.canScrollHorizontally(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pullDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = downX - ev.getX();
                float dy = Math.abs(ev.getY() - downY);
                // a leftward drag, more horizontal than vertical, at the end of the content
                if (dx > touchSlop && dx > dy && isAtRightEnd()) {
                    downX = ev.getX();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = getContent();
        if (content == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                pullDistance = Math.max(0, downX - event.getX());
                content.setTranslationX(-pullDistance / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = event.getActionMasked() == MotionEvent.ACTION_UP
                        && pullDistance >= releaseDistance;
                pullDistance = 0;
                content.animate().translationX(0).setDuration(200).start();
                if (released && onReleaseListener != null) {
                    onReleaseListener.onRelease();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
