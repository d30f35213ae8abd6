/*
 * Binds the order-id RecyclerView in an OrderIdsDialog's layout to its mListRecyclerView field and
 * clears that field on unbind. findRequiredViewAsType throws if the id is missing or is not a
 * RecyclerView.
 */
package com.telbenex.android.ui.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class OrderIdsDialog_ViewBinding implements Unbinder {
  private OrderIdsDialog target;

  public OrderIdsDialog_ViewBinding(OrderIdsDialog target, View source) {
    this.target = target;

    target.mListRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_id_list, "field 'mListRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderIdsDialog target = this.target;
    // A second unbind call throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListRecyclerView = null;
  }
}
