/*
 * A SmartRefreshLayout footer whose look comes entirely from an inflated layout, with no animation
 * of its own during loading.
 */
package com.telbenex.android.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.telbenex.android.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class SmartRefreshFooter extends InternalAbstract {

    public SmartRefreshFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_smart_refresh_footer, this);
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Returns the delay in milliseconds that the refresh layout waits after finishing before
        // it collapses this footer, the same whether loading succeeded or not.
        return 500;
    }
}
