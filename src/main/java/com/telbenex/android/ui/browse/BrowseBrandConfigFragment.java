/*
 * Brand collection tab of the browse screen. It pages brands from BrowseBrandViewModel five at a
 * time into a list with a "look all" header and, once every page has arrived, a footer. initViews
 * requests the first page, the load-more gesture requests each later one, and onBrandsLoaded
 * advances offset from each response. Header clicks and IndexTitleEvent clicks open either the
 * full brand tab screen or a single brand page.
 */
package com.telbenex.android.ui.browse;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.browse.BrowseBrand;
import com.telbenex.android.common.track.util.BrandCollectionTracker;
import com.telbenex.android.common.ui.CommonFragment;
import com.telbenex.android.event.IndexTitleEvent;
import com.telbenex.android.ui.browse.adapter.BrowseBrandConfigListAdapter;
import com.telbenex.android.ui.browse.viewmodel.BrowseBrandViewModel;
import com.telbenex.android.ui.collection.BrandPublicActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrowseBrandConfigFragment extends CommonFragment {

    @BindView(R.id.recycler_view)
    WrapperRecyclerView mRecyclerView;
    private BrowseBrandConfigListAdapter adapter;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    private BrowseBrandViewModel viewModel;
    /**
     * Offset of the next page to request. It only moves forward, set from the last response's
     * offset plus the page size of 5.
     */
    private int offset = 0;

    public static BrowseBrandConfigFragment newInstance() {
        BrowseBrandConfigFragment fragment = new BrowseBrandConfigFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initViewModel();
        initViews(view);
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(BrowseBrandViewModel.class);
        // Observing with the view lifecycle owner stops updates once the view is destroyed, while
        // the view model itself lives on.
        viewModel.getBrandLiveData().observe(getViewLifecycleOwner(), this::onBrandsLoaded);
        adapter = new BrowseBrandConfigListAdapter(R.layout.browse_brand_config_item, new ArrayList<>());
    }

    private void initViews(View view) {
        mRefreshLayout.setEnableLoadMore(true);
        // Only pulling up to load more is enabled; there is no pull-down refresh.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) this::onRefresh);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 10dp below every row except the one at adapter position 0.
                if (parent.getChildAdapterPosition(view) > 0)
                    outRect.bottom = DensityUtils.dp2px(getContext(), 10.0F);
            }
        });
        mRecyclerView.setAdapter(adapter);
        // The first page is requested after the adapter is attached, so the first response has a
        // list to fill.
        viewModel.loadBrands(offset, 5);
    }

    private void onBrandsLoaded(ListWrapper<BrowseBrand> data) {
        // Only the first page clears the loading state; later responses just end the load-more
        // gesture on the next line.
        if (offset == 0) {
            setLoadingState(false);
        }
        mRefreshLayout.finishLoadMore(true);
        // An empty adapter means this is the first page, so it takes the list as new data and gets
        // the header once; later pages are appended.
        if (adapter.getData().size() == 0) {
            adapter.setNewData(data.getList());
            addHeaderView();
        } else {
            adapter.addData(data.getList());
        }
        // Example with a total of 12: responses at offsets 0 and 5 move offset to 5 and then 10.
        // At offset 10, 10 + 5 = 15 reaches 12, so load more is turned off and the footer is added
        // instead of advancing further.
        if (data.getOffset() + 5 >= data.getTotal()) {
            //全部加载完成
            mRefreshLayout.setEnableLoadMore(false);
            addFooterView();
        } else {
            offset = data.getOffset() + 5;
        }
    }

    private void addHeaderView() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.browse_brand_header_view, mRecyclerView, false);
        view.findViewById(R.id.look_all_layout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BrandCollectionTracker.showAll(v);
                        Intent intent = new Intent(getContext(), BrowseBrandTabActivity.class);
                        startActivity(intent);
                    }
                });
        adapter.addHeaderView(view);
    }

    private void addFooterView() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.recycler_view_footer_view, mRecyclerView, false);
        adapter.addFooterView(view);
    }

    /**
     * Requests from the offset set by the last response, so the next page follows on.
     */
    private void onRefresh(RefreshLayout refreshlayout) {
        viewModel.loadBrands(offset, 5);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickConfigChildItemEvent(IndexTitleEvent event) {
        // Index 1 treats the title as a brand container id. Index 2 treats it as a numeric
        // channel, and Integer.parseInt throws NumberFormatException if it is not one. Any other
        // index does nothing.
        switch (event.getIndex()) {
            case 1:
                //品牌
                Intent newIntent = new Intent(getContext(), BrandPublicActivity.class);
                newIntent.putExtra("BRAND_CONTAINER_ID", event.getTitle());
                startActivity(newIntent);
                break;
            case 2:
                Intent newIntent2 = new Intent(getContext(), BrowseBrandTabActivity.class);
                newIntent2.putExtra("channel", Integer.parseInt(event.getTitle()));
                startActivity(newIntent2);
                break;
        }
    }

    @Override
    protected int getContainerLayout() {
        return R.layout.browse_brand_config_fragment;
    }

    @Override
    protected String getModuleName() {
        return "brandCollectionList";
    }

    @Override
    protected String getRouterName() {
        return "findBrand";
    }
}
