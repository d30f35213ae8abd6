/*
 * Shows product categories in a three-column grid and opens a result screen for the tapped
 * category. onViewCreated binds the views, then creates the view model and adapter before setting
 * up the grid. That order matters because initRecyclerView attaches that adapter and starts
 * loadCategories. The loaded list reaches showCategories through LiveData.
 */
package com.telbenex.android.ui.browse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.entity.item.ItemGroup;
import com.telbenex.android.common.track.util.CategoryTracker;
import com.telbenex.android.common.ui.CommonFragment;
import com.telbenex.android.ui.browse.viewmodel.BrowseCategoryViewModel;

import java.util.List;

/**
 * Browse page, product entry point.
 */
public class BrowseProductFragment extends CommonFragment {

    @BindView(R.id.item_category_list_view)
    WrapperRecyclerView mItemCategoryListView;

    private SingleTypeRecyclerAdapter<ItemGroup> adapter;

    private BrowseCategoryViewModel viewModel;

    public static BrowseProductFragment newInstance() {
        Bundle args = new Bundle();

        BrowseProductFragment fragment = new BrowseProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContainerLayout() {
        return R.layout.browse_product_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initViewModel();
        initRecyclerView(view);
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(BrowseCategoryViewModel.class);
        // Observed with the view lifecycle owner, so updates stop when the view is destroyed and
        // start again for a new view.
        viewModel.getCategoryLiveData().observe(getViewLifecycleOwner(), this::showCategories);

        adapter = new SingleTypeRecyclerAdapter<>(getContext(), getInternalHandler(), R.layout.browse_category_group_item);
        // Clicks go to onCategoryClick with the tapped position.
        adapter.setOnItemClickListener2(this::onCategoryClick);
    }

    private void initRecyclerView(View view) {
        // Three equal columns, scrolling vertically, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        mItemCategoryListView.setLayoutManager(gridLayoutManager);
        mItemCategoryListView.setNestedScrollingEnabled(false);
        mItemCategoryListView.setAdapter(adapter);

        // Loading starts only after the adapter is attached, so the first result has a grid to
        // fill.
        viewModel.loadCategories();
    }

    /**
     * Each result replaces the whole grid and clears the loading state.
     */
    private void showCategories(List<ItemGroup> categories) {
        setLoadingState(false);
        adapter.clearData();
        adapter.addAll(categories);
    }

    private void onCategoryClick(View v, int position) {
        ItemGroup category = adapter.getItem(position);
        // A null item for the position ends the click with no tracking or navigation.
        if (category == null) {
            return;
        }
        CategoryTracker.chooseCategory(v, category.getName());

        // The result screen gets only the category name, under the "category" extra.
        Intent intent = new Intent(getContext(), BrowseProductResultActivity.class);
        intent.putExtra("category", category.getName());
        startActivity(intent);
    }

    @Override
    protected String getModuleName() {
        return "findItemFirst";
    }

    @Override
    protected String getRouterName() {
        return "findItem";
    }

}
