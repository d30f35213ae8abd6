/*
 * Shows withdrawal records in a list that grows as more are loaded. Pull-to-refresh is turned off.
 * Pulling up calls CommissionViewModel.loadDrawRecords, and each list delivered through
 * getDrawRecords is appended to the adapter. Both a delivered page and the separate load-finished
 * signal end the load-more animation.
 */
package com.telbenex.android.ui.profile.commission;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.commission.DrawRecords;
import com.telbenex.android.ui.base.BaseShareActivity;
import com.telbenex.android.ui.profile.viewmodel.CommissionViewModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * 提现记录页面
 */
public class CashRecordActivity extends BaseShareActivity implements OnLoadMoreListener {

    @BindView(R.id.list)
    WrapperRecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.recycler_empty_view)
    FrameLayout mEmptyView;

    /**
     * Only ever appended to through addAll; nothing in this class clears it, so rows build up page
     * after page.
     */
    private SingleTypeRecyclerAdapter<DrawRecords> adapter;

    private CommissionViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_record_activity);
        ButterKnife.bind(this);
        setStatusBarLightMode(true);
        initViews();
    }

    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // Every row uses the single layout cash_record_item, bound to DrawRecords items.
        adapter = new SingleTypeRecyclerAdapter<>(this, getInternalHandler(), R.layout.cash_record_item);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnLoadMoreListener(this);
        // With refresh disabled, the only gesture that asks for data is pull-up load more.
        mRefreshLayout.setEnableRefresh(false);
        // Hidden at start, and nothing in this class shows it again, even when the list is empty.
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    protected void providerViewModel() {
        viewModel = new ViewModelProvider(this).get(CommissionViewModel.class);
        // LiveData observed with this activity as owner delivers updates only while the activity
        // is active, and stops once it is destroyed.
        viewModel.getDrawRecords().observe(this, wrapper -> this.showRecords(wrapper));
        // Ends the load-more animation even when a load ends without getDrawRecords delivering a
        // list.
        viewModel.getLoadFinished().observe(this, finished -> mRefreshLayout.finishLoadMore());
    }

    private void showRecords(ListWrapper<DrawRecords> wrapper) {
        // New records go after the existing ones. A null wrapper or list throws here.
        adapter.addAll(wrapper.getList());
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        viewModel.loadDrawRecords();
    }

    @OnClick(R.id.title_bar_left_btn)
    public void onClickBackBtn() {
        finish();
    }

    @Override
    public String getModuleName() {
        return "detail";
    }

    @Override
    public String getRouterName() {
        return "cashRecorder";
    }
}
