/*
 * Wires the title bar's child views from a source view into the target's fields, then clears them
 * again on unbind. The constructor looks up each id and casts it to the field's type. unbind drops
 * the target reference before nulling the same fields, so each binding can be released only once.
 */
package com.telbenex.android.ui.userpage.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.widget.UIImageView;

public class UserPublicTitleBar_ViewBinding implements Unbinder {
  public UserPublicTitleBar_ViewBinding(UserPublicTitleBar target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the requested
    // type, so the layout must contain all nine ids.
    target.mLeftBtn = Utils.findRequiredViewAsType(source, R.id.title_bar_left_btn, "field 'mLeftBtn'", AppCompatImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_bar_text_title, "field 'mTitleTv'", TextView.class);
    target.mCallTv = Utils.findRequiredViewAsType(source, R.id.title_call_tv, "field 'mCallTv'", TextView.class);
    target.mLookShopTv = Utils.findRequiredViewAsType(source, R.id.title_look_shop_tv, "field 'mLookShopTv'", TextView.class);
    target.mCenterImage = Utils.findRequiredViewAsType(source, R.id.title_bar_center_image, "field 'mCenterImage'", UIImageView.class);
    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'mBackLayout'", FrameLayout.class);
    target.mAttentionBtn = Utils.findRequiredViewAsType(source, R.id.title_attention_btn, "field 'mAttentionBtn'", TextView.class);
    target.mBrandLinkView = Utils.findRequiredViewAsType(source, R.id.brand_link_view, "field 'mBrandLinkView'", ImageView.class);
    target.mBrandCollectView = Utils.findRequiredViewAsType(source, R.id.brand_collect_view, "field 'mBrandCollectView'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserPublicTitleBar target = this.target;
    // A binding whose target was already dropped fails here rather than touching the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftBtn = null;
    target.mTitleTv = null;
    target.mCallTv = null;
    target.mLookShopTv = null;
    target.mCenterImage = null;
    target.mBackLayout = null;
    target.mAttentionBtn = null;
    target.mBrandLinkView = null;
    target.mBrandCollectView = null;
  }

  /**
   * Set by the constructor and nulled by unbind; its null state is the only guard against a
   * repeated unbind.
   */
  private UserPublicTitleBar target;
}
