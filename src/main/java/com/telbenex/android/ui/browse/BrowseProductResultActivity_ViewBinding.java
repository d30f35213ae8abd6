/*
 * Binds the activity's five view fields by looking up their ids in the given root view, after the
 * base binding constructor has filled the fields it handles.
 */
package com.telbenex.android.ui.browse;

import android.view.View;

import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.ui.widget.PurchaseTypeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BrowseProductResultActivity_ViewBinding extends BaseBrowseActivity_ViewBinding {
  private BrowseProductResultActivity target;

  public BrowseProductResultActivity_ViewBinding(BrowseProductResultActivity target, View source) {
    // The base binding runs first, so inherited fields are set before this class's own.
    super(target, source);

    this.target = target;

    // Each lookup is required: a view that is missing or of the wrong type fails at bind time, and
    // the error names the quoted field.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mListRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mListRecyclerView'", WrapperRecyclerView.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.search_loading_view, "field 'mLoadingView'");
    target.mSearchLayout = Utils.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'");
    target.mPurchaseTypeView = Utils.findRequiredViewAsType(source, R.id.buying_channel_view, "field 'mPurchaseTypeView'", PurchaseTypeView.class);
  }
}
