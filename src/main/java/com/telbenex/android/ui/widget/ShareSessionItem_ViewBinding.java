/*
 * Assigns the session item's name text view, avatar item and avatar background image from the
 * source view by id, checking each against its expected class. With no listeners to detach, unbind
 * just nulls the three fields and the target. It throws IllegalStateException if called after the
 * target has already been cleared.
 */
package com.telbenex.android.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.ui.widget.AvatarItem;

public class ShareSessionItem_ViewBinding implements Unbinder {
  private ShareSessionItem target;
  
  public ShareSessionItem_ViewBinding(ShareSessionItem item, View source) {
    this.target = item;
    item.mNameTextView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTextView'", TextView.class);
    item.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'mAvatarView'", AvatarItem.class);
    item.mAvatarBgView = Utils.findRequiredViewAsType(source, R.id.avatar_bg, "field 'mAvatarBgView'", UIImageView.class);
  }
  
  @Override
  public void unbind() {
    ShareSessionItem shareSessionItem = this.target;
    if (shareSessionItem != null) {
      // Once the target is null, any later call to unbind reaches the throw below.
      this.target = null;
      shareSessionItem.mNameTextView = null;
      shareSessionItem.mAvatarView = null;
      shareSessionItem.mAvatarBgView = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
