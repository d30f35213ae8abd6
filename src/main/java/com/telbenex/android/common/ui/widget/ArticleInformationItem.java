/*
 * Renders one article row in an adapter list: bindData casts the item to an Article, fills the
 * title, summary and cover, and shows the author block (avatar, name and follow button) only when
 * the article has a user. ButterKnife fills the view fields in onFinishInflate, so binding must
 * happen after inflation. Taps on the cover, title, summary or detail area report action 12544.
 * Taps on the avatar or author name report 12545 with the user. The follow button sends a Message
 * whose what depends on the user's follow status.
 */
package com.telbenex.android.common.ui.widget;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.R;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.entity.article.Article;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.track.util.DiscoverTracker;
import com.telbenex.android.common.util.ImageUrlHelper;

public class ArticleInformationItem extends AdapterItem {

    @BindView(R.id.article_desc)
    TextView mArticleDescTextView;
    @BindView(R.id.article_name)
    TextView mArticleNameTextView;
    @BindView(R.id.cover_image_view)
    UIImageView mCoverImageView;
    @BindView(R.id.cover_img)
    AvatarItem mAvatarView;
    @BindView(R.id.cover_name)
    TextView mAuthorNameTextView;
    @BindView(R.id.follow_btn)
    TextView mFollowBtn;
    @BindView(R.id.author_layout)
    View mAuthorLayout;

    public ArticleInformationItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArticleInformationItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    protected void bindData(Object o) {
        bindArticle((Article) o);
    }

    protected void bindArticle(Article article){
        // 有可能是空的
        if(article.getUser() != null){
            mAuthorLayout.setVisibility(VISIBLE);
            mAuthorNameTextView.setText(article.getUser().getNickname());
            mAvatarView.setUser(article.getUser());
            updateFollowButton(article.getUser().getFollowStatus());
        } else {
            mAuthorLayout.setVisibility(GONE);
        }
        mArticleNameTextView.setText(article.getTitle());
        mArticleDescTextView.setText(article.getSummary());

        // The cover comes from the thumbnail, built by ImageUrlHelper at the S700WH size, and the
        // Glide request is scoped to this view.
        Glide.with(this)
                .load(ImageUrlHelper.buildImageUrl(article.getThumbnail(), ImageUrlHelper.ImageKind.OTHER, ImageUrlHelper.ImageSize.S700WH))
                .into(mCoverImageView);
    }


    @OnClick({R.id.cover_img, R.id.cover_name})
    public void onClickAvatar(View view) {
        // The user is read from the currently bound Article, so a row without an author ignores
        // the tap.
        User user = ((Article) getData()).getUser();
        if (user == null) {
            return;
        }
        DiscoverTracker.showUser(view, user.getId());
        sendActionWithData(12545, user);
    }

    @OnClick({R.id.cover_image_view, R.id.article_name, R.id.article_desc, R.id.click_detail})
    void onClickDetail() {
        DiscoverTracker.showArticle(this, ((Article) getData()).getId(), ((Article) getData()).getIndex());
        sendAction(12544);
    }

    // status 为用户的关注状态
    private void updateFollowButton(int status) {
        // Statuses 0 and 2 show an activated follow label, 1 shows following and 3 mutual
        // following, both not activated, and 4 hides the button but keeps its space. Visibility is
        // reset to VISIBLE first, so a row recycled from status 4 shows the button again for the
        // other statuses.
        mFollowBtn.setVisibility(VISIBLE);
        if (status == 0 || status == 2) {
            mFollowBtn.setActivated(true);
            mFollowBtn.setText(R.string.follow);
        } else if (status == 1) {
            mFollowBtn.setText(R.string.following);
            mFollowBtn.setActivated(false);
        } else if (status == 3) {
            mFollowBtn.setText(R.string.mutual_following);
            mFollowBtn.setActivated(false);
        } else if(status == 4){
            mFollowBtn.setVisibility(INVISIBLE);
        }
    }

    @OnClick(R.id.follow_btn)
    @LoginRequired
    public void onClickFollowingBtn(View view) {
        User user = ((Article) getData()).getUser();
        if (user == null) {
            return;
        }
        DiscoverTracker.followUser(view, user.getId());
        // Message.obtain takes a pooled Message. what is 1 for statuses 0 or 2 and 2 for statuses
        // 1 or 3, and the user rides along as obj for the receiver.
        Message message = Message.obtain();
        message.obj = user;
        if (user.getFollowStatus() == 0 || user.getFollowStatus() == 2) {
            message.what = 1;
        } else if (user.getFollowStatus() == 1 || user.getFollowStatus() == 3) {
            message.what = 2;
        }
        sendMessage(message);
    }
}
