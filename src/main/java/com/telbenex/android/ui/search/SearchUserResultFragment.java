/*
 * Shows user search results in a paged list, or recommended users when no query is given. The
 * ViewModel's LiveData feeds three paths: paged results are appended and advance nextOffset, a
 * plain user list replaces recommendations, and a finished signal ends the refresh and load-more
 * indicators. A search starts from the "searchKey" argument or from setSearchKey, which a
 * TextEvent on the event bus also triggers. onLoadMore then fetches the next page. Follow state is
 * updated in loaded rows from FollowStatusEvent broadcasts and from handler messages. A scroll
 * listener fades a go-to-top button in and out around the third item.
 */
package com.telbenex.android.ui.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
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
import com.telbenex.android.base.ui.recycler.view.CommonQuickAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.track.util.TrackHelper;
import com.telbenex.android.event.FollowStatusEvent;
import com.telbenex.android.event.payload.TextEvent;
import com.telbenex.android.helper.StatusMapper;
import com.telbenex.android.ui.search.viewmodel.SearchUserViewModel;
import com.telbenex.muffin.router.Router;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class SearchUserResultFragment extends BaseSearchFragment implements OnLoadMoreListener {

    /**
     * Message codes handled in handleMessage, which gets messages through the internal handler
     * that is also given to the adapter.
     */
    private static final int REQUEST_ATTENTION = 1;
    private static final int CANCEL_ATTENTION = 2;

    @BindView(R.id.list_recycler_view)
    WrapperRecyclerView mListRecyclerView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.go_top_iv)
    ImageView mGoTopIv;

    private SearchUserViewModel userViewModel;

    private CommonQuickAdapter<User> userAdapter;
    /**
     * Last query searched; onLoadMore reuses it for later pages.
     */
    private String searchKey5;
    /**
     * 0 while showing recommendations, 1 once a keyword search has started; nothing here sets it
     * back to 0.
     */
    private int searchState = 0;
    /**
     * Offset of the next page, taken from the last paged result received.
     */
    private int nextOffset = 0;

    /**
     * Title view from the header layout; hidden as soon as a search starts.
     */
    private View recommendTitleView;

    public static SearchUserResultFragment newInstance(String searchKey5) {
        SearchUserResultFragment fragment = new SearchUserResultFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        // Filling the bundle after setArguments still works, because the fragment holds this same
        // Bundle object.
        args.putString("searchKey", searchKey5);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_user_result_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadSearchArguments();
        inflateSearchContainer(view);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case REQUEST_ATTENTION:
                User user = (User) msg.obj;
                // Following is requested at once; only unfollowing asks for confirmation first.
                userViewModel.attention(user.getId());
                break;
            case CANCEL_ATTENTION:
                User u = (User) msg.obj;
                showConfirmDialog(getString(R.string.unfollow_confirm),
                        c -> followUser(u, c));
                break;
        }
        // Both handled codes still fall through to the superclass.
        return super.handleMessage(msg);
    }

    private void followUser(User user, View v) {
        // The new local status is derived from the user's current status by StatusMapper, with
        // false as the second argument. It is applied to matching rows at once, then the ViewModel
        // is asked to refresh that user's status.
        FollowStatusEvent event = new FollowStatusEvent(user.getId(), StatusMapper.mapStatusCode(user.
                getFollowStatus(), false));
        updateFollowStatus(event);
        userViewModel.refreshFollowStatus(user.getId());
    }

    private void showUsers(List<User> userList) {
        setLoadingState(false);
        // Once a search is active, a late recommendation list is dropped, so it cannot overwrite
        // search results; the loading state is still cleared.
        if (searchState == 1) {
            return;
        }
        // Recommendations replace the whole list, and load more is turned off because this list is
        // not paged.
        userAdapter.setNewData(null);
        userAdapter.addData(userList);
        mRefreshLayout.setEnableLoadMore(false);
    }

    private void onSearchResult(SearchListWrapper<User> result) {
        setLoadingState(false);

        //更新下一次搜索的偏移量
        nextOffset = result.getOffset() + result.getLimit();

        // For example, offset 40, limit 20 and total 55 give 60 >= 55, so this is the last page. A
        // total of 0 also lands here but adds no footer, leaving the list empty.
        if (result.getOffset() + result.getLimit() >= result.getTotalCount()) {
            //当前的偏移量加上每页数量大于等于总数，则说明是最后一页了，取消上拉加载
            mRefreshLayout.setEnableLoadMore(false);
            if (result.getTotalCount() > 0) {
                // Old footers are removed first so only one end-of-list footer is shown.
                userAdapter.removeAllFooterView();
                View footerView = LayoutInflater.from(getContext()).inflate(R.layout.common_bottom_view, mListRecyclerView, false);
                userAdapter.addFooterView(footerView);
            }
        } else {
            //设置上拉加载可用
            mRefreshLayout.setEnableLoadMore(true);
        }

        // Results are always appended; the first page starts from an empty list only because
        // setSearchKey clears the adapter.
        userAdapter.addData(result.getList());
    }

    /**
     * The flag's value is not read: every emission ends both indicators 300 ms later on the
     * internal handler.
     */
    private void refreshDelayed(boolean finished) {
        getInternalHandler().postDelayed(this::initData, 300);
    }

    private void initData() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    private void loadSearchArguments() {
        userViewModel = new ViewModelProvider(this).get(SearchUserViewModel.class);
        userViewModel.getUserResults().observe(getViewLifecycleOwner(), this::onSearchResult);
        userViewModel.getUserList().observe(getViewLifecycleOwner(), this::showUsers);
        userViewModel.getFinished().observe(getViewLifecycleOwner(), this::refreshDelayed);
        userAdapter = new CommonQuickAdapter<>(getContext(), getInternalHandler(), R.layout.user_normal_item);
        userAdapter.setOnItemClickListener(this::onItemClick);

        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString
                ("searchKey"))) {
            // A tag under a fixed key marks this list as "users" or "recommendUsers"; setSearchKey
            // rewrites the same key.
            mListRecyclerView.setTag(-16777199, "users");
            searchState = 1;
            searchKey5 = getArguments().getString("searchKey");
            // The first page of an argument-driven search starts at offset 0.
            userViewModel.searchUsers(searchKey5, 0);
        } else {
            mListRecyclerView.setTag(-16777199, "recommendUsers");
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        User user = userAdapter.getItem(i);
        // A click on a position with no user item is ignored.
        if (user == null) {
            return;
        }
        TrackHelper.trackUserClick(view, user.getId(), i, user.getType());

        //只去用户主页
        Map<String, Object> args = new HashMap<>();
        args.put("userId", user.getId());
        // A click on a row only opens the user's profile, passing the user id.
        Router.open("/profile", args);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedUpdateSearchKeyEvent(TextEvent event) {
        // Runs on the main thread; any TextEvent on the bus restarts the search with its text.
        setSearchKey(event.getText());
    }

    @Override
    protected void setSearchKey(String query) {
        super.setSearchKey(query);

        // Resets the list before searching: recommendations are hidden, load more is re-enabled,
        // and the rows and footer are cleared so the first page lands in an empty list.
        searchState = 1;
        recommendTitleView.setVisibility(View.GONE);
        setLoadingState(true);
        mRefreshLayout.setEnableLoadMore(true);
        searchKey5 = query;
        userAdapter.setNewData(null);
        userAdapter.removeAllFooterView();
        mListRecyclerView.setTag(-16777199, "users");

        userViewModel.searchUsers(query, 0);
    }

    private void inflateSearchContainer(View view) {

        initEmptyView(view);
        //设置下拉刷新为不可用
        mRefreshLayout.setEnableRefresh(false);

        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(this);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mListRecyclerView.setLayoutManager(layoutManager);
        // The header is inflated without being attached, and only its recommend_title child is
        // kept.
        recommendTitleView = LayoutInflater.from(getContext()).
                inflate(R.layout.search_user_result_head_view, mListRecyclerView, false).
                findViewById(R.id.recommend_title);

        mListRecyclerView.setAdapter(userAdapter);

        // 监听onScroll
        mListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because the list's layout manager was created as a
                // LinearLayoutManager above.
                final int firstItemPosition = ((LinearLayoutManager) layoutManager)
                        .findFirstVisibleItemPosition();
                // Scrolling down with the first visible item at index 3 or more shows the button.
                // Any other scroll with it above index 3 hides it. The visibility checks keep the
                // fade from restarting on every scroll event.
                if (dy > 0) {
                    if (firstItemPosition >= 3 && mGoTopIv.getVisibility() != View.VISIBLE) {
                        setGoTopVisible(View.VISIBLE);
                    }
                } else {
                    if (firstItemPosition < 3 && mGoTopIv.getVisibility() == View.VISIBLE) {
                        setGoTopVisible(View.GONE);
                    }
                }
            }
        });
    }

    private void initEmptyView(View view) {
        View emptyView = view.findViewById(R.id.recycler_empty_view);
        ImageView emptyImageView = (ImageView) view.findViewById(R.id.empty_image_view);
        TextView textView = (TextView) view.findViewById(R.id.empty_text_view);
        emptyImageView.setImageResource(R.drawable.img_no_search_results);
        textView.setText(R.string.search_empty);
        mListRecyclerView.setEmptyView(emptyView);
    }

    private void setGoTopVisible(int visibility) {
        // The button is made visible even for hiding, so the fade-out can be seen; it is set to
        // GONE only when that fade ends.
        mGoTopIv.setVisibility(View.VISIBLE);
        if (visibility == View.VISIBLE) {
            ObjectAnimator alpha = ObjectAnimator.ofFloat(mGoTopIv, "alpha",
                    0, 1);
            alpha.setDuration(350);
            alpha.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            alpha.start();
        } else {
            ObjectAnimator alpha = ObjectAnimator.ofFloat(mGoTopIv, "alpha",
                    1, 0);
            alpha.setDuration(350);
            alpha.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mGoTopIv.setVisibility(View.GONE);
                }
            });
            alpha.start();
        }
    }

    @OnClick(R.id.go_top_view)
    void onClickToTop(View v) {
        // Ends any running refresh or load-more indicator before scrolling back to the first item.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        mListRecyclerView.smoothScrollToPosition(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedCollectBrandContainerEvent(FollowStatusEvent event) {
        // Follow changes broadcast on the event bus are applied to the loaded rows the same way as
        // local ones.
        updateFollowStatus(event);
    }

    private void updateFollowStatus(FollowStatusEvent event) {
        // Every row whose id matches is updated and redrawn, not just the first one.
        List<User> itemList = userAdapter.getData();
        for (int i = 0; i < itemList.size(); i++) {
            User user = itemList.get(i);
            if (TextUtils.equals(user.getId(), event.getUserId())) {
                user.setFollowStatus(event.getFollowStatus());
                userAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    protected String getRouterName() {
        return "userSearch";
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //加载下一页
        userViewModel.searchUsers(searchKey5, nextOffset);
    }
}
