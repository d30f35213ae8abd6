/*
 * Looks up the recycler and refresh-layout views under a source view and assigns them to a
 * HomeMemberFragment's fields, then nulls those fields again on unbind. The constructor must run
 * before unbind, which may be called only once.
 */
package com.telbenex.android.ui.member;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeMemberFragment_ViewBinding implements Unbinder {

    private HomeMemberFragment target;

    public HomeMemberFragment_ViewBinding(HomeMemberFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has the wrong type; the quoted text names the
        // field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(
                source,
                R.id.recycler_view,
                "field 'mRecyclerView'",
                WrapperRecyclerView.class
        );
        target.mRefreshLayout = Utils.findRequiredViewAsType(
                source,
                R.id.refreshLayout,
                "field 'mRefreshLayout'",
                SmartRefreshLayout.class
        );
    }

    @Override
    public void unbind() {
        HomeMemberFragment t = this.target;
        // A second unbind fails here, since the first call nulled target.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Releases the fragment's references to these views.
        t.mRecyclerView = null;
        t.mRefreshLayout = null;
    }

}
