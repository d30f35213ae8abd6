/*
 * Supplies the list row of view type 11, which is inflated from the product_bottom_promise layout.
 * Binding does nothing, so the row shows only what the layout itself contains. The Handler passed
 * in is kept in a field.
 */
package com.telbenex.android.ui.product.adapter;

import android.os.Handler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.product.MultiUiDetailData;
import com.telbenex.android.common.entity.product.Product;

public class BottomPromiseProvider extends BaseItemProvider {

  private Handler handler;

  @Override
  public void convert(BaseViewHolder helper, Object data, int position) {
    convertData(helper, (MultiUiDetailData) data, position);
  }

  public BottomPromiseProvider(Handler handler) {
    this.handler = handler;
  }

  public void convertData(BaseViewHolder helper, MultiUiDetailData<Product> data, int position) {

  }

  @Override
  public int viewType() {
    // The adapter sends rows whose item type equals this value to this provider, so the value must
    // be unique among its providers.
    return 11;
  }

  @Override
  public int layout() {
    return R.layout.product_bottom_promise;
  }
}
