/*
 * Supplies the list row of view type 19, inflated from the common_bottom_view layout. Binding is
 * empty, so the row shows only the layout's static content.
 */
package com.telbenex.android.ui.product.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.product.MultiUiDetailData;

public class BottomViewProvider extends BaseItemProvider {
  @Override
  public void convert(BaseViewHolder helper, Object data, int position) {
    convertData(helper, (MultiUiDetailData) data, position);
  }

  public void convertData(BaseViewHolder helper, MultiUiDetailData data, int position) {

  }

  @Override
  public int viewType() {
    // This must differ from the view types of the other providers registered with the same
    // adapter.
    return 19;
  }

  @Override
  public int layout() {
    return R.layout.common_bottom_view;
  }
}
