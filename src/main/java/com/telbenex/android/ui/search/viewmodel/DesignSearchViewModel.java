/*
 * Drives design search: it loads filter options and a tag list from SearchApi, and sends a search
 * built from a keyword, a start offset and the user's checked filters. loadFilters wraps the
 * returned options in one root FilterItem and posts it to filterTree. The view changes check
 * states on that tree and passes it back to searchDesigns. searchDesigns turns the checked
 * branches into nested FilterOption entries and sends the request as a JSON body. It then posts
 * the page to designResults and true to finished.
 */
package com.telbenex.android.ui.search.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.telbenex.android.api.SearchApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.design.DesignTag;
import com.telbenex.android.common.entity.search.SearchDesignListItem;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.ui.search.model.SearchRequest;
import com.telbenex.android.ui.search.view.filterview.FilterItem;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DesignSearchViewModel extends BaseViewModel {

    /**
     * Created lazily by getDesignResults. handleSuccess writes it directly, so the getter must run
     * before a search completes.
     */
    private MutableLiveData<ListWrapper<SearchDesignListItem>> designResults;
    private MutableLiveData<FilterItem> filterTree = new MutableLiveData<>();
    private MutableLiveData<Boolean> finished = new MutableLiveData<>();
    private MutableLiveData<List<DesignTag>> designTags = new MutableLiveData<>();

    public MutableLiveData<ListWrapper<SearchDesignListItem>> getDesignResults() {
        if (designResults == null) {
            designResults = new MutableLiveData<>();
        }
        return designResults;
    }

    public MutableLiveData<FilterItem> getFilterTree() {
        return filterTree;
    }

    public MutableLiveData<Boolean> getFinished() {
        return finished;
    }

    public void loadDesignTags() {
        SearchApi searchApi = ServiceProvider.getDefaultClient().create(SearchApi.class);
        subscribe(searchApi.getBoardNavigation(), new ErrorHandlingObserver<List<DesignTag>>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void handleSuccess(List<DesignTag> designTagList) {
                designTags.setValue(designTagList);
            }
        });
    }

    public void loadFilters() {
        SearchApi searchApi = ServiceProvider.getDefaultClient().create(SearchApi.class);
        subscribe(searchApi.getSearchOptions(), new ErrorHandlingObserver<List<FilterItem>>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void handleSuccess(List<FilterItem> filterItems) {
                // 筛选项为空时，手动给一个空的 FilterItem
                if (filterItems.size() == 0) {
                    // Observers get a tree value even when the server returns no options.
                    filterTree.setValue(new FilterItem(""));
                } else {
                    // The root is built with two empty strings and the returned options as its
                    // children. searchDesigns iterates only the root's children, so the root
                    // itself never becomes an option.
                    FilterItem filter = new FilterItem("", "", filterItems);
                    filterTree.setValue(filter);
                }
            }
        });
    }



    public void searchDesigns(String keyword, int start, FilterItem filters) {
        SearchRequest searchRequest = new SearchRequest();
        // Pages hold 10 designs, so the next page starts at start plus 10.
        searchRequest.setLimit(10);
        searchRequest.setOffset(start);
        searchRequest.setUserId(UserSession2.getInstance().getUserId());
        searchRequest.setQuery(keyword);
        List<SearchRequest.FilterOption> options = new ArrayList<>();
        // With null filters, setOptions is skipped and the request carries no options built here.
        if (filters != null) {
            List<FilterItem> specs = new ArrayList<>();
            // id 为 -2 的项展开为其子项
            for (FilterItem filterItem : filters.getChildren()) {
                // Children of the group with id "-2" are lifted to top level, so each is checked
                // and sent as its own option rather than as one group. For example, root children
                // [A, -2{B, C}] become specs [A, B, C].
                if ("-2".equals(filterItem.getId())) {
                    specs.addAll(filterItem.getChildren());
                } else {
                    specs.add(filterItem);
                }
            }
            for (FilterItem filterItem : specs) {
                // Only checked top-level specs produce an option. An unchecked spec is dropped
                // together with all its descendants, even if some of them are checked.
                if (filterItem.isChecked()) {
                    SearchRequest.FilterOption filterOption = new SearchRequest.FilterOption(
                            filterItem.getId(), new ArrayList<>());
                    collectOptions(filterItem, filterOption);
                    options.add(filterOption);
                }
            }
            searchRequest.setOptions(options);
        }
        // Gson writes the whole request, including the user id from UserSession2, into the JSON
        // body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(searchRequest));
        SearchApi searchApi = ServiceProvider.getDefaultClient().create(SearchApi.class);
        subscribe(searchApi.searchDesigns(body),
                new ErrorHandlingObserver<ListWrapper<SearchDesignListItem>>() {
            @Override
            public void onFinish() {
                finished.setValue(true);
            }

            @Override
            public void handleSuccess(ListWrapper<SearchDesignListItem> result) {
                designResults.setValue(result);
            }
        });

    }

    /**
     * Fills filterOption's children from filter's children, recursing only into checked ones, so
     * the option tree mirrors the checked paths of the filter tree. If the first child has id "-1"
     * and is checked, every other child is added without recursion and regardless of its own check
     * state. For example, children [-1 checked, 5, 6] give options 5 and 6, while [-1 unchecked, 5
     * checked, 6] give 5 plus 5's checked descendants. A "-1" child that is not first has no such
     * effect.
     */
    private void collectOptions(FilterItem filter, SearchRequest.FilterOption filterOption) {
        if (filter.getChildren().size() > 0) {

            FilterItem firstItem = filter.getChildren().get(0);
            // 选中-1，返回其余的id
            if (firstItem.isChecked() && "-1".equals(firstItem.getId())) {
                for (FilterItem child : filter.getChildren()) {
                    if ("-1".equals(child.getId()))
                        continue;

                    SearchRequest.FilterOption child_option = new SearchRequest.FilterOption(
                            child.getId(), new ArrayList<>());
                    filterOption.getChildren().add(child_option);
                }
            } else {
                for (FilterItem item : filter.getChildren()) {
                    if (item.isChecked()) {
                        SearchRequest.FilterOption child_option = new SearchRequest.FilterOption(
                                item.getId(), new ArrayList<>());
                        filterOption.getChildren().add(child_option);
                        if (item.getChildren().size() > 0) {
                            collectOptions(item, child_option);
                        }
                    }
                }
            }
        }
    }

}
