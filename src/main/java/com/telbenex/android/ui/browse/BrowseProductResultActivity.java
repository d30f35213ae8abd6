/*
 * Shows a six-column grid of search results for a category or keyword, backed by
 * BrowseSearchViewModel, whose live data drives the list, the empty view and whether load-more is
 * enabled. Startup reads intent fields and configures the view model. It then either loads the
 * first page after a short delay or, when colors or styles were passed, runs a filtered search at
 * once. Sort and purchase-type changes, filter-screen results, login changes and a security event
 * all go through reloadFirstPage, which resets paging before reloading. Adapter taps arrive as
 * handler messages, and EventBus events update collection flags on listed items.
 */
package com.telbenex.android.ui.browse;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.R;
import com.telbenex.android.aspect.AspectHolder;
import com.telbenex.android.base.util.AppConfig;
import com.telbenex.android.base.util.AppUtils;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.entity.SearchFilter;
import com.telbenex.android.common.entity.item.ItemCategory;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.item.PurchaseType;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.event.account.UserChangedEvent;
import com.telbenex.android.common.event.share.GlobalMiniDialogEvent;
import com.telbenex.android.common.event.text.TextEventBase;
import com.telbenex.android.common.event.value.TypedValueLiteEvent;
import com.telbenex.android.common.track.util.CameraTracker;
import com.telbenex.android.common.track.util.CategoryTracker;
import com.telbenex.android.common.track.util.FilterTrackHelper;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.share.ShareRequest;
import com.telbenex.android.helper.ItemDetailIntents;
import com.telbenex.android.helper.ProductTracker;
import com.telbenex.android.track.TrackInfoProvider;
import com.telbenex.android.track.TrackManager;
import com.telbenex.android.track.TrackPage;
import com.telbenex.android.ui.browse.adapter.BrowseProductResultAdapter;
import com.telbenex.android.ui.browse.product.ProductListEntry;
import com.telbenex.android.ui.browse.viewmodel.BrowseSearchViewModel;
import com.telbenex.android.ui.photosearch.ImageSearchResultActivity;
import com.telbenex.android.ui.search.ItemFilterActivity;
import com.telbenex.android.ui.search.SearchActivity;
import com.telbenex.android.ui.widget.PurchaseTypeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrowseProductResultActivity extends BaseBrowseActivity implements TrackPage,
        PurchaseTypeView.OnFilterChangeListener, OnLoadMoreListener, OnRefreshListener {

    private static JoinPoint.StaticPart ajc$tjp_0;

    /**
     * Starts empty and is then set from the "keyword" extra; readIntentCategory prefers a
     * non-empty "category" extra. The value goes to the view model as the search keyword and into
     * the list's tracking tag.
     */
    String category = "";

    /**
     * Index passed to PurchaseType.getPurchaseType and to the purchase-type view on startup; it
     * stays 0 unless the launch intent sets it.
     */
    int purchaseChannel = 0;

    /**
     * Together with styles, this decides the startup path: if either is non-empty, the first
     * search goes through searchWithFilters instead of the plain delayed page load.
     */
    String colors;

    String styles;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    WrapperRecyclerView mListRecyclerView;
    @BindView(R.id.search_loading_view)
    View mLoadingView;

    @BindView(R.id.search_layout)
    View mSearchLayout;

    @BindView(R.id.buying_channel_view)
    PurchaseTypeView mPurchaseTypeView;

    private BrowseProductResultAdapter adapter;

    private BrowseSearchViewModel viewModel;

    /**
     * Shown when the list holds no product entries; it is looked up in initEmptyView, which runs
     * before any loading update can arrive.
     */
    private View emptyLayoutView;

    /**
     * Filter flag forwarded to setPriceFilter; a non-zero value also marks the filter button as in
     * use. It is set to 1 when colors or styles arrive at startup, and afterwards to the filter
     * screen's "is_used_filter" result.
     */
    private int filterUsed;

    @Override
    public boolean isTouchDisabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setStatusBarLightMode(true);
        // readIntentCategory must run before initContent, because initContent sends category to
        // the view model and the tracking tag.
        readIntentCategory();
        initContent();
    }

    private void readIntentCategory() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("category"))) {
            category = getIntent().getStringExtra("category");
        }
    }

    private void initContent() {
        initEmptyView();
        // 埋点位置标记
        mSearchLayout.setTag(-16777199, "findItemSecondSearchBar");
        viewModel = new ViewModelProvider(this).get(BrowseSearchViewModel.class);
        // Each change of the loading flag re-evaluates the empty view and stops the refresh and
        // load-more indicators.
        viewModel.getLoadingLiveData().observe(this, show -> updateEmptyState(show));
        mPurchaseTypeView.setChangeListener(this);
        mPurchaseTypeView.selectChannel(purchaseChannel);
        // Pull-to-refresh is turned off, which is why onRefresh can stay empty; only load-more at
        // the bottom fetches further pages.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableAutoLoadMore(true);

        adapter = new BrowseProductResultAdapter(this, getInternalHandler());
        // Each entry reports its own width within the six-column grid set up below.
        adapter.setSpanSizeLookup((layoutManager, position) -> lookupSpanSize(layoutManager, position));
        mListRecyclerView.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(this, 6);
        mListRecyclerView.setLayoutManager(manager);
        // 埋点参数
        mListRecyclerView.setTag(-16777195, TrackInfoProvider.builder().put("keyword", getCategory()));

        mListRecyclerView.setAdapter(adapter);

        viewModel.getItemsLiveData().observe(this, list -> setListData(list));
        // The view model's has-more flag switches load-more on and off, so paging stops once it
        // reports no further pages.
        viewModel.getHasMoreLiveData().observe(this, enable -> setRefreshEnabled(enable));
        viewModel.setKeyword(category);
        viewModel.setKeyword(getCategory());
        viewModel.setSortType(0);
        viewModel.setPurchaseType(PurchaseType.getPurchaseType(purchaseChannel));
        viewModel.setAsc(false);
        // With neither colors nor styles, the first page loads through reloadFirstPage; otherwise
        // the filtered search starts at once, without the reset, the delay or the loading view.
        if (TextUtils.isEmpty(colors) && TextUtils.isEmpty(styles)) {
            reloadFirstPage();
        } else {
            // 有颜色或风格时,设置过滤参数
            filterUsed = 1;
            mPurchaseTypeView.setUseFilter(true);
            viewModel.setPriceFilter(filterUsed);
            // 执行搜索
            viewModel.searchWithFilters(colors, styles, "");
        }
    }

    private int lookupSpanSize(GridLayoutManager layoutManager, int position) {
        // Casts the adapter item to ProductListEntry and returns its span out of six; for example,
        // entries with span 3 sit two to a row, and one with span 6 fills the row.
        return ((ProductListEntry) adapter.getData().get(position)).getSpanSize();
    }

    private void initEmptyView() {
        emptyLayoutView = findViewById(R.id.recycler_empty_layout_view);
        ImageView emptyImageView = findViewById(R.id.empty_image_view);
        TextView emptyTextView = findViewById(R.id.empty_text_view);
        emptyImageView.setImageResource(R.drawable.img_no_search_results);
        emptyTextView.setText(R.string.search_empty);
    }

    /**
     * Decides from the adapter contents alone: entries of type -3 are the product rows, and if
     * none is present the empty layout appears. In every case it then ends both indicators and
     * hides the loading view.
     */
    private void updateEmptyState(boolean show) {
        boolean hasContent = false;
        for (ProductListEntry item : (List<ProductListEntry>) adapter.getData()) {
            if (item.getType() == -3) {
                hasContent = true;
                break;
            }
        }
        if (!hasContent) {
            emptyLayoutView.setVisibility(View.VISIBLE);
        } else {
            emptyLayoutView.setVisibility(View.GONE);
        }

        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        mLoadingView.setVisibility(View.GONE);
    }

    private void setListData(List<ProductListEntry> list) {
        // Receives whatever the items live data emits, including the empty list posted by
        // reloadFirstPage.
        adapter.setNewData(list);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(final RefreshLayout refreshlayout) {
        // Exposure is tracked before the next page is requested; both tracking calls read the page
        // offset and keyword after loadProducts has been called.
        viewModel.trackExposure();
        viewModel.loadProducts();
        FilterTrackHelper.trackSearch(mListRecyclerView, viewModel.getKeyword(), viewModel.getPageOffset());
        TrackManager.getInstance().trackViewEvent(mListRecyclerView, "nextPage", TrackInfoProvider.builder()
                .put("offset", viewModel.getPageOffset())
                .put("keyword", viewModel.getKeyword()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.browse_product_result_activity;
    }

    private void setRefreshEnabled(boolean enable) {
        mRefreshLayout.setEnableLoadMore(enable);
    }

    @Override
    public void onOpenImageSearch() {
        // Records the camera tap on the search bar, then continues with the base screen's image
        // search.
        CameraTracker.clickCamera(mSearchLayout);
        super.onOpenImageSearch();
    }

    /**
     * Resets the screen to an empty first page: it stops the indicators, clears the adapter and
     * the items live data, re-enables load-more, shows the loading view, scrolls to the top and
     * sets the page offset to 0, all before anything loads.
     */
    private void reloadFirstPage() {
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        adapter.setNewData(null);
        mRefreshLayout.setEnableLoadMore(true);
        viewModel.getItemsLiveData().setValue(new ArrayList<>());
        mLoadingView.setVisibility(View.VISIBLE);
        mRefreshLayout.scrollTo(0, 0);
        mListRecyclerView.scrollTo(0, 0);
        viewModel.setPageOffset(0);
        // The request runs 500 ms later on the internal handler, after the reset; loadPageData
        // then fetches products from offset 0 along with suggestions.
        getInternalHandler().postDelayed(() -> loadPageData(), 500);
    }

    /**
     * Called only from the delayed post in reloadFirstPage, so both requests use the view model
     * state set just before.
     */
    private void loadPageData() {
        viewModel.loadProducts();
        viewModel.loadSuggestion();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(UserChangedEvent event) {
        viewModel.trackExposure();
        reloadFirstPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the filter screen's result is handled: request code 2 matches
        // startActivityForResult in onFilterClicked, and any result other than RESULT_OK is
        // ignored.
        if (!(resultCode == RESULT_OK && requestCode == 2)) {
            return;
        }
        viewModel.trackExposure();
        String filter = data.getStringExtra("filter");
        // An empty or missing "filter" extra changes nothing and does not reload. The JSON is
        // parsed into a SearchFilter and stored in the view model, so the next filter-screen
        // launch sends it back.
        if (!TextUtils.isEmpty(filter)) {
            Gson gson = new Gson();
            SearchFilter f = gson.fromJson(filter, SearchFilter.class);
            viewModel.getFilterLiveData().setValue(f);
            filterUsed = data.getIntExtra("is_used_filter", 0);
            mPurchaseTypeView.setUseFilter(filterUsed != 0);
            viewModel.setPriceFilter(filterUsed);
            reloadFirstPage();
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Messages come from the adapter, which was given this same internal handler; after any
        // case, the message still goes to the base handler, whose result is returned.
        switch (msg.what) {
            case 3:
                onRecommendKeywordClick((String) msg.obj);
                break;
            // Opens another instance of this activity for the tapped category, through the
            // "category" extra that readIntentCategory reads.
            case 273: {
                Intent intent = new Intent(this, BrowseProductResultActivity.class);
                ItemCategory category = (ItemCategory) msg.obj;
                intent.putExtra("category", category.getName());
                startActivity(intent);
                CategoryTracker.chooseCategory(getRootView(), category.getName());
            }
            break;
            case 274: {
                ProductListItem productLiteBean = (ProductListItem) msg.obj;
                // Collects every product entry (type -3) now in the adapter, in list order, so the
                // detail screen receives the whole list with the tapped item's index as its
                // position.
                List<ProductListItem> itemDataList = new ArrayList<>();
                for (ProductListEntry entry : (List<ProductListEntry>) adapter.getData()) {
                    if (entry.getType() == -3) {
                        itemDataList.add((ProductListItem) entry.getData());
                    }
                }
                ProductTracker.trackSearchItemClick(mListRecyclerView, productLiteBean);
                startActivity(new ItemDetailIntents.Builder(this)
                        .withHashCode(hashCode())
                        .withItemHttpType("search/related/brandItems")
                        .withPosition(productLiteBean.getIndex())
                        .withChooseDetailsAndShowMainSku(ProductListItem.convertToChooseDetailObjectList(itemDataList), false)
                        .build());

            }
            break;
            case 16385:
                showShareDialog((ProductListItem) msg.obj);
                break;
            case 16388:
                // Image search from an item needs a login; without one the login guide appears and
                // nothing opens. The screen receives the raw image path and a full URL built with
                // the ITEM kind and S700WH size.
                if (UserSession2.getInstance().isLoggedIn()) {
                    String itemUrl = (String) msg.obj;
                    Intent intent = new Intent(this, ImageSearchResultActivity.class);
                    intent.putExtra("isFromItem", true);
                    intent.putExtra("imagePath", itemUrl);
                    intent.putExtra("fullImagePath", ImageUrlHelper.buildImageUrl(itemUrl,
                            ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S700WH));
                    startActivity(intent);
                } else {
                    TelbenexApp.getInstance().showLoginGuide();
                }
                break;
            case 100:
                // Passes the message string to the view model's markExposed.
                viewModel.markExposed((String) msg.obj);
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Tracks the click with both the recommended and the current keyword, then opens the search
     * screen with the recommendation as its search key.
     */
    private void onRecommendKeywordClick(String msg) {
        FilterTrackHelper.trackRecommendKeyword(mListRecyclerView, msg, viewModel.getKeyword());
        TrackManager.getInstance().trackViewEvent(mListRecyclerView, "clickRecommendKeyword", TrackInfoProvider.builder()
                .put("keyword", msg)
                .put("current_keyword", viewModel.getKeyword()));
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("search_key", msg);
        startActivity(intent);
    }

    @Override
    protected String getModuleName() {
        return "findItemSecond";
    }

    @Override
    protected String getRouterName() {
        return "findItem";
    }

    private String getCategory() {
        return this.category;
    }

    @LoginRequired
    private void showShareDialog(ProductListItem productListItem) {
        // Builds the join point from the static part prepared in the class initializer and hands
        // it to the login advice, which decides whether the share body runs.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, productListItem);
        shareIfLoggedIn_aroundBody1$advice(this, productListItem, joinPoint, AspectHolder.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPassSecurityEvent(TextEventBase event) {
        Log.e("name", AppUtils.getTopActivityName(this) + " " + getClass().getName());
        // Reloads only when the top activity's class name equals this class's name.
        if (AppUtils.getTopActivityName(this).equals(this.getClass().getName())) {
            viewModel.trackExposure();
            reloadFirstPage();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        TrackManager.getInstance().trackTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public TrackInfoProvider getTrackParams() {
        // Common tracking parameters for this page: app version, platform, device id, sub-system,
        // event type and the current user id.
        return TrackInfoProvider.builder()
                .put("version", AppUtils.getVersionName())
                .put("os", "android")
                .put("dfp", AppConfig.deviceId)
                .put("subSystem", "mj-app-Android")
                .put("typeEvent", "event")
                .put("userId", UserSession2.getInstance().getUserId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCollectProductResult(TypedValueLiteEvent event) {
        if (event == null) return;
        List<ProductListEntry> list = adapter.getData();
        if (event.getType() == 1) {
            for (ProductListEntry entry : list) {
                if (entry.getType() == -3) {
                    ProductListItem item = (ProductListItem) entry.getData();
                    if (item.getType() == 1 && item.getItem() != null) {
                        if (TextUtils.equals(event.getStringValue(), item.getItem().getId())) {
                            item.getItem().setCollected(event.isFlag());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } else {
            for (ProductListEntry entry : list) {
                if (entry.getType() == -3) {
                    ProductListItem item = (ProductListItem) entry.getData();
                    if (item.getType() == 2 && item.getProduct() != null) {
                        if (event.getLongValue() == item.getProduct().getId()) {
                            item.getProduct().setCollected(event.isFlag());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts a share request on EventBus, chosen by data type. For products (type 2), product type
     * 1 gives a range-type request with the list index, type 3 a time-range request and type 0 a
     * mini dialog event. For items (type 1), one of two item-source checks picks a text-type or
     * text-time request. Any other combination, or a null entry, posts nothing.
     */
    private static final void shareIfLoggedIn_aroundBody0(BrowseProductResultActivity browseProductResultActivity, ProductListItem productListItem, JoinPoint joinPoint) {
        if (productListItem == null) {
            return;
        }
        if (productListItem.getType() == 2) {
            ProductShape item = productListItem.getProduct();
            if (item == null) return;
            if (item.getType() == 1) {
                EventBus.getDefault().post(ShareRequest.createRangeType(item.getId(), item.getSkuId(), productListItem.getIndex()));
            } else if (item.getType() == 3) {
                EventBus.getDefault().post(ShareRequest.createTimeRange(item.getId(), item.getSkuId()));
            } else if (item.getType() == 0) {
                EventBus.getDefault().post(new GlobalMiniDialogEvent(item));
            }
        } else if (productListItem.getType() == 1) {
            ItemShape itemShape = productListItem.getItem();
            if (itemShape == null) return;
            if (itemShape.isTaoBaoItem()) {
                EventBus.getDefault().post(ShareRequest.createTextType(itemShape.getId(), productListItem.getIndex()));
            } else if (itemShape.isJDItem()) {
                EventBus.getDefault().post(ShareRequest.createTextTime(itemShape.getId(), (long) itemShape.getSkuId()));
            }
        }
    }

    @Override
    public void onTypeSelected(int sortType, PurchaseType type, boolean asc) {
        viewModel.trackExposure();
        if (viewModel.getSortType() == sortType &&
                viewModel.getPurchaseType() == type &&
                viewModel.isAsc() == asc) {
            return;
        }
        viewModel.setSortType(sortType);
        viewModel.setPurchaseType(type);
        viewModel.setAsc(asc);
        reloadFirstPage();
    }

    @Override
    public void onFilterClicked() {
        // While the type view's panel is open, a tap only collapses it. Otherwise the filter
        // screen opens with filter_type 2 and request code 2, carrying the current filter as JSON
        // when one is stored; its answer arrives in onActivityResult.
        if (mPurchaseTypeView.isExpanded()) {
            mPurchaseTypeView.hideContainers();
            return;
        }
        SearchFilter filterValue = viewModel.getFilterLiveData().getValue();
        if (filterValue != null) {
            Intent intent = new Intent(BrowseProductResultActivity.this, ItemFilterActivity.class);
            Gson gson = new Gson();
            intent.putExtra("filter", gson.toJson(filterValue));
            intent.putExtra("filter_type", 2);
            startActivityForResult(intent, 2);
            overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.vertical_static);
        } else {
            Intent intent = new Intent(BrowseProductResultActivity.this, ItemFilterActivity.class);
            intent.putExtra("filter_type", 2);
            startActivityForResult(intent, 2);
            overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.vertical_static);
        }
    }

    @Override
    protected void onDestroy() {
        // Records exposure before the base class's teardown runs.
        viewModel.trackExposure();
        super.onDestroy();
    }

    /**
     * Prepares the static join-point description for showShareDialog; the static initializer calls
     * it, so it is set before any share call.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("BrowseProductResultActivity.java", BrowseProductResultActivity.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "showShareDialog", "com.telbenex.android.ui.browse.BrowseProductResultActivity", "com.telbenex.android.common.entity.product.ProductListItem", "productListItem", "", "void"), 480);
    }

    private static final Object shareIfLoggedIn_aroundBody1$advice(BrowseProductResultActivity browseProductResultActivity, ProductListItem productListItem, JoinPoint joinPoint, AspectHolder aspectHolder, ProceedingJoinPoint proceedingJoinPoint) {
        // 获取方法上的注解
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        LoginRequired loginRequired = signature.getMethod().getAnnotation(LoginRequired.class);
        if (loginRequired != null) {
            if (UserSession2.getInstance().isLoggedIn()) {
                shareIfLoggedIn_aroundBody0(browseProductResultActivity, productListItem, proceedingJoinPoint);
                return null;
            }
            TelbenexApp.getInstance().showLoginGuide();
        }
        return null;
    }

    static {
        ajc$preClinit();
    }

}
