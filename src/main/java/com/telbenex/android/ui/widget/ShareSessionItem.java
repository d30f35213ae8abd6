/*
 * List row for a recent chat contact in a share picker, showing an avatar and a nickname.
 * ButterKnife binds the views once after inflation, and onFinishInflate loads a blue circle behind
 * the avatar. Each bind then only shows or hides that circle, recolours the name, and picks the
 * avatar and name source by the user's platform type.
 */
package com.telbenex.android.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.chat.ContactItem;
import com.telbenex.android.common.entity.user.SyUser;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.entity.user.UserShape;
import com.telbenex.android.common.ui.widget.AvatarItem;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class ShareSessionItem extends AdapterItem {

    @BindView(R.id.avatar_bg)
    UIImageView mAvatarBgView;

    @BindView(R.id.avatar_image)
    AvatarItem mAvatarView;


    @BindView(R.id.name)
    TextView mNameTextView;


    public ShareSessionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareSessionItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // Glide circle-crops a solid major_blue ColorDrawable into the background view once. Later
        // selection changes only toggle its visibility, with no reload per bind.
        Glide
                .with(this)
                .load(new ColorDrawable(getResources().getColor(R.color.major_blue)))
                .circleCrop()
                .into(mAvatarBgView);
    }

    @Override
    protected void bindData(Object data) {
        // The adapter must supply ContactItem objects; any other type throws ClassCastException.
        ContactItem item = (ContactItem) data;
        bindSession(item);
    }

    protected void bindSession(ContactItem item) {
        // 切换背景颜色和昵称颜色
        if (item.isSelected()) {
            mAvatarBgView.setVisibility(View.VISIBLE);
            mNameTextView.setTextColor(getResources().getColor(R.color.major_blue));
        } else {
            mAvatarBgView.setVisibility(View.INVISIBLE);
            mNameTextView.setTextColor(getResources().getColor(R.color.text_color_primary));
        }

        RecentContact recent = item.getRecentContact();
        UserShape user = item.getUser();
        // With no user attached, a placeholder User of platform 1 is built whose nickname is the
        // recent contact's id. In that case getRecentContact must be non-null.
        if (user == null) {
            user = new User();
            user.setPlatformType(1);
            user.setNickname(recent.getContactId());
        }
        // 根据用户平台切换头像和昵称
        if (user.getPlatformType() == 1) {
            // Platform 1 must be a User and platform 2 a SyUser, or the cast throws. Any other
            // platform leaves the avatar and name as the previous bind left them.
            User mjUser = (User) user;
            mAvatarView.setUser(mjUser);
            mNameTextView.setText(mjUser.getNickname());
        } else if (user.getPlatformType() == 2) {
            SyUser syUser = (SyUser) user;
            mAvatarView.setSyUser(syUser);
            mNameTextView.setText(syUser.getNickname());
        }
    }
}
