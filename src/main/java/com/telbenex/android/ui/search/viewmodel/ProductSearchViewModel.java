/*
 * Holds the state of a product search and runs its requests. The query state (keyword, purchase
 * type, sort type and order) is set through setters. The selected colors, styles, tags and price
 * range live inside the SearchFilter held by filterLiveData. applyFilter fetches a fresh filter
 * with no rows, marks the passed ids selected, then calls loadPage(0) and loadSuggests. loadPage
 * turns the filter's selections into "|"-joined id strings and fetches pages of 20. Each loaded
 * item is recorded in exposedItems; markExposed flags the shown ones, and trackExposures reports
 * them with the paging and filter state, then clears the list.
 */
package com.telbenex.android.ui.search.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.telbenex.android.api.SearchApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.SearchFilter;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.color.Color;
import com.telbenex.android.common.entity.item.ItemCategory;
import com.telbenex.android.common.entity.item.PurchaseType;
import com.telbenex.android.common.entity.other.Style;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.search.SearchSuggest;
import com.telbenex.android.common.entity.search.TagGroup;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.payload.SearchTrackData;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductSearchViewModel extends BaseViewModel {

    private MutableLiveData<ListWrapper<ProductListItem>> productResults = new MutableLiveData<>();

    private MutableLiveData<Boolean> finishedLiveData = new MutableLiveData<>();
    private MutableLiveData<SearchFilter> filterLiveData = new MutableLiveData<>();

    private MutableLiveData<Integer> totalCountLiveData = new MutableLiveData<>();

    private MutableLiveData<List<ItemCategory>> categoriesLiveData = new MutableLiveData<>();

    private MutableLiveData<List<String>> suggestsLiveData = new MutableLiveData<>();

    private MutableLiveData<Integer> searchResetLiveData = new MutableLiveData<>();

    /** Requests still running; cancelRequests disposes them. */
    private final CompositeDisposable requests = new CompositeDisposable();

    private String keyword = "";
    private PurchaseType purchaseType = PurchaseType.ALL;
    private int sortType = 0;
    private boolean ascending = false;
    /**
     * Start of the last loadPage call; trackExposures reports it as both start and offset.
     */
    private int offset;
    /**
     * Size of the last page's list, set in loadPage's handleSuccess.
     */
    private int count;
    private int page = 0;
    private int channelPosition;
    private boolean isNew;
    private int usedFilter;

    /**
     * Server total from the last page; trackExposures reports it as totalCount.
     */
    private int total;
    /**
     * One record per loaded item, with keys id (a string), type ("product" or "item") and show (a
     * Boolean, false until markExposed sets it). loadPage appends records and trackExposures reads
     * and clears them, so records build up across pages until the next report.
     */
    private List<HashMap<String, Object>> exposedItems = new ArrayList<>();

    /**
     * True when the last loadPage started at 0 or ran while filterLiveData.getValue() was null. It is
     * sent as the aggr flag.
     */
    private boolean aggregate;

    public MutableLiveData<SearchFilter> getFilterLiveData() {
        return filterLiveData;
    }

    public MutableLiveData<Boolean> getFinishedLiveData() {
        return finishedLiveData;
    }

    public MutableLiveData<ListWrapper<ProductListItem>> getProductResults() {
        return productResults;
    }

    public MutableLiveData<List<ItemCategory>> getCategoriesLiveData() {
        return categoriesLiveData;
    }

    public MutableLiveData<List<String>> getSuggestsLiveData() {
        return suggestsLiveData;
    }

    public MutableLiveData<Integer> getTotalCountLiveData() {
        return totalCountLiveData;
    }

    public MutableLiveData<Integer> getSearchReset() {
        return searchResetLiveData;
    }

    /**
     * Adds each subscriber to requests after the base class subscribes it. This lets
     * cancelRequests reach every request started through this method, including those from
     * applyFilter, loadPage and loadSuggests.
     */
    @Override
    protected <T> void subscribe(Flowable<T> flowable, DisposableSubscriber<? super T> subscriber) {
        super.subscribe(flowable, subscriber);
        requests.add(subscriber);
    }

    public void cancelRequests() {
        // clear disposes every tracked subscriber but leaves the container usable, so new requests
        // can still be added afterwards.
        requests.clear();
    }

    public void applyFilter(String colorIds, String styleIds, String tagIds) {
        final SearchApi searchApi = ServiceProvider.getDefaultClient().create(SearchApi.class);
        String tags = tagIds;
        // Uses offset 0, limit 0 and aggr true, with empty color, style and price fields and
        // PurchaseType.ALL. Only the returned filter is used here; the rows come from the later
        // loadPage(0).
        subscribe(searchApi.searchProducts(keyword, 0, 0, "",
                "", tags, "", sortType, PurchaseType.ALL.getType(), ascending, true),
                new ErrorHandlingObserver<SearchListWrapper<ProductListItem>>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void handleSuccess(SearchListWrapper<ProductListItem> result) {
                SearchFilter filter = result.getFilter();
                // Pads a missing or short price list to [0, 0] so the filter always carries two
                // price entries. With exactly two entries, joinPriceRange sends no price range.
                if (filter.getPrice() == null || filter.getPrice().size() < 2) {
                    List<Integer> prices = new ArrayList<>();
                    prices.add(0);
                    prices.add(0);
                    filter.setPrice(prices);
                }
                // colorIds and styleIds are comma-separated integers, each parsed with
                // Integer.valueOf, so a non-numeric part throws. For example, "3,7" selects colors
                // 3 and 7, which loadPage later sends as "3|7".
                if (colorIds != null) {
                    for (String colorId : colorIds.split(",")) {
                        for (Color color : filter.getColors()) {
                            if (Integer.valueOf(colorId).intValue() == color.getId()) {
                                color.setSelected(true);
                            }
                        }
                    }
                }
                if (styleIds != null) {
                    for (String styleId : styleIds.split(",")) {
                        for (Style style : filter.getStyles()) {
                            if (Integer.valueOf(styleId).intValue() == style.getId()) {
                                style.setSelected(true);
                            }
                        }
                    }
                }
                // The filter must be posted before loadPage(0), because loadPage reads the
                // selections from filterLiveData.getValue().
                filterLiveData.setValue(filter);
                // 更新搜索结果
                loadPage(0);
                //更新搜索联想词
                loadSuggests();
            }
        });
    }

    /**
     * Builds one tracking event from the records whose show flag is true, adding the query, the
     * paging of the last loaded page and the current filter as JSON. Nothing is sent when no
     * record is flagged. Any exception is swallowed, and clear sits inside the try, so an
     * exception before it keeps the records.
     */
    public void trackExposures() {
        try {
            List<SearchTrackData.SearchResultItem> outputList = new ArrayList<>();
            if (exposedItems.size() > 0) {
                for (HashMap<String, Object> item : exposedItems) {
                    // Every record is created with a show entry, so the cast and unboxing always
                    // find a Boolean.
                    if ((Boolean) item.get("show")) {
                        SearchTrackData.SearchResultItem resultItem = new SearchTrackData.SearchResultItem();
                        resultItem.setResultId((String) item.get("id"));
                        resultItem.setResultType((String) item.get("type"));
                        outputList.add(resultItem);
                    }
                }
            }
            if (outputList.size() > 0) {
                SearchTrackData data = new SearchTrackData("itemSearch", "items", "searchitemexposure");
                data.setQuery(getKeyword());
                data.setOutputList(outputList);
                // Rows and limit are fixed at 20 to match the page size loadPage requests.
                data.setRows(20);
                data.setStart(offset);
                data.setCount(count);
                data.setTotalCount(total);
                HashMap<String, Object> sysParams = new HashMap<>();
                sysParams.put("fColor", joinColorIds(filterLiveData.getValue()));
                sysParams.put("fStyle", joinStyleIds(filterLiveData.getValue()));
                sysParams.put("fTags", joinTagIds(filterLiveData.getValue()));
                sysParams.put("fPurchase", purchaseType.getType());
                sysParams.put("sortType", sortType);
                sysParams.put("asc", isAscending());
                sysParams.put("fPrice", joinPriceRange(filterLiveData.getValue()));
                // aggregate and offset describe the last loadPage call, not necessarily the page
                // the flagged items came from, since records from earlier pages remain until this
                // method clears them.
                sysParams.put("aggr", aggregate);
                sysParams.put("offset", offset);
                sysParams.put("limit", 20);
                data.setFilterCondition(new Gson().toJson(sysParams));
                data.setSearchType("querysearch");
                TrackHelper.sendEvent(data);
            }
            // 清空曝光记录
            exposedItems.clear();
        } catch (Exception e) {
            // 上报出错时忽略
        }

    }

    /**
     * Fetches 20 products from start, using the query state and the ids joined from
     * filterLiveData.getValue().
     */
    public void loadPage(int start) {
        offset = start;
        String colorIds = joinColorIds(filterLiveData.getValue());
        String styleIds = joinStyleIds(filterLiveData.getValue());
        String prices = joinPriceRange(filterLiveData.getValue());
        String tags = joinTagIds(filterLiveData.getValue());
        // aggr is true on the first page, or while no filter is held yet. For example,
        // loadPage(20) after a filter is stored sends false, but loadPage(20) before any filter
        // arrives sends true.
        aggregate = filterLiveData.getValue() == null || start == 0;
        final SearchApi searchApi = ServiceProvider.getDefaultClient().create(SearchApi.class);
        subscribe(searchApi.searchProducts(keyword, start, 20, colorIds,
                styleIds, tags, "", sortType, purchaseType.getType(), ascending, aggregate),
                new ErrorHandlingObserver<SearchListWrapper<ProductListItem>>() {
            @Override
            public void onFinish() {
                finishedLiveData.setValue(true);
            }

            @Override
            public void handleSuccess(SearchListWrapper<ProductListItem> result) {
                // Categories are replaced only for a page whose returned offset is 0, so paging
                // further keeps the first page's categories.
                if (result.getOffset() == 0) {
                    categoriesLiveData.setValue(result.getCategoryList());
                }
                count = result.getList().size();
                total = result.getTotal();
                // Only items with a non-null value are recorded: type 2 as "product" with the
                // product id, and type 1 as "item" with the item id. Items of other types are
                // skipped.
                for (ProductListItem productListItem : result.getList()) {
                    if (productListItem.getValue() != null) {
                        if (productListItem.getType() == 2) {
                            HashMap<String, Object> productItem = new HashMap<>();
                            productItem.put("id", "" + productListItem.getProduct().getId());
                            productItem.put("type", "product");
                            productItem.put("show", false);
                            exposedItems.add(productItem);
                        } else if (productListItem.getType() == 1) {
                            HashMap<String, Object> pictureItem = new HashMap<>();
                            pictureItem.put("id", "" + productListItem.getItem().getId());
                            pictureItem.put("type", "item");
                            pictureItem.put("show", false);
                            exposedItems.add(pictureItem);
                        }
                    }
                }

                productResults.setValue(result);
                totalCountLiveData.setValue(result.getTotal());
                // The response fills the filter only when none is held, so a filter set by
                // applyFilter or edited by the view is not overwritten by later pages.
                if (filterLiveData.getValue() == null) {
                    SearchFilter filter = result.getFilter();
                    if (filter.getPrice() == null || filter.getPrice().size() < 2) {
                        List<Integer> prices = new ArrayList<>();
                        prices.add(0);
                        prices.add(0);
                        filter.setPrice(prices);
                    }
                    filterLiveData.setValue(filter);
                }
            }
        });
    }

    public void loadSuggests() {
        // Clears the list first, so observers drop the previous keyword's suggestions while the
        // request runs.
        suggestsLiveData.setValue(new ArrayList<>());
        final SearchApi searchApi = ServiceProvider.getDefaultClient().create(SearchApi.class);
        subscribe(searchApi.getLexiconSuggest(keyword), new ErrorHandlingObserver<SearchSuggest>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void handleSuccess(SearchSuggest resp) {
                suggestsLiveData.setValue(resp.getSuggests());
            }
        });
    }

    /**
     * Sets show on every record with the given id, so an id loaded twice is flagged in each of its
     * records. TextUtils.equals treats two nulls as equal, and null against a string as different.
     */
    public void markExposed(String id) {
        if (exposedItems.size() > 0) {
            for (HashMap<String, Object> exposedItem : exposedItems) {
                if (TextUtils.equals((String)exposedItem.get("id"), id)) {
                    exposedItem.put("show", true);
                }
            }
        }
    }

    public PurchaseType getPurchaseType() {
        return purchaseType;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPurchaseType(PurchaseType purchaseType) {
        this.purchaseType = purchaseType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    /**
     * Turns a null keyword into an empty string and stores it. loadPage and loadSuggests read the
     * field directly, not through this getter.
     */
    public String getKeyword() {
        if (keyword == null) {
            keyword = "";
        }
        return keyword;
    }

    public int getSortType() {
        return sortType;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isAscending() {
        return ascending;
    }

    public int getChannelPosition() {
        return channelPosition;
    }

    public void setChannelPosition(int channelPosition) {
        this.channelPosition = channelPosition;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setUsedFilter(int usedFilter) {
        this.usedFilter = usedFilter;
    }

    /**
     * Joins the ids of selected colors with "|"; a null filter or no selection gives an empty
     * string. For example, selected colors 3 and 7 give "3|7".
     */
    private String joinColorIds(SearchFilter filter) {
        if (filter == null) {
            return "";
        } else {
            List<String> colorIds = new ArrayList<>();
            for (Color color : filter.getColors()) {
                if (color.isSelected()) {
                    colorIds.add("" + color.getId());
                }
            }
            return TextUtils.join("|", colorIds);
        }
    }

    /**
     * Same as joinColorIds, but over the filter's styles.
     */
    private String joinStyleIds(SearchFilter filter) {
        if (filter == null) {
            return "";
        } else {
            List<String> styleIds = new ArrayList<>();
            for (Style style : filter.getStyles()) {
                if (style.isSelected()) {
                    styleIds.add("" + style.getId());
                }
            }
            return TextUtils.join("|", styleIds);
        }
    }

    /**
     * Reads only the first tag entry of each group and skips null groups and groups without
     * entries. The selected tag ids are joined with "|".
     */
    private String joinTagIds(SearchFilter filter) {
        if (filter == null) {
            return "";
        } else {
            List<String> tagIds = new ArrayList<>();
            List<TagGroup> tags = filter.getTagGroups();
            if (ListUtils.isEmpty(tags)) {
                return "";
            } else {
                for (TagGroup tagGroup : tags) {
                    if (tagGroup != null && !ListUtils.isEmpty(tagGroup.getTagEntries())) {
                        List<TagGroup.Tag> tagsInGroup =
                                tagGroup.getTagEntries().get(0).getTags();

                        for (TagGroup.Tag tag : tagsInGroup) {
                            if (tag.isSelect()) {
                                tagIds.add("" + tag.getId());
                            }
                        }
                    }
                }
                return TextUtils.join("|", tagIds);
            }
        }
    }

    /**
     * With more than two price entries, the entries at index 2 and 3 are joined with "|"; for
     * example, [0, 500, 100, 300] gives "100|300". subList(2, 4) needs at least four entries. Two
     * or fewer entries, a null list or a null filter give an empty string.
     */
    private String joinPriceRange(SearchFilter filter) {
        if (filter == null) {
            return "";
        }
        List<Integer> prices = filter.getPrice();
        if (prices == null) {
            return "";
        }
        if (prices.size() > 2) {
            return TextUtils.join("|", prices.subList(2, 4));
        }
        return "";
    }


}
