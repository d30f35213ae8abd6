/*
 * Connects a ContactsItem to the views in its layout and routes its three buttons to its click
 * handlers. The constructor looks up each view by resource id inside the source view and stores it
 * in a field on the target. For the attention, call and send-message buttons, it also keeps its
 * own reference and installs a debouncing click listener. unbind() reverses this by clearing the
 * target's view fields and then detaching those three listeners through the kept references, so it
 * depends on the constructor having finished.
 */
package com.telbenex.android.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.common.ui.widget.AvatarItem;

public class ContactsItem_ViewBinding implements Unbinder {

    private ContactsItem target;

    /**
     * These button references are kept only so unbind() can remove the listeners; by that point
     * the target's own fields for these views are already null.
     */
    private View viewAttention;
    private View viewCall;
    private View viewSendMessage;

    public ContactsItem_ViewBinding(final ContactsItem target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent from source or the view is not the named
        // class, and the quoted text names the field in that error.
        target.mAvatarItem = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'mAvatarItem'", AvatarItem.class);
        target.mNameText = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mNameText'", TextView.class);
        target.mIdentityText = Utils.findRequiredViewAsType(source, R.id.user_identity_text, "field 'mIdentityText'", TextView.class);
        target.mAttentionText = Utils.findRequiredViewAsType(source, R.id.text_attention, "field 'mAttentionText'", TextView.class);
        // The view is fetched as a plain View first so the same object can be cast into the field
        // and also given the click listener.
        view = Utils.findRequiredView(source, R.id.btn_attention, "field 'mAttentionView' and method 'onClickAttention'");
        target.mAttentionView = Utils.castView(view, R.id.btn_attention, "field 'mAttentionView'", LinearLayout.class);
        viewAttention = view;
        // The debouncing listener drops repeat clicks that arrive before it re-enables, so a quick
        // double tap reaches onClickAttention once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAttention(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_call, "field 'mCallView' and method 'onClickCall'");
        target.mCallView = Utils.castView(view, R.id.btn_call, "field 'mCallView'", LinearLayout.class);
        viewCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCall(v);
            }
        });
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.image_attention, "field 'mIcon'", ImageView.class);
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'mCardView'", CardView.class);
        view = Utils.findRequiredView(source, R.id.btn_send_message, "field 'mChatLayout' and method 'onClickSendMessage'");
        target.mChatLayout = Utils.castView(view, R.id.btn_send_message, "field 'mChatLayout'", LinearLayout.class);
        viewSendMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike the other two handlers, onClickSendMessage is called without the clicked
                // view.
                target.onClickSendMessage();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ContactsItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every bound field lets the target release its references to the layout's views.
        target.mAvatarItem = null;
        target.mNameText = null;
        target.mIdentityText = null;
        target.mAttentionText = null;
        target.mAttentionView = null;
        target.mCallView = null;
        target.mIcon = null;
        target.mCardView = null;
        target.mChatLayout = null;

        // The listeners are removed through the binding's saved references because the target's
        // matching fields were cleared just above.
        viewAttention.setOnClickListener(null);
        viewAttention = null;
        viewCall.setOnClickListener(null);
        viewCall = null;
        viewSendMessage.setOnClickListener(null);
        viewSendMessage = null;
    }
}
