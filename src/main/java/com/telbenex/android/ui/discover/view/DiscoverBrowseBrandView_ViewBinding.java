/*
 * Connects a DiscoverBrowseBrandView to its layout. The constructor stores two required views in
 * the target's fields. It then gives the "all brand" text and its container debouncing listeners
 * that call the same handler. The binding keeps both clickable views so that unbind can remove
 * their listeners. unbind works only once, and afterwards the target's bound fields are null.
 */
package com.telbenex.android.ui.discover.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.ui.widget.horizontal.HorizontalScrollView;

public class DiscoverBrowseBrandView_ViewBinding implements Unbinder {
  private DiscoverBrowseBrandView target;

  /**
   * Kept only so that unbind can detach the listener set on this view.
   */
  private View allBrandTextView;

  private View allBrandView;

  public DiscoverBrowseBrandView_ViewBinding(final DiscoverBrowseBrandView target, View source) {
    this.target = target;

    View view;
    target.mBrowseBrandScrollView = Utils.findRequiredViewAsType(source, R.id.brand_scroll_view, "field 'mBrowseBrandScrollView'", HorizontalScrollView.class);
    target.mBrowseBrandListView = Utils.findRequiredViewAsType(source, R.id.brand_list_view, "field 'mBrowseBrandListView'", WrapperRecyclerView.class);
    // findRequiredView throws if this id is absent, so a layout without the view fails when it is
    // bound rather than later when it is clicked.
    view = Utils.findRequiredView(source, R.id.browse_all_brand_text, "method 'onClickAllBrandText'");
    allBrandTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
                target.onClickAllBrandText(v);
      }
    });
    // A second id is mapped to the same handler, so tapping either the text or this view calls
    // onClickAllBrandText.
    view = Utils.findRequiredView(source, R.id.browse_all_brand, "method 'onClickAllBrandText'");
    allBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAllBrandText(v);
      }
    });
  }

  @Override
  public void unbind() {
    DiscoverBrowseBrandView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBrowseBrandScrollView = null;
    target.mBrowseBrandListView = null;

    allBrandTextView.setOnClickListener(null);
    allBrandTextView = null;
    allBrandView.setOnClickListener(null);
    allBrandView = null;
  }
}
