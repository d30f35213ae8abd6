/*
 * Finds the fragment's list and refresh views in the given root view and assigns them to its
 * fields, then clears those fields again in unbind.
 */
package com.telbenex.android.ui.collection;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectionItemFragment_ViewBinding implements Unbinder {
  private CollectionItemFragment target;

  public CollectionItemFragment_ViewBinding(CollectionItemFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the given class; the quoted field name
    // goes into the error message.
    target.mListRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListRecyclerView'", WrapperRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionItemFragment target = this.target;
    // Target is nulled on the first call, so unbind may run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
