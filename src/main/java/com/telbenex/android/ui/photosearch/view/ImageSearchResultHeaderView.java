/*
 * Header for image search results that shows a category list and three purchase-type filter labels
 * (all, VIP, outline), and reports the user's choices through an optional HeaderViewListener.
 * setCategories fills the category adapter and shows or hides both the category and filter
 * sections together. A category tap marks only the tapped entry as selected, refreshes the list
 * and reports the list with the chosen id. A filter tap stores purchaseType, updates the labels'
 * selected state and notifies the listener. resetFilter restores ALL without notifying.
 */
package com.telbenex.android.ui.photosearch.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.entity.item.ItemCategory;
import com.telbenex.android.common.entity.item.PurchaseType;
import com.telbenex.android.common.track.util.CameraTracker;
import com.telbenex.android.common.track.util.FilterTrackHelper;

import java.util.List;

public class ImageSearchResultHeaderView extends FrameLayout {

    @BindView(R.id.category_list) WrapperRecyclerView mCategoryListView;
    @BindView(R.id.category_container) View mCategoryContainer;
    @BindView(R.id.filter_all) TextView mFilterAllTextView;
    @BindView(R.id.filter_outline) TextView mFilterOutlineTextView;
    @BindView(R.id.filter_vip) TextView mFilterVipTextView;
    @BindView(R.id.type_container) View mTypeContainer;

    private HeaderViewListener listener;
    private SingleTypeRecyclerAdapter<ItemCategory> categoryAdapter;
    private PurchaseType purchaseType;

    public ImageSearchResultHeaderView(Context context, Handler handler) {
        this(context, null, handler);
    }

    public ImageSearchResultHeaderView(Context context, AttributeSet attrs, Handler handler) {
        this(context, attrs, 0, handler);
    }

    /**
     * inflate must run before ButterKnife.bind so the bound child views exist, and binding must
     * finish before mCategoryListView gets its adapter; the handler is passed only to the category
     * adapter.
     */
    public ImageSearchResultHeaderView(Context context, AttributeSet attrs, int defStyle, Handler handler) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_image_search_result_header, this);
        ButterKnife.bind(this);
        categoryAdapter = new SingleTypeRecyclerAdapter<>(context, handler, R.layout.image_search_result_category_item);
        categoryAdapter.setOnItemClickListener2((view, position) -> {
            ImageSearchResultHeaderView.this.onCategorySelected(view, position);
        });

        mCategoryListView.setAdapter(categoryAdapter);
    }

    /**
     * categories must be non-null. An empty list hides the filter row as well as the category
     * list, so filters are only offered when there is at least one category.
     */
    public void setCategories(List<ItemCategory> categories) {
        categoryAdapter.clearData();
        categoryAdapter.addAllFirst(categories);

        if (categories.size() == 0) {
            mTypeContainer.setVisibility(GONE);
            mCategoryContainer.setVisibility(GONE);
        } else {
            mTypeContainer.setVisibility(VISIBLE);
            mCategoryContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * Clears every entry's select flag and sets it only on the tapped index. If position matches
     * no index (e.g. position 5 with 3 entries), nothing ends up selected, no click is tracked and
     * the listener receives id 0.
     */
    private void onCategorySelected(View v, int position) {
        List<ItemCategory> categories = categoryAdapter.getData2();
        long categoryId = 0;

        for(int i=0;i<categories.size();i++){
            categories.get(i).setSelect(false);

            if (i == position) {
                categoryId = categories.get(i).getId();
                categories.get(i).setSelect(true);

                CameraTracker.clickCollection(v, categoryId, categories.get(i).getName());
            }

        }
        // The select flags were changed in place on the adapter's own list, so a full refresh is
        // needed to redraw the highlight.
        categoryAdapter.notifyDataSetChanged();

        if (listener != null) {
            listener.onCategoryChanged(categories, categoryId);
        }
    }

    /**
     * Tapping the label that is already selected returns early, so the listener is not told about
     * a type that did not change.
     */
    @OnClick(R.id.filter_all) void onClickAllFilter() {
        if (mFilterAllTextView.isSelected()) {
            return;
        }

        purchaseType = PurchaseType.ALL;
        setFilterUI(false);
    }

    /**
     * Tracking runs before the selected check, so a repeated tap on the active VIP label is still
     * tracked but not reported.
     */
    @OnClick(R.id.filter_vip) void onClickVipFilter(View view) {
        FilterTrackHelper.trackVipFilterClick(view);
        if (mFilterVipTextView.isSelected()) {
            return;
        }

        purchaseType = PurchaseType.VIP;
        setFilterUI(false);
    }

    /**
     * As with VIP, the tap is tracked even when the outline filter is already active.
     */
    @OnClick(R.id.filter_outline) void onClickOutlineFilter(View view) {
        FilterTrackHelper.trackOutlineFilterClick(view);
        if (mFilterOutlineTextView.isSelected()) {
            return;
        }

        purchaseType = PurchaseType.OUTLINE;
        setFilterUI(false);
    }

    /**
     * Exactly one label is selected, the one matching purchaseType; until a filter is clicked or
     * resetFilter runs, purchaseType is null and no label is selected. reset=true updates the
     * labels without calling onPurchaseTypeChanged.
     */
    private void setFilterUI(boolean reset) {
        mFilterAllTextView.setSelected(purchaseType == PurchaseType.ALL);
        mFilterVipTextView.setSelected(purchaseType == PurchaseType.VIP);
        mFilterOutlineTextView.setSelected(purchaseType == PurchaseType.OUTLINE);

        if (listener != null && !reset) {
            listener.onPurchaseTypeChanged(purchaseType);
        }
    }

    /**
     * Only the labels change here; the listener is not called, so whoever calls this must reset
     * its own purchase type.
     */
    public void resetFilter() {
        purchaseType = PurchaseType.ALL;
        setFilterUI(true);
    }

    public void setHeaderViewListener(HeaderViewListener headerViewListener) {
        this.listener = headerViewListener;
    }

    /**
     * Callbacks from user actions in the header; the category callback receives the adapter's list
     * with the new selection flags already applied.
     */
    public interface HeaderViewListener {
        void onPurchaseTypeChanged(PurchaseType purchaseType);
        void onCategoryChanged(List<ItemCategory> categories, long categoryId);
    }
}
