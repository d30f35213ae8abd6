/*
 * Binds a brand summary row of view type 10 and handles two kinds of click on it. A row click
 * opens the brand page, passing the brand container id. A subscribe tap records a brand collect
 * event and sends the Handler an empty message whose what is the view type. Both clicks do nothing
 * when the item has no brand container.
 */
package com.telbenex.android.ui.product.adapter;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.product.MultiUiDetailData;
import com.telbenex.android.common.statistics.BrandTrack;
import com.telbenex.android.ui.collection.BrandPublicActivity;
import com.telbenex.android.ui.product.view.ProductBrandOverviewView;

public class BrandInfoProvider extends BaseItemProvider {

  private Handler handler;

  @Override
  public void convert(BaseViewHolder helper, Object data, int position) {
    convertData(helper, (MultiUiDetailData) data, position);
  }

  @Override
  public void onClick(BaseViewHolder helper, Object data, int position) {
    openBrandPage(helper, (MultiUiDetailData) data, position);
  }

  public BrandInfoProvider(Handler handler) {
    this.handler = handler;
  }

  public void convertData(BaseViewHolder helper, MultiUiDetailData<Object> data, int position) {
    helper.getConvertView().setTag(-16777199, "brandRecommendation");

    ProductBrandOverviewView view = helper.getView(R.id.brand_overview);
    BrandContainer brandContainer = data.brandContainer;
    // The listener is set again on every bind so that it captures the current item, since rows are
    // recycled.
    view.findViewById(R.id.btn_subscribe).setOnClickListener(v -> onSubscribeClick(data, view, brandContainer, v));
    if (brandContainer != null) {
      view.setBrand(brandContainer);
    }
  }

  private void onSubscribeClick(MultiUiDetailData data, ProductBrandOverviewView view, BrandContainer brandContainer,
      View v) {
    // A brand that is already collected is not reported again.
    if (brandContainer == null || data.brandContainer.getCollect()) {
      return;
    }
    BrandTrack.collectBrand(view, brandContainer.getId());
    // The receiver tells the message apart by its what value, which is 10.
    handler.sendEmptyMessage(viewType());
  }

  public void openBrandPage(BaseViewHolder helper, MultiUiDetailData<Object> data, int position) {
    // Runs the base click handling before the null check, so it also runs for rows without a
    // brand.
    super.onClick(helper, data, position);
    if (data.brandContainer == null) {
      return;
    }
    BrandTrack.showBrand(helper.itemView, data.brandContainer.getId());
    Intent intent = new Intent(mContext, BrandPublicActivity.class);
    // The target activity reads the brand id under this extra key.
    intent.putExtra("BRAND_CONTAINER_ID", data.brandContainer.getId());
    mContext.startActivity(intent);
  }

  @Override
  public int viewType() {
    return 10;
  }

  @Override
  public int layout() {
    return R.layout.product_brand_info;
  }
}
