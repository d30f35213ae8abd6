/*
 * Connects RecommendUserItem's avatar and user name fields to views found by id in the source
 * view, and sets both to null on unbind.
 */
package com.telbenex.android.ui.search.view;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.widget.MulticolorTextView;
import com.telbenex.android.common.ui.widget.AvatarItem;

public class RecommendUserItem_ViewBinding implements Unbinder {

  private RecommendUserItem target;

  public RecommendUserItem_ViewBinding(RecommendUserItem target, View source) {
    this.target = target;

    // The avatar view must be an AvatarItem and the name a MulticolorTextView; otherwise the
    // lookup throws, naming the field.
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarImageView'", AvatarItem.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mNameTextView'", MulticolorTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendUserItem target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarImageView = null;
    target.mNameTextView = null;
  }
}
