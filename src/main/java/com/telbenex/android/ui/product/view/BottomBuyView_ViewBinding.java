/*
 * Fills BottomBuyView's four layout fields by id from the source view; unbind nulls them and drops
 * the target, and it can run only once.
 */
package com.telbenex.android.ui.product.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class BottomBuyView_ViewBinding implements Unbinder {
  private BottomBuyView target;

  public BottomBuyView_ViewBinding(BottomBuyView target, View source) {
    this.target = target;

    // Required lookups: construction fails unless all four ids exist under source.
    target.mDpProductLayout = Utils.findRequiredView(source, R.id.dp_product, "field 'mDpProductLayout'");
    target.mTbProductLayout = Utils.findRequiredView(source, R.id.tb_product, "field 'mTbProductLayout'");
    target.mTbItemLayout = Utils.findRequiredView(source, R.id.tb_item, "field 'mTbItemLayout'");
    target.mBrandItemLayout = Utils.findRequiredView(source, R.id.brand_item, "field 'mBrandItemLayout'");
  }

  @Override
  public void unbind() {
    BottomBuyView target = this.target;
    // A repeated unbind ends up here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDpProductLayout = null;
    target.mTbProductLayout = null;
    target.mTbItemLayout = null;
    target.mBrandItemLayout = null;
  }
}
