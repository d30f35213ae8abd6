/*
 * Shows the detail page for either a board (pageType 1) or a project (pageType 2) as one
 * RecyclerView driven by a flat list of CustomDesignItem rows that the adapter shares with the
 * activity. The design ID comes from intent extras or router-injected fields. providerViewModel
 * seeds the two fixed rows and observes the view models. The board or project load result fills
 * those rows and then leads to requests for like users and comment pages, which insert a
 * like-users row at index 2 and a comment header with comment rows after it. EventBus subscribers
 * keep likes, follows, collected items and deletion in sync. The adapter's Messages, handled in
 * handleMessage, drive follow, reply, delete and image search.
 */
package com.telbenex.android.ui.design;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.KeyboardUtils;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.dynamic.Dynamic;
import com.telbenex.android.common.dynamic.ItemConfig;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.comment.Comment;
import com.telbenex.android.common.entity.design.Board;
import com.telbenex.android.common.entity.design.CustomDesignItem;
import com.telbenex.android.common.entity.design.Design;
import com.telbenex.android.common.entity.design.ItemOfDesign;
import com.telbenex.android.common.entity.design.Project;
import com.telbenex.android.common.entity.design.Slide;
import com.telbenex.android.common.entity.design.SlideWrapper;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.other.Config;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.event.value.TypedValueLiteEvent;
import com.telbenex.android.common.gilde.GlideHelper;
import com.telbenex.android.common.track.TrackParam;
import com.telbenex.android.common.track.util.CommentTracker;
import com.telbenex.android.common.ui.titlebar.NormalTitleBar;
import com.telbenex.android.common.ui.widget.AvatarItem;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.ToastUtils;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.FollowStatusEvent;
import com.telbenex.android.event.NameEnabledEvent;
import com.telbenex.android.event.UrlEvent;
import com.telbenex.android.helper.StatusMapper;
import com.telbenex.android.ui.base.BaseShareActivity;
import com.telbenex.android.ui.design.adapter.DesignDetailAdapter;
import com.telbenex.android.ui.design.viewmodel.CommentViewModel;
import com.telbenex.android.ui.design.viewmodel.HomeDesignViewModel;
import com.telbenex.android.ui.dialog.DesignShareDialog;
import com.telbenex.android.ui.photosearch.ImageSearchResultActivity;
import com.telbenex.android.ui.preload.PreloadViewModel;
import com.telbenex.android.ui.profile.viewmodel.RelationshipViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作品详情页
 */

@Route(path = "/board/")
public class DesignDetailActivity extends BaseShareActivity implements OnLoadMoreListener {

    /**
     * Faded title; hidden whenever the content is replaced by the hint layout (deleted, hidden
     * from non-owners, or deleted by event).
     */
    @BindView(R.id.alpha_title)
    TextView mAlphaTitleView;

    /**
     * Hidden in onCreate; nothing else in this activity changes its visibility.
     */
    @BindView(R.id.empty_view)
    FrameLayout mEmptyView;
    @BindView(R.id.recycler_view)
    WrapperRecyclerView mRecyclerView;
    /**
     * Whole bottom bar; set to GONE for deleted content or for unpublished content the viewer
     * neither owns nor has collected, and to INVISIBLE on a delete event.
     */
    @BindView(R.id.bottom_layout)
    RelativeLayout mBottomLayout;

    @BindView(R.id.center_image)
    AvatarItem mCenterImage;

    /**
     * Its selected state doubles as the collected flag: onClickCollectIcon reads it to choose
     * between collecting and asking to uncollect.
     */
    @BindView(R.id.collect_text_view)
    TextView mCollectTextView;
    /**
     * Secondary bottom area, hidden when the current user owns the design (see isOwner).
     */
    @BindView(R.id.bottom_layout2)
    View mBottomLayout2;
    @BindView(R.id.like_image)
    ImageView mLikeImage;
    @BindView(R.id.comment_image)
    ImageView mCommentImage;
    @BindView(R.id.share_image)
    ImageView mShareImage;
    @BindView(R.id.toolBar)
    NormalTitleBar mToolBar;
    /**
     * Right title bar button; hidden by onDesignDeleteEvent so sharing is no longer offered.
     */
    @BindView(R.id.title_bar_right)
    View mTitleBarRightBtn;

    /**
     * Comment input; its hint names the reply target while a reply is in progress, and
     * clearReplyState resets it.
     */
    @BindView(R.id.edit)
    EditText mEdit;
    /**
     * Comment input container; dispatchTouchEvent closes it when a touch starts outside it.
     */
    @BindView(R.id.input_layout)
    RelativeLayout mInputLayout;

    @BindView(R.id.collect_image_view)
    ImageView mCollectImage;

    @BindView(R.id.hint_text_view)
    TextView mHintTv;
    /**
     * Message overlay shown with a string resource when the design is deleted or may not be shown.
     */
    @BindView(R.id.hint_layout)
    FrameLayout mHintLayout;

    /**
     * Expected to hold exactly four children in the order like, comment, share, collection;
     * setupToolbarItems relies on these positions.
     */
    @BindView(R.id.tool_container)
    LinearLayout mToolContainer;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Built over the same `items` list instance, so every change to `items` must be followed by a
     * notify call with the matching positions.
     */
    private DesignDetailAdapter adapter;
    private HomeDesignViewModel designViewModel;
    /**
     * Row layout: index 0 is the type 1 row, index 1 the type 2 row, an optional type 3 like-users
     * row at index 2, then the type 4 comment header followed by type 5 or 6 comment rows. Several
     * methods hard-code indices 0, 1 and 2, so this order must be kept.
     */
    private List<CustomDesignItem> items = new ArrayList<>();
    /**
     * The board ID or project ID, depending on pageType; every view model call uses it, and it is
     * the match key for EventBus events.
     */
    private String designId;
    /**
     * Total taken from the most recent comment page; only used to seed and update the header
     * count.
     */
    private Integer commentTotal = 0;

    /**
     * Router-injected IDs; getSchemeParams copies the one that matches pageType into designId.
     */
    @Autowired(name = "boardId")
    String boardId;
    @Autowired(name = "projectId")
    String projectId;

    /**
     * 1 selects board handling and 2 selects project handling; with any other value most branches
     * in this class do nothing.
     */
    @Autowired(name = "page_type")
    int pageType;
    /**
     * Non-null while the user is replying to a comment; onClickSendText uses it to choose reply
     * over top-level comment, and clearReplyState nulls it.
     */
    private String replyToCommentId;
    /**
     * Single header row instance, reused for the whole page; methods locate it with items.indexOf,
     * where -1 means it has not been added yet.
     */
    private CustomDesignItem commentHeaderItem;
    /**
     * Slide IDs passed in the intent; a slide's 1-based position in this list becomes its match
     * index.
     */
    private List<String> matchSlideIds;

    /**
     * Loaded board or project; null until a load result arrives, and several handlers return early
     * while it is null.
     */
    private Design design;
    /**
     * One-shot flag: the first non-empty comment page scrolls to the header and then clears it.
     */
    private boolean scrollToComment = false;
    /**
     * True until updateCollectState first runs, so the state applied from the load result does not
     * show the "saved" toast.
     */
    private boolean firstCollectStatus = true;

    /**
     * Kept so onDestroy can dismiss a dialog that is still showing.
     */
    private DesignShareDialog shareDialog;
    private RelationshipViewModel relationshipViewModel;
    private CommentViewModel commentViewModel;

    /**
     * Views must be bound before initRecyclerView, which uses the bound RecyclerView, refresh
     * layout and tool container.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.design_detail_activity);
        ButterKnife.bind(this);

        mEmptyView.setVisibility(View.GONE);

        setStatusBarLightMode(true);
        KeyboardUtils.assistActivity(this);
        initRecyclerView();

    }

    /**
     * Type label passed to collect tracking: "board" for 1, "subject" for 2, an empty string
     * otherwise.
     */
    private String getTypeName() {
        if (pageType == 1) {
            return "board";
        } else if (pageType == 2) {
            return "subject";
        }
        return "";
    }

    /**
     * Used for router entry: picks the injected boardId or projectId into designId; for other page
     * types designId keeps its earlier value.
     */
    @Override
    protected void getSchemeParams() {
        if (pageType == 1) {
            designId = boardId;
        } else if (pageType == 2) {
            designId = projectId;
        }
    }

    /**
     * Reads the PAGE_TYPE extra directly (default 2), not the pageType field, so any value other
     * than 2 yields "board".
     */
    @Override
    protected String getRouterName() {
        int type = getIntent().getIntExtra("PAGE_TYPE", 2);
        if (type == 2) {
            return "subject";
        } else {
            return "board";
        }
    }

    @Override
    protected TrackParam getTrackInfo() {
        return TrackParam.of("", designId);
    }

    /**
     * Sets up the list, load-more paging, title bar fading and the bottom tool order.
     */
    private void initRecyclerView() {
        mInputLayout.setTag(-16777199, "comments");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the shared items list and the internal handler; Messages it posts
        // arrive in handleMessage.
        adapter = new DesignDetailAdapter(this, items, getInternalHandler());
        setupItemAnimator();
        // Hands the adapter whatever designId holds at this moment.
        adapter.setDesignId2(designId);
        mRecyclerView.setAdapter(adapter);
        // Pull-to-refresh is off, while pulling up at the end calls onLoadMore for the next
        // comment page.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Passes the scroll offset with a 100dp range in pixels to the title bar; for
                // example, at density 3 the range is 300px.
                int totalDy = recyclerView.computeVerticalScrollOffset();
                mToolBar.updateAlpha(DensityUtils.dp2px(DesignDetailActivity.this, 100.0F), totalDy);
            }
        });
        setupToolbarItems();
    }

    /**
     * Zero durations and no change animations make notifyItemChanged rebind rows in place, so
     * frequent count and state updates do not flash or cross-fade.
     */
    private void setupItemAnimator() {
        mRecyclerView.getItemAnimator().setChangeDuration(0L);
        mRecyclerView.getItemAnimator().setRemoveDuration(0L);
        mRecyclerView.getItemAnimator().setAddDuration(0L);
        mRecyclerView.getItemAnimator().setMoveDuration(0L);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Intent entry: PAGE_TYPE defaults to 2 (project), and the matching BOARD_ID or PROJECT_ID
     * extra becomes designId, which is null if the extra is missing.
     */
    @Override
    protected void getIntentParams() {
        pageType = getIntent().getIntExtra("PAGE_TYPE", 2);
        if (pageType == 1) {
            designId = getIntent().getStringExtra("BOARD_ID");
        } else if (pageType == 2) {
            designId = getIntent().getStringExtra("PROJECT_ID");
        }
        matchSlideIds = getIntent().getStringArrayListExtra("MATCH_SLIDE");
        scrollToComment = getIntent().getBooleanExtra("SCROLL_TO_COMMENT", false);
    }

    /**
     * Creates the view models, starts loading the board or project, and registers all result
     * observers before seeding the two fixed rows that the load callbacks write into.
     */
    @Override
    protected void providerViewModel() {
        super.providerViewModel();
        designViewModel = new ViewModelProvider(this).get(HomeDesignViewModel.class);
        commentViewModel = new ViewModelProvider(this).get(CommentViewModel.class);

        // Emits (designId, collected) pairs, whether they come from the load result or from
        // collect and uncollect actions.
        designViewModel.getFollowState().observe(this, it -> { // 收藏状态监听
            updateCollectState(it);
        });
        // Row removal happens only when the view model reports the deleted ID, not when the user
        // confirms.
        commentViewModel.getDeletedCommentId().observe(this, it -> { // 删除评论监听
            removeCommentById(it);
        });

        // Board path: board details, new board comments and board item nodes.
        if (pageType == 1) { // 画板
            // 画板监听
            designViewModel.loadBoard(designId).observe(this, it -> {
                onBoardLoaded(it);
            });

            // 评论监听
            commentViewModel.getNewBoardComment().observe(this, it -> {
                addCommentItem(it);
            });

            // 画板节点
            designViewModel.getBoardItems().observe(this, it -> {
                applyBoardItems(it);
            });
        } else if (pageType == 2) { // 作品
            // Project path: project details, new project comments, and item nodes for a slide
            // requested through message 5.
            designViewModel.loadProject(designId).observe(this, it -> {
                onProjectLoaded(it);
            });
            commentViewModel.getNewProjectComment().observe(this, it -> { // 评论
                addCommentItem(it);
            });
            designViewModel.getDesignItems().observe(this, it -> {
                onBoardItemsLoaded(it);
            });

        }
        relationshipViewModel = new ViewModelProvider(this).get(RelationshipViewModel.class);
        // Seeds index 0 (type 1) and index 1 (type 2) with no data; the load callbacks fill them
        // in with setBoard or setProject.
        CustomDesignItem detailItem = new CustomDesignItem(1);
        CustomDesignItem slideItem = new CustomDesignItem(2);

        items.add(detailItem);
        items.add(slideItem);

        // Created with the current total (0 here) but not added; appendComments or addCommentItem
        // inserts it on first use.
        commentHeaderItem = new CustomDesignItem(commentTotal, 4);

    }

    /**
     * Stores board item nodes on the loaded Board and refreshes the whole list; does nothing when
     * the design is not a Board.
     */
    private void applyBoardItems(ItemOfDesign it) {
        if (design instanceof Board) {
            ((Board) design).setItems(it.getItemList());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests the like users and the first comment page; boards call it from onBoardLoaded,
     * projects from applySlides. Each call registers new observers on the returned LiveData.
     */
    private void loadComments() { //评论
        if (pageType == 1) { // 画板
            designViewModel.loadMoreUsers(designId).observe(this, it -> { //点赞
                appendLikeUsersOfBoard(it);
            });
            commentViewModel.loadBoardComments(designId).observe(this, it -> { // 评论
                loadBoardComments(it);
            });
        } else if (pageType == 2) {
            designViewModel.loadUsers(designId).observe(this, it -> {
                appendLikeUsers(it);
            });
            commentViewModel.loadProjectComments(designId).observe(this, it -> {
                loadProjectComments(it);
            });
        }
    }


    /**
     * Removes the first row whose comment ID matches and stops there, then lowers the header count
     * by one. When the count reaches 0, the header row is removed too; for example, a count of 1
     * becomes 0 and the header disappears.
     */
    private void removeCommentById(String it) {

        for (int i = 0; i < items.size(); i++) {
            CustomDesignItem item = items.get(i);
            Comment comment = item.getComment();
            // Rows without a comment, such as the header and the fixed rows, return null here and
            // are skipped.
            if (comment != null && comment.getId().equals(it)) {
                items.remove(item);
                adapter.notifyItemRemoved(i);
                break;
            }
        }
        int num = commentHeaderItem.getCommentNum() - 1;
        commentHeaderItem.setCommentNum(num);
        // The position is looked up after the removal above, since the removal shifts later rows.
        int index = items.indexOf(commentHeaderItem);
        if (num > 0) {
            adapter.notifyItemChanged(index);
        } else {
            items.remove(index);
            adapter.notifyItemRemoved(index);
        }

        showToast("", ToastUtils.ToastType.NORMAL);
    }

    /**
     * Adds a newly posted comment directly under the header, so the newest comment is shown first.
     * For example, a header at 3 with count 4 becomes count 5, and the new row goes to 4. It then
     * closes the input and scrolls to the new row.
     */
    private void addCommentItem(Comment comment) {
        int index = items.indexOf(commentHeaderItem);
        // No header yet (no comments loaded): it is appended at the end and announced before its
        // count changes.
        if (index == -1) {
            items.add(commentHeaderItem);
            index = items.indexOf(commentHeaderItem);
            adapter.notifyItemInserted(index);
        }
        int num = commentHeaderItem.getCommentNum() + 1;
        commentHeaderItem.setCommentNum(num);
        adapter.notifyItemChanged(index);
        // A comment without beReplay becomes a top-level row (type 5); otherwise it becomes a
        // reply row (type 6).
        if (comment.getBeReplay() == null) {
            items.add(index + 1, new CustomDesignItem(comment, 5));
        } else {
            items.add(index + 1, new CustomDesignItem(comment, 6));
        }
        setInputVisible(false);
        adapter.notifyItemInserted(index + 1);
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(index + 1, 0);
        showToast(R.string.comment_success, ToastUtils.ToastType.NORMAL);
    }

    /**
     * Applies a (designId, collected) pair to the collect button: gray, selected and text-free
     * when collected, blue with the save label otherwise. The toast shows only after the first
     * call.
     */
    private void updateCollectState(Pair<String, Boolean> it) { // 收藏
        if (it.second) {
            mCollectTextView.setBackgroundResource(R.drawable.bg_bt_gray_50);
            mCollectTextView.setText("");
            mCollectTextView.setSelected(true);
            if (!firstCollectStatus) {
                ToastUtils.showToast("已保存到收藏夹");
            }
        } else {
            mCollectTextView.setBackgroundResource(R.drawable.bg_bt_blue_50);
            mCollectTextView.setText("保存到收藏夹");
            mCollectTextView.setSelected(false);
        }
        firstCollectStatus = false;
    }

    /**
     * Mirrors a like or unlike on the page. It adjusts the like count of row 0 by one, then adds
     * or removes the current user in the like-users row.
     */
    private void applyLikeSync(NameEnabledEvent it) {
        if (pageType == 1) {
            Design board = items.get(0).getBoard();
            board.setLikeCount(it.isEnabled() ? board.getLikeCount() + 1 : board.getLikeCount() - 1);
            adapter.notifyItemChanged(0);
        } else if (pageType == 2) {
            Design project = items.get(0).getProject();
            project.setLikeCount(it.isEnabled() ? project.getLikeCount() + 1 : project.getLikeCount() - 1);
            adapter.notifyItemChanged(0);
        }
        for (int i = 0; i < items.size(); i++) {
            // Only the first type 3 row is updated, after which the method returns.
            if (items.get(i).getItemType() == 3) {
                List<User> userList = items.get(i).getUserList();
                if (it.isEnabled()) {
                    if (userList.size() == 0) {
                        userList.add(UserSession2.getInstance().getUser());
                    } else {
                        userList.add(0, UserSession2.getInstance().getUser());
                    }
                    items.get(i).setUserCount(items.get(i).getUserCount() + 1);
                    adapter.notifyItemChanged(i);
                } else {
                    if (userList.size() > 1) {
                        // Relies on User.equals to find the current user in the list.
                        userList.remove(UserSession2.getInstance().getUser());
                        items.get(i).setUserCount(items.get(i).getUserCount() - 1);
                        adapter.notifyItemChanged(i);
                    } else {
                        // With only one user left, the whole row is dropped, assuming it sits at
                        // index 2.
                        items.remove(2);
                        adapter.notifyItemRemoved(2);
                    }
                }
                return;
            }
        }
        // No type 3 row exists: a new one holding only the current user with count 1 goes to index
        // 2, appended when just the two fixed rows are present.
        List<User> list = new ArrayList<>();
        list.add(UserSession2.getInstance().getUser());
        if (items.size() == 2) {
            items.add(new CustomDesignItem(list, 3, 1));
        } else {
            items.add(2, new CustomDesignItem(list, 3, 1));
        }
        adapter.notifyItemInserted(2);
    }


    /**
     * Ignores events that arrive before the design is loaded or whose name differs from designId;
     * otherwise stores the liked flag and updates the rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedLikeSyncEvent(NameEnabledEvent it) { // 点赞
        if (design == null || !TextUtils.equals(it.getName(), designId)) {
            return;
        }
        design.setLiked(it.isEnabled());
        applyLikeSync(it);
    }

    /**
     * A non-empty page is appended; on the first such page when scrollToComment is set, the list
     * jumps to the header once. An empty page ends paging for good.
     */
    private void loadProjectComments(ListWrapper<Comment> it) {
        if (!ListUtils.isEmpty(it.getList())) {
            appendComments(it);
            if (scrollToComment) {
                scrollToComment = false;
                int index = items.indexOf(commentHeaderItem);
                ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(index, 0);
            }
        }
        if (ListUtils.isEmpty(it.getList())) {
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Appends the header if it is missing and then adds one row per comment. `start` is taken
     * before the header is added, so the inserted range covers the header too. For example, with 3
     * rows, no header and 10 comments: start=3, header at 3, comments at 4..13, and the range
     * inserted is (3, 11).
     */
    private void appendComments(ListWrapper<Comment> it) {
        int start = items.size();
        if (items.indexOf(commentHeaderItem) == -1) {
            items.add(commentHeaderItem);
        }
        int listHeadIndex = items.indexOf(commentHeaderItem);
        if (ListUtils.isEmpty(it.getList())) {
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.setEnableLoadMore(false);
        }
        for (Comment comment : it.getList()) {
            if (comment.getBeReplay() == null) {
                items.add(new CustomDesignItem(comment, 5));
            } else {
                items.add(new CustomDesignItem(comment, 6));
            }
        }
        // The header shows the server's total, not the number of loaded rows.
        commentTotal = it.getTotal();
        commentHeaderItem.setCommentNum(commentTotal);
        adapter.notifyItemChanged(listHeadIndex);
        adapter.notifyItemRangeInserted(start, items.size() - start);
        mRefreshLayout.finishLoadMore(true);
    }

    private void loadBoardComments(ListWrapper<Comment> it) {
        if (!ListUtils.isEmpty(it.getList())) {
            appendComments(it);
            if (scrollToComment) {
                scrollToComment = false;
                int index = items.indexOf(commentHeaderItem);
                ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(index, 0);
            }
        }
        if (ListUtils.isEmpty(it.getList())) {
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Follow-status events are ignored until row 0 holds a board or project.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedCollectBrandContainerEvent(FollowStatusEvent it) {
        if (items.get(0).getBoard() == null && items.get(0).getProject() == null) {
            return;
        }
        applyFollowSync(it);
    }

    /**
     * Updates the follow status of the owner in row 0 when the user ID matches, then of the same
     * user in the like-users list at index 2.
     */
    private void applyFollowSync(FollowStatusEvent it) {
        if (pageType == 1) { // 更新关注状态
            User user = items.get(0).getBoard().getOwner();
            if (user.getId().equals(it.getUserId())) {
                user.setFollowStatus(it.getFollowStatus());
                adapter.notifyItemChanged(0);
            }
        } else if (pageType == 2) {
            User user = items.get(0).getProject().getOwner();
            if (user.getId().equals(it.getUserId())) {
                user.setFollowStatus(it.getFollowStatus());
                adapter.notifyItemChanged(0);
            }
        }

        // Index 2 may hold the comment header instead of like users; its user list is then empty
        // or null, which ListUtils.isEmpty handles.
        if (items.size() > 2) {
            List<User> userList = items.get(2).getUserList();
            if (!ListUtils.isEmpty(userList)) {
                for (int i = 0; i < userList.size(); i++) {
                    User user = userList.get(i);
                    if (TextUtils.equals(user.getId(), it.getUserId())) {
                        user.setFollowStatus(it.getFollowStatus());
                        adapter.notifyItemChanged(2);
                    }
                }
            }
        }
    }

    /**
     * Project item nodes requested through message 5; empty results are not passed to the adapter.
     */
    private void onBoardItemsLoaded(ItemOfDesign it) {
        if (!ListUtils.isEmpty(it.getItemList())) {
            adapter.updateSlide(it);
        }
    }

    /**
     * For type 1 events, the string value is an item ID. Every matching item node in the type 2
     * rows gets the new collected flag, and its own adapter is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCollectProductResult(TypedValueLiteEvent it) {
        if (it == null) {
            return;
        }
        List<CustomDesignItem> list = adapter.getItems();
        if (ListUtils.isEmpty(list)) {
            return;
        }
        if (it.getType() == 1) {
            for (CustomDesignItem item : list) {
                if (item.getItemType() == 2 && item.getItemOfDesignMap() != null) {
                    for (ItemOfDesign itemOfDesign : item.getItemOfDesignMap().values()) {
                        if (!ListUtils.isEmpty(itemOfDesign.getItemList())) {
                            for (ItemShape elem : itemOfDesign.getItemList()) {
                                String id = elem.getId();
                                // Items copied from another item are matched by their copyFrom ID
                                // instead of their own ID.
                                if (!TextUtils.isEmpty(elem.getCopyFrom())) {
                                    id = elem.getCopyFrom();
                                }
                                if (TextUtils.equals(it.getStringValue(), id)) {
                                    elem.setCollected(it.isFlag());
                                    itemOfDesign.getAdapter().notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Puts the project's like users at index 2 with the server's total count, appending when only
     * the two fixed rows exist; both branches end at position 2. An empty list adds no row.
     */
    private void appendLikeUsers(ListWrapper<User> it) {
        if (!ListUtils.isEmpty(it.getList())) {
            if (items.size() == 2) { // 点赞
                items.add(new CustomDesignItem(it.getList(), 3, it.getTotalCount()));
            } else {
                items.add(2, new CustomDesignItem(it.getList(), 3, it.getTotalCount()));
            }
            adapter.notifyItemInserted(2);
        }
    }

    /**
     * Board version of appendLikeUsers, with the same placement at index 2.
     */
    private void appendLikeUsersOfBoard(ListWrapper<User> it) {
        if (!ListUtils.isEmpty(it.getList())) {
            if (items.size() == 2) { // 点赞
                items.add(new CustomDesignItem(it.getList(), 3, it.getTotalCount()));
            } else {
                items.add(2, new CustomDesignItem(it.getList(), 3, it.getTotalCount()));
            }
            adapter.notifyItemInserted(2);
        }
    }

    /**
     * Project slides: each slide gets the design's canvas type and its match data, and the list is
     * stored on row 1. Comments load only after a non-empty result.
     */
    private void applySlides(List<SlideWrapper> it) {
        if (design == null) {
            return;
        }
        if (it == null || it.size() == 0) {
            return;
        }
        for (SlideWrapper wrapper : it) {
            List<Slide> slides = wrapper.getSlides();
            if (slides == null || slides.size() == 0) {
                continue;
            }
            for (Slide ee : slides) {
                ee.setCanvasType(design.getCanvasType());
                // For example, with matchSlideIds [a, b, c], slide b gets match index 2 and total
                // match count 3.
                ee.setMatchIndex(getMatchIndex(ee));
                ee.setTotalMatchCount(!ListUtils.isEmpty(matchSlideIds) ? matchSlideIds.size() : 0);
            }
        }
        items.get(1).setSlideWrapperList(it);
        adapter.notifyItemChanged(1);

        loadComments();
    }


    /**
     * Returns the 1-based position of the slide ID in matchSlideIds, or 0 when the list is empty
     * or has no match.
     */
    private int getMatchIndex(Slide ee) {
        if (!ListUtils.isEmpty(matchSlideIds)) {
            for (int i = 0; i < matchSlideIds.size(); i++) {
                if (TextUtils.equals(matchSlideIds.get(i), ee.getId())) {
                    return i + 1;
                }
            }
        }
        return 0;
    }

    /**
     * Applies a loaded board. A null board or one with an empty ID is ignored. Item nodes are
     * fetched first. Unpublished boards stop paging and show a hint to non-owners. Deleted boards
     * show only the hint. Otherwise the fixed rows, title, like, collect state and toolbar are
     * filled and comments are loaded.
     */
    private void onBoardLoaded(Board it) { // 画板详情
        if (it == null || TextUtils.isEmpty(it.getId())) {
            return;
        }
        this.design = it;
        designViewModel.fetchBoardItems(it.getId());

        if (!it.isPublish()) {
            mRefreshLayout.finishLoadMore(true);
            mRefreshLayout.setEnableLoadMore(false);
            // For non-owners the bottom bar stays visible only if they have already collected the
            // board, so they can still uncollect it.
            if (!it.getOwner().getId().equals(UserSession2.getInstance().getUserId()))  {
                mHintLayout.setVisibility(View.VISIBLE);
                mAlphaTitleView.setVisibility(View.GONE);
                mCenterImage.setVisibility(View.GONE);
                mHintTv.setText(getString(R.string.hint_board_no_show));
                if (!it.isCollected()) {
                    mBottomLayout.setVisibility(View.GONE);
                }
            }
        }

        if (it.isDeleted()) {
            mAlphaTitleView.setVisibility(View.GONE);
            mCenterImage.setVisibility(View.GONE);
            mHintLayout.setVisibility(View.VISIBLE);
            mHintTv.setText(getString(R.string.hint_board_delete));
            mBottomLayout.setVisibility(View.GONE);
            mToolBar.setTitleBarRightButtonVisible(false);
        } else {
            items.get(0).setBoard(it);
            items.get(1).setBoard(it);
            adapter.notifyItemRangeChanged(0, 2);
            // title
            updateTitleBar(it.getOwner(), it.getOwner().getNickname());
            // like
            mLikeImage.setSelected(it.isLiked());
            // collect
            designViewModel.getFollowState().setValue(new Pair<>(designId, it.isCollected()));

            // update toolbar visibility
            updateToolbarVisibility(it);

            loadComments();

            mBottomLayout2.setVisibility(isOwner() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The event's URL carries the deleted design ID. INVISIBLE keeps the bottom bar's space while
     * hiding it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDesignDeleteEvent(UrlEvent it) {
        if (TextUtils.equals(it.getUrl(), this.designId)) {
            mBottomLayout.setVisibility(View.INVISIBLE);
            mHintLayout.setVisibility(View.VISIBLE);
            mAlphaTitleView.setVisibility(View.GONE);
            mCenterImage.setVisibility(View.GONE);
            mTitleBarRightBtn.setVisibility(View.GONE);
            if (pageType == 1) {
                mHintTv.setText(getString(R.string.hint_board_no_show));
            } else {
                mHintTv.setText(getString(R.string.hint_design_no_show));
            }
        }
    }

    /**
     * INVISIBLE keeps the tool icons' space so the layout does not shift; unpublished designs also
     * lose the title bar right button.
     */
    private void updateToolbarVisibility(Design it) {
        if (it.isPublish()) {
            mLikeImage.setVisibility(View.VISIBLE);
            mCommentImage.setVisibility(View.VISIBLE);
            mShareImage.setVisibility(View.VISIBLE);
        } else {
            mLikeImage.setVisibility(View.INVISIBLE);
            mCommentImage.setVisibility(View.INVISIBLE);
            mShareImage.setVisibility(View.INVISIBLE);
            mToolBar.setTitleBarRightButtonVisible(false);
        }
    }

    private void updateTitleBar(User owner, String nickName) {
        mToolBar.setCenterUser(owner);
        mToolBar.setAlphaTitle(nickName);
    }

    /**
     * Project version of onBoardLoaded; it has no null or empty-ID guard. Slides are requested in
     * the non-deleted branch, and comments load from applySlides.
     */
    private void onProjectLoaded(Project it) {
        this.design = it;
        if (!it.isPublish()) {
            mRefreshLayout.finishLoadMore(true);
            mRefreshLayout.setEnableLoadMore(false);
            if (!it.getOwner().getId().equals(UserSession2.getInstance().getUserId()))  {
                mHintLayout.setVisibility(View.VISIBLE);
                mAlphaTitleView.setVisibility(View.GONE);
                mCenterImage.setVisibility(View.GONE);
                mHintTv.setText(getString(R.string.hint_design_no_show));
                if (!it.isCollect()) {
                    mBottomLayout.setVisibility(View.GONE);
                }
            }
        }
        if (it.isDeleted()) {// 作品已删除
            mHintLayout.setVisibility(View.VISIBLE);
            mAlphaTitleView.setVisibility(View.GONE);
            mCenterImage.setVisibility(View.GONE);
            mHintTv.setText(getString(R.string.hint_design_delete));
            mBottomLayout.setVisibility(View.GONE);
            mToolBar.setTitleBarRightButtonVisible(false);
        } else {
            designViewModel.loadSlides(this.designId).observe(this, it2 -> {
                applySlides(it2);
            });

            items.get(0).setProject(it);
            items.get(1).setProject(it);
            adapter.notifyItemRangeChanged(0, 2);
            // owner top
            updateTitleBar(it.getOwner(), it.getOwner().getNickname());
            // like
            mLikeImage.setSelected(it.isLiked());
            // collect
            designViewModel.getFollowState().setValue(new Pair<>(designId, it.isCollect()));
            // mToolBar visibility
            updateToolbarVisibility(it);
            // bottom
            mBottomLayout2.setVisibility(isOwner() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Handles Messages from the adapter: 1 follow, 2 confirm unfollow, 9 confirm comment deletion,
     * 6 start a reply, 5 fetch a project slide's item nodes, 100 like, 16388 image search
     * (requires login). It always returns the superclass result.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // 关注
                User focusUser = (User) msg.obj;
                relationshipViewModel.attention(focusUser.getId());
                break;
            case 2: // 取消关注
                User unFocusUser = (User) msg.obj;
                showConfirmDialog(getString(R.string.unfollow_confirm),
                        it -> unfollowUser(unFocusUser, it));
                break;
            case 9: // 删除评论
                Comment deleteComment = (Comment) msg.obj;
                showConfirmDialog(getString(R.string.delete_comment),
                        it -> confirmDeleteComment(deleteComment, it),
                        null);
                break;
            case 6: // 回复评论
                Comment replyComment = (Comment) msg.obj;
                setInputVisible(true);
                // Shows the reply target's nickname in the hint and remembers the comment ID for
                // onClickSendText.
                mEdit.setHint(getString(R.string.reply_to, replyComment.getUser().getNickname()));
                replyToCommentId = replyComment.getId();
                break;
            case 5: // 作品节点
                if (pageType == 2) {
                    String designItemId = (String) msg.obj;
                    designViewModel.fetchDesignItems(designItemId);
                }
                break;
            case 100: // 点赞
                onClickLikeIcon(getRootView());
                break;
            case 16388: // 以图搜图
                if (UserSession2.getInstance().isLoggedIn()) {
                    String imagePath = (String) msg.obj;
                    Intent intent = new Intent(this, ImageSearchResultActivity.class);
                    intent.putExtra("isFromItem", true);
                    intent.putExtra("imagePath", imagePath);
                    // Passes both the raw image path and a full URL built at the S700WH item size.
                    intent.putExtra("fullImagePath", ImageUrlHelper.buildImageUrl(imagePath, ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S700WH));
                    startActivity(intent);
                } else {
                    TelbenexApp.getInstance().showLoginGuide();
                }
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Asks the view model to refresh the follow status, and also applies the mapped status locally
     * at once through applyFollowSync.
     */
    private void unfollowUser(User user, View it) {
        relationshipViewModel.refreshFollowStatus(user.getId());
        applyFollowSync(new FollowStatusEvent(user.getId(), StatusMapper.mapStatusCode(user.getFollowStatus(), false)));
    }

    /**
     * Only sends the request; the row disappears when the deleted ID comes back through the
     * observer.
     */
    private void confirmDeleteComment(Comment comment, View it) { // 确定删除评论
        deleteCommentById(comment.getId());
    }

    /**
     * Any pageType other than 1 uses project deletion.
     */
    private void deleteCommentById(String it) { // 删除评论
        if (pageType == 1) { // 画板
            commentViewModel.deleteBoardComment(it);
        } else {
            commentViewModel.deleteProjectComment(it);
        }
    }

    @Override
    protected String getModuleName() {
        return "detail";
    }

    @OnClick(R.id.back_button)
    public void onClickBackButton() {
        finish();
    }

    /**
     * Requests the next comment page; the returned LiveData is not observed here.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (pageType == 1) { // 画板
            commentViewModel.loadBoardComments(designId);
        } else if (pageType == 2) {
            commentViewModel.loadProjectComments(designId);
        }
    }

    /**
     * Toggles the like through the view model and tracks only when the design is not yet liked,
     * that is, when this click is a like. The liked flag itself changes in
     * onReceivedLikeSyncEvent.
     */
    @OnClick(R.id.like_image)
    public void onClickLikeIcon(View it) {
        if (design == null) {
            return;
        }
        if (pageType == 1) { // 画板
            designViewModel.likeBoard(designId);
            if (!design.isLiked()) {
                CommentTracker.likeBoard(it, design.getId(), -1);
            }
        } else if (pageType == 2) {
            designViewModel.likeProject(designId);
            if (!design.isLiked()) {
                CommentTracker.likeSubject(it, design.getId(), -1);
            }
        }
    }

    /**
     * Opens the input and scrolls to the comment header.
     */
    @OnClick(R.id.comment_image)
    @LoginRequired
    public void onClickCommentIcon() {
        setInputVisible(true);
        int commentIndex = items.indexOf(commentHeaderItem);
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(commentIndex, 0);
    }

    /**
     * Shows the input with the soft keyboard, or hides both.
     */
    private void setInputVisible(boolean b) {
        mInputLayout.setVisibility(b ? View.VISIBLE : View.GONE);
        if (b) {
            KeyboardUtils.showSoftInput(this, mEdit);
        } else {
            KeyboardUtils.hideSoftInput(this, mEdit);
        }
    }

    @OnClick(R.id.share_image)
    @LoginRequired
    public void onClickShareIcon(View it) {
        showShareDialog();
    }

    /**
     * Serializes the design to JSON before setDesignType runs, so the shared JSON holds the type
     * the design had before this call. Board instances are shared as "BOARD", all others as
     * "SUBJECT".
     */
    private void showShareDialog() {
        if (design == null) {
            return;
        }
        String content = new Gson().toJson(design);

        String type = "";
        if (design instanceof Board) {
            design.setDesignType("BOARD");
            type = "BOARD";
        } else {
            design.setDesignType("SUBJECT");
            type = "SUBJECT";
        }

        shareDialog = DesignShareDialog.newInstance(content, type, "", "");
        shareDialog.show(getSupportFragmentManager());
    }

    /**
     * A selected collect button means already collected: ask for confirmation and then uncollect.
     * Otherwise collect right away and track it.
     */
    @OnClick(R.id.collect_image_view)
    public void onClickCollectIcon(View view) {

        if (pageType ==1) {
            if (mCollectTextView.isSelected()) {
                showConfirmDialog(getString(R.string.uncollection_design_confirm),
                        this::uncollectBoard);
            } else {
                designViewModel.collectBoard(designId);
                CommentTracker.collectDesign(view, designId, getTypeName());
            }
        } else if (pageType == 2) {
            if (mCollectTextView.isSelected()) {
                showConfirmDialog(getString(R.string.uncollection_design_confirm),
                        this::uncollectProject);
            } else {
                designViewModel.collectProject(designId);
                CommentTracker.collectDesign(view, designId, getTypeName());
            }
        }
    }

    private void uncollectBoard(View view) {
        designViewModel.unfollowBoard(designId);
    }

    private void uncollectProject(View view) {
        designViewModel.unfollowProject(designId);
    }

    /**
     * Rejects empty input, sends either a top-level comment or a reply to replyToCommentId, then
     * resets the input without waiting for the result. The new row arrives through the new-comment
     * observers.
     */
    @OnClick(R.id.btn_send_text)
    public void onClickSendText(View view) {
        if (TextUtils.isEmpty(mEdit.getText())) {
            showToast(R.string.sorry_cant_empty_content, ToastUtils.ToastType.ABNORMAL);
            return;
        }

        String content = mEdit.getText().toString();

        if (pageType == 1) {
            if (TextUtils.isEmpty(replyToCommentId)) {
                commentViewModel.commentBoard(designId, content);
                CommentTracker.commentBoard(view, designId);
            } else {
                commentViewModel.commentBoard(designId, content, replyToCommentId);
                CommentTracker.replyComment(view, designId, replyToCommentId);
            }
        } else if (pageType == 2) {
            if (TextUtils.isEmpty(replyToCommentId)) { // 主评论
                commentViewModel.commentProject(designId, content);
                CommentTracker.commentSubject(view, designId);
            } else { // 回复
                commentViewModel.commentProject(designId, content, replyToCommentId);
                CommentTracker.replyComment(view, designId, replyToCommentId);
            }
        }
        clearReplyState();
        setInputVisible(false);
    }

    @OnClick(R.id.title_bar_right)
    public void onClickTitleRightImage() {
        showShareDialog();
    }

    /**
     * Requires design to be non-null; it is only called from the load callbacks after design is
     * set.
     */
    private boolean isOwner() {
        User owner = design.getOwner();
        return owner != null && !TextUtils.isEmpty(owner.getId())
                && TextUtils.equals(owner.getId(), UserSession2.getInstance().getUserId());
    }

    @OnClick(R.id.collect_tip_view)
    public void onClickCollectTipView() {
        showConfirmDialog(true, "喜欢的方案可以先收藏，\n电脑端做设计时可以使用哦", "", "", "",null, null);
    }

    /**
     * Ends reply mode and clears the draft text and the hint.
     */
    private void clearReplyState() {
        replyToCommentId = null;
        mEdit.setText("");
        mEdit.setHint("");
    }

    /**
     * A touch that starts outside the visible input closes it, discards the draft and reply
     * target, and consumes the event, so the views beneath do not receive that touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = mInputLayout;
            if (isTouchOutsideView(v, ev) && mInputLayout.getVisibility() == View.VISIBLE) {
                setInputVisible(false);
                clearReplyState();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    /**
     * Compares the event coordinates with the view's window bounds. The inequalities are strict,
     * so a touch exactly on an edge counts as outside. For example, a view at y=1500 with height
     * 200 treats y=1600 as inside and y=1500 as outside. A null view counts as inside.
     */
    private boolean isTouchOutsideView(View v, MotionEvent ev) {
        if (v == null) {
            return false;
        }
        int[] l = {0, 0};
        v.getLocationInWindow(l);
        int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
        return !((ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom));
    }

    /**
     * Reads the current config list from the PreloadViewModel scoped to this activity and lets
     * Config decide whether to show the watermark.
     */
    @Override
    protected boolean isShowWatermark() {
        List configList = (List) new ViewModelProvider(this).get(PreloadViewModel.class).getConfigs().getValue();
        return Config.isOpenWatermark(configList);
    }

    @Override
    protected String getWatermarkText() {
        // Watermark text is the string resource followed by the design ID.
        return getString(R.string.water_mark_text) + designId;
    }

    /**
     * Rebuilds the bottom tools in the order given by the "design" configs. The four original
     * children are saved, all are removed, and they are re-added by key. Keys not listed are left
     * out, and unknown keys are ignored. With no configs the original layout stays.
     */
    private void setupToolbarItems() {
        List<ItemConfig> items = Dynamic.getInstance(this).getConfigs("design");
        if (items.size() > 0) {
            View item1 = mToolContainer.getChildAt(0);
            View item2 = mToolContainer.getChildAt(1);
            View item3 = mToolContainer.getChildAt(2);
            View item4 = mToolContainer.getChildAt(3);
            mToolContainer.removeAllViews();

            // Each key should appear once: re-adding a view that already has a parent makes
            // Android throw an IllegalStateException.
            for (ItemConfig item : items) {
                switch (item.getKey()) {
                    case "like":
                        mToolContainer.addView(item1);
                        break;
                    case "comment":
                        // A non-empty icon URL replaces the comment icon, loaded with Glide into
                        // the child image view.
                        if (!TextUtils.isEmpty(item.getIcon())) {
                            GlideHelper.with(this).load(item.getIcon())
                                    .into((ImageView) item2.findViewById(R.id.image_comment));
                        }
                        mToolContainer.addView(item2);
                        break;
                    case "share":
                        if (!TextUtils.isEmpty(item.getIcon())) {
                            GlideHelper.with(this).load(item.getIcon())
                                    .into((ImageView) item3.findViewById(R.id.image_share));
                        }
                        mToolContainer.addView(item3);
                        break;
                    case "collection":
                        mToolContainer.addView(item4);
                        break;
                }
            }
        }
    }
}
