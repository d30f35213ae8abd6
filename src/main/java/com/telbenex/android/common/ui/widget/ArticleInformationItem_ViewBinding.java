/*
 * Connects an ArticleInformationItem to its inflated children: the constructor looks up each
 * required view by id, casts it into the item's field and installs click listeners, and unbind
 * reverses this. Cover, title, summary and the detail area call onClickDetail. The avatar and
 * author name call onClickAvatar, and the follow button calls onClickFollowingBtn. The author
 * layout is only stored as a field. Each view that carries a listener is also kept here so unbind
 * can detach it.
 */
package com.telbenex.android.common.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.R;

public class ArticleInformationItem_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind, so a null value marks the binding as already released.
     */
    private ArticleInformationItem target;

    private View coverView;

    private View avatarView;

    private View authorNameView;

    private View articleNameView;

    private View articleDescView;

    private View followBtnView;

    private View detailView;

    public ArticleInformationItem_ViewBinding(final ArticleInformationItem target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout. The description string
        // names the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.cover_image_view, "field 'mCoverImageView' and method 'onClickDetail'");
        target.mCoverImageView = Utils.castView(view, R.id.cover_image_view, "field 'mCoverImageView'", UIImageView.class);
        coverView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before doClick forwards to the
        // item. onClickDetail takes no view, so p0 is dropped here.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDetail();
            }
        });
        view = Utils.findRequiredView(source, R.id.cover_img, "field 'mAvatarView' and method 'onClickAvatar'");
        target.mAvatarView = Utils.castView(view, R.id.cover_img, "field 'mAvatarView'", AvatarItem.class);
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Avatar and author name both route to onClickAvatar with the clicked view, which
                // the item passes on to tracking.
                target.onClickAvatar(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cover_name, "field 'mAuthorNameTextView' and method 'onClickAvatar'");
        target.mAuthorNameTextView = Utils.castView(view, R.id.cover_name, "field 'mAuthorNameTextView'",
                TextView.class);
        authorNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAvatar(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.article_name, "field 'mArticleNameTextView' and method 'onClickDetail'");
        target.mArticleNameTextView = Utils.castView(view, R.id.article_name, "field 'mArticleNameTextView'",
                TextView.class);
        articleNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDetail();
            }
        });
        view = Utils.findRequiredView(source, R.id.article_desc, "field 'mArticleDescTextView' and method 'onClickDetail'");
        target.mArticleDescTextView = Utils.castView(view, R.id.article_desc, "field 'mArticleDescTextView'",
                TextView.class);
        articleDescView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDetail();
            }
        });
        view = Utils.findRequiredView(source, R.id.follow_btn, "field 'mFollowBtn' and method 'onClickFollowingBtn'");
        target.mFollowBtn = Utils.castView(view, R.id.follow_btn, "field 'mFollowBtn'", TextView.class);
        followBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFollowingBtn(p0);
            }
        });
        // author_layout has no click handler and is stored as a plain View, so it is assigned
        // directly without a cast.
        target.mAuthorLayout = Utils.findRequiredView(source, R.id.author_layout, "field 'mAuthorLayout'");
        // click_detail has no field in the item, so only its listener is kept, through detailView.
        view = Utils.findRequiredView(source, R.id.click_detail, "method 'onClickDetail'");
        detailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDetail();
            }
        });
    }

    @Override
    public void unbind() {
        ArticleInformationItem target = this.target;
        // The first unbind nulls target, so later calls do nothing. Listeners are set to null so
        // the views stop referencing the item.
        if (target != null) {
            this.target = null;

            target.mCoverImageView = null;
            target.mAvatarView = null;
            target.mAuthorNameTextView = null;
            target.mArticleNameTextView = null;
            target.mArticleDescTextView = null;
            target.mFollowBtn = null;
            target.mAuthorLayout = null;

            coverView.setOnClickListener(null);
            coverView = null;
            avatarView.setOnClickListener(null);
            avatarView = null;
            authorNameView.setOnClickListener(null);
            authorNameView = null;
            articleNameView.setOnClickListener(null);
            articleNameView = null;
            articleDescView.setOnClickListener(null);
            articleDescView = null;
            followBtnView.setOnClickListener(null);
            followBtnView = null;
            detailView.setOnClickListener(null);
            detailView = null;
        }
    }
}
