/*
 * Binds HomeDiscoverFragment's views in the manner of ButterKnife. The constructor looks up each
 * required view in the source tree, stores it in the target's fields and attaches debounced click
 * listeners that forward to the target's handler methods. unbind reverses this. The binder keeps
 * its own references to the clickable views so it can remove their listeners after the target's
 * fields are nulled.
 */
package com.telbenex.android.ui.discover;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeDiscoverFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null is what marks the bindings as cleared.
   */
  private HomeDiscoverFragment target;

  private View viewSearchLayout;

  private View viewCheckInContainer;

  /**
   * The open-image-search view has no field on the target, so this is its only reference for
   * removing the listener.
   */
  private View viewOpenImageSearch;

  public HomeDiscoverFragment_ViewBinding(final HomeDiscoverFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView; the quoted text names the field
    // in that error.
    target.mSearchKeyTextView = Utils.findRequiredViewAsType(source, R.id.search_key, "field 'mSearchKeyTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout' and method 'onClickSearch'");
    target.mSearchLayout = view;
    viewSearchLayout = view;
    // The debouncing listener drops a click that follows another before the main thread has run
    // again, which blocks double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearch(v);
      }
    });
    target.mListRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mListRecyclerView'", WrapperRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.check_in_container, "field 'checkInContainerView' and method 'onClickCheck'");
    target.checkInContainerView = view;
    viewCheckInContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCheck(v);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // This binding is method-only, so nothing is assigned to the target.
    view = Utils.findRequiredView(source, R.id.open_image_search, "method 'onOpenImageSearch'");
    viewOpenImageSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenImageSearch(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeDiscoverFragment target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchKeyTextView = null;
    target.mSearchLayout = null;
    target.mListRecyclerView = null;
    target.checkInContainerView = null;
    target.mRefreshLayout = null;

    viewSearchLayout.setOnClickListener(null);
    viewSearchLayout = null;
    viewCheckInContainer.setOnClickListener(null);
    viewCheckInContainer = null;
    viewOpenImageSearch.setOnClickListener(null);
    viewOpenImageSearch = null;
  }
}
