/*
 * Connects a brand page activity to the views in its layout and removes those links again on
 * unbind. The constructor looks up each required view in source by id and assigns it to a field of
 * the target. Four of these views also get debounced click listeners that call methods on the
 * target. The binding keeps its own references to those four views so that unbind can detach their
 * listeners. unbind clears every target field and may run only once per binding.
 */
package com.telbenex.android.ui.collection;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.telbenex.android.R;
import com.telbenex.android.ui.userpage.widget.UserPublicTitleBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class BrandPublicActivity_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind, where it becomes null; a null value means the
   * bindings are already cleared.
   */
  private BrandPublicActivity target;

  /**
   * This and the next three fields hold the views that have click listeners, so that unbind can
   * set those listeners back to null.
   */
  private View popKnowView;

  private View collectBtnView;

  private View linkView;

  private View leftBackBtnView;

  public BrandPublicActivity_ViewBinding(final BrandPublicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from source or the view has the wrong
    // type; the quoted text only names the field in that error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SmartTabLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    // This view is used both as a target field and as a click source, so its description names the
    // field and the handler method.
    view = Utils.findRequiredView(source, R.id.pop_show_know_root, "field 'mPopKnowView' and method 'clickPopShowKnowView'");
    target.mPopKnowView = view;
    popKnowView = view;
    // The anonymous listener captures target, so it keeps the activity reachable until unbind
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPopShowKnowView(p0);
      }
    });
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", UserPublicTitleBar.class);
    target.mBrandImage = Utils.findRequiredViewAsType(source, R.id.brand_image, "field 'mBrandImage'", AppCompatImageView.class);
    target.mTopImage = Utils.findRequiredViewAsType(source, R.id.top_image, "field 'mTopImage'", AppCompatImageView.class);
    target.mCenterTitleImage = Utils.findRequiredViewAsType(source, R.id.title_bar_center_image, "field 'mCenterTitleImage'", AppCompatImageView.class);
    target.mBrandNameText = Utils.findRequiredViewAsType(source, R.id.brand_name_text, "field 'mBrandNameText'", TextView.class);
    target.mBrandTagText = Utils.findRequiredViewAsType(source, R.id.tag, "field 'mBrandTagText'", TextView.class);
    target.mJdTagText = Utils.findRequiredViewAsType(source, R.id.jd_tag, "field 'mJdTagText'", TextView.class);
    target.mBrandDescText = Utils.findRequiredViewAsType(source, R.id.brand_desc_text, "field 'mBrandDescText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.brand_collect_view, "field 'mTitleCollectBtn' and method 'onClickCollectBtn'");
    // The view is already found above; castView only checks that it is an ImageView before
    // assigning it to the field.
    target.mTitleCollectBtn = Utils.castView(view, R.id.brand_collect_view, "field 'mTitleCollectBtn'", ImageView.class);
    collectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCollectBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.brand_link_view, "field 'mLinkView' and method 'onClickLink'");
    target.mLinkView = Utils.castView(view, R.id.brand_link_view, "field 'mLinkView'", ImageView.class);
    linkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLink(p0);
      }
    });
    target.mBrandDeleteContainer = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'mBrandDeleteContainer'", FrameLayout.class);
    // The back button has no target field; this binding holds the only reference, which unbind
    // uses to detach the listener.
    view = Utils.findRequiredView(source, R.id.title_bar_left_btn, "method 'onLeftBackButton'");
    leftBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no argument, so the clicked view is dropped.
        target.onLeftBackButton();
      }
    });
  }

  @Override
  public void unbind() {
    BrandPublicActivity target = this.target;
    // A second call to unbind fails here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mAppBarLayout = null;
    target.mPopKnowView = null;
    target.mTitleBar = null;
    target.mBrandImage = null;
    target.mTopImage = null;
    target.mCenterTitleImage = null;
    target.mBrandNameText = null;
    target.mBrandTagText = null;
    target.mJdTagText = null;
    target.mBrandDescText = null;
    target.mTitleCollectBtn = null;
    target.mLinkView = null;
    target.mBrandDeleteContainer = null;

    // Detaching the listeners drops the captured target from each view, and nulling the references
    // drops the views from this binding.
    popKnowView.setOnClickListener(null);
    popKnowView = null;
    collectBtnView.setOnClickListener(null);
    collectBtnView = null;
    linkView.setOnClickListener(null);
    linkView = null;
    leftBackBtnView.setOnClickListener(null);
    leftBackBtnView = null;
  }
}
