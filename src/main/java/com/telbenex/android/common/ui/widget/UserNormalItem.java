/*
 * A list row for a User. After inflation it binds the avatar, the name, a description line and a
 * follow-status button. A tap on the button hands a Message carrying the user to the adapter
 * through sendMessage. The description is built from different fields depending on the user's
 * type. The icon and the message code both branch on the same getFollowStatus value, so the two
 * must change together.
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
import com.telbenex.android.common.util.StatusTextHelper;

public class UserNormalItem extends AdapterItem {

    @BindView(R.id.avatar_image)
    AvatarItem mAvatarImageView;

    @BindView(R.id.name_text)
    TextView mNameTextView;

    @BindView(R.id.desc_text)
    TextView mDescTextView;

    @BindView(R.id.following_status_image)
    ImageView mFollowingStatusImageView;

    @Override
    protected void onBindData(Object data) {
        bindUser((User) data);
    }

    public UserNormalItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserNormalItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    protected void bindUser(User user) {
        mNameTextView.setText(user.getNickname());

        StringBuilder s = new StringBuilder();
        // Type 4 prefers the auth title over the job. Type 3 shows only the relation's occupation
        // name. Every other type shows status text, city and job, so a city "Paris" and job
        // "Designer" give "<status> Paris Designer". Separators are not trimmed, so an empty job
        // leaves a trailing space.
        if (user.getType() == 4) {
            s.append(StatusTextHelper.getStatusText(getContext(), user.getSex()));
            s.append(" ");
            if (!TextUtils.isEmpty(user.getCityName())) {
                s.append(user.getCityName());
                s.append(" ");
            }
            if (!TextUtils.isEmpty(user.getAuthTitle())) {
                s.append(user.getAuthTitle());
            } else if (!TextUtils.isEmpty(user.getJob())) {
                s.append(user.getJob());
            }
        } else if (user.getType() == 3) {
            // Assumes getRelation() is non-null for type 3 users.
            s.append(user.getRelation().getAuthOccupationName());
        } else {
            s.append(StatusTextHelper.getStatusText(getContext(), user.getSex()));
            s.append(" ");
            if (!TextUtils.isEmpty(user.getCityName())) {
                s.append(user.getCityName());
                s.append(" ");
            }
            if (!TextUtils.isEmpty(user.getJob())) {
                s.append(user.getJob());
            }
        }

        mDescTextView.setText(s);
        mAvatarImageView.setUser(user);
        bindFollowStatus(user);
    }

    private void bindFollowStatus(User user) {
        // Visibility is reset first because the same row may earlier have shown a status-4 user,
        // which hid the button.
        mFollowingStatusImageView.setVisibility(View.VISIBLE);
        // Statuses 0 and 2 share the follow icon, 1 shows the following icon, 3 shows the mutual
        // icon, and 4 hides the button. Any other value keeps whatever icon was set before.
        if (user.getFollowStatus() == 0) {
            mFollowingStatusImageView.setImageResource(R.drawable.ic_follow);
        } else if (user.getFollowStatus() == 1) {
            mFollowingStatusImageView.setImageResource(R.drawable.ic_following);
        } else if (user.getFollowStatus() == 2) {
            mFollowingStatusImageView.setImageResource(R.drawable.ic_follow);
        } else if (user.getFollowStatus() == 3) {
            mFollowingStatusImageView.setImageResource(R.drawable.ic_follow_each_other);
        } else if (user.getFollowStatus() == 4) {
            mFollowingStatusImageView.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.following_status_image)
    public void onClickFollowingBtn(View v) {
        User user = (User) getData();
        Message message = Message.obtain();
        message.obj = user;
        // what = 1: follow, what = 2: unfollow
        if (user.getFollowStatus() == 0
                || user.getFollowStatus() == 2) {
            message.what = 1;
            // Only follow requests are tracked; unfollow requests send the message without
            // tracking.
            TrackHelper.trackFollowClick(v, user.getId(), getAdapterPosition(), user.getType());
        } else if (user.getFollowStatus() == 1
                || user.getFollowStatus() == 3) {
            // Any status other than 0 to 3 sends the message with what left at Message.obtain's
            // default of 0.
            message.what = 2;
        }
        this.sendMessage(message);
    }
}
