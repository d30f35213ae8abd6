package com.telbenex.android.ui.order.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.telbenex.android.R;
import com.scwang.smartrefresh.layout.a.j;

public class RefundOrderFragment_ViewBinding implements Unbinder {
    private RefundOrderFragment target;

    public RefundOrderFragment_ViewBinding(RefundOrderFragment target, View source) {
        // Each view is looked up by its id. The quoted names appear in the lookup messages.
        this.target = target;

        target.mLoadingView = b_2.a(source, R.id.loading_view, "field 'mLoadingView'");
        target.mRefreshLayout = b_2.a(source, R.id.refreshLayout, "field 'mRefreshLayout'", j.class);
        target.mRecyclerView = b_2.a(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void a() {
        // Clearing a second time throws. The target reference is dropped before the view fields
        // are set to null.
        RefundOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadingView = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
