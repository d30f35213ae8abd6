/*
 * Chat row for a message that shares a product. The image and name come from the shared
 * productShapes map, keyed by the attachment's Long id, and a deleted product gets the same
 * overlay and label as the item row. A tap refuses a deleted product with a toast. Otherwise it
 * tracks the product with the attachment's own id and SKU id and dispatches action 8 with the
 * attachment.
 */
package com.telbenex.android.ui.message.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.track.util.ProductTracker;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.ToastUtils;
import com.telbenex.android.chat.attachment.ProductAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ProductMessageItem extends BaseMessageItem {

    @BindView(R.id.item_img)
    ImageView mItemImageView;

    @BindView(R.id.item_name)
    TextView mItemNameTextView;

    @BindView(R.id.invalid_layout)
    View mInvalidLayout;

    @BindView(R.id.invalid_img)
    ImageView mInvalidImage;

    @BindView(R.id.invalid_text)
    TextView mInvalidText;


    public ProductMessageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductMessageItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    protected void bindMessage(IMMessage message) {
        super.bindMessage(message);

        ProductAttachment productAttachment = (ProductAttachment) message.getAttachment();

        String coverUrl;
        String name;

        // A key present with a null value marks the product as deleted. The overlay is shown, the
        // name is cleared, and the method returns before any image load.
        if (productShapes.containsKey(productAttachment.getId()) &&
                productShapes.get(productAttachment.getId()) == null) {
            mInvalidLayout.setVisibility(View.VISIBLE);
            mInvalidImage.setImageResource(R.drawable.ic_message_deleted);
            mInvalidText.setText(getResources().getString(R.string.message_attachment_deleted, "单品"));
            mItemNameTextView.setText("");
            return;
        } else {
            mInvalidLayout.setVisibility(View.GONE);
        }

        // A loaded shape supplies the cover from its SKU and its name, and getSku() is called
        // without a null check, so a loaded shape needs a SKU. A missing key leaves both values
        // empty.
        ProductShape productShape = productShapes.get(productAttachment.getId());
        if (productShape != null) {
            coverUrl = productShape.getSku().getCoverImg();
            name = productShape.getName();
        } else {
            coverUrl = "";
            name = "";
        }

        Glide.with(this)
                .load(ImageUrlHelper.buildImageUrl(coverUrl, ImageUrlHelper.ImageKind.ITEM,
                        ImageUrlHelper.ImageSize.S300WH))
                .into(mItemImageView);
        mItemNameTextView.setText(name);
    }

    @OnClick(R.id.item_img)
    void onClickItem(View view) {
        IMMessage imMessage = (IMMessage) getData();
        ProductAttachment productAttachment = (ProductAttachment) imMessage.getAttachment();

        if (productShapes.containsKey(productAttachment.getId()) &&
                productShapes.get(productAttachment.getId()) == null) {
            ToastUtils.showToast(getContext().getString(R.string.message_item_deleted),
                    ToastUtils.ToastType.ABNORMAL);
            return;
        }

        // This row has no private check and puts no looked-up data on the attachment. Tracking and
        // the dispatched payload both use the message's own attachment.
        ProductTracker.showProduct(view, productAttachment.getId(), productAttachment.getSkuId(), -1);

        dispatchActionWithData(8, productAttachment);
    }
}
