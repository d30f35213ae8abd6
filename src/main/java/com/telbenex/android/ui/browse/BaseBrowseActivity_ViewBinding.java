/*
 * Connects three views of a BaseBrowseActivity to its handlers: close goes to onBackClick, the
 * search layout to onClickSearchLayout and the image-search button to onOpenImageSearch. The views
 * are kept in fields so unbind can remove their listeners, and unbind may run only once.
 */
package com.telbenex.android.ui.browse;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class BaseBrowseActivity_ViewBinding implements Unbinder {
  private BaseBrowseActivity target;

  private View closeView;

  private View searchLayout;

  private View openImageSearch;

  public BaseBrowseActivity_ViewBinding(final BaseBrowseActivity target, View source) {
    this.target = target;

    // One local is reused for every lookup, and each view is saved to its field before its
    // listener is attached.
    View view;
    view = Utils.findRequiredView(source, R.id.close_view, "method 'onBackClick'");
    closeView = view;
    // The debouncing listener ignores repeat clicks that arrive before the main thread re-enables
    // it, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_layout, "method 'onClickSearchLayout'");
    searchLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSearchLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.open_image_search, "method 'onOpenImageSearch'");
    openImageSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOpenImageSearch();
      }
    });
  }

  @Override
  public void unbind() {
    BaseBrowseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are detached before the fields are dropped, so the views stop calling into the
    // activity.
    closeView.setOnClickListener(null);
    closeView = null;
    searchLayout.setOnClickListener(null);
    searchLayout = null;
    openImageSearch.setOnClickListener(null);
    openImageSearch = null;
  }
}
