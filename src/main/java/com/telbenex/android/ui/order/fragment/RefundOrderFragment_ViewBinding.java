/*
 * Assigns RefundOrderFragment's three view fields from views looked up by id in the inflated
 * layout, and sets them back to null on unbind.
 */
package com.telbenex.android.ui.order.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class RefundOrderFragment_ViewBinding implements Unbinder {
    private RefundOrderFragment target;

    public RefundOrderFragment_ViewBinding(RefundOrderFragment target, View source) {
        this.target = target;

        // Required lookups throw an exception naming the field when the id is absent, or when a
        // typed lookup finds a view of another class.
        target.mLoadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RefundOrderFragment target = this.target;
        // target is cleared just below, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadingView = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
