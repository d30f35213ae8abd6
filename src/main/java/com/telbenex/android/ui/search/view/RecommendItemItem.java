/*
 * Suggestion row for a product list entry. bindData picks a binder by the entry's type. Both
 * binders highlight the search key in the name and load the cover image at the S160WH size.
 */
package com.telbenex.android.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.R;
import com.telbenex.android.base.widget.MulticolorTextView;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.entity.product.Sku;
import com.telbenex.android.common.gilde.GlideHelper;
import com.telbenex.android.common.util.ImageUrlHelper;

public class RecommendItemItem extends BaseRecommendItem<ProductListItem> {

    @BindView(R.id.item_img)
    ImageView mItemImageView;
    @BindView(R.id.item_name)
    MulticolorTextView mItemNameText;


    public RecommendItemItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendItemItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void bindData(ProductListItem item) {
        bindListItem(item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the image and name fields after inflation; the bind methods need them.
        ButterKnife.bind(this);
    }

    protected void bindListItem(ProductListItem item) {
        Object value = item.getValue();
        // With a null value the method returns early, so the name and image keep whatever they
        // showed before.
        if (value == null) {
            return;
        }

        // 类型2的值为ProductShape，其余为ItemShape
        if (item.getType() == 2) {
            // A value whose class does not match its type makes this cast, or the one below, throw
            // ClassCastException.
            ProductShape shape = (ProductShape) value;
            bindProductShape(shape);
        } else {
            ItemShape shape = (ItemShape) value;
            bindItemShape(shape);
        }
    }

    protected void bindProductShape(ProductShape shape) {

        mItemNameText.setHighlightText(shape.getName(), searchKey,getResources().getColor(R.color.major_blue));

        Sku sku = shape.getSku();
        // Without a SKU, only the name is updated and the image view keeps its previous image.
        if (sku == null) {
            return;
        }

        String imageUrl = ImageUrlHelper.buildImageUrl(sku.getCoverImg(), ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S160WH);
        GlideHelper.with(this).load(imageUrl)
                .into(mItemImageView);
    }

    /**
     * Takes the cover image from the shape itself, unlike ProductShape, which reads it from the
     * SKU.
     */
    protected void bindItemShape(ItemShape shape) {
        mItemNameText.setHighlightText(shape.getName(), searchKey, getResources().getColor(R.color.major_blue));

        String imageUrl = ImageUrlHelper.buildImageUrl(shape.getCoverImg(), ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S160WH);
        GlideHelper.with(this).load(imageUrl)
                .into(mItemImageView);
    }
}
