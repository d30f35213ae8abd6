/*
 * Binds CashRecordActivity to its layout with ButterKnife. The constructor fills the list, refresh
 * layout and empty view fields, and wires the back button to onClickBackBtn through a debounced
 * listener. unbind nulls those fields and detaches the listener, and it throws if it is called a
 * second time.
 */
package com.telbenex.android.ui.profile.commission;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CashRecordActivity_ViewBinding implements Unbinder {
  private CashRecordActivity target;

  private View viewTitleBarLeftBtn;

  public CashRecordActivity_ViewBinding(final CashRecordActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", WrapperRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'mEmptyView'", FrameLayout.class);
    // The back button view is stored only so that unbind can remove its listener; the activity has
    // no field for it.
    view = Utils.findRequiredView(source, R.id.title_bar_left_btn, "method 'onClickBackBtn'");
    viewTitleBarLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackBtn();
      }
    });
  }

  @Override
  public void unbind() {
    CashRecordActivity target = this.target;
    // The target is nulled before the fields are cleared, so a repeated unbind fails here instead
    // of clearing them twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEmptyView = null;

    viewTitleBarLeftBtn.setOnClickListener(null);
    viewTitleBarLeftBtn = null;
  }
}
