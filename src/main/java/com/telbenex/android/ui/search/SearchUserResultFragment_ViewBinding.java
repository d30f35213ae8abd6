/*
 * Binds a user-search result fragment's views: after the base binding, it finds the list, refresh
 * layout and go-top image in the source view, stores them in the target's fields, and sends go-top
 * taps to onClickToTop.
 */
package com.telbenex.android.ui.search;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchUserResultFragment_ViewBinding extends BaseSearchFragment_ViewBinding {
  private SearchUserResultFragment target;

  private View goTopView;

  public SearchUserResultFragment_ViewBinding(SearchUserResultFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mListRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListRecyclerView'", WrapperRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // One lookup serves both the mGoTopIv field and the click handler, and a missing view throws
    // rather than leaving the field null.
    view = Utils.findRequiredView(source, R.id.go_top_view, "field 'mGoTopIv' and method 'onClickToTop'");
    target.mGoTopIv = Utils.castView(view, R.id.go_top_view, "field 'mGoTopIv'", ImageView.class);
    goTopView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps calls onClickToTop
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickToTop(v);
      }
    });
  }
}
