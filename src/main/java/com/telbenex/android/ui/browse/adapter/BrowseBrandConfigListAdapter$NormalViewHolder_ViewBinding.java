/*
 * Connects a BrowseBrandConfigListAdapter.NormalViewHolder to the views of its item layout and
 * forwards taps on parent_layout to the holder's onClickItem. The constructor fills the holder's
 * fields. unbind empties those fields and detaches the listener, and it may run only once per
 * binding.
 */
package com.telbenex.android.ui.browse.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alexvasilkov.gestures.commons.circle.CircleImageView;
import com.telbenex.android.R;
import com.telbenex.android.base.widget.UIImageView;

public class BrowseBrandConfigListAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private BrowseBrandConfigListAdapter.NormalViewHolder target;

  private View parentLayout;

  public BrowseBrandConfigListAdapter$NormalViewHolder_ViewBinding(BrowseBrandConfigListAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view has another type; the
    // quoted text names the field in that error.
    target.mBrandImageView = Utils.findRequiredViewAsType(source, R.id.brand_image_view, "field 'mBrandImageView'", UIImageView.class);
    target.mLogoImageView = Utils.findRequiredViewAsType(source, R.id.logo_image_view, "field 'mLogoImageView'", CircleImageView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'mNameTextView'", TextView.class);
    target.mTbTagText = Utils.findRequiredViewAsType(source, R.id.tb_tag, "field 'mTbTagText'", TextView.class);
    target.mJdTagText = Utils.findRequiredViewAsType(source, R.id.jd_tag, "field 'mJdTagText'", TextView.class);
    target.norContainer = Utils.findRequiredView(source, R.id.normal_container, "field 'norContainer'");
    target.coopContainer = Utils.findRequiredView(source, R.id.brand_coop_layout, "field 'coopContainer'");
    View view;
    // The view is also kept in parentLayout so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.parent_layout, "method 'onClickItem'");
    parentLayout = view;
    // DebouncingOnClickListener filters out rapid repeat taps before calling doClick, so a quick
    // double tap does not report the item twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowseBrandConfigListAdapter.NormalViewHolder target = this.target;
    // A second unbind finds target already null and fails here rather than clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBrandImageView = null;
    target.mLogoImageView = null;
    target.mNameTextView = null;
    target.mTbTagText = null;
    target.mJdTagText = null;
    target.norContainer = null;
    target.coopContainer = null;

    // Removing the listener drops the anonymous listener's reference to target, which lets the
    // holder be released after unbinding.
    parentLayout.setOnClickListener(null);
    parentLayout = null;
  }
}
