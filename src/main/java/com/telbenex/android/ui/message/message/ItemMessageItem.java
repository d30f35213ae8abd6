/*
 * Chat row for a message that shares an item. It shows the item's image and name from the shared
 * itemAttachments map, or an overlay when the item was deleted. A tap refuses a deleted item with
 * a toast. Otherwise it puts the looked-up data on the message's attachment, records a tracking
 * event and dispatches action 2 with that attachment.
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
import com.telbenex.android.common.entity.item.MessageItemAttachment;
import com.telbenex.android.common.track.util.ItemTracker;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.ToastUtils;
import com.telbenex.android.chat.attachment.ItemAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ItemMessageItem extends BaseMessageItem {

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


    public ItemMessageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemMessageItem(Context context, AttributeSet attrs, int defStyleAttr) {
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

        ItemAttachment itemAttachment = (ItemAttachment) message.getAttachment();

        String coverUrl;
        String name;

        // A key present with a null value marks the item as deleted. The early return skips the
        // image load, so only the name is cleared.
        if (itemAttachments.containsKey(itemAttachment.getId()) &&
                itemAttachments.get(itemAttachment.getId()) == null) {
            mInvalidLayout.setVisibility(View.VISIBLE);
            mInvalidImage.setImageResource(R.drawable.ic_message_deleted);
            mInvalidText.setText(getResources().getString(R.string.message_attachment_deleted, "单品"));
            mItemNameTextView.setText("");
            return;
        } else {
            // Hiding the overlay here resets a reused row that had shown the deleted state.
            mInvalidLayout.setVisibility(View.GONE);
        }

        // A missing key means there is no looked-up data, and the image URL and name are left
        // empty.
        MessageItemAttachment messageItemAttachment = itemAttachments.get(itemAttachment.getId());
        if (messageItemAttachment != null) {
            coverUrl = messageItemAttachment.getImg();
            name = messageItemAttachment.getName();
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
        ItemAttachment itemAttachment = (ItemAttachment) imMessage.getAttachment();

        if (itemAttachments.containsKey(itemAttachment.getId()) &&
                itemAttachments.get(itemAttachment.getId()) == null) {
            ToastUtils.showToast(getContext().getString(R.string.message_item_deleted),
                    ToastUtils.ToastType.ABNORMAL);
            return;
        }

        // Copying the looked-up entry onto the attachment makes the object sent with action 2
        // carry it. A missing key sets null.
        itemAttachment.setItemAttachment(itemAttachments.get(itemAttachment.getId()));

        MessageItemAttachment messageItemAttachment = itemAttachment.getItemAttachment();
        // With looked-up data, tracking uses its id and SKU id. Without it, tracking uses the
        // attachment id with SKU id 0.
        if (messageItemAttachment != null) {
            ItemTracker.showItem(view, messageItemAttachment.getId(), messageItemAttachment.getSkuId(), -1);
        } else {
            ItemTracker.showItem(view, itemAttachment.getId(), 0L, -1);
        }

        dispatchActionWithData(2, itemAttachment);
    }
}
