/*
 * Holds the state and network calls behind the detail pager and the brand search screens, all made
 * through ItemLinkApi on the default client. Results reach callers in two ways: LiveData fields
 * for item detail, user product lists, search results and the filter, and EventBus posts, with
 * ItemsPositionEvent for paged batches and KeywordEvent for a failed item load. Search requests
 * read their filter from filterLiveData and turn the selected options into pipe-joined id or name
 * strings. The stored offset moves forward by the page size of 20 after each list or search
 * response. initFilter first fetches the filter options with no filter applied, preselects them,
 * and then runs searchProducts.
 */
package com.telbenex.android.ui.product.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.ItemLinkApi;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.SearchFilter;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.color.Color;
import com.telbenex.android.common.entity.design.Series;
import com.telbenex.android.common.entity.item.Item;
import com.telbenex.android.common.entity.item.ItemFolder;
import com.telbenex.android.common.entity.other.Style;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.event.ItemsPositionEvent;
import com.telbenex.android.event.KeywordEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductDetailViewModel extends BaseViewModel {
    /**
     * Static, so the keyword list is shared by every instance for the life of the process;
     * initKeywords reloads it only while it is null or empty.
     */
    private static MutableLiveData<List<String>> keywordList = new MutableLiveData<>();
    private MutableLiveData<Item> itemLiveData;
    private MutableLiveData<ListWrapper<ProductListItem>> productListLiveData;
    private MutableLiveData<ListWrapper<ProductListItem>> searchListLiveData;
    /**
     * Set to true by the finish callbacks of loadProductList and searchProducts.
     */
    private MutableLiveData<Boolean> loadFinished = new MutableLiveData<>();
    private int sortType = 0;
    private boolean onlyAvailable = false;
    private MutableLiveData<SearchFilter> filterLiveData = new MutableLiveData<>();
    private int page = 0;
    private long spuId = 0;
    /**
     * Offset for the next loadProductList, searchProducts or initFilter request; on success it is
     * set to the response offset plus 20.
     */
    private long offset = 0;
    private boolean hasMore = true;

    public void setOffset(long offset) {
        this.offset = offset;
    }

    /**
     * Created lazily with a double check under the class lock; loadItemDetail writes to the field
     * directly, so this getter must run before that call.
     */
    public MutableLiveData<Item> getItemLiveData() {
        if (itemLiveData == null) {
            synchronized (ProductDetailViewModel.class) {
                if (itemLiveData == null) {
                    itemLiveData = new MutableLiveData<>();
                }
            }
        }
        return itemLiveData;
    }

    /**
     * loadProductList writes to this field directly, so this getter must have been called before
     * that request returns.
     */
    public MutableLiveData<ListWrapper<ProductListItem>> getProductListLiveData() {
        if (productListLiveData == null) {
            synchronized (ProductDetailViewModel.class) {
                if (productListLiveData == null) {
                    productListLiveData = new MutableLiveData<>();
                }
            }
        }
        return productListLiveData;
    }

    public MutableLiveData<Boolean> getLoadFinished() {
        return loadFinished;
    }

    /**
     * searchProducts writes to this field directly, so this getter must have been called before
     * that request returns.
     */
    public MutableLiveData<ListWrapper<ProductListItem>> getSearchListLiveData() {
        if (searchListLiveData == null) {
            synchronized (ProductDetailViewModel.class) {
                if (searchListLiveData == null) {
                    searchListLiveData = new MutableLiveData<>();
                }
            }
        }
        return searchListLiveData;
    }

    /**
     * On success the item goes to itemLiveData. On an API error, whatever its code, a KeywordEvent
     * with the requested id is posted so that a screen showing that id can replace it. The failure
     * toast override does nothing.
     */
    public void loadItemDetail(String itemId) {
        ErrorHandlingObserver observer = new ErrorHandlingObserver<Item>() {
            @Override
            public void onSuccess(Item item) {
                setItem(item);
            }

            @Override
            protected void showFailureToast(String message) {

            }

            public void setItem(Item item) {
                itemLiveData.setValue(item);
            }

            @Override
            public void onApiError(ApiException error) {
                super.onApiError(error);
                if (error.getCode() == 2001) {
                    EventBus.getDefault().post(new KeywordEvent(itemId));
                } else {
                    EventBus.getDefault().post(new KeywordEvent(itemId));
                }
            }

            @Override
            public void onFinish() {
            }
        };
        subscribe(ServiceProvider.getDefaultClient().create(ItemLinkApi.class)
                .getItemDetail(itemId), observer);
    }

    /**
     * Requests 20 public user products from the stored offset. On success it publishes the wrapper
     * and moves offset to the response offset plus 20; for example, a response at offset 40 makes
     * the next request start at 60.
     */
    public void loadProductList(String keyword) {
        ErrorHandlingObserver observer = new ErrorHandlingObserver<ListWrapper<ProductListItem>>() {
            @Override
            public void onSuccess(ListWrapper<ProductListItem> wrapper) {
                appendProducts(wrapper);
            }

            @Override
            public void onFinish() {
                loadFinished.setValue(true);
            }

            public void appendProducts(ListWrapper<ProductListItem> wrapper) {
                productListLiveData.setValue(wrapper);
                offset = wrapper.getOffset() + 20;
            }
        };
        subscribe(ServiceProvider.getDefaultClient().create(ItemLinkApi.class)
                .listUserPublicProducts(keyword, offset, 20), observer);

    }

    /**
     * Unlike loadProductList, this leaves the stored offset alone and posts the batch as
     * ChooseDetailObjects in an ItemsPositionEvent. The position argument becomes the event's
     * position, which the detail pager compares with its hashCode.
     */
    public void loadUserProducts(String keyword, int offset, int position) {
        ErrorHandlingObserver observer = new ErrorHandlingObserver<ListWrapper<ProductListItem>>() {
            @Override
            public void onSuccess(ListWrapper<ProductListItem> wrapper) {
                postUserProducts(wrapper);
            }

            @Override
            public void onFinish() {

            }

            public void postUserProducts(ListWrapper<ProductListItem> wrapper) {
                EventBus.getDefault().post(new ItemsPositionEvent(position, ProductListItem.convertToChooseDetailObjectList(wrapper.getList())));
            }
        };
        subscribe(ServiceProvider.getDefaultClient().create(ItemLinkApi.class)
                .listUserPublicProducts(keyword, offset, 20), observer);
    }

    /**
     * Fetches keywords only while the shared list is still empty, so later screens reuse one
     * response.
     */
    public void initKeywords() {
        if (ListUtils.isEmpty(keywordList.getValue())) {
            loadKeywords();
        }
    }

    /**
     * Loads the domain list from the API into the static keywordList.
     */
    public void loadKeywords() {
        ErrorHandlingObserver observer = new ErrorHandlingObserver<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                setKeywords(list);
            }

            @Override
            public void onFinish() {

            }

            public void setKeywords(List<String> list) {
                keywordList.setValue(list);
            }
        };
        subscribe(ServiceProvider.getDefaultClient().create(ItemLinkApi.class)
                .listDomains(), observer);
    }

    /**
     * Searches brand items from the stored offset, using the stored sort and availability flag and
     * the current filter's selections as pipe-joined strings; colorIds is passed through as a
     * separate argument. If no filter exists yet, the first successful response also becomes the
     * filter after withAllOptions adds its leading all entries.
     */
    public void searchProducts(String keyword, String colorIds) {
        ErrorHandlingObserver observer = new ErrorHandlingObserver<SearchListWrapper<ProductListItem>>() {
            @Override
            public void onSuccess(SearchListWrapper<ProductListItem> wrapper) {
                appendSearchResults(wrapper);
            }

            @Override
            public void onFinish() {
                loadFinished.setValue(true);
            }

            public void appendSearchResults(SearchListWrapper<ProductListItem> wrapper) {
                searchListLiveData.setValue(wrapper);
                offset = wrapper.getOffset() + 20;
                if (filterLiveData.getValue() == null) {
                    filterLiveData.setValue(withAllOptions(wrapper.getFilter()));
                }
            }
        };
        // With no filter yet, each helper returns an empty string.
        String selectedCollectId = selectedCollectId(filterLiveData.getValue());
        String selectedFolderId = selectedFolderId(filterLiveData.getValue());
        String selectedSeriesName = selectedSeriesNames(filterLiveData.getValue());
        String selectedStyleId = selectedStyleIds(filterLiveData.getValue());
        String selectedColorIds = selectedColorIds(filterLiveData.getValue());
        subscribe(ServiceProvider.getDefaultClient().create(ItemLinkApi.class)
                .searchBrandItems(keyword, offset, 20,
                        selectedColorIds, selectedStyleId, selectedSeriesName, selectedCollectId,
                        selectedFolderId, colorIds, getSortType(), isOnlyAvailable()), observer);
    }

    // 先以空条件请求取得筛选项，按传入参数预选后再搜索
    public void initFilter(String keyword, String queryParam, String colorIds, String styleIds, String seriesNames,
                           String collectId, String folderId, int sortType, boolean onlyAvailable) {
        ErrorHandlingObserver observer = new ErrorHandlingObserver<SearchListWrapper<ProductListItem>>() {
            @Override
            public void onSuccess(SearchListWrapper<ProductListItem> wrapper) {
                applyInitialFilter(wrapper);
            }

            @Override
            public void onFinish() {
            }

            // Applies the comma-separated arguments to a fresh filter. Each matching color is
            // selected; matching styles and series are selected too, and if any of those is not
            // the all entry, the all entry at index 0 is deselected. Example: styleIds "-1,3"
            // selects both, then clears the all entry because 3 is specific.
            public void applyInitialFilter(SearchListWrapper<ProductListItem> wrapper) {
                SearchFilter filter = withAllOptions(wrapper.getFilter());
                if (!TextUtils.isEmpty(colorIds)) {
                    for (String id : colorIds.split(",")) {
                        for (Color color : filter.getColors()) {
                            if (Integer.valueOf(id).intValue() == color.getId()) {
                                color.setSelected(true);
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(styleIds)) {
                    String[] ids = styleIds.split(",");
                    boolean hasSpecificStyle = false;
                    for (String id : ids) {
                        for (Style style : filter.getStyles()) {
                            if (Integer.valueOf(id).intValue() == style.getId()) {
                                if (style.getId() != -1) {
                                    hasSpecificStyle = true;
                                }
                                style.setSelected(true);
                            }
                        }
                    }
                    if (hasSpecificStyle) {
                        filter.getStyles().get(0).setSelected(false);
                    }
                }
                if (!TextUtils.isEmpty(seriesNames)) {
                    String[] names = seriesNames.split(",");
                    boolean hasSpecificSeries = false;
                    for (String name : names) {
                        for (Series series : filter.getWrapperSeries()) {
                            if (TextUtils.equals(series.getName(), name)) {
                                if (!TextUtils.equals("全部", series.getName())) {
                                    hasSpecificSeries = true;
                                }
                                series.setSelect(true);
                            }
                        }
                    }
                    if (hasSpecificSeries) {
                        filter.getWrapperSeries().get(0).setSelect(false);
                    }
                }
                // Folder ids are compared as floats, so "5" and "5.0" match; the matched folder is
                // selected with the given collectId and every other folder is cleared. If none
                // matches, the all entry at index 0 is selected again.
                if (!TextUtils.isEmpty(folderId)) {
                    boolean folderFound = false;
                    for (ItemFolder folder : filter.getCollections()) {
                        if (Float.parseFloat(folder.getId()) == Float.parseFloat(folderId)) {
                            folder.setSelect(true);
                            folder.setCollectId(Long.parseLong(collectId));
                            folderFound = true;
                        } else {
                            folder.setSelect(false);
                        }
                    }
                    if (!folderFound) {
                        filter.getCollections().get(0).setSelect(true);
                    }
                }
                // Sort and availability are stored before the search so that searchProducts, and
                // later loadBrandItems, send them.
                ProductDetailViewModel.this.setSortType(sortType);
                ProductDetailViewModel.this.setOnlyAvailable(onlyAvailable);
                // Setting the filter before searching makes searchProducts send the preselected
                // options and keeps it from replacing the filter with its own response.
                filterLiveData.setValue(filter);
                ProductDetailViewModel.this.searchProducts(keyword, queryParam);
            }
        };
        // Empty selections, sort 0 and no availability limit, so the response's filter lists every
        // option.
        subscribe(ServiceProvider.getDefaultClient().create(ItemLinkApi.class)
                .searchBrandItems(keyword, offset, 20, "", "", "", "", "", "", 0, false), observer);
    }


    public void loadBrandItems(String keyword, int offset, int position) {
        loadBrandItems(keyword, offset, position, "");
    }

    /**
     * Runs the same query as searchProducts but with the caller's offset instead of the stored
     * one, and sends the batch out as an ItemsPositionEvent keyed by position rather than to
     * LiveData.
     */
    public void loadBrandItems(String keyword, int offset, int position, String colorIds) {
        ErrorHandlingObserver observer = new ErrorHandlingObserver<SearchListWrapper<ProductListItem>>() {
            @Override
            public void onSuccess(SearchListWrapper<ProductListItem> wrapper) {
                postItemsPosition(wrapper);
            }

            @Override
            public void onFinish() {
            }

            public void postItemsPosition(SearchListWrapper<ProductListItem> wrapper) {
                EventBus.getDefault().post(new ItemsPositionEvent(position,
                        ProductListItem.convertToChooseDetailObjectList(wrapper.getList())));
            }
        };
        String selectedCollectId = selectedCollectId(filterLiveData.getValue());
        String selectedFolderId = selectedFolderId(filterLiveData.getValue());
        String selectedSeriesName = selectedSeriesNames(filterLiveData.getValue());
        String selectedStyleId = selectedStyleIds(filterLiveData.getValue());
        String selectedColorIds = selectedColorIds(filterLiveData.getValue());
        subscribe(ServiceProvider.getDefaultClient().create(ItemLinkApi.class)
                .searchBrandItems(keyword, offset, 20,
                        selectedColorIds, selectedStyleId, selectedSeriesName, selectedCollectId,
                        selectedFolderId, colorIds, getSortType(), isOnlyAvailable()), observer);
    }

    /**
     * Returns, as a string, the collectId of the selected folder that is not the all entry (id
     * -1), or an empty string if there is none; with several selected, the last in list order
     * wins.
     */
    private String selectedCollectId(SearchFilter filter) {
        if (filter == null) {
            return "";
        }
        long collectId = -1;
        List<ItemFolder> collections = filter.getCollections();

        for (ItemFolder folder : collections) {
            if (folder.isSelect() && Float.parseFloat(folder.getId()) != -1) {
                collectId = folder.getCollectId();
            }
        }
        return collectId == -1 ? "" : collectId + "";
    }

    /**
     * Does the same scan as selectedCollectId but returns the folder id, parsed as a float and
     * truncated to long, so "12.0" yields "12".
     */
    private String selectedFolderId(SearchFilter filter) {
        if (filter == null) {
            return "";
        }
        long folderId = -1;
        List<ItemFolder> collections = filter.getCollections();

        for (ItemFolder folder : collections) {
            if (folder.isSelect() && Float.parseFloat(folder.getId()) != -1) {
                folderId = (long) Float.parseFloat(folder.getId());
            }
        }
        return folderId == -1 ? "" : folderId + "";
    }

    /**
     * Joins the selected series names other than the all entry with "|"; for example, A and B give
     * "A|B", and nothing selected gives an empty string.
     */
    private String selectedSeriesNames(SearchFilter filter) {
        if (filter == null) {
            return "";
        }
        List<String> seriesNames = new ArrayList<>();
        List<Series> seriesList = filter.getWrapperSeries();
        for (Series series : seriesList) {
            if (series.isSelect() && !series.getName().equals("全部")) {
                seriesNames.add(series.getName());
            }
        }
        return TextUtils.join("|", seriesNames);
    }

    /**
     * Style id -1 marks the all entry and is never sent.
     */
    private String selectedStyleIds(SearchFilter filter) {
        if (filter == null) {
            return "";
        }
        List<String> styleIds = new ArrayList<>();
        List<Style> styles = filter.getStyles();
        for (Style style : styles) {
            if (style.isSelected() && style.getId() != -1) {
                styleIds.add(style.getId() + "");
            }
        }
        return TextUtils.join("|", styleIds);
    }

    /**
     * Colors have no all entry, so every selected color id is joined.
     */
    private String selectedColorIds(SearchFilter filter) {
        if (filter == null) {
            return "";
        }
        List<String> colorIds = new ArrayList<>();
        List<Color> colors = filter.getColors();
        for (Color color : colors) {
            if (color.isSelected()) {
                colorIds.add(color.getId() + "");
            }
        }
        return TextUtils.join("|", colorIds);
    }

    /**
     * Prepends an already selected all entry to folders (id "-1") and to styles (id -1), unless
     * the list is empty or already starts with one. Series arrive as plain names and are wrapped
     * into Series objects with a selected all entry first, but only when no wrapped list exists
     * yet. The filter is changed in place and returned.
     */
    private SearchFilter withAllOptions(SearchFilter filter) {
        List<ItemFolder> collections = filter.getCollections();
        if (collections.size() > 0 && !TextUtils.equals("-1", collections.get(0).getId())) {
            ItemFolder folder = new ItemFolder();
            folder.setId("-1");
            folder.setName("全部");
            folder.setSelect(true);
            collections.add(0, folder);
        }

        List<String> seriesList = filter.getSeries();
        List<Series> list = new ArrayList<>();
        if (seriesList.size() > 0 && filter.getWrapperSeries().size() == 0) {
            for (String s : seriesList) {
                list.add(new Series(s));
            }
            Series series = new Series("全部");
            series.setSelect(true);
            list.add(0, series);
            filter.setWrapperSeries(list);
        }

        List<Style> styles = filter.getStyles();
        if (styles.size() > 0 && -1 != styles.get(0).getId()) {
            Style style = new Style();
            style.setId(-1);
            style.setName("全部");
            style.setSelected(true);
            styles.add(0, style);
        }
        return filter;
    }

    /**
     * Selects index 0 of folders, series and styles, which withAllOptions makes the all entry,
     * clears every other choice and every color, and resets the other folders' collectId to -1.
     * The change is made on the current filter object without posting a new value.
     */
    public void resetFilter() {
        SearchFilter filter = getFilterLiveData().getValue();
        if (filter == null) {
            return;
        }
        List<ItemFolder> collections = filter.getCollections();
        for (int i = 0; i < collections.size(); i++) {
            if (i == 0) {
                collections.get(i).setSelect(true);
            } else {
                collections.get(i).setSelect(false);
                collections.get(i).setCollectId(-1);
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
        List<Style> styles = filter.getStyles();
        for (int i = 0; i < styles.size(); i++) {
            if (i == 0) {
                styles.get(i).setSelected(true);
            } else {
                styles.get(i).setSelected(false);
            }
        }
        List<Color> colors = filter.getColors();
        for (Color color : colors) {
            color.setSelected(false);
        }
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public boolean isOnlyAvailable() {
        return onlyAvailable;
    }

    public void setOnlyAvailable(boolean onlyAvailable) {
        this.onlyAvailable = onlyAvailable;
    }

    public MutableLiveData<SearchFilter> getFilterLiveData() {
        return filterLiveData;
    }
}
