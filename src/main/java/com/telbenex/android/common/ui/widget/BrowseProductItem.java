/*
 * Renders one product tile from a DiscoverBrowseProduct: a cover image and a name. bindData casts
 * its value to DiscoverBrowseProduct, so any other type throws. The children are bound in
 * onFinishInflate, which has to run before bindProduct.
 */
package com.telbenex.android.common.ui.widget;

import com.telbenex.android.R;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.entity.browse.DiscoverBrowseProduct;
import com.telbenex.android.common.util.ImageUrlHelper;

public class BrowseProductItem extends AdapterItem {

  @BindView(R.id.browse_product_cover)
  UIImageView mCoverImageView;

  @BindView(R.id.browse_product_name)
  TextView mCategoryNameTextView;

  public BrowseProductItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BrowseProductItem(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
  }

  @Override
  protected void bindData(Object value) {
    bindProduct((DiscoverBrowseProduct) value);
  }

  protected void bindProduct(DiscoverBrowseProduct product) {
    // The cover URL uses the ITEM image kind rather than OTHER, the same kind BrandOverviewView
    // uses for its preview images, at size S300WH.
    Glide.with(this).load(ImageUrlHelper.buildImageUrl(product.getImg(),
        ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S300WH)).into(mCoverImageView);

    mCategoryNameTextView.setText(product.getName());
  }

}
