/*
 * Renders one SKU cover image in a switch list and reports taps through the default EventBus.
 * bindData receives each row's data as a plain object and casts it to SkuSwitchBean. onClickImage
 * reads the same object back through getData and posts a SkuCountEvent for that SKU.
 */
package com.telbenex.android.ui.product.view;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.entity.product.SkuSwitchBean;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.event.SkuCountEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * SKU 切换图片条目
 */

public class SkuSwitchItem extends AdapterItem {

    @BindView(R.id.image) UIImageView mImageView;

    public SkuSwitchItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here, after the layout's children are inflated, so mImageView can be
        // found.
        ButterKnife.bind(this);
    }

    @Override
    protected void bindData(Object data) {
        bindSku((SkuSwitchBean) data);
    }

    protected void bindSku(SkuSwitchBean skuSwitchBean) {
        Glide.with(getContext())
        .load(ImageUrlHelper.buildImageUrl(skuSwitchBean.getSku().getCoverImg(), ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S700WH))
                .into(mImageView);

        // Checked rows get the shape_stoke_red background, and unchecked rows have theirs cleared,
        // so a reused view does not keep an earlier highlight.
        if (skuSwitchBean.isChecked()) {
            mImageView.setBackgroundResource(R.drawable.shape_stoke_red);
        } else {
            mImageView.setBackground(null);
        }
    }

    @OnClick(R.id.image)
    public void onClickImage() {
        // Any object other than a SkuSwitchBean as the row data makes this cast throw.
        EventBus.getDefault().post(new SkuCountEvent(((SkuSwitchBean) getData()).getSku()));
    }
}
