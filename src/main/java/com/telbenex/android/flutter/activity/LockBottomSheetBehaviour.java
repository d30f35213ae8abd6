/*
 * Bottom-sheet behaviour that leaves touches starting low in the sheet to its inner views instead
 * of dragging the sheet. On qualifying ACTION_DOWN events it writes BottomSheetBehavior's private
 * flag by reflection; the field is looked up once for the class.
 */
package com.telbenex.android.flutter.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.reflect.Field;

/**
 * BottomSheetBehavior 会拦截内部视图的滑动事件。BottomSheetBehavior 中的成员变量 <b>touchingScrollingChild</b>
 * 标记触摸是否属于内部滚动视图，设置为 true 时触摸事件就不会被拦截。
 * <p>
 * {@link BottomSheetBehavior#onInterceptTouchEvent}
 * <p>
 * 该类通过反射，在非拖动状态下按下位置的纵坐标大于阈值时，将 touchingScrollingChild 赋值为 true。
 */

public class LockBottomSheetBehaviour<V extends View> extends BottomSheetBehavior<V> {

    private static Field sTouchingScrollingChildField;

    static {
        try {
            // If the lookup fails, the exception is swallowed and the field stays null, so
            // onInterceptTouchEvent then only returns super's result.
            sTouchingScrollingChildField = BottomSheetBehavior.class.getDeclaredField("touchingScrollingChild");
            sTouchingScrollingChildField.setAccessible(true);
        } catch (Exception e) {
            // ignored
        }
    }

    public LockBottomSheetBehaviour() {
    }

    public LockBottomSheetBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean locked = false;
    /**
     * Compared with MotionEvent.getY, so it is in pixels: a down at y=350 forces the flag, and one
     * at y=150 does not.
     */
    private int touchYThreshold = 200;


    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // Super runs first and its result is always returned; the flag is written only afterwards.
        boolean superBehave = super.onInterceptTouchEvent(parent, child, event);
        if (sTouchingScrollingChildField != null) {
            // Skipped while the sheet is already dragging, so a drag in progress keeps its normal
            // handling.
            if (getState() != STATE_DRAGGING &&
                    event.getAction() == MotionEvent.ACTION_DOWN && event.getY() > touchYThreshold) {
                try {
                    sTouchingScrollingChildField.set(this, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return superBehave;
    }

}
