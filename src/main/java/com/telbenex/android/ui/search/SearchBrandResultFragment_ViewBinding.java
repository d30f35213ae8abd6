/*
 * Binds the brand search result fragment's views by ID into its fields: the list, the refresh
 * layout and the go-top image, whose clicks are routed to the fragment's onClickToTop handler.
 */
package com.telbenex.android.ui.search;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchBrandResultFragment_ViewBinding extends BaseSearchFragment_ViewBinding {
    private SearchBrandResultFragment target;
    /**
     * Holds the go-top view that this binding's click listener is attached to.
     */
    private View goTopView;

    public SearchBrandResultFragment_ViewBinding(final SearchBrandResultFragment searchBrandResultFragment, View view) {
        super(searchBrandResultFragment, view);
        this.target = searchBrandResultFragment;
        // A required lookup fails if the ID is absent or the view is the wrong type, and the
        // quoted text names the field in that error.
        searchBrandResultFragment.mListRecyclerView = Utils.findRequiredViewAsType(view, R.id.list, "field 'mListRecyclerView'", WrapperRecyclerView.class);
        searchBrandResultFragment.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        // A single lookup serves both the field and the click handler, so the description names
        // both.
        View goTop = Utils.findRequiredView(view, R.id.go_top_view, "field 'mGoTopIv' and method 'onClickToTop'");
        searchBrandResultFragment.mGoTopIv = Utils.castView(goTop, R.id.go_top_view, "field 'mGoTopIv'", ImageView.class);
        this.goTopView = goTop;
        // The debouncing listener ignores taps that come in quick succession, so a double tap
        // yields one onClickToTop call.
        goTop.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                searchBrandResultFragment.onClickToTop(view2);
            }
        });
    }
}
