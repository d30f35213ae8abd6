/*
 * Shows a paged list of package collections: it sets the title from the intent, builds the list,
 * then observes a view model whose package list and load state drive the adapter and the load-more
 * control. Pulling up asks the view model for the next page, and the result comes back through the
 * observed list, which also stops the load-more spinner. When the load state turns false,
 * load-more is switched off and an end footer is added. Tapping a package opens a web page whose
 * address is the collection URL followed by that package's collection id.
 */
package com.telbenex.android.ui.member;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbenex.android.R;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.config.UrlConfig;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.member.PackageCollection;
import com.telbenex.android.common.ui.titlebar.NormalTitleBar;
import com.telbenex.android.common.ui.BaseActivity;
import com.telbenex.android.ui.member.adapter.PackageCollectionAdapter;
import com.telbenex.android.ui.member.viewmodel.PackageCollectionViewModel;
import com.telbenex.android.ui.web.ChooseBrandWebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

/**
 * Reachable through the router by this path; an optional title_name intent extra replaces the
 * default title.
 */
@Route(path = "/membercollection/", name = "套餐合集")
public class PackageCollectionActivity extends BaseActivity implements OnLoadMoreListener {

    @BindView(R.id.title_bar)
    NormalTitleBar mTitleBar;
    @BindView(R.id.recycler_view)
    WrapperRecyclerView mListRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Created in initRecyclerView and used by both observers, so it must exist before any observer
     * runs.
     */
    private PackageCollectionAdapter adapter;
    /**
     * ViewModelProvider scopes it to this activity, so the same instance and its loaded pages
     * outlive a configuration change.
     */
    private PackageCollectionViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_member_package_collection_activity);
        ButterKnife.bind(this);
        // initTitleBar also builds the list and its adapter, so it must run before initViewModel,
        // because appendPackages uses the adapter without a null check.
        initTitleBar();
        initViewModel();
    }

    private void initTitleBar() {
        String titleName = getIntent().getStringExtra("title_name");
        // A missing or empty extra falls back to the string resource.
        if (TextUtils.isEmpty(titleName)) {
            titleName = getResources().getString(R.string.home_member_package_collection);
        }
        mTitleBar.setTitleBarText(titleName);
        setStatusBarLightMode(true);
        initRecyclerView();
    }

    private void initViewModel() {
        //获取关联viewModel
        viewModel = new ViewModelProvider(PackageCollectionActivity.this).get(PackageCollectionViewModel.class);

        // Each delivered list holds every package loaded so far and replaces what is shown, so a
        // screen created again after a rotation shows the earlier pages too.
        viewModel.getPackageCollections().observe(this, list -> {
            appendPackages(list);
        });
        viewModel.getLoadState().observe(this, hasLoading -> {
            onLoadStateChanged(hasLoading);
        });
    }

    private void appendPackages(ListWrapper<PackageCollection> list) {
        // Ends the load-more animation before the null check, so the spinner stops even when the
        // delivered list is null.
        mRefreshLayout.finishLoadMore(true);
        if (list.getList() != null) {
            // Swaps in the whole delivered list rather than adding to the current data.
            adapter.replaceData(list.getList());
        }
    }

    private void onLoadStateChanged(Boolean hasLoading) {
        // Skips a state that arrives before the views or the adapter exist.
        if (mRefreshLayout == null || adapter == null) {
            return;
        }
        if (hasLoading) {
            mRefreshLayout.setEnableLoadMore(true);
        } else {
            // False means there are no more pages, so pulling up stops fetching and a footer marks
            // the bottom of the list.
            mRefreshLayout.setEnableLoadMore(false);
            // 显示footerView
            showFooter();
        }
    }

    private void showFooter() {
        // The RecyclerView is passed for layout params only and not attached (false), since the
        // adapter places the footer itself.
        View footer = LayoutInflater.from(this).inflate(R.layout.recycler_view_footer_view, mListRecyclerView, false);
        adapter.addFooterView(footer);
    }



    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mListRecyclerView.setLayoutManager(linearLayoutManager);
        mListRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Position 0 is the first package because no header is added; only it gets a 16dp
                // top gap, while every item, the footer included, gets 30dp below, e.g. 16dp at
                // density 3 is 48px.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = DensityUtils.dp2px(PackageCollectionActivity.this.getApplicationContext(), 16.0F);
                }
                outRect.bottom = DensityUtils.dp2px(PackageCollectionActivity.this.getApplicationContext(), 30.0F);
            }
        });
        adapter = new PackageCollectionAdapter(R.layout.package_collection_item, new ArrayList<>());
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        mListRecyclerView.setAdapter(adapter);
        // Pull-down refresh is off; only pull-up load-more, handled by onLoadMore, fetches data.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(this);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the adapter field, not the lambda parameter; BaseQuickAdapter returns null
        // for a position outside its data, and the check skips that case.
        PackageCollection packageCollection = (PackageCollection) this.adapter.getItem(position);
        if (packageCollection != null) {
            Intent intent = new Intent(PackageCollectionActivity.this, ChooseBrandWebViewActivity.class);
            // The id is joined directly onto the base URL, e.g. id 42 gives the base URL with 42
            // at its end.
            intent.putExtra("url", UrlConfig.getPackageCollectionUrl() + packageCollection.getCollectionId());
            startActivity(intent);
        }
    }

    // 上拉加载
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The next page is not returned here; it arrives through the getPackageCollections
        // observer.
        viewModel.loadMore();
    }

    @OnClick(R.id.title_bar_left_btn)
    public void onClickFinish() {
        finish();
    }
}
