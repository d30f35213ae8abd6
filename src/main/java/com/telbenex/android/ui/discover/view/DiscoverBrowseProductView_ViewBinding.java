/*
 * Connects a DiscoverBrowseProductView to its layout. The constructor copies the product scroll
 * view and the product list into the target's fields. It then attaches debouncing click listeners
 * to two views, and both listeners call onClickAllProductText. Those views are kept in fields
 * because unbind needs them to remove the listeners. Calling unbind more than once throws.
 */
package com.telbenex.android.ui.discover.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.ui.widget.horizontal.HorizontalScrollView;

public class DiscoverBrowseProductView_ViewBinding implements Unbinder {
  private DiscoverBrowseProductView target;

  private View allProductTextView;

  private View allProductView;

  public DiscoverBrowseProductView_ViewBinding(final DiscoverBrowseProductView target,
      View source) {
    this.target = target;

    View view;
    target.mBrowseProductScrollView = Utils.findRequiredViewAsType(source, R.id.product_scroll_view, "field 'mBrowseProductScrollView'", HorizontalScrollView.class);
    target.mBrowseProductListView = Utils.findRequiredViewAsType(source, R.id.product_list_view, "field 'mBrowseProductListView'", WrapperRecyclerView.class);
    // The handler name in the description string appears only in the error that findRequiredView
    // raises when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.browse_all_product_text, "method 'onClickAllProductText'");
    allProductTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
                target.onClickAllProductText(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.browse_all_product, "method 'onClickAllProductText'");
    allProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAllProductText(v);
      }
    });
  }

  @Override
  public void unbind() {
    DiscoverBrowseProductView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBrowseProductScrollView = null;
    target.mBrowseProductListView = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the released target.
    allProductTextView.setOnClickListener(null);
    allProductTextView = null;
    allProductView.setOnClickListener(null);
    allProductView = null;
  }
}
