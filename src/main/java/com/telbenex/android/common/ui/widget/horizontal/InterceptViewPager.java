/*
 * A ViewPager that leaves horizontal swipes to any child tagged "viewpager_dispatch". On each
 * ACTION_DOWN it searches the view tree under the touch point, and if it finds such a child it
 * stops intercepting. The result is kept in interceptEnabled and reused for every later event
 * until the next ACTION_DOWN, so one whole gesture goes either to the pager or to the tagged
 * child. hasDispatchViewAt walks the children recursively and uses isPointInView for the hit
 * tests.
 */
package com.telbenex.android.common.ui.widget.horizontal;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

public class InterceptViewPager extends ViewPager {

    /**
     * Per-gesture flag written only on ACTION_DOWN; it starts true so the pager intercepts
     * normally until a tagged view is hit.
     */
    private boolean interceptEnabled = true;

    public InterceptViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // Raw coordinates are used so the point can be compared with each child's global
                // visible rect, whatever the nesting depth of that child.
                int x = (int) ev.getRawX();
                int y = (int) ev.getRawY();
                boolean hasDispatchView = hasDispatchViewAt(this, x, y);
                interceptEnabled = !hasDispatchView;
                break;
            }
            default:
                break;
        }

        // When a tagged view was hit, returning false lets the MOVE events reach the child, so the
        // pager never starts paging during this gesture.
        boolean result = interceptEnabled ? super.onInterceptTouchEvent(ev) : false;
        return result;
    }

    /**
     * 检测目标位置是否有标记为 viewpager_dispatch 的View
     *
     * @param root 父控件
     * @param x    checkPoint x
     * @param y    checkPoint y
     * @return 存在标记为 viewpager_dispatch 的View返回true
     */
    private boolean hasDispatchViewAt(ViewGroup root, int x, int y) {
        // 记录是否找到标记为 viewpager_dispatch 的View
        boolean result = false;
        int count = root.getChildCount();
        // Walks children from last to first, so children drawn on top are checked first; a hit on
        // an untagged view does not end the search, so siblings underneath are examined too.
        for (int i = count - 1; i >= 0; i--) {
            View child = root.getChildAt(i);
            // Hidden views are skipped together with their whole subtree.
            if (!child.isShown()) {
                // View不显示的时候切换到下一个元素，因为不显示的元素不能消耗Touch事件
                continue;
            }
            // 根据tag判断View类型
            // 是否在View位置
            boolean pointIn = isPointInView(x, y, child);
            // The tag is compared through toString, so any tag object whose string form equals
            // "viewpager_dispatch" matches.
            if (pointIn && child.getTag() != null &&
                    "viewpager_dispatch".equals(child.getTag().toString())) {
                result = true;
                break;
            } else if (child instanceof ViewGroup) {
                ViewGroup container = (ViewGroup) child;
                // Descends only into groups whose visible area contains the point, which prunes
                // subtrees that cannot hold the target.
                if (pointIn) {
                    result |= hasDispatchViewAt(container, x, y);
                    if (result) {
                        break;
                    }
                }
            }

        }
        return result;
    }

    /**
     * 判断坐标落在 指定的 View上
     *
     * @param x    x
     * @param y    y
     * @param view 可视区域元素
     * @return 若落在View上返回true
     */
    private boolean isPointInView(int x, int y, View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect.contains(x, y);
    }

}
