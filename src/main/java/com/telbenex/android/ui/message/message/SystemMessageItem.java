/*
 * Renders a push-type chat message as an optional image plus text with clickable phone links.
 * bindMessage reads the message's PushAttachment, records a read event through MessageTracker,
 * sizes the image to a fixed 272dp width, and fills both views. A link tap and an image tap both
 * end in dispatchAction with code 7; for the image, the value is a link pulled out of the
 * attachment's image link. The views are bound in onFinishInflate, so they are set before
 * bindMessage touches them.
 */
package com.telbenex.android.ui.message.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telbenex.android.R;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.UrlUtils;
import com.telbenex.android.chat.attachment.PushAttachment;
import com.telbenex.android.common.spans.LinkStrippingBuilder;
import com.telbenex.android.common.spans.PhoneLinkString;
import com.telbenex.android.common.track.util.MessageTracker;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 消息: 推送消息
 */
public class SystemMessageItem extends BaseMessageItem {

    @BindView(R.id.image)
    UIImageView mImageView;
    @BindView(R.id.text)
    TextView mTextView;

    public SystemMessageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SystemMessageItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    protected void bindMessage(IMMessage msg) {
        super.bindMessage(msg);

        // The cast assumes every message given to this view carries a PushAttachment; any other
        // attachment type throws ClassCastException here.
        PushAttachment attachment = (PushAttachment) msg.getAttachment();

        MessageTracker.readInstantMessage(this, attachment.getMsgId());

        // The fixed display width is 272dp converted to pixels for the current screen density.
        float maxWidth = DensityUtils.dp2px(this.getContext(), 272);

        // The height keeps the image's aspect ratio, and the math is float because maxWidth is a
        // float. For example, a 272dp width of 816px with an 800x400 image gives 816 * 400 / 800 =
        // 408px.
        float imageH = maxWidth * (attachment.getImageH()) / attachment.getImageW();

        //图片宽高
        ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
        // The casts truncate toward zero. The size is set even when the image ends up hidden
        // below.
        layoutParams.height = (int) imageH;
        layoutParams.width = (int) maxWidth;

        if (!TextUtils.isEmpty(attachment.getImage())) {
            // The image key is turned into a full URL for the ITEM kind at S800WH size before
            // Glide loads it.
            Glide.with(this)
                    .load(ImageUrlHelper.buildImageUrl(attachment.getImage(), ImageUrlHelper.ImageKind.ITEM,
                            ImageUrlHelper.ImageSize.S800WH)).into(mImageView);
            mImageView.setVisibility(VISIBLE);
        } else {
            mImageView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(attachment.getText())) {
            // "<br>" tags become real line breaks before the text is wrapped for phone-link
            // handling. Taps on a link are routed to onLinkClick with the tapped content.
            mTextView.setText(new LinkStrippingBuilder().append(new PhoneLinkString(attachment.getText().replaceAll("<br>", "\n"),
                    content -> onLinkClick(content))));
        } else {
            // Empty text is set explicitly, so nothing from a previous setText stays on screen.
            mTextView.setText("");
        }
    }

    /**
     * Link taps are forwarded with code 7, the same code the image tap dispatches.
     */
    private void onLinkClick(String content) {
        dispatchAction(7, content);
    }

    @OnClick(R.id.image)
    void onClickImage() {
        // The message is read back from getData and is expected to be the IMMessage this view was
        // bound with.
        IMMessage message = (IMMessage) getData();
        PushAttachment attachment = (PushAttachment) message.getAttachment();
        String originUrl = attachment.getImageLink();

        // With no image link, a tap does nothing.
        if (TextUtils.isEmpty(originUrl)) {
            return;
        }

        //如果是有[mobile:]，只截取里面的链接，如果是url不变
        Pattern p = Pattern.compile("(?<=mobile:)[^\\]]*", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(originUrl);

        String result;
        // A plain URL is used as is, even if it contains "mobile:". The mobile match is only tried
        // when the string is not a URL.
        if (UrlUtils.isUrl(originUrl)) {
            result = originUrl;
        } else if (m.find()) {
            result = m.group();
        } else {
            //如果是有[URL=],只截取里面的链接
            p = Pattern.compile("(?<=\\[URL=)[^\\]]*", Pattern.CASE_INSENSITIVE);
            m = p.matcher(originUrl);
            if (m.find()) {
                result = m.group();
            } else {
                // When nothing matches, an empty string is still dispatched.
                result = "";
            }
        }
        dispatchAction(7, result);
    }

}
