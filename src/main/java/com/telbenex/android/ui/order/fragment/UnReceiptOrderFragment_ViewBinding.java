/*
 * Looks up the three views the fragment declares with @BindView in the inflated layout, assigns
 * them to the fragment's fields, and sets them back to null on unbind.
 */
package com.telbenex.android.ui.order.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class UnReceiptOrderFragment_ViewBinding implements Unbinder {
  private UnReceiptOrderFragment target;

  public UnReceiptOrderFragment_ViewBinding(UnReceiptOrderFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found, naming the field in the message.
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UnReceiptOrderFragment target = this.target;
    // Unbinding twice fails, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingView = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
