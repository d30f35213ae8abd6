/*
 * A frame layout that drops the top system-window inset before the default handling, so its
 * content is not pushed down by the status bar. On both inset paths, the legacy fitSystemWindows
 * one and the onApplyWindowInsets one, it records the left, top and right insets in systemInsets.
 */
package com.telbenex.android.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

public class IgnoreFitsWindowsFrameLayout extends FrameLayout {

    /**
     * Indices 0 to 2 hold the left, top and right insets from the latest inset callback.
     */
    private int[] systemInsets = new int[4];

    public IgnoreFitsWindowsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IgnoreFitsWindowsFrameLayout(Context context, AttributeSet attrs,
                                        int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            systemInsets[0] = insets.left;
            systemInsets[1] = insets.top;
            systemInsets[2] = insets.right;
            // Zeroes top in the passed Rect itself, before super applies it; left, right and
            // bottom pass through unchanged.
            insets.top = 0;
        }
        return super.fitSystemWindows(insets);
    }

    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            systemInsets[0] = insets.getSystemWindowInsetLeft();
            systemInsets[1] = insets.getSystemWindowInsetTop();
            systemInsets[2] = insets.getSystemWindowInsetRight();
            // Keeps only the bottom inset, so unlike the fitSystemWindows path this also zeroes
            // left and right.
            insets = insets.replaceSystemWindowInsets(0, 0, 0,
                    insets.getSystemWindowInsetBottom());
            return super.onApplyWindowInsets(insets);
        } else {
            // Below API 20 the insets come back unchanged and super is not called.
            return insets;
        }
    }
}
