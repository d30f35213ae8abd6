/*
 * Loads the user's collected products twenty at a time from the collect API, filtered by the
 * chosen folder or collection and by the colour, style and price choices held in filterData.
 * loadProducts publishes each page through productData. loadAndPostProducts runs the same request
 * but posts the items on the EventBus with a position instead. Both merge the folder list from the
 * response into the current filter, so the user's selections survive reloads.
 */
package com.telbenex.android.ui.collection.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.CollectApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.SearchFilter;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.color.Color;
import com.telbenex.android.common.entity.item.ItemFolder;
import com.telbenex.android.common.entity.other.Style;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.event.ItemsPositionEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CollectionProductViewModel extends BaseViewModel {

    private MutableLiveData<Boolean> loadFinished = new MutableLiveData<>();
    private MutableLiveData<ListWrapper<ProductListItem>> productData;
    /**
     * Holds the filter whose selected colours, styles and price bounds feed every request;
     * getFilter makes sure it is not empty.
     */
    private MutableLiveData<SearchFilter> filterData = new MutableLiveData<>();
    /**
     * Read by both load methods to choose between the folderId and collectionId request
     * parameters.
     */
    private MutableLiveData<ItemFolder> folderData = new MutableLiveData<>();

    public MutableLiveData<Boolean> getLoadFinished() {
        return loadFinished;
    }

    /**
     * Creates productData if needed and always reloads from offset 0, so it must be called before
     * any loadProducts callback can write to it.
     */
    public MutableLiveData<ListWrapper<ProductListItem>> getProducts() {
        if (productData == null) {
            productData = new MutableLiveData<>();
        }

        loadProducts(0);

        return productData;
    }

    public MutableLiveData<SearchFilter> getFilter() {
        if (filterData.getValue() == null) {
            filterData.setValue(new SearchFilter());
        }
        return filterData;
    }

    public MutableLiveData<ItemFolder> getFolder() {
        return folderData;
    }

    public void loadProducts(int offset) {
        String folderId = "";
        String collectionId = "";

        ItemFolder folder = folderData.getValue();
        if (folder != null) {
            // A folder of type collection sends its id as collectionId, for example "12.0" becomes
            // "12" via Float then int. Any other folder sends its raw id as folderId, and the
            // unused parameter stays empty.
            if (TextUtils.equals("collection", folder.getType())) {
                String id = folder.getId();
                // Collection ids are sent as whole numbers
                collectionId = !TextUtils.isEmpty(id) ? String.valueOf(Float.valueOf(id).intValue()) : id;
            } else {
                folderId = folder.getId();
            }
        }

        // Filters are read from filterData at request time, so selections changed before the call
        // take effect on this page.
        String colorIds = buildColorFilter();
        String styleIds = buildStyleFilter();
        String priceRange = buildPriceFilter();


        subscribe(ServiceProvider.getDefaultClient()
                        .create(CollectApi.class)
                        .listCollectedProducts(offset, 20, folderId, colorIds, styleIds, priceRange, collectionId),
                new ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        handleProducts((SearchListWrapper<ProductListItem>) result);
                    }

                    public void handleProducts(SearchListWrapper<ProductListItem> wrapper) {
                        // If a filter already exists, only its folders are replaced and the user's
                        // colour, style and price choices are kept; otherwise the response's
                        // filter is adopted whole.
                        SearchFilter filter = filterData.getValue();
                        if (filter == null) {
                            filterData.setValue(wrapper.getFilter());
                        } else {
                            filter.setFolders(wrapper.getFilter().getFolders());
                            filterData.setValue(filter);
                        }

                        productData.setValue(wrapper);
                    }

                    @Override
                    public void onFinish() {
                        loadFinished.setValue(true);
                    }
                });
    }



    /**
     * Sends the same request as loadProducts but neither updates productData nor sets
     * loadFinished. The items are converted and posted with the caller's position, for example to
     * continue a detail view from item 40.
     */
    public void loadAndPostProducts(int offset, int position) {
        String folderId = "";
        String collectionId = "";

        ItemFolder folder = folderData.getValue();
        if (folder != null) {
            if (TextUtils.equals("collection", folder.getType())) {
                String id = folder.getId();
                // Collection ids are sent as whole numbers
                collectionId = !TextUtils.isEmpty(id) ? String.valueOf(Float.valueOf(id).intValue()) : id;
            } else {
                folderId = folder.getId();
            }
        }

        String colorIds = buildColorFilter();
        String styleIds = buildStyleFilter();
        String priceRange = buildPriceFilter();


        subscribe(ServiceProvider.getDefaultClient()
                        .create(CollectApi.class)
                        .listCollectedProducts(offset, 20, folderId, colorIds, styleIds, priceRange, collectionId),
                new ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        handleAndPostProducts((SearchListWrapper<ProductListItem>) result);
                    }

                    public void handleAndPostProducts(SearchListWrapper<ProductListItem> wrapper) {
                        SearchFilter filter = filterData.getValue();
                        if (filter == null) {
                            filterData.setValue(wrapper.getFilter());
                        } else {
                            filter.setFolders(wrapper.getFilter().getFolders());
                            filterData.setValue(filter);
                        }

                        EventBus.getDefault().post(new ItemsPositionEvent(
                                position, ProductListItem.convertToChooseDetailObjectList(wrapper.getList())));
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }


    /**
     * Joins the ids of selected colours with a pipe, for example colours 3 and 7 selected give
     * "3|7"; with none selected the result is an empty string.
     */
    private String buildColorFilter() {
        if (filterData.getValue() == null) {
            return "";
        }

        List<String> list = new ArrayList<>();

        for (Color color : filterData.getValue().getColors()) {
            if (color.isSelected()) {
                list.add("" + color.getId());
            }
        }

        return TextUtils.join("|", list);
    }

    /**
     * Same pattern as the colour filter, for example selected styles 2 and 5 give "2|5".
     */
    private String buildStyleFilter() {
        if (filterData.getValue() == null) {
            return "";
        }

        List<String> list = new ArrayList<>();

        for (Style style : filterData.getValue().getStyles()) {
            if (style.isSelected()) {
                list.add("" + style.getId());
            }
        }

        return TextUtils.join("|", list);
    }

    private String buildPriceFilter() {
        if (filterData.getValue() == null) {
            return "";
        }

        // A list of two or fewer entries sends no price filter, returning an empty string.
        List<Integer> prices = filterData.getValue().getPrice();
        // The chosen price bounds sit at indices 2 and 3
        if (prices.size() > 2) {
            // For example prices [0, 5000, 100, 800] produce "100|800".
            return TextUtils.join("|", prices.subList(2, 4));
        }

        return "";
    }
}
