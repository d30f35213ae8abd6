/*
 * Runs a staged image search: upload the image, analyze it, fetch matching collections, then load
 * products for the selected collection, publishing each result through LiveData. stage records the
 * furthest step completed (1 to 4), and pageState reports which step failed (5 to 8). Each entry
 * point checks stage and reuses cached results, so a retry after a failure resumes at the step
 * that failed instead of repeating earlier requests. Purchase filter and sort settings are only
 * stored and take effect on the next loadProducts call. All updates use LiveData.setValue, which
 * must be called on the main thread.
 */
package com.telbenex.android.ui.photosearch.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.telbenex.android.api.ImageSearchApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.base.util.JsonUtils;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.item.ItemCategory;
import com.telbenex.android.common.entity.item.PurchaseType;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.search.ImageAnalysis;
import com.telbenex.android.common.entity.search.ImageSearchCollection;
import com.telbenex.android.common.entity.search.ImageSearchItem;
import com.telbenex.android.common.entity.search.ImageSearchItemRequest;
import com.telbenex.android.common.entity.search.ImageSearchResult;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PhotoSearchViewModel extends BaseViewModel {
    // 5-upload failed 6-analysis failed 7-collection search failed 8-product load failed
    private MutableLiveData<Integer> pageState = new MutableLiveData<>();
    // 1-image 2-analysis 3-collection 4-product
    private MutableLiveData<Integer> stage = new MutableLiveData<>();
    /**
     * URL returned by the upload or passed to searchByItem; kept so a retry can go straight to
     * analysis.
     */
    private String imageUrl;
    private MutableLiveData<List<ItemCategory>> categories = new MutableLiveData<>();
    private MutableLiveData<SearchListWrapper<ProductListItem>> products = new MutableLiveData<>();
    public MutableLiveData<ImageAnalysis> analysis = new MutableLiveData<>();
    /**
     * Last collection search response; loadProducts reads its per-collection item lists.
     */
    private ImageSearchResult searchResult;
    /**
     * Currently selected collection; 0 or less means none chosen yet.
     */
    private long selectedCollectionId;
    private PurchaseType purchaseType = PurchaseType.ALL;
    private boolean asc = false;
    private int sortType = 8;

    /**
     * Despite the name, this uses setValue rather than postValue, so it must be called on the main
     * thread.
     */
    public void postPageState(int state) {
        pageState.setValue(state);
    }

    public void postStage(int s) {
        stage.setValue(s);
    }

    /**
     * Once stage is at least 1, no new upload is made: a stored URL resumes at analysis, and a
     * missing one reports upload failure (5). An empty path returns without changing any state.
     * The file is sent as a multipart "img" part typed image/png, together with a "type" field set
     * to "android".
     */
    public void uploadImage(String path) {
        if (stage.getValue() != null && stage.getValue() >= 1) {
            if (TextUtils.isEmpty(imageUrl)) {
                postPageState(5);
            } else {
                requestAnalysis(imageUrl, "upload");
            }
            return;
        }

        if (TextUtils.isEmpty(path)) {
            return;
        }

        ImageSearchApi api = ServiceProvider.getInstance().create(ImageSearchApi.class);
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("img", file.getName(), requestFile);
        // The server's reply string is taken as the image URL; an empty reply counts as an upload
        // failure.
        subscribe(api.uploadImage(MultipartBody.Part.createFormData("type", "android"), body), new ErrorHandlingObserver<String>() {
            @Override
            public void onSuccess(String data) {
                handleUploadResult(data);
            }

            public void handleUploadResult(String data) {
                if (TextUtils.isEmpty(data)) {
                    postPageState(5);
                } else {
                    // The URL is stored before stage 1 is published, so that any later call
                    // finding stage >= 1 also finds the URL.
                    imageUrl = data;
                    postStage(1);
                    requestAnalysis(imageUrl, "upload");
                }
            }

            @Override
            public boolean onFailure(Throwable e) {
                postPageState(5);
                return super.onFailure(e);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Same staged flow as uploadImage, but the bytes are uploaded under the fixed file name
     * "image.png", and there is no equivalent of the empty-path check.
     */
    public void uploadImageBytes(byte[] imageBytes) {
        if (stage.getValue() != null && stage.getValue() >= 1) {
            if (TextUtils.isEmpty(imageUrl)) {
                postPageState(5);
            } else {
                requestAnalysis(imageUrl, "upload");
            }
            return;
        }

        ImageSearchApi api = ServiceProvider.getInstance().create(ImageSearchApi.class);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), imageBytes);
        MultipartBody.Part body = MultipartBody.Part.createFormData("img", "image.png", requestFile);
        subscribe(api.uploadImage(MultipartBody.Part.createFormData("type", "android"), body), new ErrorHandlingObserver<String>() {
            @Override
            public void onSuccess(String data) {
                handleUploadResult(data);
            }

            public void handleUploadResult(String data) {
                if (TextUtils.isEmpty(data)) {
                    postPageState(5);
                } else {
                    imageUrl = data;
                    postStage(1);
                    requestAnalysis(imageUrl, "upload");
                }
            }

            @Override
            public boolean onFailure(Throwable e) {
                postPageState(5);
                return super.onFailure(e);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Starts from an existing item image rather than an upload, analyzing it with type "item";
     * stage is not reset, so when stage is at least 2 the cached analysis is reused.
     */
    public void searchByItem(String itemImg) {
        imageUrl = itemImg;
        requestAnalysis(itemImg, "item");
    }

    /**
     * When stage is at least 2 and an analysis is cached, analysis is skipped and the cached
     * location is serialized to JSON for the collection search.
     */
    private void requestAnalysis(String url, String type) {
        if (stage.getValue() != null && stage.getValue() >= 2 && analysis.getValue() != null) {
            searchCollections(JsonUtils.toJson(analysis.getValue().getLocation()), false);
            return;
        }

        ImageSearchApi api = ServiceProvider.getInstance().create(ImageSearchApi.class);
        subscribe(api.analyzeImage(url, type), new ErrorHandlingObserver<ImageAnalysis>() {
            @Override
            public void onSuccess(ImageAnalysis data) {
                handleAnalysis(data);
            }

            public void handleAnalysis(ImageAnalysis data) {
                // The analysis must be set before searchCollections runs, because that method
                // reports failure (7) when no analysis is present.
                analysis.setValue(data);
                postStage(2);

                searchCollections(JsonUtils.toJson(data.getLocation()), false);
            }

            @Override
            public boolean onFailure(Throwable e) {
                postPageState(6);
                return super.onFailure(e);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * force=true bypasses the stage >= 3 cache, so the collections are fetched again, e.g. after
     * the location changes. The request uses the analysis image rather than imageUrl.
     */
    public void searchCollections(String location, boolean force) {
        if (analysis.getValue() == null) {
            postPageState(7);
            return;
        }

        if (stage.getValue() != null && stage.getValue() >= 3 && !force) {
            loadProducts();
            return;
        }

        ImageSearchApi api = ServiceProvider.getInstance().create(ImageSearchApi.class);
        subscribe(api.getImageSearchItems(analysis.getValue().getImg(), location), new ErrorHandlingObserver<ImageSearchResult>() {
            @Override
            public void onSuccess(ImageSearchResult data) {
                handleSearchResult(data);
            }

            public void handleSearchResult(ImageSearchResult data) {
                // The server's preferred collection wins; otherwise the first listed collection is
                // used only if no id is held yet. Because the field survives across calls, a
                // response with no preferred collection keeps an earlier id, e.g. 12 stays 12 even
                // if 12 is not in the new list.
                if (data.getCollection() != null) {
                    selectedCollectionId = data.getCollection().getId();
                }

                if (selectedCollectionId == 0 && data.getCollections().size() > 0) {
                    selectedCollectionId = data.getCollections().get(0).getId();
                }

                searchResult = data;
                searchResult.setCurrentCategoryId(selectedCollectionId);

                List<ItemCategory> itemCategories = data.getCollections();

                // Only the first category whose id matches is flagged; the flags on other entries
                // are left as the server sent them.
                for (ItemCategory itemCategory : itemCategories) {
                    if (itemCategory.getId() == selectedCollectionId) {
                        itemCategory.setSelect(true);
                        break;
                    }
                }

                // Categories are published before stage 3, so an observer reacting to the stage
                // already sees the list.
                categories.setValue(itemCategories);
                postStage(3);

                loadProducts();
            }

            @Override
            public boolean onFailure(Throwable e) {
                postPageState(7);
                return super.onFailure(e);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Needs both an analysis and a search result, otherwise reports product failure (8). If no id
     * is selected, it takes the first category flagged as selected. Collection ids are strings, so
     * the numeric id is compared as its decimal text (12 matches "12"). When no collection
     * matches, stage 4 is published with an empty wrapper and no request is made.
     */
    public void loadProducts() {
        if (analysis.getValue() == null || searchResult == null) {
            postPageState(8);
            return;
        }

        if (selectedCollectionId <= 0 && categories.getValue() != null) {
            for (ItemCategory c : categories.getValue()) {
                if (c.isSelect()) {
                    selectedCollectionId = c.getId();
                    searchResult.setCurrentCategoryId(selectedCollectionId);
                    break;
                }
            }
        }

        List<ImageSearchItem> items = null;

        for (ImageSearchCollection c : searchResult.getList()) {
            if (TextUtils.equals(String.valueOf(selectedCollectionId), c.getCollectionId())) {
                items = c.getItems();
                break;
            }
        }

        if (items == null) {
            postStage(4);
            products.setValue(new SearchListWrapper<ProductListItem>());
            return;
        }

        // The request carries the current sort order, sort type and purchase filter, plus the item
        // ids of the matched collection.
        ImageSearchItemRequest request = new ImageSearchItemRequest();
        request.setAsc(isAsc());
        request.setCollectId(String.valueOf(selectedCollectionId));
        request.setfPurchase(purchaseType.getType());
        request.setItemIds(items);
        request.setSortType(sortType);

        // Gson serializes the request into a JSON body for the product endpoint.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(request));
        ImageSearchApi api = ServiceProvider.getInstance().create(ImageSearchApi.class);
        subscribe(api.fetchImageProducts(body), new ErrorHandlingObserver<SearchListWrapper<ProductListItem>>() {
            @Override
            public void onSuccess(SearchListWrapper<ProductListItem> data) {
                handleProducts(data);
            }

            public void handleProducts(SearchListWrapper<ProductListItem> data) {
                // Stage 4 is published before the products, matching the order of the no-match
                // path.
                postStage(4);
                products.setValue(data);
            }

            @Override
            public boolean onFailure(Throwable e) {
                postPageState(8);
                return super.onFailure(e);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Requires a completed collection search, because searchResult is dereferenced directly. The
     * chosen id replaces the current one and products are reloaded at once.
     */
    public void selectCategory(List<ItemCategory> categories, long categoryId) {
        selectedCollectionId = categoryId;
        searchResult.setCurrentCategoryId(categoryId);
        loadProducts();
    }

    public MutableLiveData<Integer> getPageState() {
        return pageState;
    }

    public MutableLiveData<Integer> getStage() {
        return stage;
    }

    public MutableLiveData<List<ItemCategory>> getCategories() {
        return categories;
    }

    public MutableLiveData<SearchListWrapper<ProductListItem>> getProducts() {
        return products;
    }

    public MutableLiveData<ImageAnalysis> getAnalysis() {
        return analysis;
    }

    /**
     * Only stores the filter; call loadProducts to apply it. The same applies to setAsc and
     * setSortType.
     */
    public void setPurchaseType(PurchaseType purchaseType) {
        this.purchaseType = purchaseType;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public boolean isAsc() {
        return asc;
    }

    public ImageSearchResult getSearchResult() {
        return searchResult;
    }
}
