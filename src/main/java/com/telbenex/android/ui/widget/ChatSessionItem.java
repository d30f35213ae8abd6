/*
 * Renders one recent chat session row: avatar, name, last-message preview, relative time and an
 * unread dot. bindSession chooses how to show the contact from the user's platform type. When no
 * user is attached, it falls back to a placeholder named by the contact id. getPreviewText builds
 * a one-line preview from the message type and the custom attachment type, with push attachments
 * handled by getAttachmentPreview. Every preview passes through link stripping.
 */
package com.telbenex.android.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.base.util.DateUtils;
import com.telbenex.android.chat.attachment.BaseAttachment;
import com.telbenex.android.chat.attachment.PushAttachment;
import com.telbenex.android.common.entity.user.SyUser;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.entity.user.UserShape;
import com.telbenex.android.common.ui.widget.AvatarItem;
import com.telbenex.android.common.spans.LinkStrippingBuilder;
import com.telbenex.android.chat.ContactItem;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class ChatSessionItem extends AdapterItem {

    @BindView(R.id.avatar_image)
    AvatarItem mAvatarView;

    @BindView(R.id.name)
    TextView mNameTextView;

    @BindView(R.id.content)
    TextView mLastMessageContentTextView;

    @BindView(R.id.time)
    TextView mTimeTextView;

    @BindView(R.id.unread)
    View mUnreadView;

    @BindView(R.id.space)
    View mSpace;

    @BindView(R.id.icon_certification)
    ImageView mCertificationIcon;

    public ChatSessionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatSessionItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // bindSession relies on these fields being bound once after inflation.
        ButterKnife.bind(this);
    }

    @Override
    protected void bindData(Object entity) {
        bindSession((ContactItem) entity);
    }

    protected void bindSession(ContactItem item) {
        // The spacer shows only above the first row of the list.
        if (getAdapterPosition() == 0) {
            mSpace.setVisibility(View.VISIBLE);
        } else {
            mSpace.setVisibility(View.GONE);
        }

        RecentContact recentContact = item.getRecentContact();
        UserShape user = item.getUser();

        // A contact with no loaded user gets a placeholder of platform type 1. It takes the first
        // branch, so the contact id appears as the name.
        if (user == null) {
            user = new User();
            user.setPlatformType(1);
            user.setNickname(recentContact.getContactId());
        }

        // Type 1 shows a User without the certification icon, and type 2 shows a SyUser with it.
        // Any other type leaves the avatar, name and icon as this recycled row last showed them.
        if (user.getPlatformType() == 1) {
            User mdUser = (User) user;
            mAvatarView.setUser(mdUser);
            mNameTextView.setText(mdUser.getNickname());
            mCertificationIcon.setVisibility(View.GONE);
        } else if (user.getPlatformType() == 2) {
            SyUser syUser = (SyUser) user;
            mAvatarView.setSyUser(syUser);
            mNameTextView.setText(syUser.getNickname());
            mCertificationIcon.setVisibility(View.VISIBLE);
        }
        mLastMessageContentTextView.setText(getPreviewText(recentContact));
        mTimeTextView.setText(DateUtils.formatRelativeTime(recentContact.getTime()));

        // Only the presence of unread messages is shown, not their count, and zero hides the dot.
        if (recentContact.getUnreadCount() <= 0) {
            mUnreadView.setVisibility(View.GONE);
        } else {
            mUnreadView.setVisibility(View.VISIBLE);
        }
    }

    private String getPreviewText(RecentContact recentContact) {
        String preview = null;

        switch (recentContact.getMsgType()) {
            case text:
                // <br> breaks are flattened so the preview stays on one line; "hi<br>there"
                // becomes "hi there".
                preview = recentContact.getContent().replaceAll("<br>", " ");
                break;
            case image:
                preview = getResources().getString(R.string.message_type_image);
                break;
            case custom:
                // A custom message with no attachment gets the unknown-type text.
                BaseAttachment attachment = (BaseAttachment) recentContact.getAttachment();

                if (attachment == null) {
                    preview = getResources().getString(R.string.message_type_unknown);
                    break;
                }

                // the custom attachment type decides which preview text is shown
                switch (attachment.getType()) {
                    case "item":
                    case "product":
                        preview = getResources().getString(R.string.message_type_item);
                        break;
                    case "board":
                        preview = getResources().getString(R.string.message_type_board);
                        break;
                    case "subject":
                        preview = getResources().getString(R.string.message_type_subject);
                        break;
                    case "push":
                        // The attachment is read again and cast to PushAttachment for its text and
                        // image.
                        preview = getAttachmentPreview((PushAttachment) recentContact.getAttachment());
                        break;
                    default:
                        preview = getResources().getString(R.string.message_type_unknown);
                }
                break;
            default:
                preview = getResources().getString(R.string.message_type_unknown);
        }

        // This runs for every branch, so push text is stripped a second time after
        // getAttachmentPreview.
        return LinkStrippingBuilder.stripLinks(preview);
    }

    private String getAttachmentPreview(PushAttachment pushAttachment) {
        String text = LinkStrippingBuilder.stripLinks(pushAttachment.getText());

        // When the push carries an image, the image label is appended with no separator; text
        // "Sale" with an image gives "Sale" plus the label.
        if (!TextUtils.isEmpty(pushAttachment.getImage())) {
            text += getResources().getString(R.string.message_type_image);
        }

        return text;
    }
}
