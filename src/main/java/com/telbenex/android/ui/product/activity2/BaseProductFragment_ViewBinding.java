/*
 * Binds the views of a BaseProductFragment layout to the fragment's fields, wires their click
 * handlers, and undoes both in unbind. The constructor looks up each required view in the source
 * view and assigns it to the target. Five clickable views are also kept in this object's own
 * fields, because unbind needs them to remove listeners after the target's references are nulled.
 * The constructor runs once per inflated layout, and unbind may run only once after it.
 */
package com.telbenex.android.ui.product.activity2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.ui.product.view.ProductTitleBarView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class BaseProductFragment_ViewBinding implements Unbinder {
  /**
   * Lets unbind reach the fragment's fields; unbind nulls it, and that null marks the binding as
   * released.
   */
  private BaseProductFragment target;

  private View goTopView;

  private View collectView;

  private View moreView;

  private View backView;

  private View deleteBackView;

  public BaseProductFragment_ViewBinding(final BaseProductFragment target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or its view has another type, and the
    // quoted description names the field in the error, so a layout lacking any of these ids cannot
    // be bound.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.productTitleBarView = Utils.findRequiredViewAsType(source, R.id.product_title_bar, "field 'productTitleBarView'", ProductTitleBarView.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.mHintLayout = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'mHintLayout'", FrameLayout.class);
    target.mHintTextView = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mHintTextView'", TextView.class);
    target.mHintDescTextView = Utils.findRequiredViewAsType(source, R.id.tv_hint_desc, "field 'mHintDescTextView'", TextView.class);
    // One lookup serves both the field and the click handler, so the description string names both
    // uses.
    View view = Utils.findRequiredView(source, R.id.iv_go_top, "field 'mGoTopIv' and method 'onClickGoTop'");
    target.mGoTopIv = Utils.castView(view, R.id.iv_go_top, "field 'mGoTopIv'", ImageView.class);
    goTopView = view;
    // Butterknife's debouncing listener drops rapid repeat clicks, so a double tap calls
    // onClickGoTop once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGoTop();
      }
    });
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_buy_view, "field 'mBottomLayout'", LinearLayout.class);
    // The collect button gets no field on the target; only its listener is bound, and the view is
    // kept here so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.title_bar_collect_view, "method 'onClickThreeBtn'");
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickThreeBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar_more_view, "method 'onClickRightButton'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other handlers, this one passes the clicked view on to onClickRightButton.
        target.onClickRightButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    // Both back ids call the same onClickBack.
    view = Utils.findRequiredView(source, R.id.delete_back, "method 'onClickBack'");
    deleteBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    BaseProductFragment target = this.target;
    // A second unbind throws instead of passing silently, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.productTitleBarView = null;
    target.mLoadingView = null;
    target.mHintLayout = null;
    target.mHintTextView = null;
    target.mHintDescTextView = null;
    target.mGoTopIv = null;
    target.mBottomLayout = null;

    // Removing the listeners stops the views from keeping the anonymous classes, and with them the
    // fragment, reachable.
    goTopView.setOnClickListener(null);
    goTopView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    backView.setOnClickListener(null);
    backView = null;
    deleteBackView.setOnClickListener(null);
    deleteBackView = null;
  }
}
