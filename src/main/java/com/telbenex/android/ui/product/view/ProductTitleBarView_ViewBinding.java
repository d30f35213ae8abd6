/*
 * ButterKnife binding for ProductTitleBarView: the constructor looks up the collect, more and
 * search views in source and stores them on the target, failing if a required id is missing, and
 * unbind nulls those fields again.
 */
package com.telbenex.android.ui.product.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class ProductTitleBarView_ViewBinding implements Unbinder {
  private ProductTitleBarView target;

  public ProductTitleBarView_ViewBinding(ProductTitleBarView target, View source) {
    this.target = target;

    target.collectView = Utils.findRequiredViewAsType(source, R.id.title_bar_collect_view, "field 'collectView'", ImageView.class);
    target.moreView = Utils.findRequiredView(source, R.id.title_bar_more_view, "field 'moreView'");
    target.searchView = Utils.findRequiredView(source, R.id.title_bar_search_view, "field 'searchView'");
  }

  @Override
  public void unbind() {
    ProductTitleBarView target = this.target;
    // Because this.target is cleared just below, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectView = null;
    target.moreView = null;
    target.searchView = null;
  }
}
