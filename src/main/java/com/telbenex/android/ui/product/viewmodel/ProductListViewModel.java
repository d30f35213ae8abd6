/*
 * Loads product data from ItemApi and publishes it to the screen through LiveData holders, or
 * through EventBus messages when the results belong to a chooser position. Lazy getters create
 * each holder, and some of them start the first load. Every request goes through the base class's
 * subscribe with an ApiSubscriber, and its onSuccess writes into the matching holder. Search
 * requests build their filter parameters from the SearchFilter held in filterLiveData, which gets
 * its "全部" entries from prependAllOptions. Three cursors track paging: pageOffset for similar
 * items, nextOffset for user products and searches, and userOffset for collectors.
 */
package com.telbenex.android.ui.product.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.ItemApi;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.base.util.CollectionUtils;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.SearchFilter;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.color.Color;
import com.telbenex.android.common.entity.design.Board;
import com.telbenex.android.common.entity.design.Series;
import com.telbenex.android.common.entity.item.Item;
import com.telbenex.android.common.entity.item.ItemFolder;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.other.Style;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;
import com.telbenex.android.event.DetailListMessage;
import com.telbenex.android.event.TextMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ProductListViewModel extends BaseViewModel {

    /**
     * Static, so the domain keyword list loaded by loadKeywords is shared by every instance and
     * can be read by the static hasKeyword.
     */
    private static MutableLiveData<List<String>> keywords = new MutableLiveData<>();
    /**
     * Holds each page of similar items from loadProductPage, or an empty wrapper after an error;
     * it must exist through getProductList before a response arrives.
     */
    private MutableLiveData<ListWrapper<ProductListItem>> productList;
    private MutableLiveData<List<ProductListItem>> shapeProductList;
    private MutableLiveData<List<Board>> boardList;
    private MutableLiveData<List<User>> userList;
    /**
     * Created eagerly and set true from onFinally of loadMoreProducts and searchProducts.
     */
    private MutableLiveData<Boolean> loadComplete = new MutableLiveData<>();
    private MutableLiveData<Item> item;
    private MutableLiveData<ListWrapper<ProductListItem>> moreProductList;
    private MutableLiveData<ListWrapper<ProductListItem>> searchResult;
    /**
     * Sort flag passed unchanged as a searchBrandItems argument; restoreSearchState overwrites it.
     */
    private int sortOption = 0; // 筛选排序标记
    private boolean filterOn = false;
    /**
     * Current filter options and selections; null until the first search response or a restore
     * fills it, and while null every selected* helper returns "".
     */
    private MutableLiveData<SearchFilter> filterLiveData = new MutableLiveData<SearchFilter>();
    /**
     * Offset of the next similar-items page; it only grows, in steps of 20.
     */
    private int pageOffset = 0;
    /**
     * Offset passed to listRecentCollectors; no method here changes it, so each loadUsers call
     * asks from 0.
     */
    private long userOffset = 0;
    /**
     * Shared by loadMoreProducts, searchProducts and restoreSearchState; callers reset it with
     * setNextOffset, for example to 0 before a new search.
     */
    private long nextOffset = 0;
    /**
     * Cleared when a similar-items page reaches the total, after which loadProductPage does
     * nothing.
     */
    private boolean hasMore = true;

    public void setNextOffset(long nextOffset) {
        this.nextOffset = nextOffset;
    }

    /**
     * Creates the holder and loads the item only on the first call; later calls return the same
     * holder even for another itemId. If getItem was called first, no load starts here.
     */
    public MutableLiveData<Item> getItemOrLoad(String itemId) {
        if (item == null) {
            synchronized (ProductListViewModel.class) {
                if (item == null) {
                    item = new MutableLiveData<>();
                    loadItem(itemId);
                }
            }
        }
        return item;
    }

    /**
     * Creates the holder without loading, for callers that call loadItem themselves.
     */
    public MutableLiveData<Item> getItem() {
        if (item == null) {
            synchronized (ProductListViewModel.class) {
                if (item == null) {
                    item = new MutableLiveData<>();
                }
            }
        }

        return item;
    }

    public MutableLiveData<ListWrapper<ProductListItem>> getProductList() {
        if (productList == null) {
            synchronized (ProductListViewModel.class) {
                if (productList == null) {
                    productList = new MutableLiveData<>();
                }
            }
        }

        return productList;
    }

    /**
     * Starts loadShapeProductList only when the holder is created, so the id of the first call is
     * the one used.
     */
    public MutableLiveData<List<ProductListItem>> getShapeProductList(String id) {
        if (shapeProductList == null) {
            synchronized (ProductListViewModel.class) {
                if (shapeProductList == null) {
                    shapeProductList = new MutableLiveData<>();
                    loadShapeProductList(id);
                }
            }
        }

        return shapeProductList;
    }

    /**
     * As with the other lazy getters, loadUsers runs only for the id given on the first call.
     */
    public MutableLiveData<List<User>> getUserList(String id) {
        if (userList == null) {
            synchronized (ProductListViewModel.class) {
                if(userList == null) {
                    userList = new MutableLiveData<>();
                    loadUsers(id);
                }
            }
        }
        return userList;
    }

    public MutableLiveData<ListWrapper<ProductListItem>> getMoreProductList() {
        if (moreProductList == null) {
            synchronized (ProductListViewModel.class) {
                if (moreProductList == null) {
                    moreProductList = new MutableLiveData<>();
                }
            }
        }

        return moreProductList;
    }

    /**
     * Observers receive true after a user-product or search request finishes, whether or not it
     * succeeded.
     */
    public MutableLiveData<Boolean> getLoadComplete() {
        return loadComplete;
    }

    public MutableLiveData<ListWrapper<ProductListItem>> getSearchResult() {
        if (searchResult == null) {
            synchronized (ProductListViewModel.class) {
                if (searchResult == null) {
                    searchResult = new MutableLiveData<>();
                }
            }
        }

        return searchResult;
    }

    /**
     * Loads boards only when the holder is first created; later ids are ignored.
     */
    public MutableLiveData<List<Board>> getBoardList(String id) {
        if (boardList == null) {
            synchronized (ProductListViewModel.class) {
                if (boardList == null) {
                    boardList = new MutableLiveData<>();
                    loadBoards(id);
                }
            }
        }

        return boardList;
    }

    /**
     * Requests 20 recent collectors and writes them to userList, which getUserList must have
     * created.
     */
    public void loadUsers(String itemId) {
        subscribe(ApiServiceProvider.getService().create(ItemApi.class).listRecentCollectors(itemId, userOffset, 20),
                new ApiSubscriber<List<User>>() {
                    @Override
                    public void onSuccess(List<User> data) {
                        userList.setValue(data);
                    }

                    @Override
                    public void onFinally() {

                    }
                });
    }

    /**
     * Writes the item into the item holder, so getItem or getItemOrLoad must have run first.
     */
    public void loadItem(String itemId) {
        subscribe(ApiServiceProvider.getService().create(ItemApi.class).getItemDetail(itemId),
                new ApiSubscriber<Item>() {
            @Override
            public void onSuccess(Item data) {
                //先加载商品信息
                item.setValue(data);
            }

            // Left empty so the base class shows no error text for this request.
            @Override
            protected void showError(String apiResult) {

            }

            @Override
            public void onFinally() {

            }


            // After the base handling, both branches post a TextMessage with the itemId, so every
            // API error reaching here posts it.
            @Override
            public void onApiError(ApiException error) {
                super.onApiError(error);
                if (error.getCode() == 2001) {
                    EventBus.getDefault().post(new TextMessage(itemId));
                } else {
                    EventBus.getDefault().post(new TextMessage(itemId));
                }
            }
        });
    }

    /**
     * 加载更多相似产品
     */
    public void loadProductPage(String itemId, int pos) {
        // Once a page reached the total, later calls return at once and make no request.
        if (!hasMore) return;
        subscribe(ApiServiceProvider.getService().create(ItemApi.class).listSimilarItems(itemId, pageOffset, 20),
                new ApiSubscriber<ListWrapper<ProductListItem>>() {
            @Override
            public void onSuccess(ListWrapper<ProductListItem> data) {
                // Example: offset 20 and total 45 gives 40 < 45, so pageOffset moves to 40 and
                // paging continues; offset 40 gives 60 >= 45, so hasMore turns false.
                if ((data.getOffset() + 20) < data.getTotal()) {
                    pageOffset += 20;
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                productList.setValue(data);
                // Positive positions also post the page as chooser objects tagged with pos; 0, as
                // used by reloadProducts, only updates the LiveData.
                if (pos > 0) {
                    EventBus.getDefault().post(new DetailListMessage(pos, ProductListItem.convertToChooseDetailObjectList(data.getList())));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Posts an empty wrapper so observers still get a value and can leave the loading
                // state.
                productList.setValue(new ListWrapper<ProductListItem>());
            }

            @Override
            public void onFinally() {

            }
        });
    }

    /**
     * 换一批
     */
    public void reloadProducts(String itemId) {
        // Does not reset pageOffset, so each call fetches the next page of similar items until
        // hasMore turns false.
        loadProductPage(itemId, 0);
    }

    public void loadShapeProductList(String id) {
        subscribe(ApiServiceProvider.getService().create(ItemApi.class).listHotCollocations(id), new ApiSubscriber<List<ItemShape>>() {
            @Override
            public void onSuccess(List<ItemShape> data) {
                // A null response is treated as an empty list before the conversion.
                shapeProductList.setValue(ProductListItem.convertItemShapeToProductList(CollectionUtils.emptyIfNull(data)));
            }

            @Override
            public void onFinally() {

            }
        });
    }

    /**
     * Pages with nextOffset; there is no end check, so callers decide when to stop.
     */
    public void loadMoreProducts(String userId) {
        subscribe(ApiServiceProvider.getService().create(ItemApi.class).searchUserProducts(userId, nextOffset, 20), new ApiSubscriber<ListWrapper<ProductListItem>>() {
            @Override
            public void onSuccess(ListWrapper<ProductListItem> data) {
                moreProductList.setValue(data);
                // The next request starts 20 after the offset the server reports, e.g. 40 becomes
                // 60, not after the local value.
                nextOffset = data.getOffset() + 20;
            }

            @Override
            public void onFinally() {
                loadComplete.setValue(true);
            }
        });
    }

    /**
     * Reads from the given offset and leaves nextOffset unchanged; results go only to the
     * EventBus, tagged with eventPos.
     */
    public void loadChooseProducts(String userId, int from, int eventPos) {
        subscribe(ApiServiceProvider.getService().create(ItemApi.class).searchUserProducts(userId, from, 20), new ApiSubscriber<ListWrapper<ProductListItem>>() {
            @Override
            public void onSuccess(ListWrapper<ProductListItem> data) {
                EventBus.getDefault().post(new DetailListMessage(eventPos, ProductListItem.convertToChooseDetailObjectList(data.getList())));
            }

            @Override
            public void onFinally() {

            }
        });
    }

    /**
     * 关键词为空时加载关键词
     */
    public void resetFilter() {
        // Reads the static list, so a list loaded by any instance stops another request.
        List<String> domains = keywords.getValue();
        if (CollectionUtils.isEmpty(domains)) {
            loadKeywords();
        }
    }

    public void loadKeywords() {
        subscribe(ApiServiceProvider.getService().create(ItemApi.class).listDomains(), new ApiSubscriber<List<String>>() {

            @Override
            public void onSuccess(List<String> data) {
                keywords.setValue(data);
            }

            @Override
            public void onFinally() {

            }
        });
    }

    /**
     * Substring match: true when key contains any loaded keyword, e.g. a key holding "sofa"
     * matches keyword "sofa"; false while keywords are empty or unloaded. key must not be null.
     */
    public static boolean hasKeyword(String key) {
        List<String> keys = keywords.getValue();
        if (!CollectionUtils.isEmpty(keys)) {
            for (String keyText : keys) {
                if (key.contains(keyText)) {
                    return true;
                }
            }
        }

        return false;
    }

    public void searchProducts(String keywords, String brandId) {
        // All five parameters come from the same stored filter; with no filter yet they are all
        // "", which gives an unfiltered search.
        String collectId = selectedCollectId(filterLiveData.getValue());
        String collectionId = selectedFolderId(filterLiveData.getValue());
        String series = selectedSeriesNames(filterLiveData.getValue());
        String style = selectedStyleIds(filterLiveData.getValue());
        String color = selectedColorIds(filterLiveData.getValue());

        subscribe(ApiServiceProvider.getService().create(ItemApi.class).searchBrandItems(keywords, nextOffset, 20, color,
                style, series, collectId, collectionId, brandId, getSortOption(), isFilterOn()),
                new ApiSubscriber<SearchListWrapper<ProductListItem>>() {
                    @Override
                    public void onSuccess(SearchListWrapper<ProductListItem> data) {
                        searchResult.setValue(data);
                        nextOffset = data.getOffset() + 20;
                        // Only the first response stores its filter options, so later pages keep
                        // the user's selections.
                        if (filterLiveData.getValue() == null) {
                            filterLiveData.setValue(prependAllOptions(data.getFilter()));
                        }
                    }

                    @Override
                    public void onFinally() {
                        loadComplete.setValue(true);
                    }
                });
    }

    /**
     * Restores a saved search in two steps: an unfiltered request at nextOffset to get the filter
     * options, then searchProducts with the saved selections. The id arguments are
     * comma-separated, but searchProducts sends them joined with "|".
     */
    public void restoreSearchState(String keywords, String brandId,
                                   String colorIds, String styleIds,
                                   String series, String collectId, String itemFolderId,
                                   int sortOption, boolean filterOn) {
        subscribe(ApiServiceProvider.getService().create(ItemApi.class).searchBrandItems(keywords, nextOffset, 20, "",
                "", "", "", "", "", 0, false), new ApiSubscriber<SearchListWrapper<ProductListItem>>() {
            @Override
            public void onSuccess(SearchListWrapper<ProductListItem> data) {
                // The "全部" entries are added before matching, so index 0 of the styles and series
                // lists is the "全部" entry when it was added.
                SearchFilter filter = prependAllOptions(data.getFilter());
                // Example: colorIds "3,7" selects the colours with ids 3 and 7; each part must
                // parse as an integer.
                if (!TextUtils.isEmpty(colorIds)) {
                    String[] colorSelected = colorIds.split(",");
                    for (String colorId : colorSelected) {
                        for (Color color : filter.getColors()) {
                            if (Integer.valueOf(colorId) == color.getId()) {
                                color.setSelected(true);
                            }
                        }
                    }
                }

                if (!TextUtils.isEmpty(styleIds)) {
                    boolean styleSelected = false;
                    String[] styles = styleIds.split(",");
                    for (String curStyle : styles) {
                        for (Style style : filter.getStyles()) {
                            if (Integer.valueOf(curStyle) == style.getId()) {
                                // Choosing any real style (id not -1) deselects the "全部" style at
                                // index 0 after the loop; saving only -1 keeps it selected.
                                if (style.getId() != -1) {
                                    styleSelected = true;
                                }
                                style.setSelected(true);
                            }
                        }
                    }
                    if (styleSelected) {
                        filter.getStyles().get(0).setSelected(false);
                    }
                }

                if (!TextUtils.isEmpty(series)) {
                    boolean seriesSelected = false;
                    String[] seriesArray = series.split(",");
                    for (String curSeries : seriesArray) {
                        for (Series current : filter.getWrapperSeries()) {
                            // Series are matched by name, not by id.
                            if (TextUtils.equals(current.getName(), curSeries)) {
                                if (!TextUtils.equals("全部", current.getName())) {
                                    seriesSelected = true;
                                }
                                current.setSelect(true);
                            }
                        }
                    }
                    if (seriesSelected) {
                        filter.getWrapperSeries().get(0).setSelect(false);
                    }
                }

                if (!TextUtils.isEmpty(itemFolderId)) {
                    boolean itemFolderSelected = false;
                    for (ItemFolder itemFolder : filter.getCollections()) {
                        // Ids are compared as floats, so "12" and "12.0" match; the matching
                        // folder takes collectId, which must then parse as a long.
                        if (Float.parseFloat(itemFolder.getId()) == Float.parseFloat(itemFolderId)) {
                            itemFolder.setSelect(true);
                            itemFolder.setCollectId(Long.parseLong(collectId));
                            itemFolderSelected = true;
                        } else {
                            itemFolder.setSelect(false);
                        }
                    }
                    // When no folder matches, the first entry, the "全部" folder after
                    // prependAllOptions, is selected.
                    if (!itemFolderSelected) {
                        filter.getCollections().get(0).setSelect(true);
                    }
                }

                // Sort and filter flags are stored before the search so searchProducts sends the
                // saved values.
                setSortOption(sortOption);
                setFilterOn(filterOn);

                filterLiveData.setValue(filter);
                // Runs the real search with the restored selections; it reads filterLiveData, set
                // on the line before.
                searchProducts(keywords, brandId);
            }

            @Override
            public void onFinally() {

            }
        });
    }

    /**
     * 获取已经选中的folder的collectId，选中“全部”时返回空
     */
    private String selectedCollectId(SearchFilter filter) {
        if (filter == null) {
            return "";
        }

        // -1 means no folder chosen; when several are selected the last one wins.
        long collectId = -1;
        for (ItemFolder itemFolder : filter.getCollections()) {
            // The "全部" folder (id -1) is skipped, so only a real folder gives a value.
            if (itemFolder.isSelect() && Float.parseFloat(itemFolder.getId()) != -1) {
                collectId = itemFolder.getCollectId();
            }
        }
        if (collectId == -1) {
            return "";
        } 

        return "" + collectId;
    }

    /**
     * 获取已经选中的folder的id，选中“全部”时返回空
     */
    private String selectedFolderId(SearchFilter filter) {
        if (filter == null) {
            return "";
        }

        long id = -1;
        for (ItemFolder itemFolder : filter.getCollections()) {
            if (itemFolder.isSelect() && Float.parseFloat(itemFolder.getId()) != -1) {
                // The id passes through float to long, so "15.0" becomes "15".
                id = (long) Float.parseFloat(itemFolder.getId());
            }
        }
        if (id == -1) {
            return "";
        }

        return "" + id;
    }

    /**
     * 获取已经选中的series
     */
    private String selectedSeriesNames(SearchFilter filter) {
        if (filter == null) {
            return "";
        }

        List<String> idList = new ArrayList<>();
        for (Series series : filter.getWrapperSeries()) {
            // Example: selected series "A" and "B" plus "全部" give "A|B"; no selection gives "".
            if (series.isSelect() && !series.getName().equals("全部")) {
                idList.add(series.getName());
            }
        }

        return TextUtils.join("|", idList);
    }

    /**
     * 获取已经选中的style
     */
    private String selectedStyleIds(SearchFilter filter) {
        if (filter == null) {
            return "";
        }

        List<String> idList = new ArrayList<>();
        for (Style style : filter.getStyles()) {
            // Skips the "全部" style with id -1.
            if (style.isSelected() && style.getId() != -1) {
                idList.add(style.getId() + "");
            }
        }

        return TextUtils.join("|", idList);
    }

    /**
     * 获取已经选中的color
     */
    private String selectedColorIds(SearchFilter filter) {
        if (filter == null) {
            return "";
        }

        List<String> idList = new ArrayList<>();
        // Colours have no "全部" entry, so each selected colour is sent.
        for (Color color : filter.getColors()) {
            if (color.isSelected()) {
                idList.add(color.getId() + "");
            }
        }

        return TextUtils.join("|", idList);
    }

    /**
     * 为筛选项添加“全部”选项
     *
     * @param filter 筛选项
     */
    private SearchFilter prependAllOptions(SearchFilter filter) {
        // Changes the given filter in place and returns it. Each step checks for an existing "全部"
        // entry, so a second call adds nothing; empty lists get none.
        List<ItemFolder> itemFolderList = filter.getCollections();
        if (itemFolderList.size() > 0 && !TextUtils.equals("-1", itemFolderList.get(0).getId())) {
            ItemFolder itemFolder = new ItemFolder();
            itemFolder.setId("-1");
            itemFolder.setName("全部");
            itemFolder.setSelect(true);
            itemFolderList.add(0, itemFolder);
        }

        List<String> oriSeriesList = filter.getSeries();
        List<Series> wrapper = new ArrayList<>();
        // The raw series names become Series objects only while the wrapper list is empty, with
        // "全部" first and selected.
        if (oriSeriesList.size() > 0 && filter.getWrapperSeries().size() == 0) {
            for (String s : oriSeriesList) {
                wrapper.add(new Series(s));
            }
            Series series = new Series("全部");
            series.setSelect(true);
            wrapper.add(0, series);
            filter.setWrapperSeries(wrapper);
        }

        List<Style> styleList = filter.getStyles();
        // Styles use id -1 for the "全部" entry, matching the checks in restoreSearchState and
        // selectedStyleIds.
        if (styleList.size() > 0 && -1L != styleList.get(0).getId()) {
            Style style = new Style();
            style.setId(-1);
            style.setName("全部");
            style.setSelected(true);
            styleList.add(0, style);
        }

        return filter;
    }

    /**
     * Selects index 0 of folders, series and styles (the "全部" entries) and clears the rest. It
     * edits the stored filter in place without setValue, so observers are not notified.
     */
    public void resetFilterSelection() {
        SearchFilter filter = filterLiveData.getValue();
        if (filter == null) {
            return;
        }
        List<ItemFolder> itemFolderList = filter.getCollections();
        for (int i = 0; i < itemFolderList.size(); i++) {
            if (i == 0) {
                itemFolderList.get(i).setSelect(true);
            } else {
                itemFolderList.get(i).setSelect(false);
                // Resetting collectId to -1 makes selectedCollectId return "" for these folders.
                itemFolderList.get(i).setCollectId(-1);
            }
        }

        List<Series> seriesList = filter.getWrapperSeries();
        for (int i = 0; i < seriesList.size(); i++) {
            if (i == 0) {
                seriesList.get(i).setSelect(true);
            } else {
                seriesList.get(i).setSelect(false);
            }
        }

        List<Style> styleList = filter.getStyles();
        for (int i = 0; i < styleList.size(); i++) {
            if (i == 0) {
                styleList.get(i).setSelected(true);
            } else {
                styleList.get(i).setSelected(false);
            }
        }

        List<Color> colorList = filter.getColors();
        // Colours have no "全部" entry, so all are cleared.
        for (Color color : colorList) {
            color.setSelected(false);
        }
    }

    /**
     * 加载经过筛选的商品列表
     *
     * @param brandId  品牌id
     * @param nextFrom 搜索的起始位置
     * @param eventPos 选择器位置
     */
    public void loadFilteredChooseProducts(String brandId, int nextFrom, int eventPos) {
        // Same filtered query with empty keywords.
        loadFilteredChooseProductsWith(brandId, nextFrom, eventPos, "");
    }

    /**
     * Uses the same filter parameters as searchProducts but an explicit offset, and leaves
     * nextOffset, searchResult and loadComplete unchanged; results go to the EventBus tagged with
     * eventPos.
     */
    public void loadFilteredChooseProductsWith(String brandId, int nextFrom, int eventPos, String keywords) {
        String collectId = selectedCollectId(filterLiveData.getValue());
        String collectionId = selectedFolderId(filterLiveData.getValue());
        String series = selectedSeriesNames(filterLiveData.getValue());
        String style = selectedStyleIds(filterLiveData.getValue());
        String color = selectedColorIds(filterLiveData.getValue());

        subscribe(ApiServiceProvider.getService().create(ItemApi.class).searchBrandItems(keywords, nextFrom, 20, color,
                style, series, collectId, collectionId, brandId, getSortOption(), isFilterOn()),
                new ApiSubscriber<SearchListWrapper<ProductListItem>>() {
                    @Override
                    public void onSuccess(SearchListWrapper<ProductListItem> data) {
                        EventBus.getDefault().post(new DetailListMessage(eventPos, ProductListItem.convertToChooseDetailObjectList(data.getList())));
                    }

                    @Override
                    public void onFinally() {

                    }
                });
    }

    /**
     * 加载画板列表
     */
    public void loadBoards(String userId) {
        // Writes into boardList, which getBoardList must have created before the response arrives.
        subscribe(ApiServiceProvider.getService().create(ItemApi.class).listBoards(userId),
                new ApiSubscriber<List<Board>>() {
                    @Override
                    public void onSuccess(List<Board> data) {
                        boardList.setValue(data);
                    }

                    @Override
                    public void onFinally() {

                    }
                });
    }

    public int getSortOption() {
        return sortOption;
    }

    public void setSortOption(int sortOption) {
        this.sortOption = sortOption;
    }

    public boolean isFilterOn() {
        return filterOn;
    }

    public void setFilterOn(boolean filterOn) {
        this.filterOn = filterOn;
    }

    public MutableLiveData<SearchFilter> getFilterLiveData() {
        return filterLiveData;
    }
}
