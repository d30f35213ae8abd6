/*
 * Lists collected designs, each either a subject or a board, with refresh, paging, like, uncollect
 * and profile actions. CollectionDesignViewModel loads the pages that onDesignsLoaded merges into
 * the adapter. HomeDesignViewModel sends like and unfollow requests for Board and Project items
 * taken from handler messages. EventBus keeps the list in sync: NameEnabledEvent updates a row's
 * like flag and count, and a TitleVisibleEvent that is not visible removes a design. Tapping a row
 * opens DesignDetailActivity as a project or a board page, depending on the design type.
 */
package com.telbenex.android.ui.collection;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.design.Board;
import com.telbenex.android.common.entity.design.Design;
import com.telbenex.android.common.entity.design.Project;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.track.util.CommentTracker;
import com.telbenex.android.common.ui.CommonFragment;
import com.telbenex.android.event.NameEnabledEvent;
import com.telbenex.android.event.TitleVisibleEvent;
import com.telbenex.android.ui.collection.viewmodel.CollectionDesignViewModel;
import com.telbenex.android.ui.design.DesignDetailActivity;
import com.telbenex.android.ui.design.viewmodel.HomeDesignViewModel;
import com.telbenex.muffin.router.Router;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionDesignFragment extends CommonFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.list)
    WrapperRecyclerView mListRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private SingleTypeRecyclerAdapter<Design> mAdapter;

    private CollectionDesignViewModel mDesignCollectViewModel;

    /**
     * Used only for like and unfollow actions on rows, never for loading the list.
     */
    private HomeDesignViewModel mHomeViewModel;

    /**
     * Start offset for the next load-more, set from the last page as its offset plus its limit.
     */
    private int mOffset = 0;

    public static CollectionDesignFragment newInstance() {
        CollectionDesignFragment fragment = new CollectionDesignFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mDesignCollectViewModel = new ViewModelProvider(this).get(CollectionDesignViewModel.class);
        mHomeViewModel = new ViewModelProvider(this).get(HomeDesignViewModel.class);

        mDesignCollectViewModel.getDesigns().observe(getViewLifecycleOwner(), this::onDesignsLoaded);
        mDesignCollectViewModel.getLoadFinished().observe(getViewLifecycleOwner(), this::onLoadingChanged);
        initHook();
        initRecyclerView(view);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        Object item;
        switch (msg.what) {
            // Case 10001 asks for confirmation first; the unfollow request is sent only from the
            // dialog's confirm callback.
            case 10001:
                item = msg.obj;
                showUncollectConfirm(item);
                break;
            // Cases 4096 and 4097 behave the same way: a Board or Project in msg.obj is liked by
            // its id, and any other object type is ignored.
            case 4096:
            case 4097:
                item = msg.obj;
                if (item instanceof Board) {
                    mHomeViewModel.likeBoard(((Board) item).getId());
                } else if (item instanceof Project) {
                    mHomeViewModel.likeProject(((Project) item).getId());
                }
                break;
            // Case 4098 carries a User and opens the /profile route with that user's id under the
            // key userId.
            case 4098:
                User user = (User) msg.obj;
                Map<String, Object> params = new HashMap<>();
                params.put("userId", user.getId());
                Router.open("/profile", params);
                break;
            default:
                return super.handleMessage(msg);
        }
        // Handled cases also return the base class's handleMessage result.
        return super.handleMessage(msg);
    }

    private void showUncollectConfirm(Object item) {
        // A null item shows no dialog, and neither does an item that is neither a Board nor a
        // Project.
        if (item == null) {
            return;
        }
        if (item instanceof Board) {
            showConfirmDialog(getString(R.string.uncollection_design_confirm), v -> uncollectBoard(item, v));
        } else if (item instanceof Project) {
            showConfirmDialog(getString(R.string.uncollection_design_confirm), v -> uncollectProject(item, v));
        }
    }

    private void uncollectBoard(Object item, View v) {
        // Only sends the unfollow request. The list is not changed here; in this class, rows are
        // removed only in removeCollectedDesign.
        mHomeViewModel.unfollowBoard(((Board) item).getId());
    }

    private void uncollectProject(Object item, View v) {
        mHomeViewModel.unfollowProject(((Project) item).getId());
    }

    private void onLoadingChanged(boolean isLoading) {
        setLoadingState(false);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    private void onDesignsLoaded(ListWrapper<Design> listWrapper) {
        // Example: offset 30 and limit 15 give mOffset 45 for the next load-more.
        mOffset = listWrapper.getOffset() + listWrapper.getLimit();
        List<Design> designs = listWrapper.getList();
        // Offset 0 marks a refresh, so the existing designs are cleared before the page is added.
        if (listWrapper.getOffset() == 0) {
            mAdapter.clearData();
        }

        // Load-more stays on only while offset plus limit is below totalCount. For example, offset
        // 30, limit 15 and total 45 give 45 ≥ 45, which turns it off.
        if ((listWrapper.getOffset() + listWrapper.getLimit()) >= listWrapper.getTotalCount()) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        mAdapter.addAll(designs);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mDesignCollectViewModel.loadDesigns(mOffset);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mDesignCollectViewModel.loadDesigns(0);
    }

    private void initRecyclerView(View container) {
        initEmptyView(container);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // setPadding takes pixels, so this adds 30 px above the first row, whatever the screen
        // density.
        mListRecyclerView.setPadding(0, 30, 0, 0);
        mListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SingleTypeRecyclerAdapter<>(getContext(), getInternalHandler(), R.layout.design_collect_item);
        mListRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener2((view, position) -> {
            onDesignClick(view, position);
        });
    }

    private void onDesignClick(View view, int position) {
        Intent intent = new Intent(getContext(), DesignDetailActivity.class);
        Design design = mAdapter.getItem(position);
        if (design == null) {
            return;
        }

        // A design of type SUBJECT opens with PAGE_TYPE 2 and PROJECT_ID. Every other type opens
        // as a board with PAGE_TYPE 1 and BOARD_ID, and the tracker gets the matching label.
        if (TextUtils.equals(design.getDesignType(), "SUBJECT")) {
            intent.putExtra("PAGE_TYPE", 2);
            intent.putExtra("PROJECT_ID", design.getId());
            CommentTracker.showDesign(view, design.getId(), "subject");
        } else {
            intent.putExtra("PAGE_TYPE", 1);
            intent.putExtra("BOARD_ID", design.getId());
            CommentTracker.showDesign(view, design.getId(), "board");
        }
        startActivity(intent);

    }

    private void initEmptyView(View container) {
        View emptyView = container.findViewById(R.id.recycler_empty_view);
        ImageView emptyImageView = container.findViewById(R.id.empty_image_view);
        TextView emptyTextView = container.findViewById(R.id.empty_text_view);
        emptyImageView.setImageResource(R.drawable.img_no_project);
        emptyTextView.setText(R.string.collection_design_empty);
        mListRecyclerView.setEmptyView(emptyView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedLikeSyncEvent(final NameEnabledEvent event) {
        updateLikeState(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedCollectSyncEvent(final TitleVisibleEvent event) {
        removeCollectedDesign(event);
    }

    /**
     * Only an event that is not visible removes anything; its title is compared with each design
     * id. The first match is removed through the iterator on the list returned by getData2, the
     * whole list is redrawn, and the loop stops.
     */
    private void removeCollectedDesign(TitleVisibleEvent event) {
        if (event.isVisible()) {
            return;
        }
        List<Design> designs = mAdapter.getData2();
        if (ListUtils.isEmpty(designs)) {
            return;
        }

        Iterator<Design> iterator = designs.iterator();
        while (iterator.hasNext()) {
            Design design = iterator.next();
            if (TextUtils.equals(design.getId(), event.getTitle())) {
                iterator.remove();
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * The like count changes only when the liked state actually changes. For example, a liked
     * design with count 5 and a disabled event becomes unliked with count 4. An event that repeats
     * the current state leaves the count at 5 but still redraws the row.
     */
    private void updateLikeState(NameEnabledEvent event) {
        List<Design> designs = mAdapter.getData2();
        for (int i = 0; i < designs.size(); i++) {
            Design design = designs.get(i);
            if (TextUtils.equals(design.getId(), event.getName())) {
                if (design.isLiked() && !event.isEnabled()) {
                    design.setLikeCount(design.getLikeCount() - 1);
                } else if (!design.isLiked() && event.isEnabled()) {
                    design.setLikeCount(design.getLikeCount() + 1);
                }
                design.setLiked(event.isEnabled());
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    private void initHook() {

    }

    @Override
    protected int getContainerLayout() {
        return R.layout.recycler_view_layout;
    }

    @Override
    protected String getModuleName() {
        return "designs";
    }
}
