/*
 * Shows the search suggestion screen: typed text is debounced and sent to SearchViewModel, and its
 * LiveData results fill five recommendation lists (keywords, brands, items, designs, users) beside
 * a search history list. onCreate binds views, then initAdapters builds the adapters and the view
 * model, then initViews attaches them and wires the input; initViews depends on both, so that
 * order must stay. Every confirmed search goes through search(), which records history and then
 * either hands the keyword back to the caller or opens SearchActivity. Taps on list rows open the
 * matching detail screen and log a tracking event first.
 */
package com.telbenex.android.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.ItemViewHolder;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.util.KeyboardUtils;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.design.Board;
import com.telbenex.android.common.entity.design.Design;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.track.util.BrandTracker;
import com.telbenex.android.common.track.util.CameraTracker;
import com.telbenex.android.common.track.util.ChainTrack;
import com.telbenex.android.common.track.util.CommentTracker;
import com.telbenex.android.common.track.util.FilterTrackHelper;
import com.telbenex.android.common.track.util.KeywordTracker;
import com.telbenex.android.common.track.util.TrackHelper;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.db.entity.sku.SearchHistoryEntity;
import com.telbenex.android.helper.ItemDetailIntents;
import com.telbenex.android.helper.ProductTracker;
import com.telbenex.android.search.SearchResult;
import com.telbenex.android.ui.base.BaseShareActivity;
import com.telbenex.android.ui.collection.BrandPublicActivity;
import com.telbenex.android.ui.design.DesignDetailActivity;
import com.telbenex.android.ui.photosearch.CameraActivity;
import com.telbenex.android.ui.search.view.BaseRecommendItem;
import com.telbenex.android.ui.search.viewmodel.SearchViewModel;
import com.telbenex.android.web.NormalWebViewActivity;
import com.telbenex.muffin.router.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Each recommendation section pairs a title view with a list; the title views also act as buttons
 * that run a full search of one type for the current input.
 */
public class SearchRecommendActivity extends BaseShareActivity {

    /**
     * Container for all recommendation sections; clearing the input sets it GONE, and an empty
     * result sets it INVISIBLE.
     */
    @BindView(R.id.search_recommend_view)
    View mSearchRecommendView;

    //-----------key_word---------
    @BindView(R.id.search_key_list_view)
    WrapperRecyclerView mSearchKeyListView;

    //-----------history---------
    @BindView(R.id.search_history_title_view)
    View mSearchHistoryTitleView;

    @BindView(R.id.search_history_list)
    WrapperRecyclerView mSearchHistoryList;

    //-----------brand---------
    @BindView(R.id.search_brand_title_view)
    View mSearchBrandTitleView;

    @BindView(R.id.search_brand_list_view)
    WrapperRecyclerView mSearchBrandListView;

    //-----------item---------
    @BindView(R.id.search_item_title_view)
    View mSearchItemTitleView;

    @BindView(R.id.search_item_list_view)
    WrapperRecyclerView mSearchItemListView;

    //-----------design---------
    @BindView(R.id.search_design_title_view)
    View mSearchDesignTitleView;

    @BindView(R.id.search_design_list_view)
    WrapperRecyclerView mSearchDesignListView;

    //-----------user---------
    @BindView(R.id.search_user_title_view)
    View mSearchUserTitleView;

    @BindView(R.id.search_user_list_view)
    WrapperRecyclerView mSearchUserListView;

    @BindView(R.id.search_key_edit)
    EditText mSearchKeyEditView;

    @BindView(R.id.search_reset)
    ImageView mSearchResetView;

    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;

    @BindView(R.id.search_image_container)
    View mOpenImageSearchView;

    @BindView(R.id.transpose_chain_view)
    View mTransposeChainView;

    /**
     * Plain adapter rather than RecommendAdapter, so history rows are not given the current search
     * key.
     */
    private SingleTypeRecyclerAdapter<SearchHistoryEntity> historyAdapter;

    /**
     * All five are created in initAdapters before initViews attaches them to their lists, and
     * clearAdapters empties all five together.
     */
    private RecommendAdapter<String> keyWordAdapter;
    private RecommendAdapter<BrandContainer> brandAdapter;
    private RecommendAdapter<ProductListItem> itemAdapter;
    private RecommendAdapter<Board> designAdapter;
    private RecommendAdapter<User> userAdapter;

    /**
     * Set from the first hint keyword; used as the search term when the user submits an empty
     * input.
     */
    private String hintKeyWord;
    private SearchViewModel viewModel;
    /**
     * Raw, untrimmed text of the latest debounced input, read by RecommendAdapter while binding
     * rows.
     */
    private String currentKeyWord;

    @Override
    protected String getRouterName() {
        return "search";
    }

    @Override
    protected String getModuleName() {
        return "search";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_recommend_activity);
        ButterKnife.bind(this);
        setStatusBarLightMode(true);
        initAdapters();
        initViews();
    }

    /**
     * Hides the keyboard first and finishes 100 ms later, so the keyboard is dismissed before the
     * exit animation starts.
     */
    @OnClick({R.id.search_cancel_view})
    void onClickClose() {
        KeyboardUtils.hideKeyboard(this);
        getInternalHandler().postDelayed(this::finish, 100);
    }

    /**
     * Every exit path, including returning a result from search(), plays the slide-to-bottom exit
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.vertical_static, R.anim.slide_out_to_bottom);
    }

    /**
     * Back goes through the same delayed close as the cancel button instead of finishing at once.
     */
    @Override
    public void onBackPressed() {
        onClickClose();
    }

    /**
     * Clearing the text also triggers onTextChanged and, after the debounce, a viewModel search
     * for the empty string.
     */
    @OnClick(R.id.search_reset)
    void onClickClean(View view) {
        mSearchKeyEditView.setText("");
        mSearchRecommendView.setVisibility(View.GONE);
        mSearchResetView.setVisibility(View.INVISIBLE);
        clearAdapters();
    }

    /**
     * The list and its header are cleared locally right away instead of waiting for the history
     * LiveData to report the change.
     */
    @OnClick(R.id.search_history_clean_view)
    void onClickCleanHistory() {
        historyAdapter.clearData();
        viewModel.clearHistory();
        mSearchHistoryTitleView.setVisibility(View.GONE);
    }

    /**
     * Trimmed, so input made only of spaces counts as empty for every check that uses it.
     */
    private String getInputText() {
        return mSearchKeyEditView.getText().toString().trim();
    }

    private void initAdapters() {
        keyWordAdapter = new RecommendAdapter<>(this, getInternalHandler(), R.layout.search_recommend_key_word_item);
        keyWordAdapter.setOnItemClickListener2(this::onKeyWordItemClick);

        brandAdapter = new RecommendAdapter<>(this, getInternalHandler(),
                R.layout.search_recommend_brand_item);
        brandAdapter.setOnItemClickListener2(this::onBrandItemClick);

        itemAdapter = new RecommendAdapter<>(this, getInternalHandler(), R.layout.search_recommend_item_item);
        itemAdapter.setOnItemClickListener2(this::onProductItemClick);

        designAdapter = new RecommendAdapter<>(this, getInternalHandler(),
                R.layout.search_recommend_design_item);
        designAdapter.setOnItemClickListener2(this::onDesignItemClick);

        userAdapter = new RecommendAdapter<>(this, getInternalHandler(),
                R.layout.search_recommend_user_item);
        userAdapter.setOnItemClickListener2(this::onUserItemClick);

        // Observers are tied to this activity's lifecycle, so results only reach the views while
        // it is started.
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        viewModel.getHistoryList().observe(this, this::showHistory);
        viewModel.getSearchResult().observe(this, this::showSearchResult);
    }

    /**
     * Sets the hint from the first keyword. hintKeyWord is assigned even when that keyword is
     * empty, and onEditorAction then ignores it because it checks for emptiness.
     */
    private void showHintKeyWords(List<String> mts) {
        if (mts == null) {
            return;
        }
        if (mts.size() > 0 && !TextUtils.isEmpty(hintKeyWord = mts.get(0))) {
            mSearchKeyEditView.setHint(hintKeyWord);
        }
    }

    /**
     * Keyword rows search with type 0; the keyword and its position are tracked before navigating.
     */
    public void onKeyWordItemClick(View view, int position) {
        String item = keyWordAdapter.getItem(position);
        if (item ==  null) {
            return;
        }
        KeywordTracker.chooseKey(view, item, position);
        search(item, 0);
    }

    /**
     * History is queried again on every resume, so entries added by search() show up after
     * returning from the results screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        viewModel.queryHistory();
        // Focus and the soft keyboard are requested 600 ms later rather than immediately.
        getInternalHandler().postDelayed(this::focusKeyEditView, 600);
    }

    private void focusKeyEditView() {
        mSearchKeyEditView.setFocusable(true);
        mSearchKeyEditView.setFocusableInTouchMode(true);
        mSearchKeyEditView.requestFocus();
        KeyboardUtils.showSoftInput(this, mSearchKeyEditView);
    }

    /**
     * Only toggles the reset button; INVISIBLE keeps its layout space, so the input does not shift
     * when the button appears.
     */
    @OnTextChanged({R.id.search_key_edit})
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (TextUtils.isEmpty(getInputText())) {
            mSearchResetView.setVisibility(View.INVISIBLE);
        } else {
            mSearchResetView.setVisibility(View.VISIBLE);
        }
    }

    public void onBrandItemClick(View view, int position) {
        BrandContainer item = brandAdapter.getItem(position);
        if (item ==  null) {
            return;
        }
        BrandTracker.showBrandAt(view, item.getId(), position);
        Intent intent = new Intent(this, BrandPublicActivity.class);
        intent.putExtra("BRAND_CONTAINER_ID", item.getId());
        startActivity(intent);
    }

    /**
     * Reads the whole item list instead of a single item, so the detail screen gets every product
     * plus the tapped position. For example, tapping the third of five items sends all five
     * objects with position 2.
     */
    public void onProductItemClick(View view, int position) {
        List<ProductListItem> list = itemAdapter.getData2();
        ProductListItem item = list.get(position);
        if (item ==  null) {
            return;
        }

        // The product click is tracked together with the trimmed input text, linking the tap to
        // the query that produced it.
        ProductTracker.trackProductClickWithRef(view, position, item, getInputText());
        ArrayList<ChooseDetailObject> objects = new ArrayList<ChooseDetailObject>();
        for(ProductListItem productListItem:list) {
            objects.add(ProductListItem.convertToChooseDetailObject(productListItem));
        }

        Intent intent = new ItemDetailIntents.Builder(SearchRecommendActivity.this)
                .withItemNumFixed()
                .withPosition(position)
                .withChooseDetailsAndShowMainSku(objects, false)
                .build();
        startActivity(intent);
    }

    /**
     * Designs whose type is "SUBJECT" open with PAGE_TYPE 2 and PROJECT_ID; every other type opens
     * with PAGE_TYPE 1 and BOARD_ID. The tracking label ("subject" or "board") follows the same
     * branch.
     */
    public void onDesignItemClick(View view, int position) {
        Design item = designAdapter.getItem(position);
        if (item ==  null) {
            return;
        }
        Intent intent = new Intent(this, DesignDetailActivity.class);
        if (TextUtils.equals(item.getDesignType(), "SUBJECT")) {
            intent.putExtra("PAGE_TYPE", 2);
            intent.putExtra("PROJECT_ID", item.getId());
            CommentTracker.showDesign(view, item.getId(), "subject");
        } else {
            intent.putExtra("PAGE_TYPE", 1);
            intent.putExtra("BOARD_ID", item.getId());
            CommentTracker.showDesign(view, item.getId(), "board");
        }
        startActivity(intent);
    }

    /**
     * Opens the profile through the router with the user id as the "userId" parameter, after
     * tracking the tap with the user's type.
     */
    public void onUserItemClick(View view, int position) {
        User item = userAdapter.getItem(position);
        if (item ==  null) {
            return;
        }

        TrackHelper.clickUser(view, item.getId(), position, item.getType());

        Map<String, Object> params = new HashMap<>();
        params.put("userId", item.getId());
        Router.navigate( "/profile", params);
    }

    /**
     * Inner (non-static) class so it can read currentKeyWord from the activity when binding each
     * row.
     */
    public class RecommendAdapter<D> extends SingleTypeRecyclerAdapter<D> {

        public RecommendAdapter(Context context, Handler messageHandler, int item) {
            super(context, messageHandler, item);
        }

        /**
         * The search key is set before super.convertItem binds the data, so the row can render
         * using it. Every layout passed to this adapter must have a BaseRecommendItem root view,
         * or the cast throws.
         */
        @Override
        public void convertItem(ItemViewHolder holder, D item, int position) {
            BaseRecommendItem recommendItem = (BaseRecommendItem) holder.getView();
            recommendItem.setSearchKey(currentKeyWord);
            super.convertItem(holder, item, position);
        }
    }

    /**
     * Replaces rather than appends, because queryHistory runs on every resume. The header is only
     * made visible here; it is hidden in onClickCleanHistory.
     */
    private void showHistory(List<SearchHistoryEntity> history) {
        historyAdapter.clearData();
        historyAdapter.addAll(history);
        if (!ListUtils.isEmpty(history)) {
            mSearchHistoryTitleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Old results are cleared before anything else, so an empty result leaves every list empty and
     * hides the whole section.
     */
    private void showSearchResult(SearchResult result) {
        clearAdapters();
        if (result.isEmpty()) {
            mSearchRecommendView.setVisibility(View.INVISIBLE);
            return;
        }
        // Scrolls back to the top so each new result set is seen from its first section.
        mScrollView.scrollTo(0, 0);
        mSearchRecommendView.setVisibility(View.VISIBLE);
        // Keywords have no title view, so only the list is filled; the other four sections show or
        // hide their header to match their data.
        if (result.getKeywords() != null && result.getKeywords().size() > 0) {
            keyWordAdapter.addAll(result.getKeywords());
        }
        if (result.getBrands() != null && result.getBrands().size() > 0) {
            brandAdapter.addAll(result.getBrands());
            mSearchBrandTitleView.setVisibility(View.VISIBLE);
        } else {
            mSearchBrandTitleView.setVisibility(View.GONE);
        }
        if (result.getItems() != null && result.getItems().size() > 0) {
            itemAdapter.addAll(result.getItems());
            mSearchItemTitleView.setVisibility(View.VISIBLE);
        } else {
            mSearchItemTitleView.setVisibility(View.GONE);
        }
        if (result.getBoards() != null && result.getBoards().size() > 0) {
            designAdapter.addAll(result.getBoards());
            mSearchDesignTitleView.setVisibility(View.VISIBLE);
        } else {
            mSearchDesignTitleView.setVisibility(View.GONE);
        }
        if (result.getUsers() != null && result.getUsers().size() > 0) {
            userAdapter.addAll(result.getUsers());
            mSearchUserTitleView.setVisibility(View.VISIBLE);
        } else {
            mSearchUserTitleView.setVisibility(View.GONE);
        }

    }

    private void clearAdapters() {
        keyWordAdapter.clearData();;
        brandAdapter.clearData();;
        itemAdapter.clearData();;
        designAdapter.clearData();;
        userAdapter.clearData();;
    }

    /**
     * The tags set here use fixed integer keys and label each list, the item title and the search
     * bar. Passing the same account flag to showChain and clickChain keeps the shown and clicked
     * events consistent.
     */
    private void initViews() {
        mSearchKeyListView.setTag(-16777199, "keys");
        mSearchBrandListView.setTag(-16777199, "brands");
        mSearchItemListView.setTag(-16777199, "items");
        mSearchItemTitleView.setTag(-16777199, "items");
        mSearchDesignListView.setTag(-16777199, "designs");
        mSearchUserListView.setTag(-16777199, "users");

        mOpenImageSearchView.setTag(-16777199, "searchBar");

        mTransposeChainView.setTag(-16777199, "searchBar");
        mTransposeChainView.setTag(-16777198, getRouterName());
        ChainTrack.showChain(mTransposeChainView, UserSession2.getInstance().isPrimaryAccount() ? 1 : 0);

        // Nested scrolling is turned off on each list so that the enclosing NestedScrollView does
        // all the scrolling.
        mSearchKeyListView.setLayoutManager(new LinearLayoutManager(this));
        mSearchKeyListView.setNestedScrollingEnabled(false);
        mSearchKeyListView.setAdapter(keyWordAdapter);
        mSearchBrandListView.setLayoutManager(new LinearLayoutManager(this));
        mSearchBrandListView.setNestedScrollingEnabled(false);
        mSearchBrandListView.setAdapter(brandAdapter);
        mSearchItemListView.setLayoutManager(new LinearLayoutManager(this));
        mSearchItemListView.setNestedScrollingEnabled(false);
        mSearchItemListView.setAdapter(itemAdapter);
        mSearchDesignListView.setLayoutManager(new LinearLayoutManager(this));
        mSearchDesignListView.setNestedScrollingEnabled(false);
        mSearchDesignListView.setAdapter(designAdapter);
        mSearchUserListView.setLayoutManager(new LinearLayoutManager(this));
        mSearchUserListView.setNestedScrollingEnabled(false);
        mSearchUserListView.setAdapter(userAdapter);

        mSearchHistoryList.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new SingleTypeRecyclerAdapter<>(this, getInternalHandler(),
                R.layout.search_history_item);
        mSearchHistoryList.setNestedScrollingEnabled(false);
        mSearchHistoryList.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener2(this::onHistoryItemClick);
        mSearchKeyEditView.setOnEditorActionListener(this::onEditorAction);

        // Debounced text changes fetch recommendations on the main thread
        com.jakewharton.rxbinding2.widget.RxTextView.textChanges(mSearchKeyEditView).debounce(400, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<CharSequence>) this::onSearchTextChanged);
        // Applies any hint keywords already held immediately, then keeps the hint up to date
        // through the observer.
        showHintKeyWords(viewModel.getSearchKeywords().getValue());
        viewModel.getSearchKeywords().observe(this, this::showHintKeyWords);
        // A "searchKey" extra pre-fills the input and puts the cursor at its end. The same extra
        // later makes search() return a result instead of opening a new screen.
        String searchKey = getIntent().getStringExtra("searchKey");
        if (!TextUtils.isEmpty(searchKey)) {
            mSearchKeyEditView.setText(searchKey);
            mSearchKeyEditView.setSelection(searchKey.length());
        }
    }

    /**
     * Reacts to the IME search or done action, or to an Enter key-down. The event is consumed in
     * all these cases, even when both the input and the hint are empty and nothing is searched.
     */
    private boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEARCH || i == EditorInfo.IME_ACTION_DONE ||
                (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()
                        && KeyEvent.ACTION_DOWN == keyEvent.getAction())) {
            // Typed text takes priority over the hint; both paths search with type -1.
            if (!TextUtils.isEmpty(getInputText())) {
                search(getInputText(), -1);
                FilterTrackHelper.searchInput(textView, getInputText());
            } else if (!TextUtils.isEmpty(hintKeyWord)) {
                FilterTrackHelper.searchHint(textView, hintKeyWord);
                search(hintKeyWord, -1);
            }
            return true;
        }
        return false;
    }

    /**
     * currentKeyWord is stored before the view model search, so rows bound when the results arrive
     * show the key that produced them.
     */
    private void onSearchTextChanged(CharSequence cs) throws Exception {
        currentKeyWord = cs.toString();
        viewModel.search(cs.toString());
    }

    /**
     * History entries are searched again with type 0, whatever type they were first saved with.
     */
    public void onHistoryItemClick(View view, int position) {
        SearchHistoryEntity item = historyAdapter.getItem(position);
        if (item ==  null) {
            return;
        }
        search(item.getKey(), 0);
    }

    /**
     * Every search is saved to history first. When started with a "searchKey" extra, the keyword
     * and type go back to the caller as RESULT_OK and this screen finishes; otherwise
     * SearchActivity opens under the same extra names.
     */
    private void search(String keyword, int searchType) {
        viewModel.addHistory(keyword, searchType);
        KeyboardUtils.hideKeyboard(this);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("searchKey"))) {
            Intent intent = new Intent();
            intent.putExtra("search_type", searchType);
            intent.putExtra("search_key", keyword);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("search_type", searchType);
            intent.putExtra("search_key", keyword);
            startActivity(intent);
        }
    }

    /**
     * Header taps do nothing on empty input. Brand, item, design and user headers pass types 1, 0,
     * 2 and 3 respectively.
     */
    @OnClick(R.id.search_brand_title_view)
    public void onClickSearchBrandTitleView() {
        if  (!TextUtils.isEmpty(getInputText())) {
            search(getInputText(), 1);
        }
    }

    @OnClick(R.id.search_item_title_view)
    public void onClickSearchItemTitleView(View view) {
        if (!TextUtils.isEmpty(getInputText())) {
            search(getInputText(), 0);
            FilterTrackHelper.searchItems(view, getInputText());
        }
    }

    @OnClick(R.id.search_design_title_view)
    public void onClickSearchDesignTitleView() {
        if (!TextUtils.isEmpty(getInputText())) {
            search(getInputText(), 2);
        }
    }

    /**
     * Opens the URL from ServerUrls in a web view, after tracking the tap with the same account
     * flag used in initViews.
     */
    @OnClick(R.id.transpose_chain_view)
    public void onClickFanLi(View view) {
        ChainTrack.clickChain(view, UserSession2.getInstance().isPrimaryAccount() ? 1 : 0);

        Intent intent = new Intent(this, NormalWebViewActivity.class);
        intent.putExtra("url", ServerUrls.getTaoZhuanLianUrl());
        startActivity(intent);
    }

    @OnClick(R.id.search_user_title_view)
    public void onClickSearchUserTitleView() {
        if (!TextUtils.isEmpty(getInputText())) {
            search(getInputText(), 3);
        }
    }

    /**
     * Opens the camera screen with a slide-in-from-bottom enter animation, matching the slide-out
     * used by finish().
     */
    @OnClick(R.id.search_image_container)
    public void onOpenImageSearch(View view) {
        CameraTracker.clickCamera(view);
        startActivity(new Intent(this, CameraActivity.class));
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.vertical_static);
    }
}
