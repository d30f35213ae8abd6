/*
 * On attach, sets a top padding equal to the notch height when NotchUtils reports a notch,
 * otherwise the status bar height. This keeps the children below that area.
 */
package com.telbenex.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.NotchUtils;

public class FitNotchScreenLinearLayout extends LinearLayout {

    public FitNotchScreenLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitNotchScreenLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach and sets left, right and bottom padding to 0, replacing any padding
        // set earlier.
        if (NotchUtils.hasNotch(getContext(), getRootView())) {
            setPadding(0, NotchUtils.getNotchSize(getContext(), getRootView()).height, 0, 0);
        } else {
            setPadding(0, DensityUtils.getStatusBarHeight(getContext()), 0, 0);
        }
    }
}
