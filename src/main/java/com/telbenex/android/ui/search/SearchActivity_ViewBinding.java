/*
 * Binds SearchActivity views from the given root view: the base binding runs first, then the view
 * pager, tab layout and search layout are looked up and stored on the activity. A missing view
 * makes the lookup throw. Clicks on the search layout go to the activity's onClickSearchLayout.
 */
package com.telbenex.android.ui.search;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class SearchActivity_ViewBinding extends BaseSearchActivity_ViewBinding {
  private SearchActivity target;

  private View searchLayoutView;

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SmartTabLayout.class);
    // The same view fills the activity field and carries the click listener.
    view = Utils.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout' and method 'onClickSearchLayout'");
    target.mSearchLayout = view;
    searchLayoutView = view;
    // The debouncing listener drops repeat clicks arriving before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearchLayout();
      }
    });
  }
}
