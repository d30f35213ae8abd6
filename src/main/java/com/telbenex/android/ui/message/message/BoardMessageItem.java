/*
 * Chat row for a message whose attachment is a board design. It shows a cover image sized to the
 * canvas type, the author name, and an overlay when the design is deleted or private. bindMessage
 * reads the design's state from the shared boardAttachments map and falls back to the attachment's
 * own color when the map has no entry. onClickBoard repeats the same checks, shows a toast for a
 * deleted design or for another user's private one, and otherwise tracks the tap and dispatches
 * action 3 with the attachment.
 */
package com.telbenex.android.ui.message.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telbenex.android.R;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.chat.attachment.BoardAttachment;
import com.telbenex.android.common.entity.design.MessageBoardAttachment;
import com.telbenex.android.common.track.util.CommentTracker;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.ToastUtils;
import com.telbenex.android.common.util.UserSession2;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class BoardMessageItem extends BaseMessageItem {

    @BindView(R.id.design_img_layout)
    FrameLayout mAttachmentLayout;

    @BindView(R.id.invalid_layout)
    View mInvalidLayout;

    @BindView(R.id.invalid_img)
    ImageView mInvalidImage;

    @BindView(R.id.invalid_text)
    TextView mInvalidText;

    @BindView(R.id.design_img)
    UIImageView mCoverImageView;

    @BindView(R.id.design_author_name)
    TextView mAuthorNameTextView;

    @BindView(R.id.design_name_by)
    View mAuthorByView;

    public BoardMessageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoardMessageItem(Context context, AttributeSet attrs, int defStyleAttr) {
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

        BoardAttachment boardAttachment = (BoardAttachment) message.getAttachment();

        String color;
        String coverUrl;
        String authorName;
        int canvasType;

        // A key present with a null value means the design was deleted. The deleted overlay is
        // shown with the fixed label, the author is cleared, and the method returns before the
        // cover is resized or loaded.
        if (boardAttachments.containsKey(boardAttachment.getId()) &&
                boardAttachments.get(boardAttachment.getId()) == null) {
            mInvalidLayout.setVisibility(View.VISIBLE);
            mInvalidImage.setImageResource(R.drawable.ic_message_deleted);
            mInvalidText.setText(getResources().getString(R.string.message_attachment_deleted, "方案"));
            mAuthorNameTextView.setText("");
            mAuthorByView.setVisibility(View.GONE);
            return;
        } else {
            mAuthorByView.setVisibility(View.VISIBLE);
        }

        MessageBoardAttachment messageBoardAttachment = boardAttachments.get(boardAttachment.getId());

        canvasType = boardAttachment.getCanvasType();

        // With no entry for this id, the color carried by the message is used and the cover URL
        // and author stay empty.
        if (messageBoardAttachment == null) {
            color = boardAttachment.getColor();
            coverUrl = "";
            authorName = "";
        } else {
            color = messageBoardAttachment.getColor();
            coverUrl = messageBoardAttachment.getImg();
            authorName = messageBoardAttachment.getAuthor();
        }

        // An unpublished design still draws its cover and author, with the private overlay on top.
        // A missing entry counts as visible.
        if (messageBoardAttachment != null && !messageBoardAttachment.isPublish()) {
            mInvalidLayout.setVisibility(View.VISIBLE);
            mInvalidImage.setImageResource(R.drawable.ic_message_private);
            mInvalidText.setText(getResources().getString(R.string.message_attachment_private, "方案"));
        } else {
            mInvalidLayout.setVisibility(View.GONE);
        }

        resizeCover(canvasType);

        ColorDrawable placeholderColorDrawable;
        // Color.parseColor throws on a null or malformed string, so any failure falls back to
        // white. The same drawable serves as both the placeholder and the error image.
        try {
            placeholderColorDrawable = new ColorDrawable(Color.parseColor(color));
        } catch (Exception e) {
            placeholderColorDrawable = new ColorDrawable(Color.parseColor("#ffffff"));
        }

        Glide.with(this)
                .load(ImageUrlHelper.buildImageUrl(coverUrl, ImageUrlHelper.ImageKind.DESIGN,
                        ImageUrlHelper.ImageSize.S700WH))
                .placeholder(placeholderColorDrawable)
                .error(placeholderColorDrawable)
                .into(mCoverImageView);
        mAuthorNameTextView.setText(authorName);
    }

    @OnClick(R.id.design_img)
    void onClickBoard(View view) {
        // These checks mirror bindMessage, so a tap on a row with an overlay gets a toast instead
        // of opening the design.
        IMMessage imMessage = (IMMessage) getData();
        BoardAttachment boardAttachment = (BoardAttachment) imMessage.getAttachment();

        if (boardAttachments.containsKey(boardAttachment.getId()) &&
                boardAttachments.get(boardAttachment.getId()) == null) {
            ToastUtils.showToast(getResources().getString(R.string.message_board_deleted),
                    ToastUtils.ToastType.ABNORMAL);
            return;
        }

        MessageBoardAttachment messageBoardAttachment = boardAttachments.get(boardAttachment.getId());

        // A private design stays openable for its author. The tap is refused only when isPublish
        // is false and the author id differs from the session user's id; TextUtils.equals treats
        // two nulls as equal.
        if (messageBoardAttachment != null && !messageBoardAttachment.isPublish()
                && !TextUtils.equals(messageBoardAttachment.getAuthorId(),
                UserSession2.getInstance().getUserId())) {
            ToastUtils.showToast(getResources().getString(R.string.message_board_private),
                    ToastUtils.ToastType.ABNORMAL);
            return;
        }

        CommentTracker.showDesign(view, boardAttachment.getId(), "board");
        dispatchActionWithData(3, boardAttachment);
    }

    // Fits the cover box to the aspect ratio of the canvas type
    private void resizeCover(int canvasType) {
        // Starts from a 188 dp square. At density 3 (564 px), type 2 gives 564 / 1.4142857 ≈ 398
        // px high, type 3 gives 398 px wide, type 4 gives 317 px high, and type 5 gives 564 × 9/16
        // = 317 px wide. Any other type keeps the square.
        int coverWidthPx = DensityUtils.dpToPx(getContext(), 188);
        int coverHeightPx = DensityUtils.dpToPx(getContext(), 188);

        switch (canvasType) {
            case 2:
                coverHeightPx = (int)(coverWidthPx / 1.4142857f);
                break;
            case 3:
                coverWidthPx = (int)(coverHeightPx * 0.7070707f);
                break;
            case 4:
                coverHeightPx = (int)(coverWidthPx / 1.7777778f);
                break;
            case 5:
                coverWidthPx = (int)(coverHeightPx * (9f / 16f));
                break;
        }

        // The params are changed in place: the cover box gets the computed height, and the content
        // container gets the computed width plus 20 dp.
        ViewGroup.LayoutParams coverLayoutParams = mAttachmentLayout.getLayoutParams();
        ViewGroup.LayoutParams containerLayoutParams = mContentContainerView.getLayoutParams();
        coverLayoutParams.height = coverHeightPx;
        containerLayoutParams.width = coverWidthPx + DensityUtils.dpToPx(getContext(), 20);
        invalidate();
    }
}
