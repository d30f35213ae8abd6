/*
 * Finds the clickable view under a finished touch and hooks it so its click gets reported. On
 * ACTION_UP, the content view tree is walked to collect visible views that contain the touch point
 * and have click listeners. An accessibility delegate is then installed on the chosen view. When
 * that view sends a click accessibility event, the delegate hands the view to TrackManager.
 */
package com.telbenex.android.track;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击事件跟踪
 */

public class ClickTracker {
    public static void hookClickedView(Activity activity, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // 获取Activity的根View
            ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
            List<View> collectViews = collectClickableViews(rootView, ev, new ArrayList());

            if (collectViews.size() > 0) {
                // Index 0 holds the last matching view visited, normally the innermost one; a
                // clickable card containing a clickable button yields [button, card]. Setting the
                // delegate replaces any delegate the view already had.
                View clickView = collectViews.get(0);
                // 设置Accessibility监听，用于检测点击事件
                clickView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                    @Override
                    public void sendAccessibilityEvent(View host, int eventType) {
                        // The super call keeps the view's normal accessibility event handling
                        // before the click is reported.
                        super.sendAccessibilityEvent(host, eventType);
                        if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                            TrackManager.getInstance().trackViewClick(host);
                        }
                    }
                });
            }
        }
    }

    /**
     * Walks depth-first, parent before children, and inserts each match at the front, so later and
     * deeper matches come first. A hidden or untouched view prunes its whole subtree. Exceptions
     * are printed, and the list gathered so far is returned.
     */
    private static List<View> collectClickableViews(View v, MotionEvent ev, List<View> views) {
        try {
            if (isVisible(v) && isTouchInside(v, ev)) {
                if (v.hasOnClickListeners()) {
                    views.add(0, v);
                }
                if (v instanceof ViewGroup) {
                    collectClickableChildren((ViewGroup) v, ev, views);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return views;
    }

    /**
     * 对所有子view进行循环用于收集
     */
    private static void collectClickableChildren(ViewGroup parent, MotionEvent ev, List<View> views) {
        try {
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                collectClickableViews(parent.getChildAt(i), ev, views);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断一个view控件是否可见
     */
    private static boolean isVisible(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    /**
     * 判断一个view控件是否包含触摸x和y 这个点击坐标内
     */
    public static boolean isTouchInside(View view, MotionEvent event) {
        // Raw touch coordinates are truncated to whole pixels and tested against the rectangle
        // from getGlobalVisibleRect.
        double x = event.getRawX();
        double y = event.getRawY();
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect.contains((int) x, (int) y);
    }
}
