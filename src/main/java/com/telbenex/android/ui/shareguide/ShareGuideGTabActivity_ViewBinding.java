/*
 * Connects ShareGuideGTabActivity to its layout: five views go into the activity's fields, and the
 * title bar's left button calls onClickFinish(). unbind clears those fields and the listener, and
 * throws if it is called a second time.
 */
package com.telbenex.android.ui.shareguide;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.telbenex.android.R;
import com.telbenex.android.common.ui.titlebar.NormalTitleBar;

/**
 * The binding ButterKnife's processor writes for the activity's @BindView and @OnClick ids.
 */
public class ShareGuideGTabActivity_ViewBinding implements Unbinder {

  private ShareGuideGTabActivity target;

  /**
   * Held only so unbind can detach the listener, which keeps a reference to the activity.
   */
  private View backView;

  public ShareGuideGTabActivity_ViewBinding(final ShareGuideGTabActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mBlurImage = Utils.findRequiredViewAsType(source, R.id.blur_image, "field 'mBlurImage'", ImageView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NormalTitleBar.class);
    // Looked up without a type check, so any View fits this field.
    target.mTitleBarContainer = Utils.findRequiredView(source, R.id.title_bar_container, "field 'mTitleBarContainer'");
    // The title bar's left button is found by its id in source directly, not through mTitleBar.
    backView = Utils.findRequiredView(source, R.id.title_bar_button_left, "method 'onClickFinish'");
    // Debounced, so a tap that arrives before the previous one was handled is dropped instead of
    // calling onClickFinish() again.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFinish();
      }
    });
  }

  @Override
  public void unbind() {
    ShareGuideGTabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call hits the check above.
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mBlurImage = null;
    target.mTitleBar = null;
    target.mTitleBarContainer = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
