/*
 * Suggestion row for a brand. Once inflated, it shows the Chinese and English names joined by a
 * space, with the search key highlighted in major blue. It also loads the logo at the S160WH size
 * through GlideHelper.
 */
package com.telbenex.android.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.R;
import com.telbenex.android.base.widget.MulticolorTextView;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.gilde.GlideHelper;
import com.telbenex.android.common.util.ImageUrlHelper;

public class RecommendBrandItem extends BaseRecommendItem<BrandContainer> {

    @BindView(R.id.brand_logo)
    ImageView mBrandLogoImageView;
    @BindView(R.id.brand_name)
    MulticolorTextView mBrandNameText;


    public RecommendBrandItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendBrandItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void bindData(BrandContainer item) {
        bindBrand(item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here because the child views exist only after inflation finishes.
        // bindData relies on these fields being set.
        ButterKnife.bind(this);
    }

    protected void bindBrand(BrandContainer brand) {

        // String concatenation turns a null name part into the text "null".
        String name = brand.getZhName() + " " + brand.getEnName();

        mBrandNameText.setHighlightText(name, searchKey, getResources().getColor(R.color.major_blue));
        String logo = ImageUrlHelper.buildImageUrl(brand.getLogo(), ImageUrlHelper.ImageKind.OTHER, ImageUrlHelper.ImageSize.S160WH);
        GlideHelper.with(this).load(logo)
                .into(mBrandLogoImageView);
    }
}
