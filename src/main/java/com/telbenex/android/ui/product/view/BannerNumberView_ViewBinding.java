/*
 * Fills a BannerNumberView's two text fields by looking up their ids in the source view; unbind
 * nulls those fields and drops the target, and it can run only once.
 */
package com.telbenex.android.ui.product.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class BannerNumberView_ViewBinding implements Unbinder {
  private BannerNumberView target;

  public BannerNumberView_ViewBinding(BannerNumberView target, View source) {
    this.target = target;

    // Required lookup: construction fails if either id is absent from the source or is not a
    // TextView.
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mCountTv'", TextView.class);
    target.mCurrentTv = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'mCurrentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BannerNumberView target = this.target;
    // The first call clears target, so any second unbind lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountTv = null;
    target.mCurrentTv = null;
  }
}
