/*
 * Drives a keyword product search with filters, paging, an inserted suggestion block and exposure
 * tracking. Callers set the keyword, purchase type, sort and order through setters. loadProducts
 * then requests 20 rows at pageOffset, appends the entries to itemsLiveData and advances
 * pageOffset using the response. searchWithFilters first fetches a fresh filter, marks the chosen
 * colors and styles in it and publishes it, then calls loadProducts, which reads those selections
 * back from filterLiveData. Every product or item loaded adds an exposure record; markExposed
 * flags the ones that were shown, and trackExposure sends the flagged ones as one event and clears
 * the list.
 */
package com.telbenex.android.ui.browse.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.telbenex.android.api.DiscoverApi;
import com.telbenex.android.api.SearchApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.entity.SearchFilter;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.color.Color;
import com.telbenex.android.common.entity.item.PurchaseType;
import com.telbenex.android.common.entity.other.Style;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.search.SearchSuggest;
import com.telbenex.android.common.entity.search.TagGroup;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.payload.SearchTrackData;
import com.telbenex.android.ui.browse.product.ProductListEntry;
import com.telbenex.android.ui.search.model.StringListFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrowseSearchViewModel extends BaseViewModel {

    private String keyword = "";

    private PurchaseType purchaseType = PurchaseType.ALL;
    private int sortType = 0; // 排序类型
    private boolean asc = false;
    private int priceFilter = 0;

    /**
     * The next offset to request. It is replaced after each page with the response offset plus
     * limit, and 0 means the next load is the first page.
     */
    private int pageOffset = 0; // 分页偏移量
    /**
     * The offset of the most recent request, copied from pageOffset when loadProducts starts. It
     * is reported as the start value in tracking.
     */
    private int offset;
    /**
     * The total count from the most recent response, reported in tracking.
     */
    private int total;
    /**
     * False while page 0 is being requested, true once its entries are in the list.
     * insertSuggestion checks it before placing a suggestion.
     */
    private boolean firstPageLoaded = false; // 是否拉取商品列表首页数据
    /**
     * The latest lexicon suggestion. It is cleared when loadSuggestion starts and read when a
     * first-page result arrives.
     */
    private SearchSuggest suggestion;
    /**
     * The number of rows in the most recent response, reported as the count in tracking.
     */
    private int lastPageSize;
    /**
     * Whether the most recent request asked for aggregation; tracking reports it as "aggr".
     */
    private boolean aggregate;

    // 列表加载状态相关
    private MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    private MutableLiveData<SearchFilter> filterLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> countLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> hasMoreLiveData = new MutableLiveData<>();
    private MutableLiveData<List<ProductListEntry>> itemsLiveData = new MutableLiveData<>();
    /**
     * One map per loaded product or item, with keys id, type and show. loadProducts adds records,
     * markExposed sets show, and trackExposure drains the list.
     */
    private List<HashMap<String, Object>> exposureList = new ArrayList<>();

    public MutableLiveData<List<ProductListEntry>> getItemsLiveData() {
        return itemsLiveData;
    }

    public MutableLiveData<SearchFilter> getFilterLiveData() {
        return filterLiveData;
    }

    public MutableLiveData<Boolean> getHasMoreLiveData() {
        return hasMoreLiveData;
    }

    public MutableLiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    public void setPageOffset(int pageOffset) {
        this.pageOffset = pageOffset;
    }

    public int getPageOffset() {
        return pageOffset;
    }

    /**
     * The request sends only the keyword, tag ids, sort type, the ALL purchase type, the order and
     * aggregation, with offset and size 0, so its filter is what gets used here. Color and style
     * ids arrive comma-separated: for example, "3,7" marks the colors with ids 3 and 7.
     */
    public void searchWithFilters(final String selectedColorIds, final String selectedStyleIds, final String selectedTagIds) {
        DiscoverApi api = ServiceProvider.getDefaultClient().create(DiscoverApi.class);
        subscribe(api.searchSecondSku(
                keyword,
                0,
                0,
                "",
                "",
                selectedTagIds,
                "",
                sortType,
                PurchaseType.ALL.getType(),
                asc, true), new ErrorHandlingObserver<SearchListWrapper<ProductListItem>>() {
            @Override
            public void onSuccess(SearchListWrapper<ProductListItem> listWrapper) {
                handleResults(listWrapper);
            }

            public void handleResults(SearchListWrapper<ProductListItem> wrapper) {
                // Tag selections are not marked on this filter; they only go out as a request
                // parameter.
                SearchFilter filter = wrapper.getFilter();
                if (selectedColorIds != null) {
                    String[] selectedColorIdList = selectedColorIds.split(",");
                    for (String selectedId : selectedColorIdList) {
                        for (Color color : filter.getColors()) {
                            if (Integer.valueOf(selectedId) == color.getId()) {
                                color.setSelected(true);
                            }
                        }
                    }
                }
                if (selectedStyleIds != null) {
                    String[] selectedStyleIdList = selectedStyleIds.split(",");
                    for (String selectedId : selectedStyleIdList) {
                        for (Style style : filter.getStyles()) {
                            if (Integer.valueOf(selectedId) == style.getId()) {
                                style.setSelected(true);
                            }
                        }
                    }
                }
                // The filter is published before loadProducts because loadProducts builds its
                // color, style and tag parameters from filterLiveData.getValue().
                filterLiveData.setValue(filter);
                loadProducts();
                loadSuggestion();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Only records whose show flag is true go into the event, and nothing is sent if none are
     * flagged. rows and limit are fixed at 20, matching the page size in loadProducts. Any
     * exception is swallowed.
     */
    public void trackExposure() {
        try {
            List<SearchTrackData.SearchResultItem> exposureItemList = new ArrayList<>();
            if (exposureList.size() > 0) {
                for (HashMap<String, Object> exposure : exposureList) {
                    if ((Boolean) exposure.get("show")) {
                        SearchTrackData.SearchResultItem item = new SearchTrackData.SearchResultItem();
                        item.setResultId((String) exposure.get("id"));
                        item.setResultType((String) exposure.get("type"));
                        exposureItemList.add(item);
                    }
                }
            }
            if (exposureItemList.size() > 0) {
                SearchTrackData data = new SearchTrackData("findItem", "findItemSecond", "searchitemexposure");
                data.setQuery(getKeyword());
                data.setOutputList(exposureItemList);
                data.setRows(20);
                data.setStart(offset);
                data.setCount(lastPageSize);
                data.setTotalCount(total);
                HashMap<String, Object> filterCondition = new HashMap<>();
                // The filter ids are joined with "|" exactly as in the product request, so the
                // tracked conditions match what was queried.
                filterCondition.put("fColor", joinColorIds(filterLiveData.getValue()));
                filterCondition.put("fStyle", joinStyleIds(filterLiveData.getValue()));
                filterCondition.put("fTags", joinTagIds(filterLiveData.getValue()));
                filterCondition.put("fPurchase", purchaseType.getType());
                filterCondition.put("sortType", sortType);
                filterCondition.put("asc", isAsc());
                filterCondition.put("fPrice", joinPriceRange(filterLiveData.getValue()));
                filterCondition.put("aggr", aggregate);
                filterCondition.put("offset", offset);
                filterCondition.put("limit", 20);
                data.setFilterCondition(new Gson().toJson(filterCondition));
                data.setSearchType("categorysearch");
                TrackHelper.sendEvent(data);
            }
            exposureList.clear();
        } catch (Exception e) {
        }
    }

    public void loadProducts() {
        // Keeps the offset being requested so trackExposure can report it after pageOffset has
        // moved on.
        offset = pageOffset;
        final String selectedColorIds = joinColorIds(filterLiveData.getValue());
        final String selectedStyleIds = joinStyleIds(filterLiveData.getValue());
        final String selectedTagIds = joinTagIds(filterLiveData.getValue());
        // Aggregation is requested when no filter exists yet or the first page is loading. For
        // example, the very first call sends true, and page two with a filter in place sends
        // false.
        aggregate = filterLiveData.getValue() == null || pageOffset == 0;

        // Resetting this stops a suggestion from being inserted into the list before the new first
        // page has arrived.
        if (pageOffset == 0) {
            firstPageLoaded = false;
        }

        DiscoverApi api = ServiceProvider.getDefaultClient().create(DiscoverApi.class);
        subscribe(api.searchSecondSku(
                keyword,
                pageOffset,
                20,
                selectedColorIds,  // colorIds
                selectedStyleIds,  // styleIds
                selectedTagIds,  // tagIds
                "",
                sortType,  // sortType
                purchaseType.getType(),  // purchaseType
                asc, aggregate), new ErrorHandlingObserver<SearchListWrapper<ProductListItem>>() {  // ASC
            @Override
            public void onSuccess(SearchListWrapper<ProductListItem> listWrapper) {
                handleResults(listWrapper);
            }

            public void handleResults(SearchListWrapper<ProductListItem> wrapper) {
                lastPageSize = wrapper.getList().size();
                total = wrapper.getTotal();
                // Entries with a null value are skipped. Type 2 records the product id and type 1
                // records the item id, both with show false. Other types add no record.
                for (ProductListItem item : wrapper.getList()) {
                    if (item.getValue() != null) {
                        if (item.getType() == 2) {
                            HashMap<String, Object> exposure = new HashMap<>();
                            exposure.put("id", item.getProduct().getId() + "");
                            exposure.put("type", "product");
                            exposure.put("show", false);
                            exposureList.add(exposure);
                        } else if (item.getType() == 1) {
                            HashMap<String, Object> exposure = new HashMap<>();
                            exposure.put("id", item.getItem().getId() + "");
                            exposure.put("type", "item");
                            exposure.put("show", false);
                            exposureList.add(exposure);
                        }
                    }
                }
                // For example, a response with offset 0 and limit 20 makes the next request start
                // at 20.
                setPageOffset(wrapper.getOffset() + wrapper.getLimit());

                // New entries are appended to the list already published. On the first page a
                // header entry carrying the keyword and the related categories come before the
                // products.
                List<ProductListEntry> allEntries = itemsLiveData.getValue();
                if (allEntries == null) {
                    allEntries = new ArrayList<>();
                }

                if (wrapper.getOffset() == 0) {
                    allEntries.add(new ProductListEntry(-1, getKeyword(), 6));
                    allEntries.addAll(ProductListEntry.buildCategoryEntries(wrapper)); // 添加相关分类
                }

                allEntries.addAll(ProductListEntry.buildProductEntries(wrapper));

                // A suggestion cached while the first page was loading is placed once that page's
                // entries are in the list.
                if (wrapper.getOffset() == 0) {
                    firstPageLoaded = true;
                    insertSuggestion(suggestion);
                }
                // Example: offset 40 plus limit 20 is less than a total of 75, so there is more to
                // load. With a total of 60 there is not, and the end entry of type -5 is added. An
                // empty result with total 0 gets no end entry.
                boolean hasMoreData = wrapper.getOffset() + wrapper.getLimit() < wrapper.getTotal();
                hasMoreLiveData.setValue(hasMoreData);
                if (!hasMoreData && wrapper.getTotal() != 0) {
                    allEntries.add(new ProductListEntry(-5, true, 6));
                }

                itemsLiveData.setValue(allEntries);
                // The filter is taken from a response only when none exists, so later pages never
                // overwrite the user's selections.
                if (filterLiveData.getValue() == null) {
                    filterLiveData.setValue(wrapper.getFilter());
                }
            }

            @Override
            public void onFinish() {
                // Posts true to loadingLiveData in onFinish after each page request.
                loadingLiveData.setValue(true);
            }
        });
    }

    /**
     * Only stores the result in the suggestion field and leaves the list alone. Placing it in the
     * list happens when a first-page result is handled in loadProducts.
     */
    public void loadSuggestion() {
        suggestion = null;
        SearchApi api = ServiceProvider.getDefaultClient().create(SearchApi.class);
        subscribe(api.getLexiconSuggest(keyword), new ErrorHandlingObserver<SearchSuggest>() {
            @Override
            public void onSuccess(SearchSuggest searchSuggest) {
                handleSuggest(searchSuggest);
            }

            public void handleSuggest(SearchSuggest searchSuggest) {
                suggestion = searchSuggest;
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * When the list has at most one entry, the suggestion goes at the end. Otherwise the position
     * starts at 8 and moves down one for each entry of type -1, -2 or -4. It is kept before a
     * final type -5 end entry, and falls back to the end when the list is shorter. Example: one -1
     * entry, two -2 entries and 20 others give index 11 of 23. One -1 entry, four others and a -5
     * end entry give index 5, just before the end entry.
     */
    private void insertSuggestion(SearchSuggest suggestion) {
        if (suggestion == null || suggestion.getSuggests() == null || suggestion.getSuggests().size() == 0) {
            return;
        }
        if (!firstPageLoaded) {
            // 首页没加载完,缓存搜索建议
            this.suggestion = suggestion;
            return;
        }
        this.suggestion = null;
        List<ProductListEntry> oldEntries = itemsLiveData.getValue();
        if (oldEntries == null) {
            oldEntries = new ArrayList<>();
        }
        if (oldEntries.size() <= 1) {
            // 列表几乎为空时追加到末尾
            oldEntries.add(new ProductListEntry(-6, new StringListFilter(suggestion.getSuggests(), false), 6));
        } else {
            // 跳过标题和分类项后插入
            int minIndex = 2 + 6;
            for (ProductListEntry entry : oldEntries) {
                if (entry.getType() == -1 || entry.getType() == -2 ||
                        entry.getType() == -4) {
                    minIndex += 1;
                }
            }
            int totalIndices = oldEntries.size();
            // 最后一项为完成提示时,插在其之前
            if (oldEntries.get(oldEntries.size() - 1).getType() == -5) {
                totalIndices -= 1;
            }
            if (totalIndices < minIndex) {
                // 商品太少
                int parity = oldEntries.size() % 2;
                minIndex = totalIndices;  // 显示在底部
            }
            // The two-argument StringListFilter is used here; the case that appends at the end
            // passes false as a third argument.
            oldEntries.add(minIndex, new ProductListEntry(-6, new StringListFilter(suggestion.getSuggests()), 6));
        }
        itemsLiveData.setValue(oldEntries);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPurchaseType(PurchaseType purchaseType) {
        this.purchaseType = purchaseType;
    }

    public PurchaseType getPurchaseType() {
        return purchaseType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getSortType() {
        return sortType;
    }

    public void setPriceFilter(int priceFilter) {
        this.priceFilter = priceFilter;
    }

    public boolean isAsc() {
        return asc;
    }

    /**
     * Joins the ids of the selected colors with "|". For example, selecting colors 3 and 7 gives
     * "3|7". A null filter gives an empty result.
     */
    private String joinColorIds(SearchFilter filter) {
        if (filter == null) {
            return "";
        }
        List<String> selectedIds = new ArrayList<>();
        for (Color color : filter.getColors()) {
            if (color.isSelected()) {
                selectedIds.add(color.getId() + "");
            }
        }
        String joinedIds = TextUtils.join("|", selectedIds);
        return joinedIds;
    }

    private String joinStyleIds(SearchFilter filter) {
        if (filter == null) {
            return "";
        }
        List<String> selectedIds = new ArrayList<>();
        for (Style style : filter.getStyles()) {
            if (style.isSelected()) {
                selectedIds.add(style.getId() + "");
            }
        }
        String joinedIds = TextUtils.join("|", selectedIds);
        return joinedIds;
    }

    /**
     * 获取已选择的 标签ids
     */
    private String joinTagIds(SearchFilter searchFilter) {
        if (searchFilter == null) {
            return "";
        }
        List<String> selectedIds = new ArrayList<>();

        List<TagGroup> tagGroups = searchFilter.getTagGroups();
        if (ListUtils.isEmpty(tagGroups)) {
            return "";
        }
        for (TagGroup tagGroup : tagGroups) {
            if (null == tagGroup || ListUtils.isEmpty(tagGroup.getTagEntries())) {
                continue;
            }

            List<TagGroup.Tag> tags = tagGroup.getTagEntries().get(0).getTags();
            for (TagGroup.Tag tag : tags) {
                if (tag.isSelect()) {
                    selectedIds.add(tag.getId() + "");
                }
            }
        }
        return TextUtils.join("|", selectedIds);
    }

    /**
     * When the price list has more than two values, the elements at indexes 2 and 3 are joined
     * with "|". For example, [0, 1000, 100, 500] gives "100|500". A shorter list or a null filter
     * gives an empty result.
     */
    private String joinPriceRange(SearchFilter searchFilter) {
        if (searchFilter == null) {
            return "";
        }
        List<Integer> price = searchFilter.getPrice();
        if (null == price) {
            return "";
        }

        if (price.size() > 2) {
            return TextUtils.join("|", price.subList(2, 4));
        }
        return "";
    }

    /**
     * Every record with a matching id is flagged, including duplicates from repeated loads. Ids
     * that were never recorded are ignored.
     */
    public void markExposed(String id) {
        if (exposureList.size() > 0) {
            for (HashMap<String, Object> exposure : exposureList) {
                if (TextUtils.equals((String) exposure.get("id"), id)) {
                    exposure.put("show", true);
                }
            }
        }
    }

}
