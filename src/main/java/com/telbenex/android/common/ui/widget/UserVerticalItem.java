/*
 * Renders one user as a list row with a nickname, a sex-and-city description that hides when
 * empty, a title picked by user type, an avatar and a follow-state icon. The adapter calls
 * bindData, which casts the item to User and has bindUser fill every view. A tap on the follow
 * icon reads the same item back through getData and posts a Message through sendMessage. The view
 * fields are only usable after ButterKnife binds them in onFinishInflate, so binding data must
 * come later.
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

public class UserVerticalItem extends AdapterItem {

    @BindView(R.id.avatar_view)
    AvatarItem mAvatarView;
    @BindView(R.id.name_text_view)
    TextView mNameTextView;
    @BindView(R.id.desc_text_view)
    TextView mDescTextView;
    @BindView(R.id.following_status_image_view)
    ImageView mFollowingStatusImageView;
    @BindView(R.id.title_view)
    TextView mTitleView;

    public UserVerticalItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserVerticalItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens once inflation has created the child views; bindUser dereferences these
        // fields, so data bound before this point would meet null fields.
        ButterKnife.bind(this);
    }

    @Override
    protected void bindData(Object data) {
        // The adapter is expected to hand this row a User; any other item type throws
        // ClassCastException here.
        bindUser((User) data);
    }

    protected void bindUser(User user) {
        // The name is cleared when empty so that a recycled row does not keep a previous user's
        // nickname.
        if (!TextUtils.isEmpty(user.getNickname())) {
            mNameTextView.setText(user.getNickname());
        } else {
            mNameTextView.setText("");
        }

        // Each part is followed by a space and the result is trimmed, so a status text "A" and a
        // city "B" give "A B". If both are empty, only spaces remain and the view is hidden.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StatusTextHelper.getStatusText(getContext(), user.getSex()));
        stringBuilder.append(" ");

        if (!TextUtils.isEmpty(user.getCityName())) {
            stringBuilder.append(user.getCityName());
            stringBuilder.append(" ");
        }
        if (TextUtils.isEmpty(stringBuilder.toString().trim())) {
            mDescTextView.setVisibility(GONE);
        } else {
            mDescTextView.setText(stringBuilder.toString().trim());
            mDescTextView.setVisibility(VISIBLE);
        }

        // The title starts empty so the view is cleared when nothing applies. Type 4 prefers the
        // auth title, then the job; type 3 takes the occupation name from the user's relation;
        // every other type uses the job.
        String userTitle = "";
        if (user.getType() == 4) {
            if (!TextUtils.isEmpty(user.getAuthTitle())) {
                userTitle = user.getAuthTitle();
            } else if (!TextUtils.isEmpty(user.getJob())) {
                userTitle = user.getJob();
            }
        } else if (user.getType() == 3) {
            userTitle = user.getRelation().getAuthOccupationName();
        } else {
            if (!TextUtils.isEmpty(user.getJob())) {
                userTitle = user.getJob();
            }
        }

        mTitleView.setText(userTitle);

        mAvatarView.setUser(user);

        updateFollowingStatus(user);
    }

    @OnClick(R.id.following_status_image_view)
    public void onClickFollowingBtn(View view) {
        // Status 0 or 2 sends what 1 and records a follow click with the adapter position. Status
        // 1 or 3 sends what 2. Any other status still sends the message, with what left at 0 as
        // Message.obtain returns it.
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
        // Visibility is reset first so that a recycled row that was hidden for status 4 shows
        // again. Statuses 0 and 2 share one icon. Status 4 uses INVISIBLE, so the icon keeps its
        // space in the layout. Any other value keeps the previous image.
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
