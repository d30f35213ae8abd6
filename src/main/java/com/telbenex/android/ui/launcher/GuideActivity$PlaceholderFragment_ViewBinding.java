/*
 * Looks up the guide page fragment's image, title, subtitle, indicator and confirm button views by
 * id in the source view and stores them in the fragment's fields. It also routes clicks on the
 * button to the fragment's confirm handler through a debouncing listener. The binding holds the
 * target until unbind runs. Unbind nulls every bound field and detaches the listener. It may run
 * only once, since a second call finds no target and throws.
 */
package com.telbenex.android.ui.launcher;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.widget.UIImageView;

public class GuideActivity$PlaceholderFragment_ViewBinding implements Unbinder {
  private GuideActivity.PlaceholderFragment target;

  /**
   * Holds the button view so unbind can detach its click listener after the fragment's own field
   * has been nulled.
   */
  private View confirmBtnView;

  public GuideActivity$PlaceholderFragment_ViewBinding(final GuideActivity.PlaceholderFragment target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.guide_img, "field 'mImageView'", UIImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.guide_title, "field 'mTitleView'", TextView.class);
    target.mSubTitleView = Utils.findRequiredViewAsType(source, R.id.guide_sub_title, "field 'mSubTitleView'", TextView.class);
    target.mIndicatorImageView = Utils.findRequiredViewAsType(source, R.id.guide_indicator, "field 'mIndicatorImageView'", ImageView.class);
    View view;
    // The view found by id is assigned to view before the cast, so the listener below and
    // confirmBtnView refer to that same view.
    target.mConfirmBtn = Utils.castView(view = Utils.findRequiredView(source, R.id.guide_btn, "field 'mConfirmBtn' and method 'onClickConfirmBtn'"), R.id.guide_btn, "field 'mConfirmBtn'", Button.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirmBtn();
      }
    });
  }

  public void unbind() {
    GuideActivity.PlaceholderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTitleView = null;
    target.mSubTitleView = null;
    target.mIndicatorImageView = null;
    target.mConfirmBtn = null;

    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
