/*
 * Connects the shopping cart fragment to its layout. The constructor looks up the recommendation
 * and cart lists, the refresh layout, the select-all control, the total price, the settle button,
 * the bottom bar and the empty view, and stores each in one of the fragment's fields. It also
 * routes clicks on select-all and settle to the fragment's handlers. unbind reverses this by
 * clearing every field and detaching both click listeners, and it may run only once per binding.
 */
package com.telbenex.android.ui.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.ui.widget.PriceTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShoppingCartFragment_ViewBinding implements Unbinder {
  private ShoppingCartFragment target;

  /**
   * The select-all and settle views are kept here as well as in the fragment, so unbind can still
   * remove their listeners after the fragment fields are nulled.
   */
  private View viewSelectAll;

  private View viewSettle;

  @UiThread
  public ShoppingCartFragment_ViewBinding(final ShoppingCartFragment target, View source) {
    this.target = target;

    View view;
    target.mHotRecommendRv = Utils.findRequiredViewAsType(source, R.id.rv_hot_sort, "field 'mHotRecommendRv'", RecyclerView.class);
    target.mListRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListRecyclerView'", WrapperRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // This is looked up as a plain View first because the same view both fills a field and
    // receives a click listener; castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.select_all_checkbox, "field 'mSelectAllView' and method 'onClickAllSelected'");
    target.mSelectAllView = Utils.castView(view, R.id.select_all_checkbox, "field 'mSelectAllView'", ImageView.class);
    viewSelectAll = view;
    // Butterknife's DebouncingOnClickListener drops clicks that arrive in quick succession, so a
    // double tap calls onClickAllSelected only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAllSelected();
      }
    });
    target.mTotalPriceView = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPriceView'", PriceTextView.class);
    view = Utils.findRequiredView(source, R.id.settle_btn, "field 'mSettleTextView' and method 'onClickSettle'");
    target.mSettleTextView = Utils.castView(view, R.id.settle_btn, "field 'mSettleTextView'", TextView.class);
    viewSettle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSettle();
      }
    });
    target.mBottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.recycler_empty_view, "field 'mEmptyLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a second unbind hit the
    // IllegalStateException above instead of clearing again.
    this.target = null;

    target.mHotRecommendRv = null;
    target.mListRecyclerView = null;
    target.mRefreshLayout = null;
    target.mSelectAllView = null;
    target.mTotalPriceView = null;
    target.mSettleTextView = null;
    target.mBottomLayout = null;
    target.mEmptyLayout = null;

    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewSettle.setOnClickListener(null);
    viewSettle = null;
  }
}
