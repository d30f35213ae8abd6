/*
 * Binds OrderSearchActivity's refresh layout and list fields to views found in source, and wires
 * the title bar back button to onClickFinish through a debouncing click listener. unbind clears
 * those fields and the listener and may run only once; a second call throws IllegalStateException.
 */
package com.telbenex.android.ui.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class OrderSearchActivity_ViewBinding implements Unbinder {
  private OrderSearchActivity target;

  /**
   * Kept so unbind can remove the listener set on it.
   */
  private View titleBarLeftBtn;

  public OrderSearchActivity_ViewBinding(final OrderSearchActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if no view with this id exists or it has another type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_left_btn, "method 'onClickFinish'");
    titleBarLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinish();
      }
    });
  }

  @Override
  public void unbind() {
    OrderSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a second unbind call throw.
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    titleBarLeftBtn.setOnClickListener(null);
    titleBarLeftBtn = null;
  }
}
