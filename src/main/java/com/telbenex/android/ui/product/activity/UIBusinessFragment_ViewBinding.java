/*
 * Connects a UIBusinessFragment to the views in a given root view and later releases them. The
 * constructor looks up each required view by id, casts it and stores it in the target's field, and
 * wraps the button clicks in debouncing listeners that call the target's handlers. unbind clears
 * those fields and listeners, and calling it a second time throws.
 */
package com.telbenex.android.ui.product.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.common.ui.titlebar.NormalTitleBar;
import com.telbenex.android.ui.product.view.BottomBuyView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class UIBusinessFragment_ViewBinding implements Unbinder {
  /**
   * Holds the target until unbind; null marks the binding as cleared.
   */
  private UIBusinessFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View twoButtonView;

  private View threeButtonView;

  private View moreButtonView;

  private View goTopView;

  private View backButtonView;

  public UIBusinessFragment_ViewBinding(UIBusinessFragment target, View source) {
    this.target = target;

    // A missing id or wrong view type fails at once, and the quoted text names the field in that
    // error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mBottomBuyView = Utils.findRequiredViewAsType(source, R.id.bottom_buy_view, "field 'mBottomBuyView'", BottomBuyView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NormalTitleBar.class);
    View view;
    // The view is looked up once and cast separately because it serves both as the field and as
    // the listener host.
    view = Utils.findRequiredView(source, R.id.rl_two_image, "field 'mTwoButton' and method 'onClickTwoBtn'");
    target.mTwoButton = Utils.castView(view, R.id.rl_two_image, "field 'mTwoButton'", RelativeLayout.class);
    twoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickTwoBtn(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar_right_three_btn, "field 'mThreeIv' and method 'onClickThreeBtn'");
    target.mThreeIv = Utils.castView(view, R.id.title_bar_right_three_btn, "field 'mThreeIv'", ImageView.class);
    threeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickThreeBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar_right_btn, "field 'mMoreIv' and method 'onClickRightButton'");
    target.mMoreIv = Utils.castView(view, R.id.title_bar_right_btn, "field 'mMoreIv'", ImageView.class);
    moreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRightButton(clickedView);
      }
    });
    target.mSkuImage = Utils.findRequiredViewAsType(source, R.id.image_item, "field 'mSkuImage'", ImageView.class);
    target.mSkuImageLayout = Utils.findRequiredView(source, R.id.image_item_layout, "field 'mSkuImageLayout'");
    view = Utils.findRequiredView(source, R.id.iv_go_top, "field 'mGoTopIv' and method 'onClickGoTop'");
    target.mGoTopIv = Utils.castView(view, R.id.iv_go_top, "field 'mGoTopIv'", ImageView.class);
    goTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickGoTop();
      }
    });
    target.mShopCartCountView = Utils.findRequiredViewAsType(source, R.id.tv_shop_cart_count, "field 'mShopCartCountView'", TextView.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mHintTv'", TextView.class);
    target.mHintLayout = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'mHintLayout'", RelativeLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    // The back button has no field, so backButtonView is the only reference kept for removing its
    // listener.
    view = Utils.findRequiredView(source, R.id.title_bar_left_btn, "method 'onClickBack'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    UIBusinessFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBottomBuyView = null;
    target.mTitleBar = null;
    target.mTwoButton = null;
    target.mThreeIv = null;
    target.mMoreIv = null;
    target.mSkuImage = null;
    target.mSkuImageLayout = null;
    target.mGoTopIv = null;
    target.mShopCartCountView = null;
    target.mLoadingView = null;
    target.mHintTv = null;
    target.mHintLayout = null;
    target.mRefreshLayout = null;

    // The listeners are removed through the saved views because the target's fields were already
    // nulled above.
    twoButtonView.setOnClickListener(null);
    twoButtonView = null;
    threeButtonView.setOnClickListener(null);
    threeButtonView = null;
    moreButtonView.setOnClickListener(null);
    moreButtonView = null;
    goTopView.setOnClickListener(null);
    goTopView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
