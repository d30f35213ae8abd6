/*
 * Binds this fragment's list, refresh layout, go-top button and filter panel from the inflated
 * view, after the base binding fills the inherited fields. Go-top taps reach onClickToTop through
 * a debouncing listener. Each lookup is required, so a missing id fails at bind time.
 */
package com.telbenex.android.ui.search;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.ui.search.view.ProjectFilterView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchDesignResultFragment_ViewBinding extends BaseSearchFragment_ViewBinding {
	private SearchDesignResultFragment target;
	private View goTopView;

	public SearchDesignResultFragment_ViewBinding(SearchDesignResultFragment target, View source) {
		super(target, source);

		this.target = target;

		target.mListRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListRecyclerView'", WrapperRecyclerView.class);
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
		View view;
		// The go-top view is both a field and a click target, so it is fetched once, cast for the
		// field and kept in goTopView.
		view = Utils.findRequiredView(source, R.id.go_top_view, "field 'mGoTopIv' and method 'onClickToTop'");
		target.mGoTopIv = Utils.castView(view, R.id.go_top_view, "field 'mGoTopIv'", ImageView.class);
		goTopView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClickToTop(clickedView);
			}
		});
		target.filterView = Utils.findRequiredViewAsType(source, R.id.project_filter_view, "field 'filterView'", ProjectFilterView.class);
	}
}
