/*
 * Connects SearchItemResultFragment's view fields to the layout after the base binding runs. It
 * looks up the list, refresh layout, go-top button and purchase-type bar by id and casts each to
 * its field's type. The go-top button also gets a click listener that calls onClickToTop.
 */
package com.telbenex.android.ui.search;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.ui.widget.PurchaseTypeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchItemResultFragment_ViewBinding extends BaseSearchFragment_ViewBinding {
  private SearchItemResultFragment target;

  private View goTopView;

  public SearchItemResultFragment_ViewBinding(final SearchItemResultFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required lookups fail with an error naming the field when the id is missing or the view has
    // a different type.
    target.mBrandItemListRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mBrandItemListRecyclerView'", WrapperRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.go_top_view, "field 'mGoTopIv' and method 'onClickToTop'");
    target.mGoTopIv = Utils.castView(view, R.id.go_top_view, "field 'mGoTopIv'", ImageView.class);
    goTopView = view;
    // DebouncingOnClickListener drops taps that repeat before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickToTop(clickedView);
      }
    });
    target.mPurchaseTypeView = Utils.findRequiredViewAsType(source, R.id.buying_channel_view, "field 'mPurchaseTypeView'", PurchaseTypeView.class);
  }

}
