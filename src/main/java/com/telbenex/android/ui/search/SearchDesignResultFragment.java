/*
 * Shows design search results as a paged list with a filter panel. It is fed by a search view
 * model whose result, filter-tree and finished LiveData are observed once the view exists. A query
 * starts at offset 0 from the fragment arguments, a delayed first load, an EventBus text event, an
 * activity result or a confirmed filter; each page then moves the next offset forward and decides
 * whether load-more stays on. Row actions arrive as item clicks or as handler messages from the
 * adapter. A scroll listener gives banner autoplay to the most visible row and fades a go-to-top
 * button.
 */
package com.telbenex.android.ui.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbenex.android.R;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.design.Board;
import com.telbenex.android.common.entity.design.Project;
import com.telbenex.android.common.entity.search.DesignMatchSlide;
import com.telbenex.android.common.entity.search.SearchDesignListItem;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.track.util.CommentTracker;
import com.telbenex.android.router.UrlRouter;
import com.telbenex.android.event.payload.TextEvent;
import com.telbenex.android.ui.design.DesignDetailActivity;
import com.telbenex.android.ui.design.viewmodel.HomeDesignViewModel;
import com.telbenex.android.ui.search.adapter.SearchDesignResultAdapter;
import com.telbenex.android.ui.search.view.ProjectFilterView;
import com.telbenex.android.ui.search.view.filterview.FilterItem;
import com.telbenex.android.ui.search.viewmodel.DesignSearchViewModel;
import com.telbenex.android.ui.widget.SearchBox;
import com.telbenex.muffin.router.Router;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchDesignResultFragment extends BaseSearchFragment implements OnLoadMoreListener {

    @BindView(R.id.list)
    WrapperRecyclerView mListRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.go_top_view)
    ImageView mGoTopIv;
    @BindView(R.id.project_filter_view)
    ProjectFilterView filterView;

    private DesignSearchViewModel searchViewModel;
    private HomeDesignViewModel homeViewModel;

    /**
     * Offset to request on the next load-more. It is set from the last page's offset plus limit,
     * so it only advances when a page arrives.
     */
    private int nextOffset = 0;

    private SearchDesignResultAdapter resultAdapter;
    /**
     * Current query, filled from the arguments or setSearchKey. Load-more and filter confirmation
     * reuse it, so every page and filter run uses the same key. It may stay null or empty, which
     * selects the recommendation tag on the list.
     */
    private String searchKey4;

    public SearchDesignResultFragment() {
    }

    /**
     * The key is put into the bundle after setArguments, which still works because the fragment
     * holds that same Bundle object. loadSearchArguments reads it back under the same "searchKey"
     * name.
     */
    public static SearchDesignResultFragment newInstance(String searchKey) {
        SearchDesignResultFragment fragment = new SearchDesignResultFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        bundle.putString("searchKey", searchKey);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before inflateSearchContainer because it creates the adapter that the list is
        // given there. It also wires the observers to the view lifecycle owner, which only exists
        // from this point.
        loadSearchArguments();
        inflateSearchContainer(view);
    }

    /**
     * Handles each page from the view model: offset 0 replaces the list and toggles the empty
     * view, and later offsets append. Example with limit 20 and total 45: offset 0 gives
     * nextOffset 20 and load-more stays on, and offset 20 gives 40 and stays on. Offset 40 gives
     * 60, which reaches 45, so load-more is turned off and the end-of-list footer is added.
     */
    private void onDesignsLoaded(ListWrapper<SearchDesignListItem> data) {
        setLoadingState(false);
        nextOffset = data.getOffset() + data.getLimit();
        if (data.getOffset() == 0) {
            resultAdapter.setNewData(data.getList());
            mListRecyclerView.setEmptyViewVisible(ListUtils.isEmpty(resultAdapter.getData()));
            if (ListUtils.isEmpty(resultAdapter.getData())) {
                // An empty first page shows only the empty view, with no footer left over from an
                // earlier query.
                resultAdapter.removeAllFooterView();
            }
        } else {
            // Drops any footer before appending so it never sits between pages.
            resultAdapter.removeAllFooterView();
            resultAdapter.addData(data.getList());
        }
        if (data.getOffset() + data.getLimit() >= data.getTotal()) {
            mRefreshLayout.setEnableLoadMore(false);
            // A zero total means no results, so no end footer is shown beneath the empty view.
            if (data.getTotal() > 0) {
                resultAdapter.removeAllFooterView();
                final View inflate = LayoutInflater.from(getContext())
                        .inflate(R.layout.common_bottom_view, mListRecyclerView, false);
                resultAdapter.addFooterView(inflate);
            }
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
    }

    @OnClick(R.id.go_top_view)
    void onClickToTop(View view) {
        // Ends any pending refresh or load-more before scrolling back to the first row.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        mListRecyclerView.smoothScrollToPosition(0);
    }

    /**
     * The flag is not read: any change of the finished value closes both the refresh and the
     * load-more indicators.
     */
    private void onLoadingChanged(boolean isLoading) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    /**
     * Receives query changes over EventBus on the main thread, so the list and view-model calls in
     * setSearchKey run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedUpdateSearchKeyEvent(TextEvent event) {
        setSearchKey(event.getText());
    }

    /**
     * Starts a fresh search by clearing rows and footers and re-enabling load-more, which a
     * previous last page may have turned off. It then asks for offset 0 with the panel's current
     * filter, so onDesignsLoaded treats the reply as a new first page.
     */
    @Override
    protected void setSearchKey(String searchKey) {
        super.setSearchKey(searchKey);
        mListRecyclerView.setTag(-16777199, "designs");
        setLoadingState(true);
        this.searchKey4 = searchKey;
        mRefreshLayout.setEnableLoadMore(true);
        resultAdapter.setNewData(null);
        resultAdapter.removeAllFooterView();
        searchViewModel.searchDesigns(searchKey, 0, filterView.getFilterData());
    }

    /**
     * Gets both view models scoped to this fragment and subscribes to results, filter tree and
     * finished state. The adapter is built with the internal handler so rows can send messages
     * back to handleMessage. The list tag is picked from whether a key was passed.
     */
    private void loadSearchArguments() {
        final ViewModelProvider activityVm = new ViewModelProvider(this);
        homeViewModel = activityVm.get(HomeDesignViewModel.class);
        searchViewModel = new ViewModelProvider(this).get(DesignSearchViewModel.class);
        searchViewModel.getDesignResults().observe(getViewLifecycleOwner(), this::onDesignsLoaded);
        searchViewModel.getFilterTree().observe(getViewLifecycleOwner(), this::onFilterDataChanged);
        searchViewModel.getFinished().observe(getViewLifecycleOwner(), this::onLoadingChanged);
        resultAdapter = new SearchDesignResultAdapter(getContext(), getInternalHandler(), R.layout.design_search_item);
        resultAdapter.setOnItemClickListener(this::onItemClick);
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("searchKey"))) {
            searchKey4 = getArguments().getString("searchKey");
        }
        if (TextUtils.isEmpty(searchKey4)) {
            mListRecyclerView.setTag(-16777199, "recommendDesigns");
        } else {
            mListRecyclerView.setTag(-16777199, "designs");
        }

        // The first load runs 800 ms later on the internal handler rather than at once.
        getInternalHandler().postDelayed(this::initData, 800);
    }

    /**
     * Loads the first page for the stored key, then the filter tree (delivered to
     * onFilterDataChanged) and the design tags.
     */
    private void initData() {
        searchViewModel.searchDesigns(searchKey4, 0, filterView.getFilterData());
        searchViewModel.loadFilters();
        searchViewModel.loadDesignTags();
    }

    private void onFilterDataChanged(FilterItem data) {
        filterView.setFilterData(data);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Pages with the key and the panel's filter as they stand now, starting at nextOffset from
        // the last page.
        searchViewModel.searchDesigns(searchKey4, nextOffset, filterView.getFilterData());
    }

    /**
     * Opens the tapped result by type. Type 2 opens the detail screen for a multi design with the
     * ids of its matched slides, and type 1 opens it for a single design board. Type 3 goes
     * through the URL router with the encrypted id, and any other type does nothing.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SearchDesignListItem item = (SearchDesignListItem) resultAdapter.getItem(position);
        if (item == null) {
            return;
        }

        if (item.getType() == 2) {
            Intent intent = new Intent(getContext(), DesignDetailActivity.class);
            intent.putExtra("PAGE_TYPE", 2);
            intent.putExtra("PROJECT_ID", item.getMultiDesign().getId());

            // Always sent in this branch, empty when the design has no matched slides, so the
            // detail screen gets a list in every case.
            ArrayList<String> matchSlides = new ArrayList<>();
            final List<DesignMatchSlide> matchSlideInfos = item.getMultiDesign().getMatchedSlideInfos();
            if (!ListUtils.isEmpty(matchSlideInfos)) {
                for (DesignMatchSlide matchSlideInfo : matchSlideInfos) {
                    matchSlides.add(matchSlideInfo.getSlideId());
                }
            }

            intent.putStringArrayListExtra("MATCH_SLIDE", matchSlides);
            CommentTracker.showDesign(view, item.getMultiDesign().getId(), "subject");
            startActivity(intent);
        } else if (item.getType() == 1) {
            Intent intent = new Intent(getContext(), DesignDetailActivity.class);
            intent.putExtra("PAGE_TYPE", 1);
            intent.putExtra("BOARD_ID", item.getSingleDesign().getId());
            CommentTracker.showDesign(view, item.getSingleDesign().getId(), "board");
            startActivity(intent);
        } else if (item.getType() == 3) {
            UrlRouter.openDesign(item.getDesign2().getCryptDesignId());
        }
    }

    private void inflateSearchContainer(View view) {
        initEmptyView(view);
        // Pull-to-refresh is off; only load-more, handled by onLoadMore, pages the list.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mListRecyclerView.setLayoutManager(layoutManager);
        mListRecyclerView.setAdapter(resultAdapter);
        mListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops, measures what percentage of each visible row shows inside
                // the list, then gives autoplay to the banner of the row with the largest share.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //得到当前显示的item数
                    int first = layoutManager.findFirstVisibleItemPosition();
                    int last = layoutManager.findLastVisibleItemPosition();
                    //自动播放
                    int count = last - first + 1;
                    // heights is indexed from first, and index advances even when a holder is
                    // missing, so slot i always matches position first + i. Missing rows stay at
                    // 0.
                    float[] heights = new float[count];
                    int index = 0;
                    for (int i = first; i <= last; i++) {
                        RecyclerView.ViewHolder vh = mListRecyclerView.findViewHolderForAdapterPosition(i);
                        if (vh != null) {
                            final View itemView = vh.itemView;
                            int[] l = new int[2];
                            int[] r = new int[2];
                            itemView.getLocationOnScreen(l);
                            mListRecyclerView.getLocationOnScreen(r);
                            int top = l[1] - r[1];
                            // Examples for a 200 px row in a 1000 px list: top -50 gives
                            // (150)*100/200 = 75. Top 100 shows the row fully, giving 100. Top 900
                            // gives (1000-900)*100/200 = 50.
                            if (top < 0) {
                                //部分显示上
                                heights[index] = (int) (top + itemView.getHeight()) * 100f
                                        / itemView.getHeight();
                            } else if (itemView.getHeight() + top < mListRecyclerView.getHeight()) {
                                //全部显示出来的
                                heights[index] = 100f;

                            } else {
                                //部分显示下
                                heights[index] = (int) (mListRecyclerView.getHeight() - top) * 100f
                                        / itemView.getHeight();
                            }
                        }
                        index++;
                    }

                    //算出最大值的下标 开始播放
                    float maxHeight = 0f;
                    int maxPosition = 0;
                    for (int i = 0; i < count; i++) {
                        if (heights[i] > maxHeight) {
                            maxHeight = heights[i];
                            maxPosition = i;
                        }
                    }
                    index = 0;
                    for (int i = first; i <= last; i++) {
                        RecyclerView.ViewHolder vh = mListRecyclerView.findViewHolderForAdapterPosition(i);
                        if (vh != null) {
                            final Banner banner = vh.itemView.findViewById(R.id.banner);
                            // Rows without a banner, or with an invisible one, are left alone but
                            // still count through index, so it stays aligned with heights.
                            if (banner != null && banner.getVisibility() != View.INVISIBLE) {
                                // The picked row's banner gets isAutoPlay(true) and startAutoPlay(); every other
                                // visible banner gets stopAutoPlay() and releaseBanner().
                                if (index == maxPosition) {
                                    banner.isAutoPlay(true);
                                    banner.startAutoPlay();
                                } else {
                                    banner.stopAutoPlay();
                                    banner.releaseBanner();
                                }
                            }

                        }
                        index++;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down past the first row fades the go-top button in. Scrolling up, or a
                // zero dy, fades it out once the first row shows again. The visibility checks stop
                // a new animation from starting on every scroll event.
                final int first = layoutManager.findFirstVisibleItemPosition();
                if (dy > 0) {
                    if (first >= 1 && mGoTopIv.getVisibility() != View.VISIBLE) {
                        animateGoTopVisibility(View.VISIBLE);
                    }
                } else {
                    if (first < 1 && mGoTopIv.getVisibility() == View.VISIBLE) {
                        animateGoTopVisibility(View.GONE);
                    }
                }
            }
        });

        // A confirmed filter reruns the current key from offset 0 with the chosen filter, so the
        // reply replaces the list; reset triggers no search.
        filterView.setFilterListener(new ProjectFilterView.FilterListener() {
            @Override
            public void onFilterConfirmed(FilterItem data) {
                searchViewModel.searchDesigns(searchKey4, 0, data);
            }

            @Override
            public void onReset() {

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request 4098 is handled. The returned key restarts the
        // search and is broadcast as a TextEvent; when it is not empty, it is also saved to the
        // design search history.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 4098:
                        String searchKey = data.getStringExtra("search_key");
                        setSearchKey(searchKey);
                        EventBus.getDefault().post(new TextEvent(searchKey));
                        if (!TextUtils.isEmpty(searchKey)) {
                            saveSearchHistory(searchKey, SearchBox.SearchType.DESIGN.getSearchType());
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Sets the no-results image and text and registers that view with the list, which
     * onDesignsLoaded shows or hides after each first page.
     */
    private void initEmptyView(final View view) {
        final View emptyView = view.findViewById(R.id.recycler_empty_view);
        final ImageView emptyImage = view.findViewById(R.id.empty_image_view);
        final TextView emptyText = view.findViewById(R.id.empty_text_view);
        emptyImage.setImageResource(R.drawable.img_no_search_results);
        emptyText.setText(R.string.search_empty);
        mListRecyclerView.setEmptyView(emptyView);
    }

    /**
     * Handles messages the adapter posts through the internal handler. 4098 carries a User and
     * opens its profile; 4096 and 4097 carry a Board or Project and like it through the home view
     * model. Every message, handled or not, is also passed to the base class.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 4098:
                final User user = (User) msg.obj;
                HashMap<String, Object> params = new HashMap<>();
                params.put("userId", user.getId());
                Router.open("/profile", params);
                break;
            case 4096:
            case 4097:
                final Object data = msg.obj;
                if (data instanceof Board) {
                    homeViewModel.likeBoard(((Board) data).getId());
                } else if (data instanceof Project) {
                    homeViewModel.likeProject(((Project) data).getId());
                }
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Fades the go-top button over 350 ms. It is made visible first so the fade is seen in both
     * directions, and only the fade-out sets GONE, at its end.
     */
    private void animateGoTopVisibility(final int visibility) {
        mGoTopIv.setVisibility(View.VISIBLE);
        ObjectAnimator animator;
        if (visibility == View.VISIBLE) {
            animator = ObjectAnimator.ofFloat(mGoTopIv, "alpha", 0f, 1f);
            animator.setDuration(350);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            animator.start();
        } else {
            animator = ObjectAnimator.ofFloat(mGoTopIv, "alpha", 1f, 0f);
            animator.setDuration(350);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mGoTopIv.setVisibility(View.GONE);
                }
            });
            animator.start();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.search_design_result_fragment;
    }

    @Override
    protected String getRouterName() {
        return "designSearch";
    }
}
