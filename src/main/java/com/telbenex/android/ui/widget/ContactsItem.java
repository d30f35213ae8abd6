/*
 * Renders one user as a contact card with avatar, name, identity line, follow button, chat button
 * and call button. bindData casts the item to User and bindUser fills the views, and the follow
 * button's activated state set there is what the follow click later reads. Clicks are passed out
 * through the item's message and action channels, except calling, which opens the phone dialer
 * directly.
 */
package com.telbenex.android.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.track.util.TrackHelper;
import com.telbenex.android.common.ui.widget.AvatarItem;

public class ContactsItem extends AdapterItem {

    @BindView(R.id.avatar_image)
    AvatarItem mAvatarItem;

    @BindView(R.id.image_attention)
    ImageView mIcon;
    @BindView(R.id.text_attention)
    TextView mAttentionText;

    @BindView(R.id.user_identity_text)
    TextView mIdentityText;
    @BindView(R.id.btn_attention)
    LinearLayout mAttentionView;
    @BindView(R.id.btn_send_message)
    LinearLayout mChatLayout;
    @BindView(R.id.btn_call)
    LinearLayout mCallView;
    @BindView(R.id.cardView)
    CardView mCardView;
    @BindView(R.id.text_name)
    TextView mNameText;

    public ContactsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the annotated fields once inflation is done; bindUser and the click handlers rely
        // on them.
        ButterKnife.bind(this);
    }

    @Override
    protected void bindData(Object object) {
        User user = (User) object;
        bindUser(user);
    }

    protected void bindUser(User user) {
        // Every branch below assigns its view on each call, so a recycled card shows nothing left
        // over from the previous user for these fields.
        mAvatarItem.setUser(user);
        mNameText.setText(user.getNickname());
        // The occupation name is shown only for users of type 3.
        if (user.getType() == 3) {
            mIdentityText.setText(user.getAuthOccupationName());
        } else {
            mIdentityText.setText("");
        }
        // set follow status
        mAttentionView.setVisibility(VISIBLE);
        // Both buttons are made visible first because follow status 4 hides them, and a later
        // binding must bring them back.
        mChatLayout.setVisibility(VISIBLE);
        // Statuses 0 and 2 mark the button activated with the add icon; 3 and 1 clear it with
        // their own icon and text. The activated flag decides what a click on the button sends.
        if (user.getFollowStatus() == 0 || user.getFollowStatus() == 2) {
            mAttentionView.setActivated(true);
            mIcon.setImageResource(R.drawable.icon_add_white);
            mAttentionText.setText(getResources().getString(R.string.attention));
        } else if (user.getFollowStatus() == 3) {
            mAttentionView.setActivated(false);
            mIcon.setImageResource(R.drawable.btn_iocn_followcontacteach);
            mAttentionText.setText(getResources().getString(R.string.attention_all));
        } else if (user.getFollowStatus() == 1) {
            mAttentionView.setActivated(false);
            mIcon.setImageResource(R.drawable.btn_iocn_followedcontact);
            mAttentionText.setText(getResources().getString(R.string.no_attention));
        } else if (user.getFollowStatus() == 4) {
            // Status 4 shows neither a follow nor a chat button.
            mAttentionView.setVisibility(GONE);
            mChatLayout.setVisibility(GONE);
        }

        // set contact number
        if (user.getContactShow() == 1) {
            // The call button appears only when getContactShow is 1; any other value hides it.
            mCallView.setVisibility(VISIBLE);
        } else {
            mCallView.setVisibility(GONE);
        }

        // Elevation and corner radius are converted from 2 dp and 5 dp to pixels and applied only
        // on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCardView.setCardElevation(DensityUtils.dp2px(getContext(), 2.0F));
            mCardView.setRadius(DensityUtils.dp2px(getContext(), 5.0F));
        }
    }

    @OnClick(R.id.btn_attention)
    public void onClickAttention(View view) {
        Message msg = Message.obtain();
        // An activated button sends what = 1 and records a follow event with the user's id and
        // type; otherwise it sends what = 2 with no tracking. The bound User travels as msg.obj.
        if (mAttentionView.isActivated()) {
            msg.what = 1;
            TrackHelper.trackFollow(view, ((User) getData()).getId(), -1, ((User) getData()).getType());
        } else {
            msg.what = 2;
        }
        msg.obj = getData();
        sendMessage(msg);
    }

    @OnClick(R.id.btn_send_message)
    public void onClickSendMessage() {
        // Action code 11 is handed to the item's action channel; no user data is attached here.
        sendAction(11);
    }

    @OnClick(R.id.btn_call)
    public void onClickCall(View view) {
        String number = ((User) getData()).getContactNumber();
        TrackHelper.trackCall(view, ((User) getData()).getId(), number);
        String callPhone = "tel:" + number;
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user; the call is tracked before the dialer opens.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(callPhone));
        getContext().startActivity(intent);
    }
}
