/*
 * Connects a NormalTitleBar to its eleven child views. The constructor finds each one by id, casts
 * all but two to the declared widget type and assigns the matching field. unbind clears every
 * field and may run only once.
 */
package com.telbenex.android.common.ui.titlebar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.common.ui.widget.AvatarItem;

public class NormalTitleBar_ViewBinding implements Unbinder {
  private NormalTitleBar target;

  public NormalTitleBar_ViewBinding(NormalTitleBar target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or the view has another
    // type, with the field name in the message. A layout change therefore surfaces at construction
    // instead of later as a null field.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleView'", TextView.class);
    target.mRightTitleView = Utils.findRequiredViewAsType(source, R.id.title_bar_right_title, "field 'mRightTitleView'", TextView.class);
    target.mAlphaTitleView = Utils.findRequiredViewAsType(source, R.id.title_bar_alpha_title, "field 'mAlphaTitleView'", TextView.class);
    target.mLeftBtn = Utils.findRequiredViewAsType(source, R.id.title_bar_left_btn, "field 'mLeftBtn'", ImageView.class);
    target.mRightBtn = Utils.findRequiredViewAsType(source, R.id.title_bar_right_btn, "field 'mRightBtn'", ImageView.class);
    target.mCenterImage = Utils.findRequiredViewAsType(source, R.id.title_bar_center_image, "field 'mCenterImage'", AvatarItem.class);
    target.mItemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'mItemImage'", ImageView.class);
    target.mTwoImage = Utils.findRequiredViewAsType(source, R.id.title_bar_two_image, "field 'mTwoImage'", ImageView.class);
    target.mThreeImage = Utils.findRequiredViewAsType(source, R.id.title_bar_three_image, "field 'mThreeImage'", ImageView.class);
    // These two are kept as plain View with no type check, since updateAlpha and
    // onAttachedToWindow use only View methods and layout params on them.
    target.mItemImageLayout = Utils.findRequiredView(source, R.id.item_image_layout, "field 'mItemImageLayout'");
    target.mRootView = Utils.findRequiredView(source, R.id.title_bar_root, "field 'mRootView'");
  }

  @Override
  public void unbind() {
    NormalTitleBar target = this.target;
    // Binding can be undone only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mRightTitleView = null;
    target.mAlphaTitleView = null;
    target.mLeftBtn = null;
    target.mRightBtn = null;
    target.mCenterImage = null;
    target.mItemImage = null;
    target.mTwoImage = null;
    target.mThreeImage = null;
    target.mItemImageLayout = null;
    target.mRootView = null;
  }
}
