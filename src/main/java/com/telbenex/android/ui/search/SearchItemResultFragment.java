/*
 * Shows product search results for a keyword in a two-column grid that loads more pages as the
 * user scrolls. Search state lives in ProductSearchViewModel: keyword, channel position, purchase
 * type, new-only flag, filter and used-filter flag. The fragment sets that state from its
 * arguments, the purchase-type bar, the filter screen's result and EventBus keyword events, then
 * usually calls reloadList, which clears the adapter and requests the first page. Results come
 * back through LiveData observers that build one adapter list of product rows plus a category
 * header, a suggested-words row and an end-of-list row. Adapter clicks arrive as Handler messages
 * and lead to a new keyword, a detail screen, image search or a share that needs a login.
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
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.R;
import com.telbenex.android.aspect.AspectHolder;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.SearchFilter;
import com.telbenex.android.common.entity.item.ItemCategory;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.item.PurchaseType;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.event.value.TypedValueLiteEvent;
import com.telbenex.android.common.event.text.TextEventBase;
import com.telbenex.android.common.event.share.GlobalMiniDialogEvent;
import com.telbenex.android.common.track.util.FilterTrackHelper;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.payload.TextEvent;
import com.telbenex.android.event.share.ShareRequest;
import com.telbenex.android.helper.ItemDetailIntents;
import com.telbenex.android.helper.ProductTracker;
import com.telbenex.android.ui.photosearch.ImageSearchResultActivity;
import com.telbenex.android.ui.search.adapter.SearchProductResultAdapter;
import com.telbenex.android.ui.search.model.SearchProductItem;
import com.telbenex.android.ui.search.model.StringListFilter;
import com.telbenex.android.ui.search.viewmodel.ProductSearchViewModel;
import com.telbenex.android.ui.widget.PurchaseTypeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives channel and filter taps from the purchase-type bar and load-more requests from
 * SmartRefreshLayout.
 */
public class SearchItemResultFragment extends BaseSearchFragment implements PurchaseTypeView.OnFilterChangeListener,
        OnLoadMoreListener {

    @BindView(R.id.list)
    WrapperRecyclerView mBrandItemListRecyclerView;
    @BindView(R.id.go_top_view)
    ImageView mGoTopIv;
    @BindView(R.id.buying_channel_view)
    PurchaseTypeView mPurchaseTypeView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Offset for the next page request; reloadList resets it to 0 and each loaded page sets it to
     * that page's offset plus limit.
     */
    private int nextOffset = 0;
    /**
     * Channel index from the arguments; it is selected in the purchase-type bar and mapped to a
     * PurchaseType at startup.
     */
    private int purchaseChannel = 0;
    /**
     * Nonzero when a filter is applied; the value is copied into the view model and into the bar's
     * filter indicator.
     */
    private int usedFilterFlag;
    private String colors;
    private String styles;
    /**
     * False while a first page is pending. addHistoryItems does nothing until onProductsLoaded
     * sets it, so suggestions are inserted only after the first page, whichever of the two arrives
     * last.
     */
    private boolean hasInitialData = false;
    private View emptyView;

    private SearchProductResultAdapter adapter;

    private ProductSearchViewModel viewModel;


    @Override
    public int getLayoutId() {
        return R.layout.search_item_result_fragment;
    }

    /**
     * The keys written here must match the ones read in loadSearchArguments; null colors and
     * styles mean an unfiltered first search.
     */
    public static SearchItemResultFragment newInstance(String searchKey, int requestPurchaseType, String requestColor, String requestStyle) {
        SearchItemResultFragment fragment = new SearchItemResultFragment();

        Bundle bundle = new Bundle();
        bundle.putString("searchKey", searchKey);
        bundle.putString("colors", requestColor);
        bundle.putString("styles", requestStyle);
        bundle.putInt("purchaseChannel", requestPurchaseType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getModuleName() {
        return "items";
    }

    @Override
    protected String getRouterName() {
        return "itemSearch";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Runs first so the view model and argument fields exist before inflateSearchContainer
        // uses them.
        loadSearchArguments();
        inflateSearchContainer(view);
    }

    private void loadSearchArguments() {
        // The view model is scoped to the fragment and outlives the view, so it is created only
        // once.
        if (viewModel == null)
            viewModel = (new ViewModelProvider(this)).get(ProductSearchViewModel.class);

        if (getArguments() != null) {
            searchKey = getArguments().getString("searchKey");
            viewModel.setKeyword(searchKey);
            purchaseChannel = getArguments().getInt("purchaseChannel");
            colors = getArguments().getString("colors");
            styles = getArguments().getString("styles");
        }

        // Observers are tied to the view lifecycle, so they stop at onDestroyView and are added
        // again when the view is recreated.
        viewModel.getCategoriesLiveData().observe(getViewLifecycleOwner(), this::onCategoriesLoaded);
        viewModel.getSuggestsLiveData().observe(getViewLifecycleOwner(), this::addHistoryItems);
        viewModel.getProductResults().observe(getViewLifecycleOwner(), this::onProductsLoaded);
        viewModel.getFinishedLiveData().observe(getViewLifecycleOwner(), this::updateEmptyState);
        viewModel.getSearchReset().observe(getViewLifecycleOwner(), this::onSearchReset);

    }

    private void inflateSearchContainer(View view) {
        mPurchaseTypeView.setChangeListener(this);
        mPurchaseTypeView.selectChannel(purchaseChannel);

        initEmptyView(view);

        // Pull-to-refresh is off; the layout is used only for paging at the bottom.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);

        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableAutoLoadMore(true);

        adapter = new SearchProductResultAdapter(getContext(), getInternalHandler());

        // Each row reports its own span; rows built with span 2 fill a whole row of the two-column
        // grid.
        adapter.setSpanSizeLookup((gridLayoutManager, i) -> getSpanSize(gridLayoutManager, i));

        mBrandItemListRecyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mBrandItemListRecyclerView.setLayoutManager(layoutManager);
        mBrandItemListRecyclerView.setAdapter(adapter);
        mBrandItemListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();

                // A dy above 0 means the content moved toward later rows. The visibility checks
                // keep the fade from restarting on every scroll callback.
                if (dy > 0) {
                    // 向下滚动且第一个可见项位置不小于2时，显示回到顶部按钮
                    if (firstItemPosition >= 2 && mGoTopIv.getVisibility() != View.VISIBLE) {
                        animateGoTopButton(View.VISIBLE);
                    }
                } else {
                    // 第一个可见项位置小于2时，隐藏回到顶部按钮
                    if (firstItemPosition < 2 && mGoTopIv.getVisibility() == View.VISIBLE) {
                        animateGoTopButton(View.GONE);
                    }
                }
            }
        });

        // The first search always starts at channel position 0, with the argument's purchase type
        // and the new-only flag off.
        viewModel.setChannelPosition(0);
        viewModel.setPurchaseType(PurchaseType.getPurchaseType(purchaseChannel));
        viewModel.setNew(false);
        // Without colors or styles, a normal first page is loaded. Otherwise the filter is applied
        // directly with an empty third value, and the bar shows the filter as in use.
        if (TextUtils.isEmpty(colors) && TextUtils.isEmpty(styles)) {
            reloadList();
        } else {
            // 传入了颜色或风格时直接按筛选条件搜索
            usedFilterFlag = 1;
            viewModel.setUsedFilter(1);
            mPurchaseTypeView.setUseFilter(true);
            viewModel.applyFilter(colors, styles, "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Canceled results leave the current search unchanged.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            // Request code 2 is the one onFilterClicked passes to startActivityForResult.
            case 2:
                // Pending requests are cancelled even when the returned filter string is empty; in
                // that case no reload follows.
                viewModel.cancelRequests();

                String filterStr = data.getStringExtra("filter");
                if (!TextUtils.isEmpty(filterStr)) {
                    // The filter screen returns the filter as JSON, which is decoded into
                    // SearchFilter and stored in the view model. is_used_filter defaults to 0 when
                    // absent.
                    SearchFilter filter = new Gson().fromJson(filterStr, SearchFilter.class);
                    viewModel.getFilterLiveData().setValue(filter);

                    usedFilterFlag = data.getIntExtra("is_used_filter", 0);
                    viewModel.setUsedFilter(usedFilterFlag);
                    mPurchaseTypeView.setUseFilter(usedFilterFlag != 0);

                    reloadList();
                }
                break;
        }
    }

    @OnClick(R.id.go_top_view)
    void onClickToTop(View view) {
        // Ends any pending load animation before scrolling, so the layout is not left in a loading
        // state.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        mBrandItemListRecyclerView.smoothScrollToPosition(0);
    }

    private String getSearchKey() {
        // Trimmed, so setSearchKey compares against the keyword without surrounding spaces.
        return viewModel.getKeyword().trim();
    }

    public void changeSearchKey(String searchKey) {
        // Does nothing before onViewCreated has created the view model and adapter.
        if (viewModel == null || adapter == null)
            return;

        // A new keyword resets the channel, new-only flag, purchase type and filter to their
        // defaults, and requests from the old search are cancelled first.
        viewModel.cancelRequests();

        usedFilterFlag = 0;
        viewModel.setKeyword(searchKey);
        viewModel.setChannelPosition(0);
        viewModel.setNew(false);
        viewModel.setUsedFilter(usedFilterFlag);
        viewModel.getFilterLiveData().setValue(null);
        viewModel.setPurchaseType(PurchaseType.ALL);
        mPurchaseTypeView.selectChannel(0);
        reloadList();
    }

    private void reloadList() {
        // Ends running animations, clears the list and scrolls to the top before the first page is
        // requested, so old rows never mix with the new search.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        setLoadingState(true);
        mRefreshLayout.setEnableLoadMore(true);
        adapter.setNewData(null);
        mRefreshLayout.scrollTo(0,0);
        mBrandItemListRecyclerView.scrollTo(0,0);
        nextOffset = 0;

        // The first page and the suggestions are requested 500 ms later through the fragment's
        // handler rather than at once.
        getInternalHandler().postDelayed(this::loadNextPage, 500);
    }

    private void loadNextPage() {
        // Cleared so suggestions that arrive before the first page are held back; see
        // addHistoryItems.
        hasInitialData = false;
        viewModel.loadPage(nextOffset);
        viewModel.loadSuggests();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedUpdateSearchKeyEvent(TextEvent event) {
        searchKey = event.getText();
        changeSearchKey(searchKey);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPassSecurityEvent(TextEventBase event) {
        Log.e("PassSecurityEvent", this.getClass().getSimpleName() + "  " + searchKey);
        // Reruns the current search only when this fragment is the one visible to the user.
        if (getUserVisibleHint()) {
            changeSearchKey(searchKey);
        }
    }

    @Override
    protected void setSearchKey(String searchKey) {
        super.setSearchKey(searchKey);
        // Example: a current keyword "shoes" and an incoming "boots" differ, so the list reloads;
        // an equal keyword keeps the current results.
        if (!TextUtils.equals(getSearchKey(), searchKey)) {
            // 当前关键字与外传关键字不同时改变关键字
            changeSearchKey(searchKey);
        }
    }


    private int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
        // Every adapter entry is a SearchProductItem, and i must be a valid index into
        // adapter.getData().
        return ((SearchProductItem) adapter.getData().get(i)).getSpanSize();
    }

    private void initEmptyView(View view) {
        emptyView = view.findViewById(R.id.recycler_empty_layout_view);
        ImageView emptyImageView = view.findViewById(R.id.empty_image_view);
        TextView emptyTextView = view.findViewById(R.id.empty_text_view);
        emptyImageView.setImageResource(R.drawable.img_no_search_results);
        emptyTextView.setText(R.string.search_empty);
    }

    private void onProductsLoaded(ListWrapper<ProductListItem> listWrapper) {
        setLoadingState(false);

        // Example: offset 20 and limit 20 give nextOffset 40 for the next load-more.
        nextOffset = listWrapper.getOffset() + listWrapper.getLimit();
        if (listWrapper.getOffset() == 0) {
            mBrandItemListRecyclerView.scrollTo(0, 0);
        }

        // Rows are appended to the existing list, which may already hold a category header.
        List<SearchProductItem> currList = adapter.getData();
        currList.addAll(SearchProductItem.fromProductList(listWrapper));
        adapter.setNewData(currList);

        // Example: offset 20, limit 20 and total 35 give 40, which is at least 35, so paging stops
        // and a full-width end-of-list row of type -3 is appended. A total of 0 adds no such row,
        // so the list stays empty for the empty view.
        if (listWrapper.getOffset() + listWrapper.getLimit() >= listWrapper.getTotal()) {
            mRefreshLayout.setEnableLoadMore(false);
            if (listWrapper.getTotal() != 0)
                adapter.addData(new SearchProductItem(-3, true, 2));
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }

        // The first page turns on suggestion insertion and inserts any suggestions that arrived
        // earlier.
        if (listWrapper.getOffset() == 0) {
            hasInitialData = true;
            addHistoryItems(viewModel.getSuggestsLiveData().getValue());
        }

    }

    private void onSearchReset(int data) {

    }

    /**
     * Visibility depends only on the adapter's row count, not on the flag. The refresh layout's
     * animations are ended in both cases.
     */
    private void updateEmptyState(boolean b) {
        if (adapter.getData().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Cancels any in-flight request before asking for the page at nextOffset, then records the
        // load-more with the keyword and offset.
        viewModel.cancelRequests();
        viewModel.loadPage(nextOffset);
        FilterTrackHelper.trackLoadMore(mBrandItemListRecyclerView, viewModel.getKeyword(), nextOffset);
    }

    private void onCategoriesLoaded(List<ItemCategory> hotCategories) {
        // Replaces the adapter contents with a single full-width category row; a null or empty
        // list leaves the contents as they are.
        setLoadingState(false);

        if (hotCategories != null && hotCategories.size() > 0) {
            SearchProductItem productItem = new SearchProductItem<>(-1, hotCategories, 2);
            List<SearchProductItem> currList = new ArrayList<>();
            currList.add(productItem);
            adapter.setNewData(currList);
        }

    }

    private void addHistoryItems(List<String> hotWordsList) {
        // Empty suggestion lists are skipped, and so are suggestions that arrive before the first
        // page.
        if (hotWordsList == null || hotWordsList.size() == 0)
            return;

        if (!hasInitialData)
            return;

        List<SearchProductItem> adapterList = adapter.getData();

        // With no rows, the suggestions row becomes the only entry and is built with the extra
        // false flag.
        if (adapterList.size() <= 0) {
            adapterList.add(new SearchProductItem(-4, new StringListFilter(hotWordsList, false), 2));
        } else {
            // The target index is 8, shifted to 9 when row 0 is a category header of type -1.
            int position = 8;
            boolean hasReleatedCategories = adapterList.get(0).getType() == -1;

            if (hasReleatedCategories) {
                position++;
            }

            // Example: a header, 5 products and an end row give size 7 and an itemSize of 6 once
            // the end row is skipped. Position 9 is past that, so the row goes at 6, just before
            // the end row.
            int itemSize = adapterList.size();

            // 末尾的加载完成项不计入
            if (adapterList.get(adapterList.size() - 1).getType() == -3)
                itemSize--;
            if (itemSize < position) {
                int remainder = adapterList.size() % 2;
                position = itemSize;
            }

            adapterList.add(position, new SearchProductItem(-4, new StringListFilter(hotWordsList), 2));

        }
        adapter.setNewData(adapterList);
    }

    private void openBrandItemDetail(int position) {
        List<ProductListItem> brandItemList = new ArrayList<>();
        // position counts only product rows of type -2, not adapter positions. For rows header,
        // p0, p1, suggestions, p2, position 2 selects p2.
        for (SearchProductItem productItem : (List<SearchProductItem>) adapter.getData()) {
            if (productItem.getType() == -2) {
                brandItemList.add((ProductListItem) productItem.getData());
            }
        }
        ProductTracker.trackSearchItemClick(mBrandItemListRecyclerView, brandItemList.get(position));
        // The full product list and the position are passed, so the detail screen opens on the
        // clicked product.
        startActivity(new ItemDetailIntents.Builder(getContext())
                .withHashCode(hashCode())
                .withItemHttpType("search/related/brandItems")
                .withPosition(position)
                .withChooseDetailsAndShowMainSku(ProductListItem.convertToChooseDetailObjectList(brandItemList), false)
                .build());


    }

    /**
     * Records the suggestion click against the current keyword, then posts the word as a TextEvent
     * to start the new search.
     */
    private void trackSearchKey(String newKeyword) {
        FilterTrackHelper.trackKeywordClick(mBrandItemListRecyclerView, newKeyword, viewModel.getKeyword());
        EventBus.getDefault().post(new TextEvent(newKeyword));
    }

    /**
     * Builds the new keyword from the trimmed current keyword, a space and the category name; for
     * example "dress" and "Summer" give "dress Summer".
     */
    private void onCategoryClicked(ItemCategory category) {
        // 点击分类
        String newKeyword = getSearchKey() + " " + category.getName();
        EventBus.getDefault().post(new TextEvent(newKeyword));

        FilterTrackHelper.trackCategoryClick(mBrandItemListRecyclerView, category.getName());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean handleMessage(Message msg) {
        // Messages come from the adapter through the handler passed to its constructor. The type
        // of msg.obj depends on what: category, product index, keyword, exposure id, product to
        // share or encoded image path. The method returns false after the base handling in every
        // case.
        super.handleMessage(msg);

        switch (msg.what) {
            case 1:
                onCategoryClicked((ItemCategory) msg.obj);
                break;

            case 2:
                openBrandItemDetail((Integer) msg.obj);
                break;

            case 3:
                trackSearchKey((String) msg.obj);
                break;

            case 100:
                viewModel.markExposed((String) msg.obj);
                break;

            case 16385:
                showShareTaoDialog((ProductListItem) msg.obj);
                break;

            case 16388:
                // Image search needs a login. The activity gets the encoded path and a full URL
                // built at size S700WH.
                if (UserSession2.getInstance().isLoggedIn()) {
                    String encodedURL = (String) msg.obj;

                    Intent intent = new Intent(getContext(), ImageSearchResultActivity.class);
                    intent.putExtra("isFromItem", true);
                    intent.putExtra("imagePath", encodedURL);
                    intent.putExtra("fullImagePath", ImageUrlHelper.buildImageUrl(encodedURL, ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S700WH));
                    startActivity(intent);
                } else {
                    TelbenexApp.getInstance().showLoginGuide();
                }
                break;
        }
        return false;
    }


    /**
     * Share entry that needs a login. It builds a join point for this method and passes it to
     * checkShareAspect, which posts the share only for a logged-in user.
     */
    @SuppressWarnings("unused")
    @LoginRequired
    private void showShareTaoDialog(ProductListItem productListItem) {
        JoinPoint joinPoint = Factory.makeJP(joinPointFactory, this, this, productListItem);
        checkShareAspect(this, productListItem, joinPoint, AspectHolder.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Maps the listing kind to a share event. Type 2 goes by ProductShape type 1, 3 or 0, and type
     * 1 goes by isTaoBaoItem or isJDItem. Null rows, null shapes and other types post nothing.
     */
    private void postShareEvent(ProductListItem productListItem) {
        if (productListItem == null) {
            return;
        }
        if (productListItem.getType() == 2) {

            ProductShape productShape = productListItem.getProduct();
            if (productShape == null) {
                return;
            }

            if (productShape.getType() == 1) {

                // Type 1 products include the listing's index in the request; type 3 does not.
                EventBus.getDefault().post(ShareRequest
                        .createRangeType(productShape.getId(), productShape.getSkuId(), productListItem.getIndex()));
            } else if (productShape.getType() == 3) {

                EventBus.getDefault().post(ShareRequest.createTimeRange(productShape.getId(), productShape.getSkuId()));
            } else if (productShape.getType() == 0) {
                EventBus.getDefault().post(new GlobalMiniDialogEvent(productShape));
            }

        } else if (productListItem.getType() == 1) {
            ItemShape itemShape = productListItem.getItem();
            if (itemShape == null) {
                return;
            }

            if (itemShape.isTaoBaoItem()) {
                EventBus.getDefault().post(ShareRequest.createTextType(itemShape.getId(), productListItem.getIndex()));
            } else if (itemShape.isJDItem()) {
                EventBus.getDefault()
                        .post(ShareRequest.createTextTime(itemShape.getId(), (long) itemShape.getSkuId()));

            }


        }
    }

    /**
     * Static description of showShareTaoDialog's execution, set once in the static initializer
     * before any instance exists.
     */
    private static JoinPoint.StaticPart joinPointFactory;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SearchItemResultFragment.java", SearchItemResultFragment.class);
        // The method name and parameter type strings must match showShareTaoDialog, because
        // checkShareAspect resolves the Method from this signature to read @LoginRequired. "2" is
        // the private modifier value.
        joinPointFactory = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showShareTaoDialog", "com.telbenex.android.ui.search.SearchItemResultFragment", "com.telbenex.android.common.entity.product.ProductListItem", "productListItem", "", "void"), 687);
    }

    private static final Object checkShareAspect(SearchItemResultFragment fragment, ProductListItem listItem, JoinPoint joinPoint, AspectHolder aspect, ProceedingJoinPoint proceeding) {
        MethodSignature signature = (MethodSignature) proceeding.getSignature();
        LoginRequired annotation = signature.getMethod().getAnnotation(LoginRequired.class);
        if (annotation != null) {
            if (UserSession2.getInstance().isLoggedIn()) {
                postShareEvent(fragment, listItem, proceeding);
                return null;
            } else {
                TelbenexApp.getInstance().showLoginGuide();
            }
        }
        return null;
    }

    /**
     * Static bridge so the static check can reach the instance postShareEvent.
     */
    private static void postShareEvent(SearchItemResultFragment fragment, ProductListItem productListItem, JoinPoint joinPoint) {
        fragment.postShareEvent(productListItem);
    }

    private void animateGoTopButton(final int visibility) {
        // Made visible first so both fades can be seen. The hide path sets GONE only when its 350
        // ms fade ends, so the button stays VISIBLE while it fades out.
        mGoTopIv.setVisibility(View.VISIBLE);

        if (visibility == View.VISIBLE) {
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mGoTopIv, "alpha", 0f, 1f);
            alphaAnimator.setDuration(350L);
            alphaAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                }
            });
            alphaAnimator.start();
        } else {
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mGoTopIv, "alpha", 1f, 0f);
            alphaAnimator.setDuration(350L);
            alphaAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mGoTopIv.setVisibility(View.GONE);
                }
            });
            alphaAnimator.start();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCollectProductResult(TypedValueLiteEvent event) {
        // Null events are ignored.
        if (event == null)
            return;

        List<SearchProductItem> searchProductItemList = adapter.getData();

        // Type 1 matches item rows by string id, and any other type matches product rows by long
        // id. Each match updates the collected flag and refreshes the whole adapter.
        if (event.getType() == 1) {
            for (SearchProductItem searchProductItem : searchProductItemList) {
                if (searchProductItem.getType() == -2) {
                    ProductListItem productListItem = (ProductListItem) searchProductItem.getData();
                    if (productListItem.getType() == 1 && productListItem.getItem() != null)
                        if (TextUtils.equals(event.getStringValue(), productListItem.getItem().getId())) {
                            productListItem.getItem().setCollected(event.isFlag());
                            adapter.notifyDataSetChanged();
                        }
                }
            }
        } else {
            for (SearchProductItem searchProductItem : searchProductItemList) {
                if (searchProductItem.getType() == -2) {
                    ProductListItem productListItem = (ProductListItem) searchProductItem.getData();
                    if (productListItem.getType() == 2 && productListItem.getProduct() != null)
                        if (event.getLongValue() == productListItem.getProduct().getId()) {
                            productListItem.getProduct().setCollected(event.isFlag());
                            adapter.notifyDataSetChanged();
                        }
                }
            }
        }
    }

    @Override
    public void onTypeSelected(int position, PurchaseType type, boolean isNew) {
        // Cancels in-flight requests even when the selection is unchanged.
        viewModel.cancelRequests();

        // The same channel, purchase type and new-only flag mean no reload.
        if (viewModel.getChannelPosition() == position
                && viewModel.getPurchaseType() == type
                && viewModel.isNew() == isNew)
            return;

        viewModel.setChannelPosition(position);
        viewModel.setPurchaseType(type);
        viewModel.setNew(isNew);

        reloadList();
    }

    @Override
    public void onFilterClicked() {

        // While the bar's containers are expanded, a tap only collapses them.
        if (mPurchaseTypeView.isExpanded()) {
            mPurchaseTypeView.hideContainers();
            return;
        }

        SearchFilter filter = (SearchFilter) viewModel.getFilterLiveData().getValue();

        // The current filter, if any, is sent as JSON so the filter screen opens with it, and
        // filter_type is 2 in both cases. The result returns through onActivityResult with request
        // code 2.
        if (filter != null) {
            Intent intent = new Intent(getContext(), ItemFilterActivity.class);
            String json = new Gson().toJson(filter);
            intent.putExtra("filter", json);
            intent.putExtra("filter_type", 2);
            startActivityForResult(intent, 2);
            getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.vertical_static);
        } else {
            Intent intent = new Intent(getContext(), ItemFilterActivity.class);
            intent.putExtra("filter_type", 2);
            startActivityForResult(intent, 2);
            getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.vertical_static);
        }
    }

    @Override
    public void onDestroyView() {
        // The view model outlives the view, so its pending requests are cancelled here.
        viewModel.cancelRequests();

        super.onDestroyView();
    }

}
