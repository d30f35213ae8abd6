/*
 * Shows the brands for one membership flag as a vertical list with an alphabet side bar for moving
 * between letter groups. newInstance stores the flag in the arguments. onPostCreate reads it back
 * and asks CollectionBrandViewModel to load, and onBrandsLoaded refills the brands list and
 * rebuilds the index given to AlphabetView. The adapter and the item decoration hold the same
 * brands list instance, so the list is changed in place and never replaced. Tapping a row tracks
 * the tap and opens BrandPublicActivity for that row's brand container id.
 */
package com.telbenex.android.ui.browse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.brand.AlphabetIndex;
import com.telbenex.android.common.entity.brand.BrandAlphabetInfo;
import com.telbenex.android.common.track.util.BrandCollectionTracker;
import com.telbenex.android.common.ui.LazyFragment;
import com.telbenex.android.ui.browse.adapter.AlphabetAdapter;
import com.telbenex.android.ui.browse.adapter.BrandAlphabetDecoration;
import com.telbenex.android.ui.collection.BrandPublicActivity;
import com.telbenex.android.ui.collection.viewmodel.CollectionBrandViewModel;
import com.telbenex.android.ui.widget.AlphabetView;

import java.util.ArrayList;
import java.util.List;

public class AlphabetSearchBrandFragment extends LazyFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRv;
    @BindView(R.id.alphabetView)
    AlphabetView mAlphabetView;
    /**
     * Created once in the constructor and shared with the decoration and adapter in initView;
     * assigning a new list here would leave both of them drawing the old data.
     */
    private List<BrandAlphabetInfo> brands;
    /**
     * One entry per flag, for rows whose item type is 1, each pointing at that row's position;
     * this is the list handed to AlphabetView.
     */
    private List<AlphabetIndex> alphabetIndexes;
    private boolean isMember;
    private AlphabetAdapter alphabetAdapter;

    public AlphabetSearchBrandFragment() {
        this.brands = new ArrayList<>();
        this.alphabetIndexes = new ArrayList<>();
        this.isMember = false;
    }

    public static AlphabetSearchBrandFragment newInstance(boolean isMember) {

        Bundle args = new Bundle();
        args.putBoolean("is_member", isMember);
        AlphabetSearchBrandFragment fragment = new AlphabetSearchBrandFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_alphabet_search_brand;
    }

    @Override
    protected void initView(View view) {
        setLoadingState(false);
        if (mRv != null) {
            mRv.setLayoutManager(new LinearLayoutManager(getContext()));
            mRv.addItemDecoration(new BrandAlphabetDecoration(getContext(), brands));
            alphabetAdapter = new AlphabetAdapter(getContext(), brands);
            mRv.setAdapter(alphabetAdapter);
            mAlphabetView.setRecyclerView(mRv);
            alphabetAdapter.setOnItemClickListener(this::onItemClick);
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is used directly as an index into brands, so it must match the adapter's
        // row order; negative positions are ignored.
        if (position >= 0) {
            BrandCollectionTracker.showBrand(view, -1, brands.get(position).getBrandContainerId());
            Intent intent = new Intent(getContext(), BrandPublicActivity.class);
            intent.putExtra("BRAND_CONTAINER_ID", brands.get(position).getBrandContainerId());
            startActivity(intent);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onPostCreate() {
        // Arguments are absent when the fragment is built with the plain constructor instead of
        // newInstance; isMember then keeps its false default.
        if (getArguments() != null) {
            isMember = getArguments().getBoolean("is_member", false);
        }
        CollectionBrandViewModel mViewModel = new ViewModelProvider(this)
                .get(CollectionBrandViewModel.class);

        mViewModel.getAlphabetInfo()
                .observe(this, this::onBrandsLoaded);
        // The observer is attached before the load starts, so the first result reaches
        // onBrandsLoaded.
        mViewModel.loadAlphabet(isMember);
    }

    private void onBrandsLoaded(ListWrapper<BrandAlphabetInfo> data) {
        brands.clear();
        alphabetIndexes.clear();
        brands.addAll(data.getList());
        // Example: rows [type-1 row flagged A at 0, brand at 1, brand at 2, type-1 row flagged B
        // at 3] give the indexes (A,0) and (B,3). Only type 1 rows create entries, and an index
        // equal to one already in the list is skipped.
        for (int i = 0; i < brands.size(); i++) {
            AlphabetIndex alphabetIndex = new AlphabetIndex(brands.get(i).getFlag(), i);
            if (brands.get(i).getItemType() == 1 && !alphabetIndexes.contains(alphabetIndex)) {
                alphabetIndexes.add(alphabetIndex);
            }
        }
        mAlphabetView.setAlphabets(alphabetIndexes);

        // The adapter exists only after initView has run; before that, the refreshed data waits in
        // brands until the adapter is built around it.
        if (alphabetAdapter != null) {
            alphabetAdapter.notifyDataSetChanged();
        }
    }
}
