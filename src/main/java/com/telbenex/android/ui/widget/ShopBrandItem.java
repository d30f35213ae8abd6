/*
 * Adapter row showing a brand's logo and name from a BrandContainer. Views are bound once after
 * inflation, and each bind reloads both the logo and the name.
 */
package com.telbenex.android.ui.widget;

import com.telbenex.android.R;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.gilde.GlideHelper;
import com.telbenex.android.common.util.ImageUrlHelper;

public class ShopBrandItem extends AdapterItem {
    @BindView(R.id.image)
    UIImageView mImage;

    @BindView(R.id.text_name)
    TextView mNameText;

    public ShopBrandItem(Context context, AttributeSet attrs) {
        // Forwards defStyleAttr 0.
        this(context, attrs, 0);
    }

    public ShopBrandItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    protected void bindData(Object data) {
        BrandContainer container = (BrandContainer) data;
        bindBrand(container);
    }

    protected void bindBrand(BrandContainer container) {
        // ImageUrlHelper builds the logo URL for the OTHER kind at S160WH size before Glide loads
        // it.
        GlideHelper.with(getContext())
                .load(ImageUrlHelper.buildImageUrl(container.getLogo(),
                        ImageUrlHelper.ImageKind.OTHER, ImageUrlHelper.ImageSize.S160WH))
                .into(mImage);

        String name = container.getZhName();
        // The Chinese name is preferred; when it is null or empty the English name is used. For
        // example, zhName "" and enName "Brand" shows "Brand".
        if (TextUtils.isEmpty(name)) {
            name = container.getEnName();
        }
        mNameText.setText(name);
    }
}
