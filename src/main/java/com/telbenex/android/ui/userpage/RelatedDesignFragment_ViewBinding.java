/*
 * Binds the fragment's list and refresh layout from the given root view at construction and clears
 * both in unbind. Each lookup fails if the view is missing or has the wrong type.
 */
package com.telbenex.android.ui.userpage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class RelatedDesignFragment_ViewBinding implements Unbinder {
  private RelatedDesignFragment target;

  public RelatedDesignFragment_ViewBinding(RelatedDesignFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", WrapperRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    RelatedDesignFragment target = this.target;
    // The target is cleared after the first call, so a second unbind throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
