/*
 * Fills four fields of the user item from the source view: the name and description text views,
 * the avatar item and the avatar background image. Each is looked up by id and checked against its
 * expected class. No listeners are attached, so unbind only nulls the fields, and calling it a
 * second time throws.
 */
package com.telbenex.android.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.ui.widget.AvatarItem;

public class SendSearchUserItem_ViewBinding implements Unbinder {
  private SendSearchUserItem target;
  
  public SendSearchUserItem_ViewBinding(SendSearchUserItem item, View source) {
    this.target = item;
    item.mNameTextView = Utils.findRequiredViewAsType(source, R.id.user_name_text_view, "field 'mNameTextView'", TextView.class);
    // Fails with an error naming mAvatarView if the view under this id is missing or is not an
    // AvatarItem.
    item.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'mAvatarView'", AvatarItem.class);
    item.mDescTextView = Utils.findRequiredViewAsType(source, R.id.user_desc_text_view, "field 'mDescTextView'", TextView.class);
    item.mAvatarBgView = Utils.findRequiredViewAsType(source, R.id.avatar_bg, "field 'mAvatarBgView'", UIImageView.class);
  }
  
  @Override
  public void unbind() {
    SendSearchUserItem sendSearchUserItem = this.target;
    if (sendSearchUserItem != null) {
      this.target = null;
      sendSearchUserItem.mNameTextView = null;
      sendSearchUserItem.mAvatarView = null;
      sendSearchUserItem.mDescTextView = null;
      sendSearchUserItem.mAvatarBgView = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
