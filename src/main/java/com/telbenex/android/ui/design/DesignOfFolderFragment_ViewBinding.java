/*
 * Looks up the fragment's list and refresh layout inside the given root view and stores them in
 * its two fields. Unbind nulls both fields and may run only once per binding.
 */
package com.telbenex.android.ui.design;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DesignOfFolderFragment_ViewBinding implements Unbinder {
  private DesignOfFolderFragment target;

  public DesignOfFolderFragment_ViewBinding(DesignOfFolderFragment target, View source) {
    this.target = target;

    // In Butter Knife, findRequiredViewAsType throws if the id is missing from source or the view
    // has another type, so a layout mismatch fails at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", WrapperRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DesignOfFolderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
