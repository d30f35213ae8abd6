/*
 * Connects BrowseBrandOtherTabFragment to its inflated layout: the constructor looks up the
 * recycler view and the refresh layout in source and stores them in the fragment's fields, and
 * unbind clears them so the fragment holds no views once its layout is gone.
 */
package com.telbenex.android.ui.browse;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;

/**
 * The binding ButterKnife's processor writes for BrowseBrandOtherTabFragment's two @BindView fields
 * (written by hand: the build has no annotation processor for ButterKnife).
 */
public class BrowseBrandOtherTabFragment_ViewBinding implements Unbinder {
    private BrowseBrandOtherTabFragment target;

    public BrowseBrandOtherTabFragment_ViewBinding(BrowseBrandOtherTabFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and names the field
        // in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view,
                "field 'mRecyclerView'", WrapperRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout,
                "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BrowseBrandOtherTabFragment target = this.target;
        // A second unbind fails here instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
