/*
 * Binds the detail fragment's title-bar right-side image button to its mThreeIv field, after the
 * superclass constructor binds the views it shares.
 */
package com.telbenex.android.ui.product.activity2;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.telbenex.android.R;

public class UserItemDetailFragment_ViewBinding extends BaseProductFragment_ViewBinding {
  private UserItemDetailFragment target;

  public UserItemDetailFragment_ViewBinding(UserItemDetailFragment target, View source) {
    super(target, source);
    this.target = target;

    // Throws if the layout lacks this id; the quoted field name labels that error.
    target.mThreeIv = Utils.findRequiredViewAsType(source, R.id.title_bar_right_three_btn, "field 'mThreeIv'", ImageView.class);
  }
}
