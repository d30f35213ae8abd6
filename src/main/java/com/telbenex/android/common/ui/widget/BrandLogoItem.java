/*
 * Shows a brand's logo in an adapter list: bindData casts the item to a BrandContainer, and Glide
 * loads the logo at the S160WH size into the single image view that ButterKnife binds in
 * onFinishInflate.
 */
package com.telbenex.android.common.ui.widget;

import com.telbenex.android.R;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.util.ImageUrlHelper;

public class BrandLogoItem extends AdapterItem {

    @BindView(R.id.brand_logo_cover)
    ImageView mCoverImageView;

    public BrandLogoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrandLogoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding after super.onFinishInflate ensures the child view exists before any bindData
        // call uses it.
        ButterKnife.bind(this);
    }

    @Override
    protected void bindData(Object o) {
        // Data must be a BrandContainer, since the cast is unchecked and any other type fails with
        // ClassCastException.
        bindLogo((BrandContainer) o);
    }

    protected void bindLogo(BrandContainer brand){
        Glide.with(this).load(ImageUrlHelper.buildImageUrl(brand.getLogo(), ImageUrlHelper.ImageKind.OTHER, ImageUrlHelper.ImageSize.S160WH))
                .into(mCoverImageView);
    }

}
