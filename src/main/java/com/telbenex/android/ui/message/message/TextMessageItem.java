/*
 * Shows a plain text chat message. It turns "<br>" tags into line breaks, then picks the text
 * color and bubble background by direction: white text on the outgoing green bubble for sent
 * messages, primary text color on the incoming bubble for everything else.
 */
package com.telbenex.android.ui.message.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.R;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 消息: 文本消息
 */
public class TextMessageItem extends BaseMessageItem {

    @BindView(R.id.content_text)
    TextView mContentTextView;

    public TextMessageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextMessageItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding runs after inflation, so mContentTextView is set before bindMessage uses it.
        ButterKnife.bind(this);
    }

    @Override
    protected void bindMessage(IMMessage msg) {
        super.bindMessage(msg);

        // getContent is dereferenced directly, so a message with null content throws here.
        mContentTextView.setText(msg.getContent().replaceAll("<br>", "\n"));

        // Only MsgDirectionEnum.Out gets the outgoing style. Every other direction value falls to
        // the incoming branch.
        if (msg.getDirect() == MsgDirectionEnum.Out) {
            mContentTextView.setTextColor(getResources().getColor(R.color.text_color_white));
            // mContentContainerView is inherited from BaseMessageItem, which is expected to have
            // bound it.
            mContentContainerView.setBackgroundResource(R.drawable.bg_message_out_green_shape);
        } else {
            mContentTextView.setTextColor(getResources().getColor(R.color.text_color_primary));
            mContentContainerView.setBackgroundResource(R.drawable.bg_message_in_shape);
        }
    }
}
