/*
 * Wires a BrandOverviewView to its inflated children. Each field is looked up by id and
 * type-checked. The collect button also gets a click listener that forwards to onClickCollect.
 * unbind reverses all of this by nulling every field and removing the listener, and it throws if
 * called twice.
 */
package com.telbenex.android.common.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.R;

public class BrandOverviewView_ViewBinding implements Unbinder {
  private BrandOverviewView target;

  /**
   * Kept so that unbind can detach the listener from the same view it was set on.
   */
  private View collectView;

  public BrandOverviewView_ViewBinding(BrandOverviewView target, View view) {
    this.target = target;

    target.mBrandImage = Utils.findRequiredViewAsType(view, R.id.brand_overview_logo, "field 'mBrandImage'", UIImageView.class);
    target.mNameText = Utils.findRequiredViewAsType(view, R.id.brand_overview_name, "field 'mNameText'", TextView.class);
    target.mDescText = Utils.findRequiredViewAsType(view, R.id.brand_overview_desc, "field 'mDescText'", TextView.class);
    target.mItemText = Utils.findRequiredViewAsType(view, R.id.brand_overview_item_count, "field 'mItemText'", TextView.class);
    // The button is looked up once as a plain View, so one reference serves both the typed field
    // and the listener. The description names both uses for the error raised when the id is
    // absent.
    View collectButton = Utils.findRequiredView(view, R.id.brand_overview_collect, "field 'mCollectImage' and method 'onClickCollect'");
    target.mCollectImage = Utils.castView(collectButton, R.id.brand_overview_collect, "field 'mCollectImage'", ImageView.class);
    collectView = collectButton;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks before calling
    // doClick, so a quick double tap does not send two collect messages.
    collectView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the constructor's target parameter, so nulling the field in unbind
        // would not stop it. Removing the listener below is what ends the forwarding.
        target.onClickCollect(v);
      }
    });
    target.mImageLayout = Utils.findRequiredViewAsType(view, R.id.brand_overview_image_layout, "field 'mImageLayout'", LinearLayout.class);
    target.mImageOne = Utils.findRequiredViewAsType(view, R.id.brand_overview_image_one, "field 'mImageOne'", ImageView.class);
    target.mImageTwo = Utils.findRequiredViewAsType(view, R.id.brand_overview_image_two, "field 'mImageTwo'", ImageView.class);
    target.mImageThree = Utils.findRequiredViewAsType(view, R.id.brand_overview_image_three, "field 'mImageThree'", ImageView.class);
    target.mImageFour = Utils.findRequiredViewAsType(view, R.id.brand_overview_image_four, "field 'mImageFour'", ImageView.class);
  }

  @Override
  public void unbind() {
    BrandOverviewView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBrandImage = null;
    target.mNameText = null;
    target.mDescText = null;
    target.mItemText = null;
    target.mCollectImage = null;
    target.mImageLayout = null;
    target.mImageOne = null;
    target.mImageTwo = null;
    target.mImageThree = null;
    target.mImageFour = null;

    // Clearing the listener drops the anonymous class and the view reference it holds.
    collectView.setOnClickListener(null);
    collectView = null;
  }
}
