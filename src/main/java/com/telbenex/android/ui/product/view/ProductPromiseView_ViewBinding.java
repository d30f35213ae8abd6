/*
 * Assigns a ProductPromiseView's two FlowLayout fields and its ImageView from the views with
 * matching ids under a source view. unbind later nulls each of those fields and detaches the
 * target, so it can succeed only once.
 */
package com.telbenex.android.ui.product.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.ui.widget.FlowLayout;

public class ProductPromiseView_ViewBinding implements Unbinder {
  private ProductPromiseView target;

  public ProductPromiseView_ViewBinding(ProductPromiseView target, View source) {
    this.target = target;

    // A lookup throws if the id is missing or the view has another type; the quoted text names the
    // field in that error.
    target.mTopFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout1, "field 'mTopFlowLayout'", FlowLayout.class);
    target.mBottomFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout2, "field 'mBottomFlowLayout'", FlowLayout.class);
    target.mClickIv = Utils.findRequiredViewAsType(source, R.id.iv_click_promise, "field 'mClickIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProductPromiseView target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopFlowLayout = null;
    target.mBottomFlowLayout = null;
    target.mClickIv = null;
  }
}
