/*
 * Puts a fragment's list and refresh views from an inflated layout into its fields, then clears
 * them. The constructor binds both views at once, and unbind must follow exactly once.
 */
package com.telbenex.android.ui.collection;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectionArticleFragment_ViewBinding implements Unbinder {
  private CollectionArticleFragment target;

  public CollectionArticleFragment_ViewBinding(CollectionArticleFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is of another type; the quoted field name appears in
    // that error.
    target.mListRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListRecyclerView'", WrapperRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CollectionArticleFragment target = this.target;
    // A second unbind fails here because the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
