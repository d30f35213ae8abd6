/*
 * Holds the state of a product search (keyword, purchase type, sort, in-stock flag, paging offset,
 * scroll position) and turns DiscoverApi responses into one flat list of BrowseListItem rows:
 * title (-1), recommend-key (-6) and footer (-5) rows made here, plus category and product rows
 * built by BrowseListItem. search fetches the filter, marks preselected colors and styles, then
 * starts loadProducts and loadSuggest side by side. Either response may come first, so
 * firstPageLoaded and the suggest field hold a suggestion until page 0 is in the list. Results
 * reach the UI only through the LiveData fields.
 */
package com.telbenex.android.ui.browse.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.DiscoverApi;
import com.telbenex.android.api.SearchApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.SearchFilter;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.color.Color;
import com.telbenex.android.common.entity.item.PurchaseType;
import com.telbenex.android.common.entity.other.Style;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.search.SearchSuggest;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;
import com.telbenex.android.ui.browse.model.BrowseListItem;
import com.telbenex.android.ui.search.model.SearchRecommendKeys;

import java.util.ArrayList;
import java.util.List;

public class SearchViewModel extends BaseViewModel {
    private String keyword = "";
    private PurchaseType purchaseType = PurchaseType.ALL;
    private int sort = 0;
    private boolean inStockOnly = false;

    private int scrollPosition = 0;
    /**
     * Start of the next page to request; loadProducts replaces it with the response's offset plus
     * limit, and 0 makes the next load rebuild the list.
     */
    private int offset = 0;

    /**
     * Suggestion waiting for page 0; dropped when a new suggestion request starts or once shown.
     */
    private SearchSuggest suggest;
    /**
     * Reset when a page-0 request starts and set once its response has been added to the list.
     */
    private boolean firstPageLoaded = false;

    private MutableLiveData<Boolean> errorLiveData = new MutableLiveData<>();
    private MutableLiveData<SearchFilter> filterLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> countLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> hasMoreLiveData = new MutableLiveData<>();
    private MutableLiveData<List<BrowseListItem>> itemsLiveData = new MutableLiveData<>();

    public MutableLiveData<List<BrowseListItem>> getItemsLiveData() {
        return itemsLiveData;
    }

    public MutableLiveData<SearchFilter> getFilterLiveData() {
        return filterLiveData;
    }

    public MutableLiveData<Boolean> getHasMoreLiveData() {
        return hasMoreLiveData;
    }

    public MutableLiveData<Boolean> getErrorLiveData() {
        return errorLiveData;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Sends offset 0, limit 0, PurchaseType.ALL and empty id strings only to get the full filter;
     * colorIds and styleIds are comma-separated, so "3,7" selects colors 3 and 7, and a
     * non-numeric piece such as the empty one in "3,,7" throws NumberFormatException.
     */
    public void search(String colorIds, String styleIds) {
        DiscoverApi discoverApi = ApiServiceProvider.getService().create(DiscoverApi.class);
        subscribe(discoverApi.searchSecondSku(keyword, 0, 0, "", "", "", "", sort,
                PurchaseType.ALL.getType(), inStockOnly, true),
                new ApiSubscriber<SearchListWrapper<ProductListItem>>() {

                    @Override
                    public void onSuccess(SearchListWrapper<ProductListItem> items) {
                        SearchFilter filter = items.getFilter();

                        if (colorIds != null) {
                            String[] ids = colorIds.split(",");
                            for (String id : ids) {
                                for (Color c : filter.getColors()) {
                                    if (Integer.valueOf(id) == c.getId()) {
                                        c.setSelected(true);
                                    }
                                }
                            }
                        }

                        if (styleIds != null) {
                            String[] ids = styleIds.split(",");
                            for (String id : ids) {
                                for (Style s : filter.getStyles()) {
                                    if (Integer.valueOf(id) == s.getId()) {
                                        s.setSelected(true);
                                    }
                                }
                            }
                        }

                        // Published before loadProducts reads it, so the product request carries
                        // the selected ids.
                        filterLiveData.setValue(filter);
                        // The two requests run independently; whichever answers first decides
                        // whether the suggestion is shown at once or held.
                        loadProducts();
                        loadSuggest();
                    }

                    @Override
                    public void onFinally() {

                    }
                });

    }

    /**
     * Requests 20 products from the current offset with the published filter's selections and the
     * current keyword, sort, purchase type and stock flag.
     */
    public void loadProducts() {
        String colorIds = joinColorIds(filterLiveData.getValue());
        String styleIds = joinStyleIds(filterLiveData.getValue());
        DiscoverApi discoverApi = ApiServiceProvider.getService().create(DiscoverApi.class);

        // The filter is requested when none is published yet or on page 0, so later pages reuse
        // the filter already shown.
        boolean showFilter = filterLiveData.getValue() == null || offset == 0;
        if(offset == 0){
            firstPageLoaded = false;
        }
        subscribe(discoverApi.searchSecondSku(keyword, offset, 20, colorIds, styleIds, "", "",
                sort, purchaseType.getType(), inStockOnly, showFilter),
                new ApiSubscriber<SearchListWrapper<ProductListItem>>() {

                    @Override
                    public void onSuccess(SearchListWrapper<ProductListItem> wrapper) {
                        succeeded = true;
                        // Paging follows the server's echoed values: offset 20 with limit 20 gives
                        // 40 for the next call.
                        setOffset(wrapper.getOffset() + wrapper.getLimit());

                        // Later pages are appended to the list already posted; page 0 empties it
                        // first.
                        List<BrowseListItem> items = itemsLiveData.getValue();
                        if (items == null) {
                            items = new ArrayList<>();
                        } else if (wrapper.getOffset() == 0) {
                            items.clear();
                        }

                        // Page 0 starts with a title row holding the keyword, then category rows
                        // built from the same response.
                        if (wrapper.getOffset() == 0) {
                            items.add(new BrowseListItem(-1,
                                    getKeyword(), 6));
                            items.addAll(BrowseListItem.buildCategoryItems(wrapper));
                        }
                        items.addAll(BrowseListItem.buildProductItems(wrapper));


                        if (wrapper.getOffset() == 0) {
                            firstPageLoaded = true;
                            // Shows a suggestion that arrived before this point. One arriving
                            // later is shown when it arrives.
                            showSuggest(suggest);
                        }

                        // 更新是否有下一页
                        boolean hasNext = wrapper.getOffset() + wrapper.getLimit() < wrapper.getTotal();
                        // Example: offset 40, limit 20, total 45 gives 60 < 45, false, so no more
                        // pages and a footer follows; total 0 also gives false but adds no footer.
                        hasMoreLiveData.setValue(hasNext);

                        if(!hasNext && wrapper.getTotal() != 0){
                            items.add(new BrowseListItem(-5,
                                    Boolean.TRUE, 6));
                        }

                        // The same list instance is mutated and set again, so observers get the
                        // whole list on every page, not only the new rows.
                        itemsLiveData.setValue(items);
                        // A filter from a product response is taken only when none is published,
                        // so selections already in it are kept.
                        if (filterLiveData.getValue() == null) {
                            filterLiveData.setValue(wrapper.getFilter());
                        }
                    }

                    // Set at the start of onSuccess, so onFinally posts an error of true only when
                    // onSuccess was not reached.
                    private boolean succeeded = false;

                    @Override
                    public void onFinally() {
                        errorLiveData.setValue(!succeeded);
                    }
                });

    }

    /**
     * Drops any held suggestion before asking for one for the current keyword.
     */
    public void loadSuggest() {
        suggest = null;
        SearchApi searchApi = ApiServiceProvider.getService().create(SearchApi.class);
        subscribe(searchApi.getLexiconSuggest(keyword), new ApiSubscriber<SearchSuggest>() {
            @Override
            public void onSuccess(SearchSuggest searchSuggest) {
                // Shown now if page 0 is loaded; otherwise stored until the page-0 load calls
                // showSuggest.
                showSuggest(searchSuggest);
            }

            @Override
            public void onFinally() {

            }
        });
    }

    private void showSuggest(SearchSuggest suggest) {
        // 无建议词零命中时, 不展示
        if (suggest == null || suggest.getSuggests() == null || suggest.getSuggests().size() == 0) {
            return;
        }

        if (!firstPageLoaded) {
            // 首页未加载完成时先保存, 加载完成后再展示
            this.suggest = suggest;
            return;
        } else {
            this.suggest = null;
        }

        List<BrowseListItem> items = itemsLiveData.getValue();
        if (items == null) {
            items = new ArrayList<>();
        }

        // 列表不超过一项时追加在末尾; 否则插在标题、分类、占位项之外的第 8 项之后, 不足时插在底部视图之前
        if (items.size() <= 1) {
            // With one row or none, the keys are appended at the end, built with dark mode false.
            items.add(new BrowseListItem(-6,
                    new SearchRecommendKeys(suggest.getSuggests(), false), 6));
        } else {
            // The slot is 8 plus one per title, category or placeholder row: title, 2 categories
            // and 20 products give 11, so the keys land after the eighth product.
            int base = 8;
            for (BrowseListItem s : items) {
                if (s.getType() == -1
                        || s.getType() == -2
                        || s.getType() == -4) {
                    base++;
                }
            }
            int index = items.size();
            // A trailing footer pulls the limit back by one so the keys stay above it.
            if (items.get(items.size() - 1).getType() == -5) {
                index -= 1;
            }
            // Short lists fall back to the end: title, 1 category, 3 products and a footer give
            // base 10 and index 5, so the row goes at 5, just before the footer.
            if (index < base) {
                int mod = items.size() % 2;
                base = index;
            }

            items.add(base, new BrowseListItem(-6,
                    new SearchRecommendKeys(suggest.getSuggests()), 6));

        }
        itemsLiveData.setValue(items);
    }

    /**
     * Setters only store values; nothing reloads until loadProducts or search runs, and a changed
     * query needs offset 0 so page 0 clears the old rows.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPurchaseType(PurchaseType purchaseType) {
        this.purchaseType = purchaseType;
    }

    public PurchaseType getPurchaseType() {
        return purchaseType;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setInStockOnly(boolean inStockOnly) {
        this.inStockOnly = inStockOnly;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    public boolean isInStockOnly() {
        return inStockOnly;
    }

    /**
     * Joins the ids of selected colors with "|", so 3 and 7 give "3|7"; a null filter or no
     * selection gives an empty string.
     */
    private String joinColorIds(SearchFilter filter) {
        if (filter == null) {
            return "";
        }
        List<String> colorIds = new ArrayList<>();
        for (Color color : filter.getColors()) {
            if (color.isSelected()) {
                String id = color.getId() + "";
                colorIds.add(id);
            }
        }
        return TextUtils.join("|", colorIds);
    }

    /**
     * Works like joinColorIds, over the filter's styles.
     */
    private String joinStyleIds(SearchFilter filter) {
        if (filter == null) {
            return "";
        }
        List<String> styleIds = new ArrayList<>();
        for (Style style : filter.getStyles()) {
            if (style.isSelected()) {
                String id = style.getId() + "";
                styleIds.add(id);
            }
        }
        return TextUtils.join("|", styleIds);
    }
}
