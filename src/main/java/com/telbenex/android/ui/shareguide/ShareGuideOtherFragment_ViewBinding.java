/*
 * Wires a ShareGuideOtherFragment's views from an inflated layout. It looks up the recycler view,
 * the refresh layout and the go-top image by id, stores them in the fragment's fields, and routes
 * taps on the image to onClickToTop. unbind undoes this and works only once per binding.
 */
package com.telbenex.android.ui.shareguide;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShareGuideOtherFragment_ViewBinding implements Unbinder {

  private ShareGuideOtherFragment target;

  /**
   * Kept separately from the fragment's field so unbind can detach the click listener after that
   * field is cleared.
   */
  private View goTopView;

  public ShareGuideOtherFragment_ViewBinding(final ShareGuideOtherFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", WrapperRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // One lookup serves both the image field and the click handler, and it throws if the id is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.go_top_view, "field 'mGoTopIv' and method 'onClickToTop'");
    target.mGoTopIv = Utils.castView(view, R.id.go_top_view, "field 'mGoTopIv'", ImageView.class);
    goTopView = view;
    // The debouncing listener drops extra taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickToTop(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShareGuideOtherFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mGoTopIv = null;

    goTopView.setOnClickListener(null);
    goTopView = null;
  }
}
