/*
 * Binds the R.id.list view of an ItemFolderFilterFragment's layout to its mFilterListView field,
 * cast to WrapperRecyclerView. unbind releases that field.
 */
package com.telbenex.android.ui.collection;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;

public class ItemFolderFilterFragment_ViewBinding implements Unbinder {
  private ItemFolderFilterFragment target;

  public ItemFolderFilterFragment_ViewBinding(ItemFolderFilterFragment target, View source) {
    this.target = target;

    target.mFilterListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mFilterListView'", WrapperRecyclerView.class);
  }

  @Override
  public void unbind() {
    ItemFolderFilterFragment target = this.target;
    // unbind works only once, because target is nulled on the first call and a repeat call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterListView = null;
  }
}
