/*
 * Renders a compact user row with only the nickname, avatar and follow-state icon. bindData casts
 * the adapter item to User and bindUser fills the views. Tapping the icon re-reads the bound item
 * and posts a follow or unfollow Message. ButterKnife must bind the fields in onFinishInflate
 * before any data arrives.
 */
package com.telbenex.android.common.ui.widget;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.track.util.TrackHelper;

public class UserVerticalNoInfoItem extends AdapterItem {

    @BindView(R.id.avatar_view)
    AvatarItem mAvatarView;
    @BindView(R.id.name_text_view)
    TextView mNameTextView;
    @BindView(R.id.following_status_image_view)
    ImageView mFollowingStatusImageView;

    public UserVerticalNoInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserVerticalNoInfoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Data must not be bound before this runs; until then the view fields are null.
        ButterKnife.bind(this);
    }

    @Override
    protected void bindData(Object data) {
        // A non-User item throws ClassCastException.
        bindUser((User) data);
    }

    protected void bindUser(User user) {
        // An empty nickname leaves whatever text the view already held, which on a recycled row is
        // the previous user's name.
        if (!TextUtils.isEmpty(user.getNickname())) {
            mNameTextView.setText(user.getNickname());
        }

        mAvatarView.setUser(user);

        updateFollowingStatus(user);
    }

    @OnClick(R.id.following_status_image_view)
    public void onClickFollowingBtn(View view) {
        // Status 0 or 2 sends what 1 and records a follow click with the adapter position. Status
        // 1 or 3 sends what 2. Other statuses send what 0.
        User user = (User) getData();
        Message msg = Message.obtain();
        msg.obj = user;
        // what = 1 requests a follow, what = 2 an unfollow
        if (user.getFollowStatus() == 0
                || user.getFollowStatus() == 2) {
            msg.what = 1;
            TrackHelper.trackFollowClick(view, user.getId(), getAdapterPosition(), user.getType());
        } else if (user.getFollowStatus() == 1
                || user.getFollowStatus() == 3) {
            msg.what = 2;
        }
        sendMessage(msg);
    }

    private void updateFollowingStatus(User user) {
        // Visibility is restored first so that a row hidden for status 4 reappears. Unmatched
        // statuses keep the prior image.
        mFollowingStatusImageView.setVisibility(VISIBLE);
        if (user.getFollowStatus() == 0) {
            mFollowingStatusImageView.setImageResource(R.drawable.ic_follow);
        } else if (user.getFollowStatus() == 1) {
            mFollowingStatusImageView.setImageResource(R.drawable.ic_followed);
        } else if (user.getFollowStatus() == 2) {
            mFollowingStatusImageView.setImageResource(R.drawable.ic_follow);
        } else if (user.getFollowStatus() == 3) {
            mFollowingStatusImageView.setImageResource(R.drawable.ic_follow_mutual);
        } else if (user.getFollowStatus() == 4) {
            mFollowingStatusImageView.setVisibility(INVISIBLE);
        }
    }
}
