/*
 * Shows a vertical, paged list of designs for one user or one brand, loaded through
 * HomeDesignViewModel. newInstance stores the type and id in the arguments, onPreLoad reads them
 * back, and onPostCreate watches the LiveData that matches the type. loadData and the load-more
 * listener both call loadIfVisible, which starts the matching fetch, and each result is appended
 * to the adapter. Item clicks open DesignDetailActivity, adapter messages pass like requests to
 * the view model, and like events from the event bus update the liked flag and count in place.
 */
package com.telbenex.android.ui.userpage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.design.Board;
import com.telbenex.android.common.entity.design.Design;
import com.telbenex.android.common.entity.design.Project;
import com.telbenex.android.common.track.util.CommentTracker;
import com.telbenex.android.common.ui.LazyFragment;
import com.telbenex.android.event.NameEnabledEvent;
import com.telbenex.android.ui.design.DesignDetailActivity;
import com.telbenex.android.ui.design.viewmodel.HomeDesignViewModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 展示用户或品牌相关设计的列表
 */
public class RelatedDesignFragment extends LazyFragment {

    @BindView(R.id.list)
    WrapperRecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;

    private HomeDesignViewModel viewModel;

    /**
     * Type 1 means a user id; any other value is loaded as a brand, while the empty view only
     * checks for 2.
     */
    private int itemType;

    // UID 或者 BID
    private String targetId;

    /**
     * Created in initView, so it is null until the view exists; loaded pages and like updates both
     * go through it.
     */
    private SingleTypeRecyclerAdapter<Design> adapter;

    /**
     * 创建 Fragment 对象
     */
    public static RelatedDesignFragment newInstance(int itemType, String targetId) {
        Bundle args = new Bundle();
        args.putInt("ITEM_TYPE", itemType);
        // The argument key depends on the type, and onPreLoad must apply the same rule to read the
        // id back.
        if (itemType == 1) {
            args.putString("USER_ID", targetId);
        } else {
            args.putString("BRAND_ID", targetId);
        }
        RelatedDesignFragment fragment = new RelatedDesignFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recycler_view_layout;
    }

    @Override
    protected void onPreLoad() {
        Bundle args = getArguments();
        // Without arguments itemType stays 0 and targetId stays null, so loadIfVisible takes the
        // brand fetch with a null id.
        if (args != null) {
            itemType = args.getInt("ITEM_TYPE");
            if (itemType == 1) {
                targetId = args.getString("USER_ID");
            } else {
                targetId = args.getString("BRAND_ID");
            }
        }
    }

    @Override
    protected void onPostCreate() {
        // 获取 ViewModel
        viewModel = new ViewModelProvider(this).get(HomeDesignViewModel.class);

        // Both branches watch the same loading LiveData; only the list source differs, matching
        // the fetch chosen in loadIfVisible.
        if (itemType == 1) {
            viewModel.getNextDesigns().observe(this, this::onDesignsLoaded);
            viewModel.getLoading().observe(this, this::onRefreshComplete);
        } else {
            viewModel.getMoreDesigns().observe(this, this::onDesignsLoaded);
            viewModel.getLoading().observe(this, this::onRefreshComplete);
        }
    }

    /**
     * The value is never read, so any loading emission stops both the refresh and the load-more
     * indicators.
     */
    private void onRefreshComplete(boolean complete) {
        setLoadingState(false);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    private void onDesignsLoaded(ListWrapper<Design> listWrapper) {
        setLoadingState(false);
        // An empty page is taken as the end of the data and turns off load more; the list is still
        // passed to addAll, which appends, so earlier pages stay.
        if (ListUtils.isEmpty(listWrapper.getList())) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        adapter.addAll(listWrapper.getList());
    }

    @Override
    protected void loadData() {
        loadIfVisible();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadIfVisible();
    }

    @Override
    protected void initView(View view) {
        initEmptyView(view);
        // Pull-to-refresh is off, so new data only arrives through load more, which reuses the
        // same fetch as the first load.
        mRefreshLayout.setEnableRefresh(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new SingleTypeRecyclerAdapter<>(getContext(), getInternalHandler(), R.layout.design_normal_item);
        mRecyclerView.setAdapter(adapter);
        // The cast selects the load-more interface for the method reference.
        mRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this::onRefresh);
        adapter.setOnItemClickListener2(this::onItemClick);
    }

    private void initEmptyView(View view) {
        View emptyView = view.findViewById(R.id.recycler_empty_view);
        ImageView emptyImage = view.findViewById(R.id.empty_image_view);
        TextView emptyText = view.findViewById(R.id.empty_text_view);
        // Only type 2 gets the brand image and text; type 1 and any other value get the default.
        if (itemType == 2) {
            emptyImage.setImageResource(R.drawable.img_brand_no_board);
            emptyText.setText(R.string.design_empty_2);
        } else {
            emptyImage.setImageResource(R.drawable.img_no_board);
            emptyText.setText(R.string.design_empty);
        }
        mRecyclerView.setEmptyView(emptyView);
    }

    private void onItemClick(View view, int position) {
        // A null item is ignored, so no detail page is started for it.
        Design design = adapter.getItem(position);
        if (design == null) {
            return;
        }
        Intent intent = new Intent(getContext(), DesignDetailActivity.class);
        // Boards get PAGE_TYPE 1 with BOARD_ID and projects get 2 with PROJECT_ID; a design of
        // neither kind still starts the activity, but with no extras and no tracking.
        if (design instanceof Board) {
            intent.putExtra("PAGE_TYPE", 1);
            intent.putExtra("BOARD_ID", design.getId());
            CommentTracker.showDesign(view, design.getId(), "board");

        } else if (design instanceof Project) {
            intent.putExtra("PAGE_TYPE", 2);
            intent.putExtra("PROJECT_ID", design.getId());
            CommentTracker.showDesign(view, design.getId(), "subject");
        }
        startActivity(intent);
    }

    @Override
    protected String getModuleName() {
        return "designs";
    }

    /**
     * Type 1 fetches next designs for the user, other types fetch more designs for the brand,
     * matching the observers set in onPostCreate.
     */
    private void loadIfVisible() {
        if (itemType == 1) {
            viewModel.fetchNextDesigns(targetId);
        } else {
            viewModel.fetchMoreDesigns(targetId);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // 处理收藏消息
        switch (msg.what) {
            // Both codes take the same path, and the message then still goes to the superclass.
            case 4096:
            case 4097:
                handleLikeMessage(msg);
                break;
            default:
        }
        return super.handleMessage(msg);
    }

    private void handleLikeMessage(Message msg) {
        Object object = msg.obj;
        // The type of the message object picks the like call; any other object is ignored.
        if (object instanceof Board) {
            viewModel.likeBoard(((Board) object).getId());
        } else if (object instanceof Project) {
            viewModel.likeProject(((Project) object).getId());
        }
    }

    /**
     * Runs on the main thread because it changes adapter data and notifies the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedLikeSyncEvent(NameEnabledEvent event) {
        updateLikeState(event);
    }

    private void updateLikeState(NameEnabledEvent event) {
        List<Design> designs = adapter.getData2();
        // Every item whose id equals the event name is updated, not just the first. Example: a
        // liked item with count 5 and a disabled event becomes unliked with count 4, while an item
        // already unliked keeps its count, so repeated events do not count twice.
        for (int i = 0; i < designs.size(); i++) {
            Design design = designs.get(i);
            if (TextUtils.equals(design.getId(), event.getName())) {
                if (design.isLiked() && !event.isEnabled()) {
                    design.setLikeCount(design.getLikeCount() - 1);

                } else if (!design.isLiked() && event.isEnabled()) {
                    design.setLikeCount(design.getLikeCount() + 1);
                }
                // The flag is set only after the count check, because that check compares against
                // the old state.
                design.setLiked(event.isEnabled());
                adapter.notifyItemChanged(i);
            }

        }
    }

}
