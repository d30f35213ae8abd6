/*
 * Base row view for one chat message in a list. It binds the sender avatar, a relative timestamp,
 * a send-failure marker and an in/out bubble layout, and subclasses extend bindMessage to draw
 * their own attachment. The owner must call setUserShape, and setAttachments for attachment rows,
 * before data is bound, because bindMessage and the click handlers read those fields without null
 * checks; setPreviousMessage may stay null. Clicks become android.os.Message objects whose what is
 * an action code and whose obj is the payload, passed to sendMessage from AdapterItem.
 */
package com.telbenex.android.ui.message.message;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.base.util.DateUtils;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.common.entity.design.MessageBoardAttachment;
import com.telbenex.android.common.entity.design.MessageProjectAttachment;
import com.telbenex.android.common.entity.item.MessageItemAttachment;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.entity.user.SyUser;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.entity.user.UserShape;
import com.telbenex.android.common.track.util.TrackHelper;
import com.telbenex.android.common.ui.widget.AvatarItem;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public abstract class BaseMessageItem extends AdapterItem {

    @BindView(R.id.avatar_image)
    AvatarItem mAvatarView;

    @BindView(R.id.message_time)
    TextView mMessageTimeView;

    @BindView(R.id.send_error)
    View mSendErrorView;

    @BindView(R.id.message_content_container)
    View mContentContainerView;

    /**
     * Target of the in/out layout direction: the message_container view, or the row itself when
     * the layout has none.
     */
    protected View messageContainer;
    /**
     * Lookup maps shared by subclasses and set through setAttachments. A key mapped to null marks
     * the attachment as deleted, while a missing key means no looked-up data, so the message's own
     * attachment fields are used.
     */
    protected Map<Long, ProductShape> productShapes;
    protected Map<String, MessageItemAttachment> itemAttachments;
    protected Map<String, MessageBoardAttachment> boardAttachments;
    protected Map<String, MessageProjectAttachment> projectAttachments;
    private UserShape userShape;
    private IMMessage previousMessage;

    public BaseMessageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseMessageItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        messageContainer = findViewById(R.id.message_container);
        // The fallback keeps messageContainer non-null, so setLayoutDirection in bindMessage
        // always has a target.
        if (messageContainer == null) {
            messageContainer = this;
        }

        setTag(-16777199, "detail");
        setTag(-16777198, "chat");
    }

    public void setUserShape(UserShape userShape) {
        this.userShape = userShape;
    }

    public void setPreviousMessage(IMMessage message) {
        previousMessage = message;
    }

    @Override
    protected void bindData(Object data) {
        bindMessage((IMMessage) data);
    }

    public void setAttachments(Map<String, MessageItemAttachment> itemAttachments,
                               Map<String, MessageBoardAttachment> boardAttachments,
                               Map<String, MessageProjectAttachment> projectAttachments,
                               Map<Long, ProductShape> productShapes) {
        this.productShapes = productShapes;
        this.itemAttachments = itemAttachments;
        this.boardAttachments = boardAttachments;
        this.projectAttachments = projectAttachments;
    }

    protected void bindMessage(IMMessage message) {
        // Platform type 1 is cast to User and type 2 to SyUser; any other value leaves the avatar
        // as it was.
        if (userShape.getPlatformType() == 1) {
            mAvatarView.setUser((User) userShape);
        } else if (userShape.getPlatformType() == 2) {
            mAvatarView.setSyUser((SyUser) userShape);
        }
        mMessageTimeView.setText(DateUtils.formatRelativeTime(message.getTime()));

        // Show the time only when more than five minutes passed since the previous message
        if (previousMessage == null || message.getTime() - previousMessage.getTime() > 5 * 60 * 1000) {
            // The comparison is strict: a gap of exactly 300000 ms (5 × 60 × 1000) hides the time,
            // while 300001 ms shows it. The first message, which has no previous one, always shows
            // its time.
            mMessageTimeView.setVisibility(View.VISIBLE);
        } else {
            mMessageTimeView.setVisibility(View.GONE);
        }

        // Only a failed status shows the resend marker. Every other status hides it, so a recycled
        // row doesn't keep a stale marker.
        if (MsgStatusEnum.fail == message.getStatus()) {
            mSendErrorView.setVisibility(View.VISIBLE);
        } else {
            mSendErrorView.setVisibility(View.GONE);
        }

        // Outgoing messages mirror the row right-to-left, hide the avatar and use the outgoing
        // bubble. Incoming ones use left-to-right, show the avatar and use the incoming bubble.
        // Both branches set all three properties, so a reused row is fully reset.
        if (message.getDirect() == MsgDirectionEnum.Out) {
            messageContainer.setLayoutDirection(LAYOUT_DIRECTION_RTL);
            mAvatarView.setVisibility(View.GONE);
            mContentContainerView.setBackgroundResource(R.drawable.bg_message_out_shape);
        } else {
            messageContainer.setLayoutDirection(LAYOUT_DIRECTION_LTR);
            mAvatarView.setVisibility(View.VISIBLE);
            mContentContainerView.setBackgroundResource(R.drawable.bg_message_in_shape);
        }
    }

    @OnClick(R.id.avatar_image)
    void onClickAvatar(View view) {
        // Tracking runs only for platform type 1, where the cast to User is valid. Action 1
        // carries the shape for every platform type.
        if (userShape.getPlatformType() == 1) {
            TrackHelper.clickAvatar(view, userShape.getId(), -1, ((User) userShape).getType());
        }
        dispatchActionWithData(1, userShape);
    }

    @OnClick(R.id.send_error)
    void onClickResend() {
        // The bound message goes with action 6; its listener resends it.
        dispatchAction(6);
    }

    /**
     * Sends the action to the handler with this row's bound message.
     */
    protected void dispatchAction(int what) {
        dispatchActionWithData(what, getData());
    }

    protected void dispatchAction(int what, Object data) {
        dispatchActionWithData(what, data);
    }

    protected void dispatchActionWithData(int what, Object data) {
        // Message.obtain takes a pooled instance. Action codes used in these rows: 1 avatar, 2
        // item, 3 board, 4 subject, 5 image URL, 6 resend, 8 product.
        Message message = Message.obtain();
        message.what = what;
        message.obj = data;
        sendMessage(message);
    }
}
