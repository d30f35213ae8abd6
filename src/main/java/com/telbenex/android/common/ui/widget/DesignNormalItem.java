/*
 * Renders one Design in a list row as either a Board or a Project. bindData fills in the author,
 * like count, like state and original tag, then picks the cover image and overlays by subtype and
 * publish state. The view fields are null until onFinishInflate binds them, so bindData must not
 * run before inflation finishes. Taps on the avatar and the like icon reach onClickAvatar and
 * onChangeLikeStatus through the binder's listeners. The like handler reads its decision from the
 * icon's selected flag, which is set during binding, and reports to the adapter with sendAction.
 */
package com.telbenex.android.common.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.design.Board;
import com.telbenex.android.common.entity.design.Design;
import com.telbenex.android.common.entity.design.Project;
import com.telbenex.android.common.gilde.GlideHelper;
import com.telbenex.android.common.track.util.CommentTracker;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.NumberFormatUtils;

/**
 * 作品图片
 */

public class DesignNormalItem extends AdapterItem<Design> {

    /**
     * Both subtype branches load into this image with a center crop and rounded corners.
     */
    @BindView(R.id.designCover)
    ImageView mCoverImageView;

    @BindView(R.id.avatar)
    AvatarItem mAvatarView;

    @BindView(R.id.likeCheck)
    ImageView mLikeCheckView;

    @BindView(R.id.likeCount)
    TextView mLikeCountView;

    @BindView(R.id.authorName)
    TextView mAuthorNameTextView;

    @BindView(R.id.unPublishLayout)
    View mUnPublishLayout;

    @BindView(R.id.ownerTag)
    View mOwnerTagView;

    @BindView(R.id.projectSlideCountLayout)
    View mProjectSlideCountLayout;

    @BindView(R.id.projectSlideCountText)
    TextView mProjectSlideCountText;

    public DesignNormalItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DesignNormalItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This must come after super.onFinishInflate so that the layout's children exist when they
        // are looked up by id.
        ButterKnife.bind(this);
    }

    @Override
    protected void bindData(Design data) {
        // With no owner, the name and avatar keep whatever the recycled row showed before.
        if (data.getOwner() != null) {
            mAuthorNameTextView.setText(data.getOwner().getNickname());
            mAvatarView.setUser(data.getOwner());
        }
        // A count of zero or less hides the label rather than showing a formatted zero.
        if (data.getLikeCount() > 0) {
            mLikeCountView.setVisibility(View.VISIBLE);
            mLikeCountView.setText(getResources().getString(R.string.likeCountFormat, NumberFormatUtils.formatCount(data.getLikeCount())));
        } else {
            mLikeCountView.setVisibility(GONE);
        }

        // onChangeLikeStatus later reads this selected flag to choose between liking and unliking.
        mLikeCheckView.setSelected(data.isLiked());

        if (data.isOriginal()) {
            mOwnerTagView.setVisibility(VISIBLE);
        } else {
            mOwnerTagView.setVisibility(GONE);
        }

        // Any Design that is not a Board is cast to Project below, so any other subtype would
        // throw ClassCastException.
        if (data instanceof Board) {
            mProjectSlideCountLayout.setVisibility(GONE);
            // board
            Board board = (Board) data;
            String color = board.getColor();
            // A null or empty color falls back to a fixed color string, so applyColorPlaceholder
            // always receives a value.
            if (TextUtils.isEmpty(color)) {
                color = "#ffffff";
            }
            if (data.isPublish()) {
                // 已上传的小立方
                mUnPublishLayout.setVisibility(GONE);
                // A published board loads its thumbnail at the S700WH size, with the board color
                // shown as the placeholder while it loads; the corner radius is 6 dp converted to
                // pixels.
                GlideHelper.with(this).
                        load(ImageUrlHelper.buildImageUrl(board.getThumbnail(), ImageUrlHelper.ImageKind.DESIGN, ImageUrlHelper.ImageSize.S700WH)).
                        applyColorPlaceholder(color).
                        transform(new CenterCrop(), new RoundedCorners(DensityUtils.dpToPx(getContext(), 6.0F))).
                        into(mCoverImageView);
            } else {
                // An unpublished board shows the overlay and a local drawable instead of a remote
                // image.
                mUnPublishLayout.setVisibility(VISIBLE);
                // 未上传的小立方
                GlideHelper.with(this).
                        load(R.drawable.unpublishedCover).
                        applyColorPlaceholder(color).
                        transform(new CenterCrop(), new RoundedCorners(DensityUtils.dpToPx(getContext(), 6.0F))).
                        into(mCoverImageView);
            }
        } else {
            // project
            Project project = (Project) data;
            // Only published projects show the slide counter. Both branches set its visibility, so
            // a recycled row never keeps a stale counter.
            if (project.isPublish()) {
                mUnPublishLayout.setVisibility(GONE);
                mProjectSlideCountLayout.setVisibility(View.VISIBLE);
                // Formats the slide count as a plain integer; for example, 12 becomes "12".
                mProjectSlideCountText.setText(String.format("%d", project.getSlideCount()));
                // Unlike boards, projects load through plain Glide with no color placeholder.
                Glide.with(this).
                        load(ImageUrlHelper.buildImageUrl(project.getCover(), ImageUrlHelper.ImageKind.DESIGN, ImageUrlHelper.ImageSize.S700WH)).
                        transform(new CenterCrop(), new RoundedCorners(DensityUtils.dpToPx(getContext(), 6.0F))).
                        into(mCoverImageView);
            } else {
                mProjectSlideCountLayout.setVisibility(GONE);
                mUnPublishLayout.setVisibility(VISIBLE);
                Glide.with(this).
                        load(R.drawable.unpublishedCover).
                        transform(new CenterCrop(), new RoundedCorners(DensityUtils.dpToPx(getContext(), 6.0F))).
                        into(mCoverImageView);
            }
        }
    }

    /**
     * Passes the owner object as bound, which may be null.
     */
    @OnClick(R.id.avatar)
    public void onClickAvatar(View view) {
        // 4098: avatar clicked
        sendEvent(4098, getData().getOwner());
    }

    @OnClick(R.id.likeCheck)
    public void onChangeLikeStatus(View view) {
        // 收藏状态变更
        int type;
        // The icon's selected state mirrors isLiked from the last bind. A selected icon therefore
        // means the design is already liked, and the tap asks to undo it.
        if (mLikeCheckView.isSelected()) {
            // 4097: cancel like
            type = 4097;
        } else {
            // Tracking is recorded only when liking. The board or subject variant is chosen by the
            // data's runtime type, and the row's adapter position is passed along.
            if (getData() instanceof Board) {
                CommentTracker.likeBoard(view, getData().getId(), getAdapterPosition());
            } else {
                CommentTracker.likeSubject(view, getData().getId(), getAdapterPosition());
            }
            // 4096: like
            type = 4096;
        }

        // The icon's selected state is not changed here; it only updates when the row is rebound.
        sendAction(type);
    }
}
