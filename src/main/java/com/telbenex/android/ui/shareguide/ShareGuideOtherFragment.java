/*
 * Shows one share-guide tab as a paged list with pull-to-refresh, load-more, a fading back-to-top
 * button and a jump to a detail screen. The tab arrives as a parcelable argument, and the view
 * model is created and observed before loadData resets the offset to zero and requests the tab's
 * list. Three LiveData streams drive the UI. The item list replaces the rows when its offset is
 * zero and appends them otherwise. The has-more flag switches load-more and the end footer, and
 * the load-finished flag closes the refresh or load-more indicator. Delete and user-change events
 * from EventBus take the same reset-and-reload path as a manual pull.
 */
package com.telbenex.android.ui.shareguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.shareguide.ShareGuideItem;
import com.telbenex.android.common.entity.shareguide.ShareGuideTab;
import com.telbenex.android.common.statistics.ShareGuideTracker;
import com.telbenex.android.common.ui.LazyFragment;
import com.telbenex.android.common.event.account.UserChangedEvent;
import com.telbenex.android.event.ShareGuideDeleteEvent;
import com.telbenex.android.ui.shareguide.viewmodel.ShareGuideOtherViewModel;
import com.telbenex.android.ui.shareguide.adapter.ShareGuideOtherTabAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareGuideOtherFragment extends LazyFragment {
    @BindView(R.id.recycler_view)
    WrapperRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.go_top_view)
    ImageView mGoTopIv;

    private ShareGuideOtherViewModel viewModel;
    private ShareGuideOtherTabAdapter tabAdapter;
    private ShareGuideTab tab;
    private LinearLayoutManager layoutManager;
    private ObjectAnimator mGoTopAnimator;
    /**
     * True while a fade-out of the back-to-top button is running or has finished. Both the scroll
     * listener and the fade-out end callback check it, so a show request made during a fade-out
     * wins.
     */
    private boolean mGoTopHiding;

    /**
     * Stores the tab under the "tab" key that onPreLoad reads back. Without it, tab stays null,
     * yet loadData, refresh and item clicks all dereference it.
     */
    public static ShareGuideOtherFragment newInstance(ShareGuideTab tab) {
        Bundle args = new Bundle();
        args.putParcelable("tab", tab);

        ShareGuideOtherFragment fragment = new ShareGuideOtherFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_guide_other_tab_fragment;
    }

    @Override
    protected void onPreLoad() {
        // The tab is read from the arguments bundle because that bundle is what the framework
        // restores when it recreates a fragment through its no-arg constructor.
        if (getArguments() != null) {
            tab = getArguments().getParcelable("tab");
        }
    }

    @Override
    protected void onPostCreate() {
        // Scoping the view model to this fragment gives each tab page its own offset and list.
        // Using the fragment as the observer owner stops delivery once it is destroyed.
        viewModel = new ViewModelProvider(this).get(ShareGuideOtherViewModel.class);
        viewModel.getItemList().observe(this, this::showItems);
        viewModel.getHasMoreData().observe(this, this::showRefreshResult);
        viewModel.getLoadFinished().observe(this, this::finishRefresh);
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        setLoadingState(false);
        mRefreshLayout.setOnRefreshListener(this::onRefresh);
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);

        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Despite its name, this holds the first visible index. While scrolling down, the
                // button appears once index 2 reaches the top. While scrolling up, it hides once
                // index 0 or 1 is at the top.
                int lastVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (dy > 0) {
                    if (lastVisibleItemPosition >= 2) {
                        // The button also re-shows during a fade-out, because the view is still
                        // VISIBLE then but already marked as hiding.
                        if (mGoTopIv.getVisibility() != View.VISIBLE || mGoTopHiding) {
                            toggleGoTopButton(View.VISIBLE);
                        }
                    }
                } else {
                    if (lastVisibleItemPosition < 2) {
                        if (mGoTopIv.getVisibility() == View.VISIBLE && !mGoTopHiding) {
                            toggleGoTopButton(View.GONE);
                        }
                    }
                }
            }
        });

        // The adapter starts empty; rows arrive only through showItems.
        tabAdapter = new ShareGuideOtherTabAdapter(R.layout.share_guide_other_tab_item, new ArrayList<>());
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShareGuideItem item = (ShareGuideItem) tabAdapter.getItem(position);
                if(item==null){
                    return;
                }
                ShareGuideTracker.trackTabItemClick(view, tab.getId(), item.getId());
                // The detail screen gets the ids of every row loaded so far, plus the clicked
                // position, so it can page through the same list. Rows not yet fetched by
                // load-more are not included.
                List<ShareGuideItem> mDatas = tabAdapter.getData();
                ArrayList<Integer> items = new ArrayList<>();
                for (ShareGuideItem mData : mDatas) {
                    items.add(mData.getId());
                }
                if (items.size() == 0) {
                    return;
                }

                Intent viewDetail = new Intent(getContext(), ShareGuideDetailActivity.class);

                viewDetail.putExtra("category_id", tab.getId());
                viewDetail.putIntegerArrayListExtra("ids", items);
                viewDetail.putExtra("current_position", position);

                startActivity(viewDetail);
            }
        });
        mRecyclerView.setAdapter(tabAdapter);
    }

    @Override
    protected void loadData() {
        // An offset of zero makes showItems replace the adapter data instead of appending to it.
        viewModel.setOffset(0);
        viewModel.loadList(tab.getId());
    }

    /**
     * Offset zero marks a first page or a refresh, so the adapter data is swapped. Any other
     * offset is a load-more page, and it is appended after the existing rows.
     */
    private void showItems(ListWrapper<ShareGuideItem> wrapper) {
        if (wrapper.getOffset() == 0) {
            tabAdapter.setNewData(wrapper.getList());
        } else {
            tabAdapter.addData(wrapper.getList());
        }
    }

    /**
     * When more pages exist, the end footer is removed and load-more is enabled. When none remain,
     * load-more is disabled and one footer is added, but only if there is at least one row, so an
     * empty tab shows no end marker. The footer-count checks keep repeated emissions from stacking
     * footers, and the null guards cover emissions that arrive before views are bound.
     */
    private void showRefreshResult(Boolean resultWrapper) {
        if (mRefreshLayout == null || tabAdapter == null) {
            return;
        }
        if (resultWrapper) {
            if (tabAdapter.getFooterLayoutCount() > 0) {
                tabAdapter.removeAllFooterView();
            }
            mRefreshLayout.setEnableLoadMore(true);
        } else {
            mRefreshLayout.setEnableLoadMore(false);
            if (tabAdapter.getData().size() > 0 && tabAdapter.getFooterLayoutCount() == 0) {
                addFooterView();
            }
        }
    }

    private void finishRefresh(Boolean hasMore) {
        // The boolean picks which indicator to close: true ends the pull-to-refresh and false ends
        // load-more. The loading state is cleared in both cases.
        setLoadingState(false);
        if (mRefreshLayout == null) {
            return;
        }
        if (hasMore) {
            mRefreshLayout.finishRefresh(true);
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    private void addFooterView() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.recycler_view_footer_view, mRecyclerView, false);
        tabAdapter.addFooterView(view);
    }

    /**
     * The offset is not reset here, so the view model continues from whatever offset it currently
     * holds and the result is appended.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        viewModel.loadList(tab.getId());
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Returns early for events delivered before onPostCreate or initView have run.
        if (viewModel == null || tabAdapter == null) {
            return;
        }
        viewModel.setOffset(0);
        viewModel.loadList(tab.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareGuideDelete(ShareGuideDeleteEvent event) {
        // Only a deletion in this page's own tab triggers a reload; other tab pages ignore it.
        if (event != null && event.getTabId() == tab.getId()) {
            onRefresh(mRefreshLayout);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(UserChangedEvent event) {
        // onRefresh never reads its argument, so passing null is harmless.
        onRefresh(null);
    }

    @OnClick(R.id.go_top_view)
    void onClickToTop(View view) {
        // Any open refresh or load-more indicator is closed before scrolling, so a header or
        // footer does not stay expanded while the list moves to the top.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        mRecyclerView.smoothScrollToPosition(0);
    }

    private void toggleGoTopButton(int visibility) {
        // The flag is set before the old animator is cancelled because cancel also fires
        // onAnimationEnd. When a show request cancels a fade-out, that fade-out's end callback
        // then sees mGoTopHiding as false and leaves the button visible.
        mGoTopHiding = visibility != View.VISIBLE;
        if (mGoTopAnimator != null) {
            mGoTopAnimator.cancel();
        }
        // The view must be visible for either fade to show. It only becomes GONE in the fade-out
        // end callback.
        mGoTopIv.setVisibility(View.VISIBLE);
        // 显示 top 按钮时使用渐显动画
        if (visibility == View.VISIBLE) {
            ObjectAnimator animator = mGoTopAnimator = ObjectAnimator.ofFloat(mGoTopIv, "alpha", 0, 1);
            animator.setDuration(350);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                }
            });
            animator.start();
            // 隐藏 top 按钮时使用淡出动画
        } else {
            ObjectAnimator animator = mGoTopAnimator = ObjectAnimator.ofFloat(mGoTopIv, "alpha", 1, 0);
            animator.setDuration(350);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Skipped when a show request has cancelled this fade-out, so the button is
                    // not hidden right after it was shown again.
                    if (mGoTopHiding) {
                        mGoTopIv.setVisibility(View.GONE);
                    }
                }
            });
            animator.start();
        }
    }

    @Override
    public String getRouterName() {
        return "shareGuideList";
    }

    @Override
    public String getModuleName() {
        return "category";
    }
}
