/*
 * List row that shows a recent chat contact as a selectable user entry. onFinishInflate binds the
 * views and paints a circular background behind the avatar. bindData casts the adapter item to
 * ContactItem, and bindContact applies selection styling, then picks a binding path from the
 * user's platform type. When the contact has no user profile, a placeholder User is built from the
 * contact id so the row still shows a name.
 */
package com.telbenex.android.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.chat.ContactItem;
import com.telbenex.android.common.entity.user.SyUser;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.entity.user.UserShape;
import com.telbenex.android.common.gilde.GlideHelper;
import com.telbenex.android.common.ui.widget.AvatarItem;
import com.telbenex.android.common.util.StatusTextHelper;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class SendSearchUserItem extends AdapterItem {

    @BindView(R.id.avatar_image)
    AvatarItem mAvatarView;

    @BindView(R.id.avatar_bg)
    UIImageView mAvatarBgView;

    @BindView(R.id.user_desc_text_view)
    TextView mDescTextView;

    @BindView(R.id.user_name_text_view)
    TextView mNameTextView;

    public SendSearchUserItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SendSearchUserItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void bindData(Object item) {
        bindContact((ContactItem) item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        // The background is a solid circle in the highlight colour. bindContact only toggles its
        // visibility, so the image loads once per inflated row.
        GlideHelper.with(this)
                .load(new ColorDrawable(getResources().getColor(R.color.major_blue)))
                .circleCrop()
                .into(mAvatarBgView);
    }

    protected void bindContact(ContactItem contactItem) {
        RecentContact contact = contactItem.getRecentContact();
        // A selected row shows the circle and uses the highlight colour for both texts. An
        // unselected row hides the circle with INVISIBLE, which keeps its space in the layout.
        if (contactItem.isSelected()) {
            mAvatarBgView.setVisibility(VISIBLE);
            mDescTextView.setTextColor(getResources().getColor(R.color.major_blue));
            mNameTextView.setTextColor(getResources().getColor(R.color.major_blue));
        } else {
            mAvatarBgView.setVisibility(INVISIBLE);
            mDescTextView.setTextColor(getResources().getColor(R.color.text_color_secondary));
            mNameTextView.setTextColor(getResources().getColor(R.color.text_color_primary));
        }

        UserShape userShape = contactItem.getUser();

        // The placeholder gets platform type 1, so it goes through bindUser and shows the contact
        // id as its nickname.
        if (userShape == null) {
            User user = new User();
            user.setPlatformType(1);
            user.setNickname(contact.getContactId());
            userShape = user;
        }

        // Platform type 2 requires a SyUser instance for the cast. Any other type binds nothing,
        // so the name and description views keep their earlier text.
        if (userShape.getPlatformType() == 1) {
            bindUser((User) userShape);
        } else if (userShape.getPlatformType() == 2) {
            bindSyUser((SyUser) userShape);
        }

    }


    private void bindUser(User user) {
        mAvatarView.setUser(user);
        mNameTextView.setText(user.getNickname());
        StringBuilder desr = new StringBuilder();
        // Type 4 prefers the auth title over the job, type 3 gets an empty description, and every
        // other type uses status, city and job. For example, with no status text, city "Shanghai"
        // and job "Designer", the result is "Shanghai Designer"; with only a city it is "Shanghai
        // " with a trailing space.
        if (user.getType() == 4) {
            // The status text is derived from the sex value and is added only when it is
            // non-empty.
            if (!TextUtils.isEmpty(StatusTextHelper.getStatusText(getContext(), user.getSex()))) {
                desr.append(StatusTextHelper.getStatusText(getContext(), user.getSex()));
                desr.append(" ");
            }
            if (!TextUtils.isEmpty(user.getCityName())) {
                desr.append(user.getCityName());
                desr.append(" ");
            }
            if (!TextUtils.isEmpty(user.getAuthTitle())) {
                desr.append(user.getAuthTitle());
            } else if (!TextUtils.isEmpty(user.getJob())) {
                desr.append(user.getJob());
            }
        } else if (user.getType() != 3) {
            if (!TextUtils.isEmpty(StatusTextHelper.getStatusText(getContext(), user.getSex()))) {
                desr.append(StatusTextHelper.getStatusText(getContext(), user.getSex()));
                desr.append(" ");
            }
            if (!TextUtils.isEmpty(user.getCityName())) {
                desr.append(user.getCityName());
                desr.append(" ");
            }
            if (!TextUtils.isEmpty(user.getJob())) {
                desr.append(user.getJob());
            }
        }
        mDescTextView.setText(desr);
    }

    private void bindSyUser(SyUser syUser) {

    }
}
