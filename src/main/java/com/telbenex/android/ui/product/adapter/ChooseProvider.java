/*
 * Binds the row of view type 8 that shows the current spec choice. The text is built from a
 * formatted string resource with "已选" and either a prompt or the chosen SKU's attribute names, and
 * it is parsed as HTML. A click sends the Handler an empty message with what set to the view type,
 * leaving the response to the receiver.
 */
package com.telbenex.android.ui.product.adapter;

import android.os.Handler;
import android.text.Html;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.product.MultiUiDetailData;

public class ChooseProvider extends BaseItemProvider {

  private Handler handler;

  @Override
  public void convert(BaseViewHolder helper, Object data, int position) {
    convertData(helper, (MultiUiDetailData) data, position);
  }

  @Override
  public void onClick(BaseViewHolder helper, Object data, int position) {
    handleClick(helper, (MultiUiDetailData) data, position);
  }

  public ChooseProvider(Handler handler) {
    this.handler = handler;
  }

  public void convertData(BaseViewHolder helper,
      MultiUiDetailData data, int position) {
    // With no SKU chosen, the row shows the prompt to pick a spec.
    if (data.sku == null) {
      helper.setText(R.id.tv, Html.fromHtml(mContext.getResources()
          .getString(R.string.product_provider_choose, "已选", "请选择商品规格")));
    } else {
      String attributeNames = data.sku.getAttributeNames();
      // A chosen SKU must have non-null attribute names. Colons become enumeration commas, so
      // "红色:XL" shows as "红色、XL".
      attributeNames = attributeNames.replace(":", "、");
      helper.setText(R.id.tv, Html.fromHtml(mContext.getResources()
          .getString(R.string.product_provider_choose, "已选", attributeNames)));
    }
  }

  public void handleClick(BaseViewHolder helper, MultiUiDetailData data, int position) {
    super.onClick(helper, data, position);
    // The message's what value is 8.
    handler.sendEmptyMessage(viewType());
  }

  @Override
  public int viewType() {
    return 8;
  }

  @Override
  public int layout() {
    return R.layout.product_choose;
  }


}
