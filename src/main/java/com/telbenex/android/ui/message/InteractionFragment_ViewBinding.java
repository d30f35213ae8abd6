/*
 * Binds InteractionFragment's refresh layout, list and loading view from the source view, and
 * unbind clears them. Each lookup is required, so a missing or mistyped view fails during
 * construction, and unbinding twice throws because the first call nulls target.
 */
package com.telbenex.android.ui.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class InteractionFragment_ViewBinding implements Unbinder {
  private InteractionFragment target;

  public InteractionFragment_ViewBinding(InteractionFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", WrapperRecyclerView.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
  }

  @Override
  public void unbind() {
    InteractionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what turns a second unbind into an exception.
    this.target = null;

    target.mRefreshLayout = null;
    target.mList = null;
    target.mLoadingView = null;
  }
}
