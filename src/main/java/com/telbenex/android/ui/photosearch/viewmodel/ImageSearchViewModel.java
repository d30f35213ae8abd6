/*
 * Drives a four-step image search (upload, analysis, similar-item search, product fetch) and
 * publishes progress and results through LiveData. Each step's success callback records its number
 * in resultState (1 to 4) and starts the next step. Failures post a code to stepState: 5 for
 * upload, 6 for analysis, 7 for the similar search and 8 for the product list. Every entry point
 * checks resultState first, so calling an upload method again resumes at the first unfinished
 * step, reusing the stored imageUrl, analysis and searchResult. The category, purchase type, sort
 * direction and sort type are held in fields and read when loadItems builds its request.
 */
package com.telbenex.android.ui.photosearch.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.telbenex.android.api.ImageSearchApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.base.util.JsonUtils;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.item.ItemCategory;
import com.telbenex.android.common.entity.item.PurchaseType;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.search.ImageAnalysis;
import com.telbenex.android.common.entity.search.ImageSearchCollection;
import com.telbenex.android.common.entity.search.ImageSearchItem;
import com.telbenex.android.common.entity.search.ImageSearchItemRequest;
import com.telbenex.android.common.entity.search.ImageSearchResult;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ImageSearchViewModel extends BaseViewModel {

    // 出错的搜索步骤
    private MutableLiveData<Integer> stepState;
    // 已完成的搜索步骤
    private MutableLiveData<Integer> resultState;

    private MutableLiveData<List<ItemCategory>> categories;
    private MutableLiveData<SearchListWrapper<ProductListItem>> products;

    /**
     * Last similar-search response; loadItems looks up the selected category's item ids in its
     * list.
     */
    private ImageSearchResult searchResult;
    /**
     * Zero or less means no category chosen; loadItems then falls back to the category flagged as
     * selected.
     */
    private long selectedCategoryId;
    private PurchaseType purchaseType = PurchaseType.ALL;
    private boolean asc = false;
    /**
     * Sent unchanged as the request's sort type until setSortType replaces it.
     */
    private int sortType = 8;

    public MutableLiveData<ImageAnalysis> analysis;
    /**
     * URL returned by the upload or passed to searchByItemImage; reused when a retry skips the
     * upload.
     */
    private String imageUrl;

    public ImageSearchViewModel() {
        stepState = new MutableLiveData<>();
        resultState = new MutableLiveData<>();
        categories = new MutableLiveData<>();
        products = new MutableLiveData<>();
        analysis = new MutableLiveData<>();
    }

    public MutableLiveData<Integer> getStepState() {
        return stepState;
    }

    public MutableLiveData<Integer> getResultState() {
        return resultState;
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
     * LiveData.setValue must run on the main thread, so these setters and every callback that uses
     * them must run there too.
     */
    public void setStepState(int stepState) {
        this.stepState.setValue(stepState);
    }

    public void setResultState(int resultState) {
        this.resultState.setValue(resultState);
    }

    public void uploadImageFile(String imagePath) {
        // A resultState of 1 or more means an upload already succeeded, so the file is not sent
        // again; if no URL was stored, this is reported as upload failure 5.
        if (resultState.getValue() != null && resultState.getValue() >= 1) {

            if (TextUtils.isEmpty(imageUrl)) {
                setStepState(5);
            } else {
                requestAnalysis(imageUrl, "upload");
            }
            return;
        }

        // An empty path returns without posting any state.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        ImageSearchApi api = ApiServiceProvider.getService().create(ImageSearchApi.class);
        File file = new File(imagePath);
        // The part is labelled image/png whatever the file's actual format.
        RequestBody rb = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("img", file.getName(), rb);
        MultipartBody.Part type = MultipartBody.Part.createFormData("type", "android");
        subscribe(api.uploadImage(type, body), new ApiSubscriber() {
            @Override
            public void onSuccess(Object data) {
                // The payload is taken as the uploaded image's URL.
                handleUploadedUrl((String) data);
            }

            @Override
            public boolean handleKnownError(Throwable e) {
                // 图片上传失败
                setStepState(5);
                // Failure is posted before delegating, so stepState is set whatever the base
                // handler decides.
                return super.handleKnownError(e);
            }


            @Override
            public void onFinally() {
            }
        });
    }

    /**
     * An empty URL counts as upload failure 5. Otherwise the URL is stored and step 1 is marked
     * done before analysis starts, so a retry skips the upload.
     */
    private void handleUploadedUrl(String data) {
        if (TextUtils.isEmpty(data)) {
            setStepState(5);
        } else {
            imageUrl = data;
            setResultState(1);
            requestAnalysis(data, "upload");
        }
    }

    /**
     * Same flow as uploadImageFile, but from memory: there is no empty-input check, and the part
     * is always named image.png.
     */
    public void uploadImageBytes(byte[] imageBytes) {
        if (resultState.getValue() != null && resultState.getValue() >= 1) {

            if (TextUtils.isEmpty(imageUrl)) {
                setStepState(5);
            } else {
                requestAnalysis(imageUrl, "upload");
            }
            return;
        }
        ImageSearchApi api = ApiServiceProvider.getService().create(ImageSearchApi.class);

        RequestBody rb = RequestBody.create(MediaType.parse("image/png"), imageBytes);
        MultipartBody.Part body = MultipartBody.Part.createFormData("img", "image.png", rb);
        MultipartBody.Part type = MultipartBody.Part.createFormData("type", "android");

        subscribe(api.uploadImage(type, body), new ApiSubscriber() {
            @Override
            public void onSuccess(Object data) {
                handleUploadedUrl((String) data);
            }

            @Override
            public boolean handleKnownError(Throwable e) {
                // 图片上传失败
                setStepState(5);
                return super.handleKnownError(e);
            }

            @Override
            public void onFinally() {
                // nothing to do
            }
        });
    }

    /**
     * Starts at analysis with type "item", bypassing the upload and its resultState check; the
     * given URL replaces imageUrl.
     */
    public void searchByItemImage(String image) {
        imageUrl = image;
        requestAnalysis(imageUrl, "item");
    }

    private void requestAnalysis(String image, String type) {
        // When analysis is done (state 2 or more) and its result is kept, the stored analysis
        // location is serialized to JSON and the similar search starts directly.
        if (resultState.getValue() != null && resultState.getValue() >= 2 && analysis.getValue() != null) {
            searchSimilar(JsonUtils.toJson(analysis.getValue().getLocation()), false);
            return;
        }
        ImageSearchApi api = ApiServiceProvider.getService().create(ImageSearchApi.class);
        subscribe(api.analyzeImage(image, type), new ApiSubscriber<ImageAnalysis>() {
            @Override
            public void onSuccess(ImageAnalysis ia) {
                // The analysis is stored before state 2 is set, so the skip check above finds it
                // on a retry.
                analysis.setValue(ia);
                setResultState(2);
                searchSimilar(JsonUtils.toJson(ia.getLocation()), false);
            }

            @Override
            public boolean handleKnownError(Throwable e) {
                // 图片分析失败
                setStepState(6);
                return super.handleKnownError(e);
            }

            @Override
            public void onFinally() {
                // nothing to do
            }
        });
    }

    /**
     * fromFilterSelect forces a fresh similar search. Without it, a state of 3 or more jumps
     * straight to loadItems using the categories already loaded.
     */
    public void searchSimilar(String location, boolean fromFilterSelect) {
        if (analysis.getValue() == null) {
            // With no analysis there is no image reference to search with, so this is reported as
            // failure 7.
            setStepState(7);
            return;
        }
        if (resultState.getValue() != null && resultState.getValue() >= 3 && !fromFilterSelect) {
            loadItems();
            return;
        }

        ImageSearchApi api = ApiServiceProvider.getService().create(ImageSearchApi.class);
        subscribe(api.getImageSearchItems(analysis.getValue().getImg(), location),
                new ApiSubscriber<ImageSearchResult>() {
                    @Override
                    public void onSuccess(ImageSearchResult result) {
                        // The primary collection's id is the default category, and an id of 0
                        // falls back to the first listed collection. For example, a primary id of
                        // 0 with collections 12 and 15 selects 12.
                        selectedCategoryId = result.getCollection().getId();
                        if (selectedCategoryId == 0 && result.getCollections() != null
                                && result.getCollections().size() > 0) {
                            selectedCategoryId = result.getCollections().get(0).getId();
                        }
                        searchResult = result;
                        searchResult.setCurrentCategoryId(selectedCategoryId);
                        List<ItemCategory> categoryList = result.getCollections();
                        if (categoryList != null) {
                            // Marks only the first category whose id matches; if none matches,
                            // none is marked.
                            for (ItemCategory category : categoryList) {
                                if (category.getId() == selectedCategoryId) {
                                    category.setSelect(true);
                                    break;
                                }
                            }
                        }
                        // Categories are published before loadItems runs, so observers receive the
                        // list even if the product fetch then fails.
                        categories.setValue(categoryList);
                        setResultState(3);
                        loadItems();
                    }

                    @Override
                    public boolean handleKnownError(Throwable e) {
                        // 主要图片失败
                        setStepState(7);
                        return super.handleKnownError(e);
                    }

                    @Override
                    public void onFinally() {

                    }
                });
    }

    public void loadItems() {
        // Both an analysis and a similar-search result are required; if either is missing, failure
        // 8 is reported.
        if (analysis.getValue() == null || searchResult == null) {
            setStepState(8);
            return;
        } else if (selectedCategoryId <= 0 && categories.getValue() != null) {
            for (ItemCategory category : categories.getValue()) {
                if (category.isSelect()) {
                    selectedCategoryId = category.getId();
                    searchResult.setCurrentCategoryId(selectedCategoryId);
                    break;
                }
            }

        }
        List<ImageSearchItem> items = null;
        // Collection ids are strings, so the numeric id is compared as decimal text; for example,
        // 12 matches "12".
        for (ImageSearchCollection collection : searchResult.getList()) {
            if (TextUtils.equals(String.valueOf(selectedCategoryId), collection.getCollectionId())) {
                items = collection.getItems();
                break;
            }
        }
        // A category with no matching collection finishes as step 4 with an empty list rather than
        // as an error.
        if (items == null) {
            setResultState(4);
            products.setValue(new SearchListWrapper<>());
            return;
        }
        // Combines the current category, purchase filter, sort direction and sort type with the
        // collection's item ids, sent as a JSON body.
        ImageSearchItemRequest request = new ImageSearchItemRequest();
        request.setAsc(isAsc());
        request.setCollectId(String.valueOf(selectedCategoryId));
        request.setfPurchase(purchaseType.getType());
        request.setItemIds(items);
        request.setSortType(sortType);
        RequestBody sbody = RequestBody.create(MediaType.parse("application/json"),
                new Gson().toJson(request));

        ImageSearchApi api = ApiServiceProvider.getService().create(ImageSearchApi.class);
        subscribe(api.fetchImageProducts(sbody),
                new ApiSubscriber<SearchListWrapper<ProductListItem>>() {
                    @Override
                    public void onSuccess(SearchListWrapper<ProductListItem> data) {
                        // State 4 is set before products are posted, so a products observer that
                        // reads resultState already sees the search as complete.
                        setResultState(4);
                        products.setValue(data);
                    }

                    @Override
                    public boolean handleKnownError(Throwable e) {
                        // 加载产品列表失败
                        setStepState(8);
                        return super.handleKnownError(e);
                    }

                    @Override
                    public void onFinally() {

                    }
                });
    }

    /**
     * Applies selectId to both the field and searchResult, then reloads products. searchResult
     * must already be set, because it is used here before loadItems checks it.
     */
    public void onCategorySelected(List<ItemCategory> categories, long selectId) {
        selectedCategoryId = selectId;
        searchResult.setCurrentCategoryId(selectedCategoryId);
        loadItems();
    }

    /**
     * These setters only store values, and loadItems reads them on its next run.
     */
    public void setPurchaseType(PurchaseType t) {
        purchaseType = t;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }

    public void setSortType(int type) {
        sortType = type;
    }

    public boolean isAsc() {
        return asc;
    }

    /**
     * Null until a similar search succeeds.
     */
    public ImageSearchResult getSearchResult() {
        return searchResult;
    }
}
