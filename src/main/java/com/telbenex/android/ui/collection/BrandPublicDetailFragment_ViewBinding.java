/*
 * Binds seven views of a brand detail fragment's layout to that fragment's fields, and clears them
 * again on unbind. The constructor finds each id under the given source view and fails if one is
 * absent or has the wrong type. Unbind may run once after construction, because a second call
 * throws.
 */
package com.telbenex.android.ui.collection;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.ui.widget.ExpandableTextView;
import com.youth.banner.Banner;

public class BrandPublicDetailFragment_ViewBinding implements Unbinder {
  private BrandPublicDetailFragment target;

  @UiThread
  public BrandPublicDetailFragment_ViewBinding(BrandPublicDetailFragment target, View source) {
    this.target = target;

    // Typed lookups cast the view to the field's class, and the quoted string names the field in
    // the error raised on a missing id.
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", Banner.class);
    target.mExpandableTextView = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'mExpandableTextView'", ExpandableTextView.class);
    target.mAwardListView = Utils.findRequiredViewAsType(source, R.id.brand_reward_list_view, "field 'mAwardListView'", WrapperRecyclerView.class);
    target.mLatestProductListView = Utils.findRequiredViewAsType(source, R.id.latest_product_list_view, "field 'mLatestProductListView'", WrapperRecyclerView.class);
    // These three containers use an untyped lookup, so they stay plain View fields.
    target.mBrandIntroView = Utils.findRequiredView(source, R.id.brand_intro_container, "field 'mBrandIntroView'");
    target.mBrandAwardView = Utils.findRequiredView(source, R.id.award_container, "field 'mBrandAwardView'");
    target.mBrandLatestView = Utils.findRequiredView(source, R.id.latest_info_container, "field 'mBrandLatestView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandPublicDetailFragment target = this.target;
    // A null target shows that unbinding already happened.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field leaves the fragment holding no views once unbound.
    target.mBannerView = null;
    target.mExpandableTextView = null;
    target.mAwardListView = null;
    target.mLatestProductListView = null;
    target.mBrandIntroView = null;
    target.mBrandAwardView = null;
    target.mBrandLatestView = null;
  }
}
