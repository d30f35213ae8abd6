package com.telbenex.android.ui.order.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.telbenex.android.R;
import com.scwang.smartrefresh.layout.a.j;

public class UnShipOrderFragment_ViewBinding implements Unbinder {
  private UnShipOrderFragment target;

  /**
   * Assigns bound fields by id. The layout must contain loading_view, refreshLayout and list.
   */
  public UnShipOrderFragment_ViewBinding(UnShipOrderFragment target, View source) {
    this.target = target;

    target.mLoadingView = b_2.a(source, R.id.loading_view, "field 'mLoadingView'");
    target.mRefreshLayout = b_2.a(source, R.id.refreshLayout, "field 'mRefreshLayout'", j.class);
    target.mRecyclerView = b_2.a(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
  }
}
