/*
 * Displays a message whose type has no dedicated view. It never sets text on mContentTextView; it
 * only applies the direction-dependent text color and bubble background that text messages use.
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
 * 消息: 未知消息类型
 */
public class UnknownMessageItem extends BaseMessageItem {

    @BindView(R.id.content_text)
    TextView mContentTextView;

    public UnknownMessageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnknownMessageItem(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Outgoing messages get white text on the green outgoing shape. Any other direction gets
        // primary text on the incoming shape.
        if (msg.getDirect() == MsgDirectionEnum.Out) {
            mContentTextView.setTextColor(getResources().getColor(R.color.text_color_white));
            mContentContainerView.setBackgroundResource(R.drawable.bg_message_out_green_shape);
        } else {
            mContentTextView.setTextColor(getResources().getColor(R.color.text_color_primary));
            mContentContainerView.setBackgroundResource(R.drawable.bg_message_in_shape);
        }
    }
}
