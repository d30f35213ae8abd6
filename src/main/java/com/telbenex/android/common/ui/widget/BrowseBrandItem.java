/*
 * Renders one brand tile from a DiscoverBrowseBrand: a cover image loaded through Glide and a name
 * text. bindData casts its value to DiscoverBrowseBrand, so any other type throws. The children
 * are bound in onFinishInflate, before any bind can use them.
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
import com.telbenex.android.common.entity.browse.DiscoverBrowseBrand;
import com.telbenex.android.common.util.ImageUrlHelper;

public class BrowseBrandItem extends AdapterItem {

  @BindView(R.id.browse_brand_cover)
  UIImageView mCoverImageView;

  @BindView(R.id.browse_brand_name)
  TextView mCategoryNameTextView;

  public BrowseBrandItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BrowseBrandItem(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
  }

  @Override
  protected void bindData(Object value) {
    bindBrand((DiscoverBrowseBrand) value);
  }

  protected void bindBrand(DiscoverBrowseBrand brand) {
        // The cover uses the OTHER image kind at S300WH, a larger size than the S160WH logos in
        // the brand rows.
        Glide.with(this).load(ImageUrlHelper.buildImageUrl(brand.getImg(),
            ImageUrlHelper.ImageKind.OTHER, ImageUrlHelper.ImageSize.S300WH)).into(mCoverImageView);

    mCategoryNameTextView.setText(brand.getName());
  }

}
