/*
 * Looks up the search-recommend screen's views under a root view, stores them in the activity's
 * fields, and attaches text and click listeners that call the activity's handler methods. The
 * constructor does all lookup and wiring in one pass, and each required lookup fails with its
 * description string if the id is missing or the view has the wrong type. The layout must
 * therefore contain every id used here. The private fields keep only the views that carry
 * listeners, so `unbind` can detach those listeners later. `unbind` clears everything and may run
 * only once per binding.
 */
package com.telbenex.android.ui.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;

public class SearchRecommendActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are live; `unbind` sets it to null and also uses it to detect a
     * second call.
     */
    private SearchRecommendActivity target;
    /**
     * Kept with its watcher because `removeTextChangedListener` has to be given the same watcher
     * instance that was added.
     */
    private View searchKeyEditView;
    private TextWatcher searchKeyEditViewTextWatcher;
    /**
     * This and the view fields below are held only so that `unbind` can clear their click
     * listeners.
     */
    private View openImageSearchView;
    private View transposeChainView;
    private View brandTitleView;
    private View itemTitleView;
    private View designTitleView;
    private View userTitleView;
    private View cleanView;
    private View closeView;
    private View cleanHistoryView;

    public SearchRecommendActivity_ViewBinding(final SearchRecommendActivity target, View source) {
        this.target = target;
        // The description string only feeds the error message when the view is missing, naming the
        // activity field and handler that needed it.
        View view = Utils.findRequiredView(source, R.id.search_key_edit_view, "field 'mSearchKeyEditView' and method 'onTextChanged'");
        // `castView` checks that the found view is an `EditText` before assigning it, so a layout
        // change to another widget type fails here rather than later.
        target.mSearchKeyEditView = Utils.castView(view, R.id.search_key_edit_view, "field 'mSearchKeyEditView'", EditText.class);
        this.searchKeyEditView = view;
        this.searchKeyEditViewTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence source2, int start, int count, int after) {
                // Android's four arguments (text, start, before, count) are forwarded in the order
                // they arrive, whatever the local names suggest. The before and after callbacks
                // below do nothing.
                target.onTextChanged(source2, start, count, after);
            }

            @Override
            public void beforeTextChanged(CharSequence source2, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable source2) {
            }
        };
        ((TextView) view).addTextChangedListener(this.searchKeyEditViewTextWatcher);
        // Views with handlers are wrapped in DebouncingOnClickListener, which ignores clicks that
        // follow too closely, so a double tap cannot open a screen twice.
        View view2 = Utils.findRequiredView(source, R.id.open_image_search, "field 'mOpenImageSearchView' and method 'onOpenImageSearch'");
        // Stored as a plain `View`, so any widget type with this id is accepted.
        target.mOpenImageSearchView = view2;
        this.openImageSearchView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOpenImageSearch(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.transpose_chain, "field 'mTransposeChainView' and method 'onClickFanLi'");
        target.mTransposeChainView = view3;
        this.transposeChainView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFanLi(p0);
            }
        });
        // The views from here to the scroll and list views get no listener. The binding keeps no
        // copy of them, and `unbind` only nulls the activity's fields.
        target.mSearchHistoryList = Utils.findRequiredViewAsType(source, R.id.search_history_list, "field 'mSearchHistoryList'", WrapperRecyclerView.class);
        target.mSearchHistoryTitleView = Utils.findRequiredView(source, R.id.search_history_title_view, "field 'mSearchHistoryTitleView'");
        target.mSearchRecommendView = Utils.findRequiredView(source, R.id.recommend_result_layout, "field 'mSearchRecommendView'");
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        target.mSearchKeyListView = Utils.findRequiredViewAsType(source, R.id.key_list_view, "field 'mSearchKeyListView'", WrapperRecyclerView.class);
        target.mSearchBrandListView = Utils.findRequiredViewAsType(source, R.id.brand_list_view, "field 'mSearchBrandListView'", WrapperRecyclerView.class);
        target.mSearchItemListView = Utils.findRequiredViewAsType(source, R.id.item_list_view, "field 'mSearchItemListView'", WrapperRecyclerView.class);
        target.mSearchDesignListView = Utils.findRequiredViewAsType(source, R.id.design_list_view, "field 'mSearchDesignListView'", WrapperRecyclerView.class);
        target.mSearchUserListView = Utils.findRequiredViewAsType(source, R.id.user_list_view, "field 'mSearchUserListView'", WrapperRecyclerView.class);
        View view4 = Utils.findRequiredView(source, R.id.brand_title_layout, "field 'mSearchBrandTitleView' and method 'onClickSearchBrandTitleView'");
        target.mSearchBrandTitleView = view4;
        this.brandTitleView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // This handler is called without the clicked view, unlike the item-title and reset
                // handlers, which receive it.
                target.onClickSearchBrandTitleView();
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.item_title_layout, "field 'mSearchItemTitleView' and method 'onClickSearchItemTitleView'");
        target.mSearchItemTitleView = view5;
        this.itemTitleView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSearchItemTitleView(p0);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.design_title_layout, "field 'mSearchDesignTitleView' and method 'onClickSearchDesignTitleView'");
        target.mSearchDesignTitleView = view6;
        this.designTitleView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSearchDesignTitleView();
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.user_title_layout, "field 'mSearchUserTitleView' and method 'onClickSearchUserTitleView'");
        target.mSearchUserTitleView = view7;
        this.userTitleView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSearchUserTitleView();
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.clean_btn, "field 'mSearchResetView' and method 'onClickClean'");
        // Unlike the other clickable views, this one must be an `ImageView` because of the cast.
        target.mSearchResetView = Utils.castView(view8, R.id.clean_btn, "field 'mSearchResetView'", ImageView.class);
        this.cleanView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClean(p0);
            }
        });
        // The description names only a method, so no activity field receives this view. The
        // binding's own field is the only reference it keeps, and that reference is used to detach
        // the listener.
        View view9 = Utils.findRequiredView(source, R.id.close_view, "method 'onClickClose'");
        this.closeView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose();
            }
        });
        View view10 = Utils.findRequiredView(source, R.id.clean_history_btn, "method 'onClickCleanHistory'");
        this.cleanHistoryView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCleanHistory();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is cleared, so the rest of the method still reaches
        // the activity while any later call sees null and throws.
        SearchRecommendActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields stops it from holding views after unbinding.
        target.mSearchKeyEditView = null;
        target.mOpenImageSearchView = null;
        target.mTransposeChainView = null;
        target.mSearchHistoryList = null;
        target.mSearchHistoryTitleView = null;
        target.mSearchRecommendView = null;
        target.mScrollView = null;
        target.mSearchKeyListView = null;
        target.mSearchBrandListView = null;
        target.mSearchItemListView = null;
        target.mSearchDesignListView = null;
        target.mSearchUserListView = null;
        target.mSearchBrandTitleView = null;
        target.mSearchItemTitleView = null;
        target.mSearchDesignTitleView = null;
        target.mSearchUserTitleView = null;
        target.mSearchResetView = null;

        ((TextView) searchKeyEditView).removeTextChangedListener(searchKeyEditViewTextWatcher);
        // The watcher is removed from the edit text while both references still exist; dropping
        // the fields first would leave it attached and calling the activity.
        searchKeyEditViewTextWatcher = null;
        searchKeyEditView = null;
        // Each anonymous listener captures the activity through the final `target` parameter.
        // Clearing it means a view that outlives this call no longer holds the activity or
        // forwards clicks to it.
        openImageSearchView.setOnClickListener(null);
        openImageSearchView = null;
        transposeChainView.setOnClickListener(null);
        transposeChainView = null;
        brandTitleView.setOnClickListener(null);
        brandTitleView = null;
        itemTitleView.setOnClickListener(null);
        itemTitleView = null;
        designTitleView.setOnClickListener(null);
        designTitleView = null;
        userTitleView.setOnClickListener(null);
        userTitleView = null;
        cleanView.setOnClickListener(null);
        cleanView = null;
        // The close and clean-history views are detached here too, even though the activity has no
        // field for them.
        closeView.setOnClickListener(null);
        closeView = null;
        cleanHistoryView.setOnClickListener(null);
        cleanHistoryView = null;
    }
}
