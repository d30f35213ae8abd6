/*
 * Shows the discover home feed: a refreshable, paged list whose adapter holds a banner, a
 * browse-product header, a browse-brand header and, for non-VIP users, a commission header above
 * the feed rows that DiscoverViewModel supplies. initView builds and binds the views, and loadData
 * creates the view models, wires their LiveData to the headers, the feed, the paging flags and the
 * search hint, then starts the first refresh. Clicks inside headers and rows arrive as Message
 * codes on the internal handler and are dispatched in handleMessage. EventBus subscribers update
 * follow, like and collect state on rows already in the adapter, and a user change marks the feed
 * for reload on the next resume.
 */
package com.telbenex.android.ui.discover;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.R;
import com.telbenex.android.api.AdvertisingApi;
import com.telbenex.android.api.TbkAuthApi;
import com.telbenex.android.api.UserApi;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.common.entity.design.Board;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.NetworkUtils;
import com.telbenex.android.base.util.UrlUtils;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.dynamic.Dynamic;
import com.telbenex.android.common.dynamic.ItemConfig;
import com.telbenex.android.common.entity.article.Article;
import com.telbenex.android.common.entity.browse.DiscoverBrowseBrand;
import com.telbenex.android.common.entity.browse.DiscoverBrowseProduct;
import com.telbenex.android.common.entity.design.BoardShape;
import com.telbenex.android.common.entity.design.DesignShape;
import com.telbenex.android.common.entity.item.ItemHelperTop;
import com.telbenex.android.common.entity.member.MemberBanner;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.resp.AdvertisingResp;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.event.account.StatusEvent;
import com.telbenex.android.common.event.account.UserChangedEvent;
import com.telbenex.android.common.event.value.TypedValueLiteEvent;
import com.telbenex.android.common.event.signal.TabSwitchEvent;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.util.AdTrack;
import com.telbenex.android.common.track.util.CameraTracker;
import com.telbenex.android.common.track.util.CheckinTracker;
import com.telbenex.android.common.track.util.DiscoverTracker;
import com.telbenex.android.common.track.util.KeywordTracker;
import com.telbenex.android.common.ui.LazyFragment;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.ImageUrlHelper.ImageKind;
import com.telbenex.android.common.util.ImageUrlHelper.ImageSize;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.NameEnabledEvent;
import com.telbenex.android.event.FollowStatusEvent;
import com.telbenex.android.event.PauseEvent;
import com.telbenex.android.helper.AdvertisingCache;
import com.telbenex.android.helper.ItemDetailIntents;
import com.telbenex.android.helper.StatusMapper;
import com.telbenex.android.ui.article.ArticleDetailActivity;
import com.telbenex.android.ui.browse.BrowseActivity;
import com.telbenex.android.ui.browse.BrowseBrandTabActivity;
import com.telbenex.android.ui.browse.BrowseProductResultActivity;
import com.telbenex.android.ui.design.DesignDetailActivity;
import com.telbenex.android.ui.design.viewmodel.HomeDesignViewModel;
import com.telbenex.android.ui.discover.adapter.DiscoverItemAdapter;
import com.telbenex.android.ui.discover.model.DiscoverFeedItem;
import com.telbenex.android.ui.discover.view.DiscoverBannerView;
import com.telbenex.android.ui.discover.view.DiscoverBrowseBrandView;
import com.telbenex.android.ui.discover.view.DiscoverBrowseProductView;
import com.telbenex.android.ui.discover.view.DiscoverTaoBaoCommissionView;
import com.telbenex.android.ui.discover.viewmodel.DiscoverViewModel;
import com.telbenex.android.ui.home.UrlRouter;
import com.telbenex.android.ui.photosearch.CameraActivity;
import com.telbenex.android.ui.photosearch.ImageSearchResultActivity;
import com.telbenex.android.ui.profile.viewmodel.RelationshipViewModel;
import com.telbenex.android.ui.search.viewmodel.SearchViewModel;
import com.telbenex.android.ui.web.AuthenticationWebViewActivity;
import com.telbenex.android.ui.widget.AdSenseDialog;
import com.telbenex.muffin.router.Router;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is both the refresh listener and the load-more listener of the SmartRefreshLayout.
 * Both callbacks pass straight to DiscoverViewModel, and the spinners stop only when its loadDone
 * LiveData emits.
 */
public class HomeDiscoverFragment extends LazyFragment implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.recycler_view)
    WrapperRecyclerView mListRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.search_key)
    TextView mSearchKeyTextView;
    @BindView(R.id.search_layout)
    View mSearchLayout;

    private SearchViewModel searchViewModel;
    private DiscoverViewModel discoverViewModel;
    private DiscoverItemAdapter itemAdapter;

    /**
     * Header views are created once in initViews and kept, so LiveData setters and the
     * resume/pause hooks can push data and pause state into them. Each setter null-checks the view
     * before use.
     */
    private DiscoverBannerView bannerView;
    private DiscoverBrowseProductView browseProductView;
    private DiscoverBrowseBrandView browseBrandView;
    private DiscoverTaoBaoCommissionView taoBaoCommissionView;
    private HomeDesignViewModel designViewModel;
    /**
     * Set by onLogin, cleared by setFeedData, and read in onResume. onLogin sets it only when
     * discoverViewModel exists, so onResume never refreshes a null model through this flag.
     */
    private boolean needsReload;
    private RelationshipViewModel relationshipViewModel;

    /**
     * The arguments Bundle is empty, and nothing in this class reads arguments back.
     */
    public static HomeDiscoverFragment newInstance() {
        HomeDiscoverFragment homeDiscoverFragment = new HomeDiscoverFragment();

        Bundle args = new Bundle();
        homeDiscoverFragment.setArguments(args);
        return homeDiscoverFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_discover_fragment;
    }

    /**
     * Binding must come first, because initViews reads the ButterKnife-bound recycler, refresh
     * layout and search views. The show event is tagged with getRouterName and getModuleName.
     */
    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        setLoadingState(false);
        initViews();
        KeywordTracker.trackMobileShow(getRouterName(), getModuleName());
    }

    /**
     * All view models are created inside observeViewModels, so discoverViewModel stays null until
     * this has run.
     */
    @Override
    protected void loadData() {
        observeViewModels();
    }

    /**
     * A pending reload, set by a user change while the fragment was away, is applied here. The
     * banner's paused state is lifted again.
     */
    @Override
    public void onResume() {
        super.onResume();
        setStatusBarLightMode(false);
        if (needsReload) {
            discoverViewModel.refresh();
        }
        if (null != bannerView) {
            bannerView.setPause(false);
        }
    }

    /**
     * Pauses the banner while the fragment is not resumed, which mirrors onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != bannerView) {
            bannerView.setPause(true);
        }
    }

    /**
     * Puts the fragment into the same layout that initViews gives VIP users: the commission header
     * is removed and the check-in entry is hidden.
     */
    @Subscribe
    public void onBusinessLogin(PauseEvent pauseEvent) {
        if (null != itemAdapter) {
            itemAdapter.removeHeaderView(taoBaoCommissionView);
        }
        checkInContainerView.setVisibility(View.GONE);
    }

    /**
     * Together with getModuleName, this names the page for the keyword show tracking sent from
     * initView.
     */
    @Override
    protected String getRouterName() {
        return "discover";
    }

    @Override
    protected String getModuleName() {
        return "detail";
    }

    private void initViews() {
        // The search bar is tagged under a fixed numeric key with a fixed string value.
        mSearchLayout.setTag(-16777199, "searchBar");
        // VIP users get no check-in entry. PauseEvent hides it later as well.
        if (UserSession2.getInstance().isVipUser()) {
            checkInContainerView.setVisibility(View.GONE);
        }
        // 显示搜索框
        boolean showSearchBar = false;
        // The bar is shown if any "discover" config entry has the key "search". An empty config
        // list leaves it hidden.
        List<ItemConfig> itemConfigs = Dynamic.getInstance(getContext()).getConfigs("discover");
        for (ItemConfig itemConfig : itemConfigs) {
            if (TextUtils.equals(itemConfig.getKey(), "search")) {
                showSearchBar = true;
            }
        }
        mSearchLayout.setVisibility(showSearchBar ? View.VISIBLE : View.GONE);
        // Refresh, load-more and auto load-more all start enabled. setLoadMoreEnabled later
        // switches load-more from the view model's hasMore value.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableAutoLoadMore(true);
        // The adapter and every header share the internal handler, so their clicks reach
        // handleMessage as Message codes.
        itemAdapter = new DiscoverItemAdapter(getContext(), getInternalHandler());
        bannerView = new DiscoverBannerView(getContext(), getInternalHandler());
        // Headers go in at fixed indexes 0 to 3, which fixes their order above the feed rows.
        itemAdapter.addHeaderView(bannerView, 0);
        browseProductView = new DiscoverBrowseProductView(getContext(), getInternalHandler());

        itemAdapter.addHeaderView(browseProductView, 1);
        browseBrandView = new DiscoverBrowseBrandView(getContext(), getInternalHandler());
        itemAdapter.addHeaderView(browseBrandView, 2);

        taoBaoCommissionView = new DiscoverTaoBaoCommissionView(getContext(), getInternalHandler());
        // 非vip用户才添加该头部
        if (!UserSession2.getInstance().isVipUser()) {
            // The commission header is added only for non-VIP users. For VIP users nothing fills
            // index 3, and PauseEvent can remove the header later.
            itemAdapter.addHeaderView(taoBaoCommissionView, 3);
        }

        mSearchLayout.setFocusable(true);
        mSearchLayout.setFocusableInTouchMode(true);

        mListRecyclerView.setHasFixedSize(true);
        mListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mListRecyclerView.setAdapter(itemAdapter);

        // Spaces the rows apart by giving a row a 10dp top offset unless a rule below turns it
        // off.
        mListRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The adapter position counts the headers as well. Position 0, the first header,
                // never gets an offset.
                int position = parent.getChildAdapterPosition(view);
                boolean needDecoration = position != 0;
                // For positions above 1, the feed row at data index position minus 2 is checked.
                // For example, position 5 reads data index 3, and if that row has type -11 the
                // offset is dropped. Position 1 always gets the offset.
                if (position > 1) {
                    List<DiscoverFeedItem> data = itemAdapter.getData();
                    DiscoverFeedItem discoverFeedItem = data.get(position - 2);
                    if (discoverFeedItem.getType() == -11) {
                        needDecoration = false;
                    }
                }
                if (needDecoration) {
                    outRect.set(0, DensityUtils.dp2px(getContext(), 10), 0, 0);
                }
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

        // The ad request starts while the views are set up. onLogin repeats it after a user
        // change.
        loadAdvertising();
    }

    /**
     * ViewModelProvider(this) scopes each model to this fragment. Every observer uses the fragment
     * as its lifecycle owner.
     */
    private void observeViewModels() {
        searchViewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        relationshipViewModel = new ViewModelProvider(this).get(RelationshipViewModel.class);
        discoverViewModel = new ViewModelProvider(this).get(DiscoverViewModel.class);
        designViewModel =  new ViewModelProvider(this).get(HomeDesignViewModel.class);

        // The search hint observer is attached before the keyword load starts.
        searchViewModel.getSearchKeywords().observe(this, this::setSearchKeys);
        searchViewModel.loadSearchKeywords();

        // Each header, the feed list, the hasMore flag and the loadDone signal get their own
        // observer. All of them are attached before the refresh starts, so the first results reach
        // the setters.
        discoverViewModel.getBanners().observe(this, this::setBannerData);
        discoverViewModel.getBrowseProducts().observe(this, this::setBrowseProductData);
        discoverViewModel.getBrowseBrands().observe(this, this::setBrowseBrandData);
        discoverViewModel.getTopItem().observe(this, this::setTaoBaoCommissionData);
        discoverViewModel.getFeedItems().observe(this, this::setFeedData);
        discoverViewModel.getHasMore().observe(this, this::setLoadMoreEnabled);
        discoverViewModel.getLoadDone().observe(this, this::onRefreshFinished);
        discoverViewModel.refresh();


        // Logged-out users send no show event. A later login only marks the feed for reload.
        if (UserSession2.getInstance().isLoggedIn()) {
            discoverViewModel.trackShow();
        }
    }

    /**
     * Each case ends with break. Every message, matched or not, is then passed to
     * super.handleMessage, and its result is returned.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what){
            case 4100:
                // 4100 opens the design detail page. A BoardShape sends page type 1 with BOARD_ID,
                // and any other shape sends page type 2 with PROJECT_ID.
                DesignShape shape = (DesignShape) msg.obj;
                Intent intent = new Intent(getContext(), DesignDetailActivity.class);
                if(shape instanceof BoardShape){
                    intent.putExtra("PAGE_TYPE", 1);
                    intent.putExtra("BOARD_ID", shape.getId());
                }else{
                    intent.putExtra("PAGE_TYPE", 2);
                    intent.putExtra("PROJECT_ID", shape.getId());
                }
                startActivity(intent);
                break;
            case 1002: //浏览历史
                openBrowseHistory();
                break;
            case 1003: //浏览收藏
                openBrowseFavorites();
                break;
            case 1004: //浏览单品
                DiscoverBrowseProduct discoverBrowseProduct = (DiscoverBrowseProduct) msg.obj;
                Intent intent1 = new Intent(getContext(), BrowseProductResultActivity.class);
                intent1.putExtra("category", discoverBrowseProduct.getName());
                startActivity(intent1);
                break;
            case 1005: //浏览品牌
                DiscoverBrowseBrand discoverBrowseBrand = (DiscoverBrowseBrand) msg.obj;
                Intent intent2 = new Intent(getContext(), BrowseBrandTabActivity.class);
                // The channel string is parsed as an int, so a non-numeric channel makes parseInt
                // throw NumberFormatException.
                intent2.putExtra("channel", Integer.parseInt(discoverBrowseBrand.getChannel()));
                startActivity(intent2);
                break;
            // Both codes clear the stored link and post an empty TabSwitchEvent with index 0.
            case -10:
            case 12546:
                transLink = "";
                EventBus.getDefault().post(new TabSwitchEvent("", 0, "transLink"));
                break;
            case 12288:
            // Both codes treat msg.obj as a URL string. Nothing opens once the fragment has no
            // context.
            case 1001:
                if (getContext() != null)
                    UrlRouter.openUrl(getContext(), (String) msg.obj);
                break;
            case 16384:
                onToCertification();
                break;
            // Image search needs a logged-in user. Otherwise the app-wide login guide is shown.
            // The activity receives the raw path and a full URL built at S700WH size.
            case 16388: //图片搜索
                if (UserSession2.getInstance().isLoggedIn()) {
                    String imagePath = (String) msg.obj;
                    Intent intent3 = new Intent(getContext(), ImageSearchResultActivity.class);
                    intent3.putExtra("isFromItem", true);
                    intent3.putExtra("imagePath", imagePath);
                    String fullImagePath = ImageUrlHelper.buildImageUrl(imagePath, ImageKind.ITEM, ImageSize.S700WH);
                    intent3.putExtra("fullImagePath", fullImagePath);
                    startActivity(intent3);
                } else TelbenexApp.getInstance().showLoginGuide();
                break;
            case 8192:
                ProductListItem productListItem = (ProductListItem) msg.obj;
                // Nothing opens if the row or its converted detail object is null. Otherwise the
                // detail page gets a one-item list at position 0.
                if (productListItem == null)
                    break;
                ArrayList<ChooseDetailObject> chooseDetailsList = new ArrayList<>();
                ChooseDetailObject chooseDetailObject = ProductListItem.convertToChooseDetailObject(productListItem);
                if (chooseDetailObject == null)
                    break;
                chooseDetailsList.add(chooseDetailObject);
                Intent intent4 = new ItemDetailIntents.Builder(getContext())
                        .withPosition(0)
                        .withItemNumFixed()
                        .withChooseDetails(chooseDetailsList)
                        .build();
                startActivity(intent4);
                break;
            case 12544:
                // The article goes to the detail page three ways: its link, its id and its full
                // Gson JSON.
                Article article = (Article) msg.obj;
                Intent intent5 = new Intent(getContext(), ArticleDetailActivity.class);
                intent5.putExtra("url", article.getLink());
                intent5.putExtra("article_id", article.getId());
                intent5.putExtra("article", new Gson().toJson(article));
                startActivity(intent5);
                break;
            // 12545 and 4098 both open the profile route with the user's id.
            case 12545: //点击用户名头像
                User user = (User)msg.obj;
                Map<String, Object> params = new HashMap<>();
                params.put("userId", user.getId());
                Router.open("/profile", params);
                break;
            // Following starts at once. Unfollowing, in case 2, first needs the confirm dialog.
            case 1: //点击关注
                User user1 = (User)msg.obj;
                relationshipViewModel.attention(user1.getId());
                break;

            case 2: //点击取消关注
                User user2 = (User)msg.obj;
                showConfirmDialog(getString(R.string.unfollow_confirm),(v) -> unfollowUser(user2, v));

                break;
            // 4096 and 4097 act the same way. A BoardShape is liked as a board, and any other
            // shape as a project.
            case 4096:
            case 4097:
                DesignShape designShape = (DesignShape)msg.obj;
                if (designShape instanceof  BoardShape){
                    likeBoard(designShape.getId());
                }else{
                    likeProject(designShape.getId());
                }
                break;
            case 4098:
                User user3 = (User)msg.obj;
                Map<String, Object> params1 = new HashMap<>();
                params1.put("userId", user3.getId());
                Router.open("/profile", params1);
                break;
            case 12547:
                // A non-String msg.obj is ignored. The link is stored, and the tab index depends
                // on its domain suffix: 2 if the host contains the fixed domain string, else 1.
                if (msg.obj instanceof String){
                    transLink = (String)msg.obj;
                    String host = UrlUtils.getDomainSuffix(transLink);
                    if (host.contains("jd.com")){
                        EventBus.getDefault().post(new TabSwitchEvent(transLink, 2, "transLink"));
                    }else{
                        EventBus.getDefault().post(new TabSwitchEvent(transLink, 1, "transLink"));
                    }
                }
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * 取消关注用户
     * @param user 用户
     * @param view 点击view
     */
    private void unfollowUser(User user,View view) {
        // Asks the view model to refresh the user's follow status. Then the feed rows are patched
        // locally with the status StatusMapper maps from the user's current follow status and
        // false, so the rows change without waiting for the server.
        relationshipViewModel.refreshFollowStatus(user.getId());
        // 设置关注状态
        updateFollowStatus(new FollowStatusEvent(user.getId(), StatusMapper.mapStatusCode(user.getFollowStatus(),false)));
    }

    /**
     * Set by message 12547 and cleared by messages -10 and 12546.
     */
    private String transLink;

    /**
     * Checks the binding with isTbkBound and records the result for the event. Success records 1
     * and sets account kind 1. API error -1000 records 0 and sets account kind 0. Error -1 records
     * 0 and leaves the account kind alone. Any other error code records nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackTransLinkEvent(StatusEvent event){
        manageRxCall(ServiceProvider.getInstance().create(TbkAuthApi.class).isTbkBound(),
                new ErrorHandlingObserver<Object>(){
                    @Override
                    public void onSuccess(Object o) {
                        trackTransLinkResult(1, event);
                        UserSession2.getInstance().setAccountKind(1);
                    }

                    @Override
                    public void onApiError(ApiException error) {
                        if(error.getCode() == -1000){
                            trackTransLinkResult(0, event);
                            UserSession2.getInstance().setAccountKind(0);
                        }
                        if (error.getCode() == -1){
                            trackTransLinkResult(0, event);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                });
    }

    /**
     * Sends the event to a tracker by its code, 1 to 5. Codes 1 and 5 also pass the event's status
     * with its message or time. Any other code tracks nothing.
     */
    private void trackTransLinkResult(int status, StatusEvent event) {
        if (event.code == 3) {
            DiscoverTracker.enterTranspose(status);
        } else if (event.code == 2) {
            DiscoverTracker.uploadTranspose(status);
        } else if (event.code == 1) {
            DiscoverTracker.showTransposeItem(status,event.status,event.message);
        } else if (event.code == 5) {
            DiscoverTracker.showTransposeSpuItem(status,event.status,event.time);
        } else if (event.code == 4){
            DiscoverTracker.showTbkAuth(status);
        }
    }

    /**
     * browse_type 0 opens history. openBrowseFavorites passes 1 to the same activity.
     */
    void openBrowseHistory() {
        Intent intent = new Intent(getContext(), BrowseActivity.class);
        intent.putExtra("browse_type", 0);
        startActivity(intent);
    }

    void openBrowseFavorites() {
        Intent intent = new Intent(getContext(), BrowseActivity.class);
        intent.putExtra("browse_type", 1);
        startActivity(intent);
    }

    /**
     * Bound in initView with the other views. initViews hides it for VIP users, and PauseEvent
     * hides it too.
     */
    @BindView(R.id.check_in_container)
    View checkInContainerView;

    // 需要登录，未登录时跳转登录页
    @LoginRequired
    private void onToCertification() {
        // The loading indicator shown here is dismissed in the observer's onFinish.
        showLoading();
        manageRxCall(ServiceProvider.getInstance().create(UserApi.class).getAuthenticationCode(),
                new ErrorHandlingObserver<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        handleCode(jsonObject);
                    }

                    public void handleCode(JsonObject jsonObject) {
                        // Reads the "code" member of the response as a string and passes it to the
                        // guide page.
                        String certifyCodeString = jsonObject.get("code").getAsString();
                        openGuidePage(certifyCodeString);
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Without a current user no page opens. The URL is the authentication base URL with guide/
     * appended, plus query parameters id (the user id), c (the code), a fixed source and a fixed
     * platform.
     */
    private void openGuidePage(String code) {
        User user = UserSession2.getInstance().getUser();
        if (user == null) {
            return;
        }
        String url = ServerUrls.getAuthenticationUrl() + "guide/?id=" + user.getId() + "&c=" + code + "&source=ItemDetail&platform=Android";
        Intent intent = new Intent(getContext(), AuthenticationWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * A follow change posted elsewhere is applied to the rows in this feed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedCollectBrandContainerEvent(FollowStatusEvent event) {
        updateFollowStatus(event);
    }

    /**
     * Like requests go through HomeDesignViewModel. The visible count changes only when a
     * NameEnabledEvent arrives.
     */
    public void likeBoard(String designId) {
        designViewModel.likeBoard(designId);
    }

    public void likeProject(String designId) {
        designViewModel.likeProject(designId);
    }

    /**
     * Walks every feed row. Type -7 rows hold a DesignShape and type -5 rows hold an Article. A
     * row whose author id matches gets the new status and a redraw at header count plus index, so
     * with 4 headers, data index 2 redraws adapter position 6. Several rows by the same author are
     * all updated.
     */
    private void updateFollowStatus(FollowStatusEvent event) {
        List<DiscoverFeedItem> items = itemAdapter.getData();
        for (int i = 0; i < items.size(); i++) {
            DiscoverFeedItem feed = items.get(i);
            int type = feed.getType();
            if (type == -7) {
                DesignShape designShape = (DesignShape) feed.getData();
                if(designShape.getUser() != null && TextUtils.equals(designShape.getUser().getId(), event.getUserId())){
                    designShape.getUser().setFollowStatus(event.getFollowStatus());
                    itemAdapter.notifyItemChanged(itemAdapter.getHeaderLayoutCount()+i);
                }
            } else if (type == -5) {
                Article article = (Article) feed.getData();
                if(article.getUser() != null && TextUtils.equals(article.getUser().getId(), event.getUserId())){
                    article.getUser().setFollowStatus(event.getFollowStatus());
                    itemAdapter.notifyItemChanged(itemAdapter.getHeaderLayoutCount()+i);
                }
            }
        }
    }

    /**
     * A like change posted elsewhere is applied to matching design rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedLikeSyncEvent(NameEnabledEvent likeSyncEvent) {
        updateLikeStatus(likeSyncEvent);
    }

    /**
     * Only type -7 rows whose shape id equals the event name are touched. Each match gets the
     * event's like state and a redraw offset by the header count.
     */
    private void updateLikeStatus(NameEnabledEvent event) {
        List<DiscoverFeedItem> items = itemAdapter.getData();
        for (int i = 0; i < items.size(); i++) {
            DiscoverFeedItem feed = items.get(i);
            int type = feed.getType();
            if (type != -7) continue;
            DesignShape designShape = (DesignShape) feed.getData();
            if (!TextUtils.equals(designShape.getId(), event.getName())) continue;
            // The count moves only when the state flips. For example, a liked shape with 10 likes
            // and a disabled event drops to 9. A second identical event finds it already unliked
            // and leaves 9.
            if (designShape.isLike() && !event.isEnabled()) {
                // 之前是赞了现在取消赞
                designShape.setLikeCount(designShape.getLikeCount() - 1);
            } else if (!designShape.isLike() && event.isEnabled()) {
                // 之前是未赞现在是赞
                designShape.setLikeCount(designShape.getLikeCount() + 1);
            }
            designShape.setLike(event.isEnabled());
            itemAdapter.notifyItemChanged(itemAdapter.getHeaderLayoutCount()+i);
        }
    }

    private void setBannerData(List<MemberBanner> books) {
        if (null != bannerView) {
            bannerView.setBanners(books);
        }
    }

    private void setBrowseProductData(List<DiscoverBrowseProduct> products) {
        if (null != browseProductView) {
            browseProductView.setProducts(products);
        }
    }

    private void setBrowseBrandData(List<DiscoverBrowseBrand> brands) {
        if (null != browseBrandView) {
            browseBrandView.setBrands(brands);
        }
    }

    private void setTaoBaoCommissionData(ItemHelperTop itemHelperTop) {
        if (null != taoBaoCommissionView) taoBaoCommissionView.bindTopInfo(itemHelperTop);
    }

    /**
     * Replaces the whole row list and clears the pending reload, since fresh data has arrived.
     */
    private void setFeedData(List<DiscoverFeedItem> feedItems) {
        itemAdapter.setNewData(feedItems);
        needsReload = false;
    }

    /**
     * Driven by the view model's hasMore, so the footer stops asking for pages when there are no
     * more.
     */
    private void setLoadMoreEnabled(boolean enabled) {
        mRefreshLayout.setEnableLoadMore(enabled);
    }

    /**
     * Stops both the refresh and load-more spinners, whichever one was running. If the network is
     * down, a network error toast follows.
     */
    private void onRefreshFinished(boolean refreshed) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            showAbnormalToast(getString(R.string.network_error));
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        discoverViewModel.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        discoverViewModel.refresh();
    }

    /**
     * Ads are synced into AdvertisingCache first. The cache then picks the home dialog ad (kind 1)
     * and the floating ad (kind 2), and either may be null.
     */
    private void loadAdvertising() {
        manageRxCall(ServiceProvider.getInstance().create(AdvertisingApi.class).getAdSenses(),
                new ErrorHandlingObserver<List<AdvertisingResp>>() {
                    @Override
                    public void onSuccess(List<AdvertisingResp> advertisingList) {
                        showAdvertising(advertisingList);
                    }

                    public void showAdvertising(List<AdvertisingResp> advertisingList) {
                        // 同步广告
                        AdvertisingCache.syncAdvertising(advertisingList);
                        // 弹层广告
                        AdvertisingResp dialogAd = AdvertisingCache.getHomeAdvertising(1);
                        // 悬浮广告
                        AdvertisingResp floatAd = AdvertisingCache.getHomeAdvertising(2);
                        // 首页悬浮
                        ImageView imageView = getView().findViewById(R.id.image_float);
                        // The floating ad is tracked, loaded at S300W width, made clickable and
                        // shown. Its show time is then written back to the cache.
                        if (floatAd != null) {
                            AdTrack.trackShow(imageView, floatAd.getId());
                            Glide.with(getContext())
                                    .load(ImageUrlHelper.buildImageUrl(floatAd.getImg(), ImageKind.OTHER,ImageSize.S300W))
                                    .into(imageView);
                            imageView.setOnClickListener(v -> onAdClick(floatAd, v));
                            imageView.setVisibility(View.VISIBLE);
                            // 更新最后显示时间
                            floatAd.setLastShowTime(System.currentTimeMillis());
                            AdvertisingCache.updateAdvertising(floatAd);
                        }
                        // 首页弹层
                        if (dialogAd != null) {
                            // The dialog is shown through the fragment manager. Its show time is
                            // stamped and written to the cache the same way as the floating ad.
                            AdSenseDialog.newInstance(dialogAd).show(getFragmentManager());
                            dialogAd.setLastShowTime(System.currentTimeMillis());
                            AdvertisingCache.updateAdvertising(dialogAd);
                        }
                    }

                    private void onAdClick(AdvertisingResp advertising, View touchView) {
                        // An ad with an empty link is neither click-tracked nor opened.
                        if (TextUtils.isEmpty(advertising.getLink())) {
                            return;
                        }
                        AdTrack.trackClick(touchView, advertising.getId());
                        UrlRouter.openUrl(getContext(), advertising.getLink());
                    }

                    @Override
                    public void onFinish() {
                    }

                });
    }

    private void setSearchKeys(List<String> searchWords) {
        // A null or empty keyword list leaves the hint unchanged. Otherwise the first keyword
        // becomes the hint.
        if (searchWords == null) {
            return;
        }
        if (searchWords.size() > 0) {
            mSearchKeyTextView.setText(searchWords.get(0));
        }
    }

    @OnClick(R.id.search_layout)
    public void onClickSearch(View view) {
        // Search opens through the router package's UrlRouter, not the home UrlRouter used
        // elsewhere here. The slide-in transition is applied only while the fragment is attached.
        com.telbenex.android.router.UrlRouter.openSearchHome();
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.vertical_static);
        }
    }

    @OnClick(R.id.open_image_search)
    public void onOpenImageSearch(View view) {
        // The camera click is tracked before the camera activity starts, with the same slide-in
        // transition.
        CameraTracker.clickCamera(view);
        startActivity(new Intent(getContext(), CameraActivity.class));
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.vertical_static);
        }
    }

    @OnClick(R.id.check_in_container)
    public void onClickCheck(View view) {
        // The click is tracked even when the fragment has no context. Navigation to the fixed
        // in-app URL needs one.
        CheckinTracker.clickDiscoverCheckin(view);
        if (getContext() == null) return;
        UrlRouter.openUrl(getContext(), "exampleclient://app.example?url=growUpCenter");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(UserChangedEvent event) {
        // The guard skips the event until the views and the view model exist. The feed is not
        // refreshed here: it is only flagged, so the reload runs on the next onResume.
        if (null != itemAdapter
                && null != mRefreshLayout
                && null != discoverViewModel) {
            loadAdvertising();
            needsReload = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCollectProductResult(TypedValueLiteEvent event) {
        if (event == null) return;
        List<DiscoverFeedItem> items = itemAdapter.getData();
        // Type 1 events match item rows (product list type 1) by string id. Any other event type
        // matches product rows (product list type 2) by long id. Only type -4 rows are checked,
        // and each match redraws the whole list.
        if (event.getType() == 1) {
            for (DiscoverFeedItem feed : items) {
                if (feed.getType() == -4) {
                    ProductListItem productListItem = (ProductListItem) feed.getData();
                    if (productListItem.getType() == 1
                            && productListItem.getItem() != null
                            && TextUtils.equals(event.getStringValue(), productListItem.getItem().getId())) {
                        productListItem.getItem().setCollected(event.isFlag());
                        itemAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            for (DiscoverFeedItem feed : items) {
                if (feed.getType() == -4) {
                    ProductListItem productListItem = (ProductListItem) feed.getData();
                    if (productListItem.getType() == 2
                            && productListItem.getProduct() != null
                            && event.getLongValue() == productListItem.getProduct().getId()) {
                        productListItem.getProduct().setCollected(event.isFlag());
                        itemAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Adapter of a list of designs (boards), one layout for every row.
     */
    public static class BoardAdapter extends SingleTypeRecyclerAdapter<Board> {

        /**
         * Forwards the context, the click handler and the row layout id chosen by the caller to
         * the single-type base adapter.
         */
        public BoardAdapter(Context context, Handler handler, int layoutId) {
            super(context, handler, layoutId);
        }
    }
}
