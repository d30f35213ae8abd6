/*
 * Shows one recommended user in the search results. Once inflation finishes, the avatar and name
 * views are bound. Each data object is then cast to User and fills the avatar, plus a name in
 * which the inherited searchKey is highlighted in the major blue color.
 */
package com.telbenex.android.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.R;
import com.telbenex.android.base.widget.MulticolorTextView;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.ui.widget.AvatarItem;

/**
 * 用对对象推荐的UI Item
 */

public class RecommendUserItem extends BaseRecommendItem {

    @BindView(R.id.avatar_view)
    AvatarItem mAvatarImageView;

    @BindView(R.id.user_name)
    MulticolorTextView mNameTextView;

    public RecommendUserItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendUserItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to come after super.onFinishInflate so that the child views exist. Until
        // then, bindUser would find the view fields still null.
        ButterKnife.bind(this);
    }

    @Override
    protected void bindData(Object data) {
        // The adapter must pass a User here, or the cast throws ClassCastException.
        User user = (User) data;
        bindUser(user);
    }

    protected void bindUser(User user) {
        mNameTextView.setHighlightText(user.getNickname(), searchKey, getResources().getColor(R.color.major_blue));
        mAvatarImageView.setUser(user);
    }
}
