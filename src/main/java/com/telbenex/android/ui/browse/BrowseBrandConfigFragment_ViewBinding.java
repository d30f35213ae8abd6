/*
 * Binds a BrowseBrandConfigFragment's WrapperRecyclerView and SmartRefreshLayout from a root view
 * into its fields, and releases them in unbind, which can only run once.
 */
package com.telbenex.android.ui.browse;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BrowseBrandConfigFragment_ViewBinding implements Unbinder {
  private BrowseBrandConfigFragment target;

  public BrowseBrandConfigFragment_ViewBinding(BrowseBrandConfigFragment target, View source) {
    this.target = target;

    // Both lookups are required: if either id is missing from source, or its view is not of the
    // given class, the constructor throws and names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", WrapperRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BrowseBrandConfigFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
