/*
 * Chat row for a message whose attachment is a subject, backed by the shared projectAttachments
 * map. It shows a cover sized to the canvas type, the author name, the slide count, and an overlay
 * when the subject is deleted or private. bindMessage falls back to the attachment's own slide
 * count when the map has no entry. onClickSubject refuses a deleted subject, or another user's
 * private one, with a toast, and otherwise tracks the tap and dispatches action 4 with the
 * attachment.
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
import com.telbenex.android.chat.attachment.SubjectAttachment;
import com.telbenex.android.common.entity.design.MessageProjectAttachment;
import com.telbenex.android.common.track.util.CommentTracker;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.ToastUtils;
import com.telbenex.android.common.util.UserSession2;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class SubjectMessageItem extends BaseMessageItem {

    @BindView(R.id.attachment_layout)
    FrameLayout mAttachmentLayout;

    @BindView(R.id.message_attachment_invalid_layout)
    View mInvalidLayout;

    @BindView(R.id.message_attachment_invalid_image)
    ImageView mInvalidImage;

    @BindView(R.id.message_attachment_invalid_text)
    TextView mInvalidText;

    @BindView(R.id.cover_image_view)
    UIImageView mCoverImageView;

    @BindView(R.id.slide_count_view)
    TextView mSlideCountView;

    @BindView(R.id.author_name_view)
    TextView mAuthorNameTextView;

    @BindView(R.id.author_by_view)
    View mAuthorByView;

    public SubjectMessageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubjectMessageItem(Context context, AttributeSet attrs, int defStyleAttr) {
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

        SubjectAttachment subjectAttachment = (SubjectAttachment) message.getAttachment();

        // A key present with a null value means the subject was deleted. The overlay is shown, the
        // author and its leading view are cleared, and the method returns before the cover, size
        // or slide count are updated.
        if (projectAttachments.containsKey(subjectAttachment.getId()) &&
                projectAttachments.get(subjectAttachment.getId()) == null) {
            mInvalidLayout.setVisibility(View.VISIBLE);
            mInvalidImage.setImageResource(R.drawable.ic_message_deleted);
            mInvalidText.setText(getResources().getString(R.string.message_attachment_deleted, "方案"));
            mAuthorNameTextView.setText("");
            mAuthorByView.setVisibility(View.GONE);
            return;
        } else {
            mAuthorByView.setVisibility(View.VISIBLE);
        }

        MessageProjectAttachment messageProjectAttachment = projectAttachments.
                get(subjectAttachment.getId());

        int canvasType;
        int slideCount;
        String coverUrl;
        String authorName;

        canvasType = subjectAttachment.getCanvasType();

        // With no entry for this id, the slide count comes from the message's attachment and the
        // cover URL and author stay empty.
        if (messageProjectAttachment == null) {
            slideCount = subjectAttachment.getSlideCount();
            coverUrl = "";
            authorName = "";
        } else {
            slideCount = messageProjectAttachment.getSlideCount();
            coverUrl = messageProjectAttachment.getImg();
            authorName = messageProjectAttachment.getAuthor();
        }

        // An unpublished subject still draws its cover, author and slide count, with the private
        // overlay on top. A missing entry counts as visible.
        if (messageProjectAttachment != null && !messageProjectAttachment.isPublish()) {
            mInvalidLayout.setVisibility(View.VISIBLE);
            mInvalidImage.setImageResource(R.drawable.ic_message_private);
            mInvalidText.setText(getResources().getString(R.string.message_attachment_private, "方案"));
        } else {
            mInvalidLayout.setVisibility(View.GONE);
        }

        resizeCover(canvasType);

        // Here the placeholder and error drawable are always white; no color is read from the
        // data.
        ColorDrawable placeholderColorDrawable;
        try {
            placeholderColorDrawable = new ColorDrawable(Color.parseColor("#ffffff"));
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
        // The concatenation turns the int into a String. TextView.setText(int) would treat the
        // number as a string resource id.
        mSlideCountView.setText("" + slideCount);
    }

    // Fits the cover box to the aspect ratio of the canvas type
    private void resizeCover(int canvasType) {
        // Starts from a 188 dp square. At density 3 (564 px), type 2 gives about 398 px high, type
        // 3 about 398 px wide, type 4 317 px high, and type 5 564 × 9/16 = 317 px wide. Other
        // types keep the square.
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

        // The params are changed in place: the cover box takes the height, and the content
        // container takes the width plus 20 dp.
        ViewGroup.LayoutParams coverLayoutParams = mAttachmentLayout.getLayoutParams();
        ViewGroup.LayoutParams containerLayoutParams = mContentContainerView.getLayoutParams();
        coverLayoutParams.height = coverHeightPx;
        containerLayoutParams.width = coverWidthPx + DensityUtils.dpToPx(getContext(), 20);
        invalidate();
    }

    @OnClick(R.id.attachment_layout)
    void onClickSubject(View view) {
        IMMessage imMessage = (IMMessage) getData();
        SubjectAttachment subjectAttachment = (SubjectAttachment) imMessage.getAttachment();

        // These checks mirror bindMessage, so a row with an overlay gets a toast instead of
        // opening the subject.
        if (projectAttachments.containsKey(subjectAttachment.getId()) &&
                projectAttachments.get(subjectAttachment.getId()) == null) {
            ToastUtils.showToast(getResources().getString(R.string.message_subject_deleted),
                    ToastUtils.ToastType.ABNORMAL);
            return;
        }

        MessageProjectAttachment messageProjectAttachment = projectAttachments.
                get(subjectAttachment.getId());

        // A private subject stays openable for its author. The tap is refused only when isPublish
        // is false and the author id differs from the session user's id; TextUtils.equals treats
        // two nulls as equal.
        if (messageProjectAttachment != null && !messageProjectAttachment.isPublish()
                && !TextUtils.equals(messageProjectAttachment.getAuthorId(),
                UserSession2.getInstance().getUserId())) {
            ToastUtils.showToast(getResources().getString(R.string.message_subject_private),
                    ToastUtils.ToastType.ABNORMAL);
            return;
        }

        CommentTracker.showDesign(view, subjectAttachment.getId(), "subject");

        dispatchActionWithData(4, subjectAttachment);
    }
}
