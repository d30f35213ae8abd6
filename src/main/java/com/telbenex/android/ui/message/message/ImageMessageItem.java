/*
 * Chat row for an image message. It sizes the image view to the picture's aspect ratio inside a
 * 208 × 232 dp box, rounds one corner according to direction, loads the URL with Glide and removes
 * the bubble background. A tap dispatches action 5 with the image URL.
 */
package com.telbenex.android.ui.message.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telbenex.android.R;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.widget.UIImageView;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ImageMessageItem extends BaseMessageItem {

    @BindView(R.id.message_image_view)
    UIImageView mImageView;

    public ImageMessageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageMessageItem(Context context, AttributeSet attrs, int defStyleAttr) {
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

        ImageAttachment imageAttachment = (ImageAttachment) message.getAttachment();

        float maxWidth = DensityUtils.dpToPx(getContext(), 208);
        float maxHeight = DensityUtils.dpToPx(getContext(), 232);

        float width;
        float height;
        // Casting the width to float makes the ratio a float division. A picture wider than the
        // box pins the width; otherwise the height is pinned. At density 1, a 1000 × 500 image has
        // ratio 2 > 0.897 and shows at 208 × 104, while a 300 × 600 image has ratio 0.5 and shows
        // at 116 × 232.
        if ((float) imageAttachment.getWidth() / imageAttachment.getHeight() > maxWidth / maxHeight) {
            width = maxWidth;
            height = width * imageAttachment.getHeight() / imageAttachment.getWidth();
        } else {
            height = maxHeight;
            width = height * imageAttachment.getWidth() / imageAttachment.getHeight();
        }

        ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
        layoutParams.height = (int) height;
        layoutParams.width = (int) width;

        // Outgoing images round the top-left corner and incoming ones the bottom-right, each by 20
        // dp. The other corner is set to 0, so a reused row loses its old rounding.
        if (message.getDirect() == MsgDirectionEnum.Out) {
            mImageView.setLeftTopRadius(DensityUtils.dpToPx(getContext(), 20));
            mImageView.setRightBottomRadius(0);
        } else {
            mImageView.setLeftTopRadius(0);
            mImageView.setRightBottomRadius(DensityUtils.dpToPx(getContext(), 20));
        }

        Glide.with(this)
                .load(imageAttachment.getUrl())
                .into(mImageView);
        // This must come after super.bindMessage, which sets the bubble background; clearing it
        // here leaves only the image.
        mContentContainerView.setBackground(null);
    }

    @OnClick(R.id.message_image_view)
    void onClickImage() {
        IMMessage imMessage = (IMMessage) getData();
        ImageAttachment imageAttachment = (ImageAttachment) imMessage.getAttachment();

        dispatchActionWithData(5, imageAttachment.getUrl());
    }
}
