/*
 * Binds OrdersFragment's list, refresh layout and empty-view fields to views found by id in
 * source, failing at bind time if an id is absent or has another type. unbind clears those three
 * fields, and calling it again throws because target is already null.
 */
package com.telbenex.android.ui.profile.commission;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class OrdersFragment_ViewBinding implements Unbinder {

    private OrdersFragment target;

    @UiThread
    public OrdersFragment_ViewBinding(OrdersFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", WrapperRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'mEmptyView'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrdersFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mEmptyView = null;
    }

}
