/*
 * Connects ItemFragment's two annotated fields to views found by id in the given root, and unbind
 * clears them again so the fragment holds no views after teardown.
 */
package com.telbenex.android.ui.userpage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ItemFragment_ViewBinding implements Unbinder {
    private ItemFragment target;

    public ItemFragment_ViewBinding(ItemFragment target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", WrapperRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
        ItemFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
