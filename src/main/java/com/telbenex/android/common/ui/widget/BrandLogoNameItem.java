/*
 * Shows a brand as a list row with its logo and one name. bindData casts whatever value it
 * receives to BrandContainer, so a value of any other type throws ClassCastException. bindBrand
 * then fills both children, which exist only after onFinishInflate has bound them.
 */
package com.telbenex.android.common.ui.widget;

import com.telbenex.android.R;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.util.ImageUrlHelper;

public class BrandLogoNameItem extends AdapterItem {

  @BindView(R.id.brand_logo_cover)
  ImageView mCoverImageView;

  @BindView(R.id.brand_logo_name)
  TextView mBrandNameView;

  public BrandLogoNameItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BrandLogoNameItem(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Binding here fills mCoverImageView and mBrandNameView from the inflated children, so
    // bindBrand works only after inflation has finished.
    ButterKnife.bind(this);
  }

  @Override
  protected void bindData(Object value) {
    bindBrand((BrandContainer) value);
  }

  protected void bindBrand(BrandContainer brand) {
    String zhName = brand.getZhName();

    String name;
    // The Chinese name wins, and the English name is used only when the Chinese one is null or
    // empty. For example, zhName "" with enName "X" shows X.
    if (TextUtils.isEmpty(zhName)) {
      name = brand.getEnName();
    } else {
      name = zhName;
    }

    mBrandNameView.setText(name);

    // The logo URL is built as the OTHER kind at size S160WH, and Glide, requested through this
    // view, loads it into the cover.
    Glide.with(this)
        .load(
            ImageUrlHelper.buildImageUrl(brand.getLogo(), ImageUrlHelper.ImageKind.OTHER,
                ImageUrlHelper.ImageSize.S160WH))
        .into(mCoverImageView);
  }
}
