// Stand-in for SmartRefreshLayout 1.x InternalAbstract (com.scwang.smartrefresh), not served here:
// base of a custom refresh header or footer view placed inside a SmartRefreshLayout.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public abstract class InternalAbstract extends RelativeLayout {

    protected InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A refresh or load-more starts; height is this view's height. */
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    /** A refresh or load-more finished; returns how long (ms) to keep this view shown. */
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return 0;
    }
}
