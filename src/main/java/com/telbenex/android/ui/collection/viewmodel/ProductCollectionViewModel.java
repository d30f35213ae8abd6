/*
 * Loads a user's collected products page by page from the collection search endpoint, narrowed by
 * the selected folder and by the colour, style and price choices held in the shared filter
 * LiveData. Both loaders build the same query from folder and filter. loadProducts publishes
 * results to the product list and toggles loading, while loadProductsForChoose posts them on the
 * event bus tagged with a position. Each successful response also refreshes the folder choices
 * inside the filter.
 */
package com.telbenex.android.ui.collection.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.CollectionApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.SearchFilter;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.color.Color;
import com.telbenex.android.common.entity.item.ItemFolder;
import com.telbenex.android.common.entity.other.Style;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;
import com.telbenex.android.event.DetailListMessage;

import java.util.ArrayList;
import java.util.List;

public class ProductCollectionViewModel extends BaseViewModel {
    /**
     * Created on the first getProductList call; the success handler in loadProducts writes each
     * response page into it.
     */
    private MutableLiveData<ListWrapper<ProductListItem>> productList;

    private MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private MutableLiveData<SearchFilter> filter = new MutableLiveData<>();
    /**
     * Selected folder: a type of "collection" sends its id as collectionId, any other type sends
     * it as folderId, and null sends neither.
     */
    private MutableLiveData<ItemFolder> folder = new MutableLiveData<>();

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    /**
     * Every call starts a fresh load of page 0, so calling this again re-queries even when the
     * LiveData already exists.
     */
    public MutableLiveData<ListWrapper<ProductListItem>> getProductList() {
        if (null == productList) {
            productList = new MutableLiveData<>();
        }
        loadProducts(0);
        return productList;
    }

    /**
     * Seeds an empty filter so observers always get a value; once it is seeded, responses only
     * replace its folders instead of supplying the whole filter.
     */
    public MutableLiveData<SearchFilter> getFilter() {
        if (null == filter.getValue()) {
            filter.setValue(new SearchFilter());
        }
        return filter;
    }

    public MutableLiveData<ItemFolder> getFolder() {
        return folder;
    }

    public void loadProducts(int pageNo) {
        final String folderId;
        String collectionId = "";
        if (null != folder.getValue()) {
            if (TextUtils.equals("collection", folder.getValue().getType())) {
                folderId = "";
                collectionId = folder.getValue().getId();
                if (!TextUtils.isEmpty(collectionId)) {
                    // The id may be a decimal string; parsing it as a float and truncating turns
                    // "12.0" into "12". A non-numeric id throws NumberFormatException.
                    collectionId = String.valueOf(Float.valueOf(collectionId).intValue());
                }
            } else {
                folderId = folder.getValue().getId();
            }
        } else {
            folderId = "";
        }

        String colorIds = getColorIds();
        String styleIds = getStyleIds();
        String priceRange = getPriceRange();

        CollectionApi api = ApiServiceProvider.getService().create(CollectionApi.class);
        // Page size is fixed at 20; an empty string means no restriction for that parameter.
        subscribe(api.searchCollectedProducts(pageNo, 20, folderId, colorIds, styleIds, priceRange, collectionId), new ApiSubscriber<SearchListWrapper<ProductListItem>>() {
            @Override
            public void onSuccess(SearchListWrapper<ProductListItem> data) {
                // The first response supplies the whole filter; later ones keep the current
                // colour, style and price selections and copy only the folders, then setValue
                // re-notifies observers.
                if (null == filter.getValue()) {
                    filter.setValue(data.getFilter());
                } else {
                    SearchFilter filterValue = filter.getValue();
                    filterValue.setFolders(data.getFilter().getFolders());  //分类动态更新
                    filter.setValue(filterValue);
                }
                productList.setValue(data);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Raised here and cleared in onFinish, so loading tracks the request made by this
                // method only.
                loading.setValue(true);
            }

            @Override
            public void onFinish() {
                loading.setValue(false);
            }
        });
    }

    /**
     * Builds the same query as loadProducts, but sends the results over EventBus as a
     * DetailListMessage carrying postion and the items converted for choosing, leaving productList
     * and loading untouched.
     */
    public void loadProductsForChoose(int pageNo, final int postion) {
        final String folderId;
        String collectionId = "";
        if (null != folder.getValue()) {
            if (TextUtils.equals("collection", folder.getValue().getType())) {
                folderId = "";
                collectionId = folder.getValue().getId();
                if (!TextUtils.isEmpty(collectionId)) {
                    collectionId = String.valueOf(Float.valueOf(collectionId).intValue());
                }
            } else {
                folderId = folder.getValue().getId();
            }
        } else {
            folderId = "";
        }

        String colorIds = getColorIds();
        String styleIds = getStyleIds();
        String priceRange = getPriceRange();

        CollectionApi api = ApiServiceProvider.getService().create(CollectionApi.class);
        subscribe(api.searchCollectedProducts(pageNo, 20, folderId, colorIds, styleIds, priceRange, collectionId), new ApiSubscriber<SearchListWrapper<ProductListItem>>() {
            @Override
            public void onSuccess(SearchListWrapper<ProductListItem> data) {
                if (null == filter.getValue()) {
                    filter.setValue(data.getFilter());
                } else {
                    SearchFilter filterValue = filter.getValue();
                    filterValue.setFolders(data.getFilter().getFolders());  //分类动态更新
                    filter.setValue(filterValue);
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(new DetailListMessage(postion, ProductListItem.convertToChooseDetailObjectList(data.getList())));
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });
    }

    /**
     * Joins the ids of selected colours with "|": with colours 3 and 7 selected this yields "3|7";
     * no selection or no filter gives an empty string.
     */
    private String getColorIds() {
        if (null == filter.getValue()) {
            return "";
        }

        List<String> ids = new ArrayList<>();
        for (Color color : filter.getValue().getColors()) {
            if (color.isSelected()) {
                ids.add(color.getId() + "");
            }
        }

        return TextUtils.join("|", ids);
    }

    /**
     * Same scheme as getColorIds, applied to the filter's styles.
     */
    private String getStyleIds() {
        if (null == filter.getValue()) {
            return "";
        }

        List<String> ids = new ArrayList<>();
        for (Style style : filter.getValue().getStyles()) {
            if (style.isSelected()) {
                ids.add(style.getId() + "");
            }
        }

        return TextUtils.join("|", ids);
    }

    /**
     * Sends only the entries at index 2 and 3 of the price list, joined with "|": for [0, 1000,
     * 100, 500] it returns "100|500"; a list of two or fewer entries gives an empty string.
     */
    private String getPriceRange() {
        if (null == filter.getValue()) {
            return "";
        }

        List<Integer> priceRange = filter.getValue().getPrice();
        if (priceRange.size() > 2) {
            return TextUtils.join("|", priceRange.subList(2, 4));
        }

        return "";
    }
}
