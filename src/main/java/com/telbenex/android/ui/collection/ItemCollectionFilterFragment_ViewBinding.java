/*
 * Binds the list view with id R.id.list in an ItemCollectionFilterFragment's layout to its
 * mFilterListView field as a WrapperRecyclerView. unbind clears that field and may be called only
 * once.
 */
package com.telbenex.android.ui.collection;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;

public class ItemCollectionFilterFragment_ViewBinding implements Unbinder {
  private ItemCollectionFilterFragment target;

  public ItemCollectionFilterFragment_ViewBinding(ItemCollectionFilterFragment target, View source) {
    this.target = target;

    target.mFilterListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mFilterListView'", WrapperRecyclerView.class);
  }

  @Override
  public void unbind() {
    ItemCollectionFilterFragment target = this.target;
    // The first call nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterListView = null;
  }
}
