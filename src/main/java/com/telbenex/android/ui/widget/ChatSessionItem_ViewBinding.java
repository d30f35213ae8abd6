/*
 * Binds the views of a chat session row layout into the fields of a ChatSessionItem and clears
 * them again. The constructor looks up each view by resource id under the source view and assigns
 * it straight into the target's fields, so it must run after that layout exists. unbind releases
 * the same fields and refuses a second call.
 */
package com.telbenex.android.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.common.ui.widget.AvatarItem;

public class ChatSessionItem_ViewBinding implements Unbinder {
  private ChatSessionItem target;

  public ChatSessionItem_ViewBinding(ChatSessionItem target, View source) {
    this.target = target;

    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTextView'", TextView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'mAvatarView'", AvatarItem.class);
    target.mLastMessageContentTextView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mLastMessageContentTextView'", TextView.class);
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeTextView'", TextView.class);
    // The unread marker and the spacer are kept as plain View, so no type cast is applied to them.
    target.mUnreadView = Utils.findRequiredView(source, R.id.unread, "field 'mUnreadView'");
    target.mSpace = Utils.findRequiredView(source, R.id.space, "field 'mSpace'");
    target.mCertificationIcon = Utils.findRequiredViewAsType(source, R.id.icon_certification, "field 'mCertificationIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatSessionItem target = this.target;
    // A repeated unbind fails here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTextView = null;
    target.mAvatarView = null;
    target.mLastMessageContentTextView = null;
    target.mTimeTextView = null;
    target.mUnreadView = null;
    target.mSpace = null;
    target.mCertificationIcon = null;
  }
}
