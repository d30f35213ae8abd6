/*
 * Binds the fragment's three annotated view fields by looking up their ids in the root view. A
 * view that is missing or of the wrong type makes the lookup fail with the field name in the
 * message. unbind nulls those fields and drops the target.
 */
package com.telbenex.android.ui.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class NoticeFragment_ViewBinding implements Unbinder {

  private NoticeFragment target;

  public NoticeFragment_ViewBinding(NoticeFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", WrapperRecyclerView.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
  }

  @Override
  public void unbind() {
    NoticeFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.mRefreshLayout = null;
    target.mList = null;
    target.mLoadingView = null;
  }
}
