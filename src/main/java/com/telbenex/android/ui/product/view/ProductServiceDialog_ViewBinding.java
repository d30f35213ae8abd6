/*
 * Assigns thirteen LinearLayout and TextView fields of a ProductServiceDialog from views found by
 * id under a source view, and sends clicks on the view with id close to the dialog's close method.
 * The clicked view is kept in closeView so that unbind can remove its listener. unbind also nulls
 * every bound field and throws if called a second time.
 */
package com.telbenex.android.ui.product.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class ProductServiceDialog_ViewBinding implements Unbinder {
  private ProductServiceDialog target;

  private View closeView;

  /**
   * target is final so the anonymous listener below can call it after the constructor returns.
   */
  public ProductServiceDialog_ViewBinding(final ProductServiceDialog target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing or the view is not the requested class, so
    // a layout lacking any of these ids fails here and not at first use.
    target.mCjzfLl = Utils.findRequiredViewAsType(source, R.id.ll_cjzf, "field 'mCjzfLl'", LinearLayout.class);
    target.mZpcnLl = Utils.findRequiredViewAsType(source, R.id.ll_zpcn, "field 'mZpcnLl'", LinearLayout.class);
    target.mZlzsLl = Utils.findRequiredViewAsType(source, R.id.ll_zlzs, "field 'mZlzsLl'", LinearLayout.class);
    target.mMgbpLl = Utils.findRequiredViewAsType(source, R.id.ll_mgbp, "field 'mMgbpLl'", LinearLayout.class);
    target.mJkpzLl = Utils.findRequiredViewAsType(source, R.id.ll_jkpz, "field 'mJkpzLl'", LinearLayout.class);
    target.mWlythTv = Utils.findRequiredViewAsType(source, R.id.tv_wlyth, "field 'mWlythTv'", TextView.class);
    target.mWtnfhTv = Utils.findRequiredViewAsType(source, R.id.tv_wtnfh, "field 'mWtnfhTv'", TextView.class);
    target.mYbtzbTv = Utils.findRequiredViewAsType(source, R.id.tv_ybtzb, "field 'mYbtzbTv'", TextView.class);
    target.mTgAzfwTv = Utils.findRequiredViewAsType(source, R.id.tv_tgazfw, "field 'mTgAzfwTv'", TextView.class);
    target.mZfhtgxyTv = Utils.findRequiredViewAsType(source, R.id.tv_zfhtgxy, "field 'mZfhtgxyTv'", TextView.class);
    target.mPsbpTv = Utils.findRequiredViewAsType(source, R.id.tv_psbp, "field 'mPsbpTv'", TextView.class);
    target.mInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_service_info, "field 'mInfoTv'", TextView.class);
    target.mInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mInfoLayout'", LinearLayout.class);
    View view;
    // Only presence is checked, not type, because this view is used just for its click listener.
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    // The debouncing listener ignores clicks that arrive while an earlier click is still being
    // handled, so quick repeated taps do not call close several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    ProductServiceDialog target = this.target;
    // Only a previous unbind leaves target null, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCjzfLl = null;
    target.mZpcnLl = null;
    target.mZlzsLl = null;
    target.mMgbpLl = null;
    target.mJkpzLl = null;
    target.mWlythTv = null;
    target.mWtnfhTv = null;
    target.mYbtzbTv = null;
    target.mTgAzfwTv = null;
    target.mZfhtgxyTv = null;
    target.mPsbpTv = null;
    target.mInfoTv = null;
    target.mInfoLayout = null;

    // Clearing the listener drops its reference to the dialog, so the close view no longer keeps
    // the dialog reachable.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
