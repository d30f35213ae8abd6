/*
 * Shows one brand's products in a two-column grid with a keyword box, hot, latest and price sort
 * tabs, and a filter screen, backed by a ProductDetailViewModel that keeps offset, sort, price
 * direction and filter. Each control updates its indicators, resets the offset to 0 and calls
 * refreshList. Results return through the observed search-list LiveData to onProductsLoaded, which
 * replaces or appends rows by offset. More pages come from the load-more footer and from
 * LoadMoreEvents tagged with this fragment's hash code. Row messages open sharing or image search,
 * and event bus subscribers refresh login and collected state in place.
 */
package com.telbenex.android.ui.collection;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.R;
import com.telbenex.android.aspect.AspectHolder;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.util.KeyboardUtils;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.SearchFilter;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.event.account.UserChangedEvent;
import com.telbenex.android.common.event.value.TypedValueLiteEvent;
import com.telbenex.android.common.event.share.GlobalMiniDialogEvent;
import com.telbenex.android.common.ui.LazyFragment;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.LoadMoreEvent;
import com.telbenex.android.event.share.ShareRequest;
import com.telbenex.android.helper.ItemDetailIntents;
import com.telbenex.android.helper.ProductTracker;
import com.telbenex.android.ui.photosearch.ImageSearchResultActivity;
import com.telbenex.android.ui.product.viewmodel.ProductDetailViewModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 品牌的所有商品（exhibit列表）段
 */
public class BrandPublicProductFragment extends LazyFragment implements OnLoadMoreListener {
    @BindView(R.id.list)
    WrapperRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    // 搜索框
    @BindView(R.id.search_key_text_view)
    EditText mSearchKeyTextView;
    // 热度(排序)
    @BindView(R.id.sort_type_hot_text_view)
    TextView mSortTypeHotTextView;
    // 最新(排序)
    @BindView(R.id.latest_product_text_view)
    TextView mLatestProductTextView;
    // 价格(排序)
    @BindView(R.id.sort_type_price_text_view)
    TextView mSortTypePriceTextView;
    // 搜索框的删除按钮
    @BindView(R.id.search_reset)
    ImageView mResetSearchView;
    // 筛选
    @BindView(R.id.filter_text_view)
    TextView mFilterTextView;
    @BindView(R.id.filter_icon)
    ImageView mFilterIconView;
    // 价格排序指引.
    @BindView(R.id.price_sort_asc)
    ImageView mPriceSortAscImageView;
    /**
     * Created in initView with the brand item layout. onProductsLoaded fills it, and the click,
     * collect and share paths read its rows through getData2.
     */
    private SingleTypeRecyclerAdapter<ProductListItem> adapter;
    /**
     * Obtained in onPostCreate. loadIfVisible and every sort and search handler reached from
     * initView call it, so it has to exist before initView runs.
     */
    private ProductDetailViewModel viewModel;
    /**
     * Current trimmed search term, empty for none. searchKeyword compares new input against it, so
     * repeating the same term does nothing.
     */
    private String keyword = "";
    /**
     * Read from the arguments in onPreLoad and stays null when there are none. It is sent with
     * every product request.
     */
    private String brandId;

    /**
     * Packs every value under the keys that onPreLoad and loadIfVisible read back, so a key
     * renamed here must be renamed there too. sortType 0, 1 and 2 select hot, latest and price
     * order, and orderByAsc is only used for price.
     */
    public static BrandPublicProductFragment newInstance(String brandId, String keyword, String collection, String
            category, String series, String colors, String styles, int sortType, boolean orderByAsc) {
        Bundle bun = new Bundle();
        bun.putString("BRAND_ID", brandId);
        bun.putString("keyword", keyword);
        bun.putString("collection", collection);
        bun.putString("category", category);
        bun.putString("series", series);
        bun.putString("colors", colors);
        bun.putString("styles", styles);
        bun.putInt("sortType", sortType);
        bun.putBoolean("asc", orderByAsc);
        BrandPublicProductFragment fragment = new BrandPublicProductFragment();
        fragment.setArguments(bun);
        return fragment;
    }

    @Override
    protected void onPreLoad() {
        // Only the brand id is read this early. The remaining arguments are applied in
        // loadIfVisible once the views are bound.
        Bundle bun = getArguments();
        if (bun != null) {
            brandId = bun.getString("BRAND_ID");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.brand_public_product_fragment;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected String getModuleName() {
        return "items";
    }

    @Override
    protected void onPostCreate() {
        // Scoped to this fragment, so the view model lasts as long as the fragment. The two
        // observers drive list updates and the end of the loading indicators.
        viewModel = new ViewModelProvider(this).get(ProductDetailViewModel.class);
        viewModel.getSearchListLiveData().observe(this, this::onProductsLoaded);
        viewModel.getLoadFinished().observe(this, this::finishLoading);
    }

    /**
     * Applies the launch arguments and returns whether they gave a reason to load; when it returns
     * false, initView falls back to onHotSortTypeClick. A non-empty keyword, collection, series,
     * style or color makes it true, and so does any sortType of 0 or more. With the default
     * sortType of 0 it is therefore true whenever arguments exist. Example: sortType -1 with all
     * strings empty returns false, and initFilter is not called.
     */
    private boolean loadIfVisible() {
        if (getArguments() == null) {
            return false;
        }
        boolean canLoadData = false;

        // The keyword is copied into the field and into the search box; the box then shows the
        // reset button through onTextChanged.
        String fromKeyword = getArguments().getString("keyword", "");
        if (!TextUtils.isEmpty(fromKeyword)) {
            canLoadData = true;
            keyword = fromKeyword;
            mSearchKeyTextView.setText(fromKeyword);
        }

        String collection = getArguments().getString("collection", "");
        // category alone does not set canLoadData, but it still lights the filter indicator below.
        String category = getArguments().getString("category", "");
        if (!TextUtils.isEmpty(collection)) {
            canLoadData = true;
        }
        String series = getArguments().getString("series", "");
        if (!TextUtils.isEmpty(series)) {
            canLoadData = true;
        }
        String styles = getArguments().getString("styles", "");
        if (!TextUtils.isEmpty(styles)) {
            canLoadData = true;
        }
        String colors = getArguments().getString("colors", "");
        if (!TextUtils.isEmpty(colors)) {
            canLoadData = true;
        }
        int sortType = getArguments().getInt("sortType", 0);
        boolean orderByAsc = getArguments().getBoolean("asc", false);

        // Negative values skip both the tab highlighting and the view model sort. 0 bolds hot, 1
        // bolds latest and 2 bolds price. Any other non-negative value only sets the sort type and
        // leaves the tabs as they are.
        if (sortType >= 0) {
            viewModel.setSortType(sortType);
            if (sortType == 0) {
                viewModel.setSortType(0);
                mSortTypeHotTextView.setSelected(true);
                mSortTypeHotTextView.setTypeface(Typeface.DEFAULT_BOLD);
                mLatestProductTextView.setSelected(false);
                mLatestProductTextView.setTypeface(Typeface.DEFAULT);
                mSortTypePriceTextView.setSelected(false);
                mSortTypePriceTextView.setTypeface(Typeface.DEFAULT);
                mPriceSortAscImageView.setImageResource(R.drawable.ic_sort_price_normal);
            } else if (sortType == 1) {
                viewModel.setSortType(1);
                mSortTypeHotTextView.setSelected(false);
                mSortTypeHotTextView.setTypeface(Typeface.DEFAULT);
                mLatestProductTextView.setSelected(true);
                mLatestProductTextView.setTypeface(Typeface.DEFAULT_BOLD);
                mSortTypePriceTextView.setSelected(false);
                mSortTypePriceTextView.setTypeface(Typeface.DEFAULT);
                mPriceSortAscImageView.setImageResource(R.drawable.ic_sort_price_normal);
            } else if (sortType == 2) {
                // The view model's onlyAvailable flag carries the price direction in this
                // fragment: true shows the ascending arrow here and in onSortTypePriceClick.
                viewModel.setOnlyAvailable(orderByAsc);
                viewModel.setSortType(2);
                mSortTypeHotTextView.setSelected(false);
                mSortTypeHotTextView.setTypeface(Typeface.DEFAULT);
                mLatestProductTextView.setSelected(false);
                mLatestProductTextView.setTypeface(Typeface.DEFAULT);
                mSortTypePriceTextView.setSelected(true);
                mSortTypePriceTextView.setTypeface(Typeface.DEFAULT_BOLD);
                if (orderByAsc) {
                    mPriceSortAscImageView.setImageResource(R.drawable.ic_sort_price_asc);
                } else {
                    mPriceSortAscImageView.setImageResource(R.drawable.ic_sort_price_desc);
                }
            }
            canLoadData = true;
        }

        // Any non-empty filter argument, category included, marks the filter entry as in use.
        if (!TextUtils.isEmpty(collection) || !TextUtils.isEmpty(category) || !TextUtils.isEmpty(colors) || !TextUtils
                .isEmpty(series) || !TextUtils.isEmpty(styles)) {
            updateFilterState(true);
        }

        if (canLoadData) {
            // All argument values go over in one call. this.keyword is still empty unless the
            // keyword argument was set.
            viewModel.initFilter(brandId, this.keyword, colors, styles, series, category, collection,
                    sortType, orderByAsc);
        }
        return canLoadData;
    }

    /**
     * Called through the load-finished LiveData; the isEmpty value is not used. It stops both the
     * refresh and load-more animations and clears the loading state set in refreshList.
     */
    private void finishLoading(boolean isEmpty) {
        setLoadingState(false);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @OnTextChanged(value = R.id.search_key_text_view, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Uses the trimmed text, so a box holding only spaces hides the reset button.
        if (TextUtils.isEmpty(getSearchKey())) {
            mResetSearchView.setVisibility(View.GONE);
        } else {
            mResetSearchView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives each page from the view model. Offset 0 means a new result set, so existing rows
     * are cleared first; any other offset appends. An empty page turns off load-more until
     * refreshList turns it back on.
     */
    private void onProductsLoaded(ListWrapper<ProductListItem> listWrapper) {
        if (ListUtils.isEmpty(listWrapper.getList())) {
            mRefreshLayout.setEnableLoadMore(false);
        }

        if (listWrapper.getOffset() == 0) {
            adapter.clearData();
        }

        // Null entries are dropped before indexing, so each index is the offset plus the position
        // in the filtered list. Example: offset 20 with three non-null items gives 20, 21 and 22.
        // Share requests send this index.
        List<ProductListItem> list = ProductListItem.filterNullObject(listWrapper.getList());

        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIndex(listWrapper.getOffset() + i);
        }
        adapter.addAll(list);
        // The empty view shows only for an empty first page, judged on the unfiltered list, so a
        // later empty page keeps the rows already shown.
        mRecyclerView.setEmptyViewVisible(listWrapper.getOffset() == 0 && ListUtils.isEmpty(listWrapper.getList()));
    }

    @Override
    protected void initView(View view) {
        initEmptyView(view);
        // Pull-to-refresh is off; the layout is used only for its load-more footer, which calls
        // onLoadMore.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new SingleTypeRecyclerAdapter<>(getContext(), getInternalHandler(),
                R.layout.brand_public_product_item);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener2(this::onItemClick);

        // Search, done, or an Enter key-down runs the search and consumes the event. Other actions
        // fall through to default handling.
        mSearchKeyTextView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || (event != null
                    && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                searchKeyword(getSearchKey());
                return true;
            }
            return false;
        });

        // 加载数据
        if (!loadIfVisible()) {
            // Reached when the arguments are absent or give nothing to load: hot order is selected
            // and the first page is requested.
            onHotSortTypeClick();
        }

        // Any scroll moves focus to the list and hides the keyboard, so the search box gives up
        // input while the user browses.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRecyclerView.requestFocus();
                if (getActivity() != null) {
                    KeyboardUtils.hideKeyboard(getActivity());
                }
            }
        });
    }

    private String getSearchKey() {
        return mSearchKeyTextView.getText().toString().trim();
    }

    /**
     * Sets the empty-state image and text once. The recycler view then shows this view when
     * onProductsLoaded calls setEmptyViewVisible.
     */
    private void initEmptyView(View view) {
        View emptyView = view.findViewById(R.id.recycler_empty_layout_view);
        ImageView imageView = (ImageView) view.findViewById(R.id.empty_image_view);
        TextView textView = (TextView) view.findViewById(R.id.empty_text_view);
        imageView.setImageResource(R.drawable.img_no_item);
        textView.setText(R.string.item_empty_2);

        mRecyclerView.setEmptyView(emptyView);
    }

    /**
     * Opens the detail screen for the tapped row, passing the whole loaded list, the position and
     * this fragment's hash code. A LoadMoreEvent must carry that hash code for
     * onRecivedSwitchLoadMore to act on it. A null row at the position is ignored.
     */
    private void onItemClick(View view, int position) {
        if (null != mRecyclerView) {
            mRecyclerView.requestFocus();
        }
        List<ProductListItem> itemList = adapter.getData2();
        ProductListItem item = itemList.get(position);
        if (null == item) {
            return;
        }

        ProductTracker.trackProductClick(view, position, item);

        Intent intent = new ItemDetailIntents.Builder(getActivity()).withPosition(position).withHashCode(hashCode())
                .withChooseDetailsAndShowMainSku(ProductListItem.convertToChooseDetailObjectList(itemList), false)
                .build();
        intent.putExtra("ITEM_HTTP_TYPE", "search/brandItems");
        startActivity(intent);
    }

    /**
     * The view model keeps offset, sort, direction and filter, and only the brand and keyword are
     * passed here, so callers set the offset first.
     */
    private void requestProducts() {
        viewModel.searchProducts(brandId, this.keyword);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecivedSwitchLoadMore(LoadMoreEvent event) {
        // Events carrying another hash code are ignored. A matching event loads brand items from
        // the offset it carries.
        if (event.getSourceHashCode() == hashCode()) {
            viewModel.loadBrandItems(brandId, event.getOffset(), hashCode(), this.keyword);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Message 16385 carries a ProductListItem in obj; sharing then goes through the login
            // check in aroundShareDialog.
            case 16385:
                showShareDialog((ProductListItem) msg.obj);
                break;
            // Message 16388 carries an image path. It opens image search only when logged in;
            // otherwise showLoginGuide is called.
            case 16388:
                if (UserSession2.getInstance().isLoggedIn()) {
                    String itemPath = (String) msg.obj;
                    Intent intent = new Intent(getActivity(), ImageSearchResultActivity.class);
                    intent.putExtra("isFromItem", true);
                    intent.putExtra("imagePath", itemPath);
                    intent.putExtra("fullImagePath", ImageUrlHelper.buildImageUrl(itemPath, ImageUrlHelper.ImageKind
                            .ITEM, ImageUrlHelper.ImageSize.S700WH));
                    startActivity(intent);
                } else {
                    TelbenexApp.getInstance().showLoginGuide();
                }
                break;
        }
        return false;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requestProducts();
    }

    @OnClick(R.id.search_reset)
    public void onResetSearchKey() {
        // Clearing the box and searching with the empty string returns to the unsearched list,
        // unless the keyword was already empty.
        mSearchKeyTextView.setText("");
        searchKeyword(getSearchKey());
    }

    /**
     * Runs only when the term differs from the current one. It resets the view model's offset,
     * filter, sort and price direction, clears the filter indicator, and then onHotSortTypeClick
     * selects hot order and requests the first page. Example: searching the same word twice
     * reloads only once.
     */
    public void searchKeyword(String key) {
        if (TextUtils.equals(this.keyword, key)) {
            return;
        }
        mRecyclerView.requestFocus();
        if (getActivity() != null) {
            KeyboardUtils.hideKeyboard(getActivity());
        }
        this.keyword = key;
        viewModel.setOffset(0L);
        viewModel.resetFilter();
        viewModel.setSortType(0);
        viewModel.setOnlyAvailable(false);
        updateFilterState(false);
        onHotSortTypeClick();
    }

    @OnClick(R.id.sort_type_hot_text_view)
    public void onHotSortTypeClick() {
        mSortTypeHotTextView.setSelected(true);
        mSortTypeHotTextView.setTypeface(Typeface.DEFAULT_BOLD);
        mLatestProductTextView.setSelected(false);
        mLatestProductTextView.setTypeface(Typeface.DEFAULT);
        mSortTypePriceTextView.setSelected(false);
        mSortTypePriceTextView.setTypeface(Typeface.DEFAULT);
        mPriceSortAscImageView.setImageResource(R.drawable.ic_sort_price_normal);
        viewModel.setOnlyAvailable(false);
        viewModel.setSortType(0);
        viewModel.setOffset(0L);
        refreshList();
    }

    @OnClick(R.id.latest_product_text_view)
    public void onLatestSortTypeClick() {
        mSortTypeHotTextView.setSelected(false);
        mSortTypeHotTextView.setTypeface(Typeface.DEFAULT);
        mLatestProductTextView.setSelected(true);
        mLatestProductTextView.setTypeface(Typeface.DEFAULT_BOLD);
        mSortTypePriceTextView.setSelected(false);
        mSortTypePriceTextView.setTypeface(Typeface.DEFAULT);
        this.mPriceSortAscImageView.setImageResource(R.drawable.ic_sort_price_normal);
        viewModel.setOnlyAvailable(false);
        viewModel.setSortType(1);
        viewModel.setOffset(0L);
        refreshList();
    }

    /**
     * 价格排序.
     */
    @OnClick(R.id.sort_type_price_text_view)
    public void onSortTypePriceClick() {
        // Each click flips the direction. Hot and latest set the flag false, so the first price
        // click after them gives ascending and the next gives descending.
        if (viewModel.isOnlyAvailable()) {
            viewModel.setOnlyAvailable(false);
        } else {
            viewModel.setOnlyAvailable(true);
        }

        mSortTypeHotTextView.setSelected(false);
        mSortTypeHotTextView.setTypeface(Typeface.DEFAULT);
        mLatestProductTextView.setSelected(false);
        mLatestProductTextView.setTypeface(Typeface.DEFAULT);
        mSortTypePriceTextView.setSelected(true);
        mSortTypePriceTextView.setTypeface(Typeface.DEFAULT_BOLD);
        if (viewModel.isOnlyAvailable()) {
            mPriceSortAscImageView.setImageResource(R.drawable.ic_sort_price_asc);
        } else {
            mPriceSortAscImageView.setImageResource(R.drawable.ic_sort_price_desc);
        }
        viewModel.setSortType(2);
        viewModel.setOffset(0L);
        refreshList();
    }

    @OnClick(R.id.filter_layout)
    public void onClickFilter() {
        SearchFilter filter = viewModel.getFilterLiveData().getValue();
        if (filter != null) {
            Intent intent = new Intent(getContext(), BrandFilterActivity.class);
            intent.putExtra("item_filter", new Gson().toJson(filter));
            startActivityForResult(intent, 2);
            getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.vertical_static);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns are ignored, keeping the current filter and list.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 2:
                String json = data.getStringExtra("item_filter");
                // An empty or missing item_filter leaves everything unchanged. Otherwise the
                // returned filter replaces the view model's, the indicator follows is_used_filter
                // (0 or missing means unused), and the list reloads from offset 0.
                if (!TextUtils.isEmpty(json)) {
                    SearchFilter filter = new Gson().fromJson(json, SearchFilter.class);
                    viewModel.getFilterLiveData().setValue(filter);
                    int isUseFilter = data.getIntExtra("is_used_filter", 0);
                    updateFilterState(isUseFilter != 0);
                    viewModel.setOffset(0L);
                    refreshList();
                }
                break;
        }
    }

    /**
     * Selected state, fake bold text and the blue icon show a filter in use; false restores the
     * plain look.
     */
    private void updateFilterState(boolean use) {
        mFilterTextView.setSelected(use);
        mFilterTextView.getPaint().setFakeBoldText(use);
        if (use) {
            mFilterIconView.setImageResource(R.drawable.btn_icon_filter_blue);
        } else {
            mFilterIconView.setImageResource(R.drawable.btn_icon_filter);
        }
    }

    /**
     * Callers reset the offset to 0 before this, so the result replaces the list. Passing true to
     * setEnableLoadMore reverses the false set when an empty page arrived.
     */
    private void refreshList() {
        // Any running load-more or refresh animation is stopped before the new request. The
        // loading state set next is cleared again in finishLoading.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        setLoadingState(true);
        mRefreshLayout.setEnableLoadMore(true);
        requestProducts();
    }

    /**
     * 更新登录状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(UserChangedEvent event) {
        // Rows are redrawn so content that depends on login can update. adapter is null until
        // initView runs.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 收藏结果返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCollectProductResult(TypedValueLiteEvent event) {
        // Updates the collected flag of matching rows in place. Type 1 events match item rows (row
        // type 1) by string id, and every other event type matches product rows (row type 2) by
        // long id. The adapter is refreshed after each match.
        if (event == null) {
            return;
        }
        List<ProductListItem> itemList = adapter.getData2();
        if (ListUtils.isEmpty(itemList)) {
            return;
        }
        if (event.getType() == 1) {//素材
            for (ProductListItem listItem : itemList) {
                if (listItem.getType() != 1 || listItem.getItem() == null) {
                    continue;
                }
                if (!TextUtils.equals(event.getStringValue(), listItem.getItem().getId())) {
                    continue;
                }
                listItem.getItem().setCollected(event.isFlag());
                adapter.notifyDataSetChanged();
            }
            return;
        }
        for (ProductListItem listItem : itemList) {
            if (listItem.getType() != 2 || listItem.getProduct() == null) {
                continue;
            }
            if (event.getLongValue() != listItem.getProduct().getId()) {
                continue;
            }
            listItem.getProduct().setCollected(event.isFlag());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Static part describing showShareDialog, set once by the static initializer. showShareDialog
     * builds its join point from it, so it must be set before any share message arrives.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart showShareDialogJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("BrandPublicProductFragment.java", BrandPublicProductFragment
                .class);
        showShareDialogJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showShareDialog", "com.telbenex" +
                ".android.ui.collection.BrandPublicProductFragment", "com.telbenex.android.common.entity.product" +
                ".ProductListItem", "productListItem", "", "void"), 477);
    }

    @LoginRequired
    private void showShareDialog(ProductListItem productListItem) {
        // The call is routed, together with the join point, to aroundShareDialog, which decides
        // whether to share.
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(showShareDialogJoinPoint, this, this, productListItem);
        aroundShareDialog(this, productListItem, joinPoint, AspectHolder.getInstance(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    private static final Object aroundShareDialog(BrandPublicProductFragment brandPublicProductFragment,
                                                  ProductListItem productListItem, org.aspectj.lang.JoinPoint joinPoint, AspectHolder
                                                          aspectHolder, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {

        // Reads @LoginRequired from the resolved method. Without it nothing happens at all, not
        // even the login guide.
        LoginRequired arl = (LoginRequired) ((org.aspectj.lang.reflect.MethodSignature) proceedingJoinPoint.getSignature()).getMethod()
                .getAnnotation(LoginRequired.class);
        if (arl == null)
            return null;
        // When logged out, nothing is shared and showLoginGuide is called instead.
        if (!UserSession2.getInstance().isLoggedIn()) {
            TelbenexApp.getInstance().showLoginGuide();
        } else {
            // When logged in, the row goes on to dispatchShareEvent.
            dispatchShareEvent(brandPublicProductFragment, productListItem, proceedingJoinPoint);
        }
        return null;
    }

    /**
     * Chooses the share event by row type and product type. For product rows, type 1 posts a range
     * share with the row index, type 3 a time-range share, and type 0 a GlobalMiniDialogEvent;
     * other product types post nothing. Item rows post a text share with the index or a text-time
     * share, depending on which of the two item predicates holds. Null rows, products or items,
     * and other row types, post nothing.
     */
    private static final void dispatchShareEvent(BrandPublicProductFragment brandPublicProductFragment,
                                                 ProductListItem productListItem, org.aspectj.lang.JoinPoint joinPoint) {

        if (null == productListItem) {
            return;
        }

        if (productListItem.getType() == 2) {
            ProductShape product = productListItem.getProduct();
            if (null == product) {
                return;
            }
            if (product.getType() == 1) {
                EventBus.getDefault().post(ShareRequest.createRangeType(product.getId(), product.getSkuId(),
                        productListItem.getIndex()));
            } else if (product.getType() == 3) {
                EventBus.getDefault().post(ShareRequest.createTimeRange(product.getId(), product.getSkuId()));
            } else if (product.getType() == 0) {
                EventBus.getDefault().post(new GlobalMiniDialogEvent(product));
            }
        } else if (productListItem.getType() == 1) {
            ItemShape item = productListItem.getItem();
            if (null == item) {
                return;
            }
            if (item.isTaoBaoItem()) {
                EventBus.getDefault().post(ShareRequest.createTextType(item.getId(), productListItem.getIndex()));
            } else if (item.isJDItem()) {
                EventBus.getDefault().post(ShareRequest.createTextTime(item.getId(), item.getSkuId()));
            }
        }
    }
}
