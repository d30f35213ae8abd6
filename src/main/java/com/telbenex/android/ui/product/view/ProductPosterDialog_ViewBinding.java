/*
 * Connects ProductPosterDialog to its layout by looking up nine view fields by id and attaching
 * click listeners to four more views. Those listeners forward clicks to onClickWeiXin,
 * onClickFriend, onClickSave and close on the dialog. The binding keeps its own references to the
 * four clickable views so that unbind can detach their listeners. unbind nulls the dialog's fields
 * and these references, and throws if called a second time.
 */
package com.telbenex.android.ui.product.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.ui.widget.MoneyRelativeSizeView;

public class ProductPosterDialog_ViewBinding implements Unbinder {
  private ProductPosterDialog target;

  /**
   * The four clickable views are held here, not on the dialog, only so unbind can remove their
   * listeners.
   */
  private View weiXinView;

  private View friendView;

  private View saveView;

  private View closeView;

  @UiThread
  public ProductPosterDialog_ViewBinding(final ProductPosterDialog target, View source) {
    this.target = target;

    target.mProductIv = Utils.findRequiredViewAsType(source, R.id.image, "field 'mProductIv'", ImageView.class);
    target.mCodeIv = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'mCodeIv'", ImageView.class);
    target.mBrandNameTv = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'mBrandNameTv'", TextView.class);
    target.mProcuctNameTv = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mProcuctNameTv'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceView'", MoneyRelativeSizeView.class);
    target.mMiniPriceView = Utils.findRequiredViewAsType(source, R.id.mini_moneyView, "field 'mMiniPriceView'", MoneyRelativeSizeView.class);
    target.mPosterRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mPosterRl'", RelativeLayout.class);

    target.mMiniRl = Utils.findRequiredViewAsType(source, R.id.mini_rl, "field 'mMiniRl'", RelativeLayout.class);
    target.mMiniIv = Utils.findRequiredViewAsType(source, R.id.mini_image, "field 'mMiniIv'", ImageView.class);


    // The quoted handler name only appears in the exception thrown when ll_weixin is missing from
    // source.
    weiXinView = Utils.findRequiredView(source, R.id.ll_weixin, "method 'onClickWeiXin'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls onClickWeiXin once; the same holds for the other three
    // listeners.
    weiXinView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWeiXin(v);
      }
    });



    friendView = Utils.findRequiredView(source, R.id.ll_pengyouquan, "method 'onClickFriend'");
    friendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFriend(v);
      }
    });
    saveView = Utils.findRequiredView(source, R.id.ll_save, "method 'onClickSave'");
    saveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSave(v);
      }
    });
    // close takes no view, so this listener ignores the clicked view it receives.
    closeView = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductPosterDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw above.
    this.target = null;

    target.mProductIv = null;
    target.mCodeIv = null;
    target.mBrandNameTv = null;
    target.mProcuctNameTv = null;
    target.mPriceView = null;
    target.mMiniPriceView = null;
    target.mPosterRl = null;
    target.mMiniRl = null;
    target.mMiniIv = null;

    // Listeners are removed before the references are dropped so that a later tap cannot reach a
    // dialog whose view fields are now null.
    weiXinView.setOnClickListener(null);
    weiXinView = null;
    friendView.setOnClickListener(null);
    friendView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
