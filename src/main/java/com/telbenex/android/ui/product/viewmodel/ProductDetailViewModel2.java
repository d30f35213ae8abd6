/*
 * Loads the data for a product detail screen and publishes each result through its own
 * MutableLiveData, which is created lazily by its getter. Three loaders look up a detail record by
 * item id, product id or SKU code, wrap it in a ProductDataHolder, and write the holder to
 * itemDetail. Products, and items whose user type is 5, first get a brand container with up to
 * four same-brand list items and sy info attached through Flowable.zip. The other loaders fill
 * related products, paged similar products, related designs and a user's public products. Every
 * request runs through BaseViewModel.subscribe with an ErrorHandlingObserver whose onSuccess
 * writes a field directly, so the matching getter must be called before a load starts.
 */
package com.telbenex.android.ui.product.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.telbenex.android.api.BrandApi;
import com.telbenex.android.api.ItemLinkApi;
import com.telbenex.android.api.ProductApi;
import com.telbenex.android.api.SearchApi;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.item.Item;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.search.SearchDesignListItem;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.event.ItemsPositionEvent;
import com.telbenex.android.event.KeywordEvent;
import com.telbenex.android.search.ProductQuery;
import com.telbenex.android.ui.product.activity2.ProductDataHolder;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.reactivestreams.Publisher;
import org.greenrobot.eventbus.EventBus;

public class ProductDetailViewModel2 extends BaseViewModel {

    /**
     * Written by loadItemDetail, loadProduct and loadProductByCode alike, so the request that
     * completes last decides the value observers see.
     */
    private MutableLiveData<ProductDataHolder> itemDetail;
    /**
     * Filled by loadRelatedProducts, which also writes an empty wrapper here when its request
     * fails.
     */
    private MutableLiveData<ListWrapper<ProductListItem>> relatedProducts;

    /**
     * Receives each page from loadMoreProducts and loadMoreProductsByKeyword, or an empty
     * ListWrapper when a page request fails.
     */
    private MutableLiveData<ListWrapper<ProductListItem>> productPages;

    /**
     * Shared by loadSearchDesigns and loadDesignsForId; both write whatever result arrives,
     * including an empty wrapper after an error.
     */
    private MutableLiveData<ListWrapper<SearchDesignListItem>> searchDesigns;

    /**
     * Holds a user's public products from loadRecommendedList and is never set to null by that
     * method.
     */
    private MutableLiveData<List<ProductListItem>> recommendedList;

    // 当前是否可以继续加载更多
    private boolean hasMore = true;
    /**
     * Next page offset used by both paging loaders. It advances by 20 only when the server reports
     * more rows, and nothing in this class resets it or hasMore, so the two loaders share one
     * cursor.
     */
    private int offset = 0;
    private long lastRequestId = 0L;

    public MutableLiveData<ProductDataHolder> getItemDetail() {
        // Double-checked creation under a class-wide lock; the other getters create their LiveData
        // without any locking.
        if (null == itemDetail) {
            synchronized (ProductDetailViewModel2.class) {
                if (itemDetail == null) {
                    itemDetail = new MutableLiveData<>();
                }
            }
        }
        return itemDetail;
    }

    public MutableLiveData<ListWrapper<ProductListItem>> getRelatedProducts() {
        // loadRelatedProducts writes this field directly, so this getter has to run before that
        // request completes.
        if (null == relatedProducts) {
            relatedProducts = new MutableLiveData<>();
        }
        return relatedProducts;
    }

    public MutableLiveData<ListWrapper<ProductListItem>> getProductPages() {
        if (null == productPages) {
            productPages = new MutableLiveData<>();
        }
        return productPages;
    }

    public MutableLiveData<ListWrapper<SearchDesignListItem>> getSearchDesigns() {
        if (null == searchDesigns) {
            searchDesigns = new MutableLiveData<>();
        }
        return searchDesigns;
    }

    /**
     * 直接加载Item
     */
    public void loadItemDetail(String itemId) {
        ItemLinkApi itemLinkApi = ServiceProvider
                .getDefaultClient()
                .create(ItemLinkApi.class);
        final BrandApi brandApi = ServiceProvider.getDefaultClient()
                .create(BrandApi.class);

        // The fetched item is wrapped first, then flatMap swaps that single holder for a stream
        // that may add brand data. itemDetail must already exist through getItemDetail when
        // onSuccess runs.
        Flowable<ProductDataHolder> source = itemLinkApi.getItemDetail(itemId)
                .map(ProductDataHolder::new)
                .flatMap(it -> buildItemDetailSource(brandApi, itemLinkApi, itemId, it));

        ErrorHandlingObserver<ProductDataHolder> observer = new ErrorHandlingObserver<ProductDataHolder>() {

            @Override
            public void onSuccess(ProductDataHolder productDataHolder) {
                itemDetail.setValue(productDataHolder);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onApiError(ApiException error) {
                // The base handling runs first. Then a KeywordEvent carrying itemId is posted on
                // the default EventBus, both for code 2001 and for every other code.
                super.onApiError(error);
                if (error.getCode() == 2001) {
                    EventBus.getDefault().post(new KeywordEvent(itemId));
                } else {
                    final KeywordEvent event = new KeywordEvent(itemId);
                    EventBus.getDefault().post(event);
                }
            }
        };
        subscribe(source, observer);
    }

    /**
     * 构造ItemDetail查询流
     */
    private Publisher buildItemDetailSource(BrandApi brandApi, ItemLinkApi itemLinkApi, String itemId, ProductDataHolder productDataHolder)
            throws Exception {
        // 仅 userType 为 5 时附带品牌容器、同品牌商品和 sy 信息
        if (((Item) productDataHolder.getData()).getUserType() != 5) {
            // Items of any other user type pass through as a one-element Flowable, with no brand,
            // related items or sy info attached.
            return Flowable.just(productDataHolder);
        }
        // The item's user id serves as the brand id for all three brand requests.
        String brandId = String.valueOf(((Item) productDataHolder.getData()).getUserId());

        // zip emits once all three sources have produced a value. The related-item stream turns
        // its errors into an empty result, but an error from the container or sy request fails the
        // whole detail load and reaches the observer's error handling.
        return Flowable.zip(
                brandApi.getBrandContainerInfo(brandId),
                fetchRelatedItems(itemLinkApi, brandId, itemId),
                brandApi.getSyInfo(brandId),
                (brandContainer, productListItems, syInfo) -> {
                    // The combiner mutates and returns the same holder built by
                    // ProductDataHolder::new, so the emitted value is that object with brand and
                    // sy info attached.
                    brandContainer.setProductListItems(productListItems);
                    productDataHolder.setBrand(brandContainer);
                    productDataHolder.setSyInfo(syInfo);
                    return productDataHolder;
                }
        );
    }

    /**
     * 商品详情带容器,取商品
     */
    public void loadProduct(String productId) {
        ProductApi productApi = ServiceProvider
                .getDefaultClient()
                .create(ProductApi.class);
        final BrandApi brandApi = ServiceProvider.getDefaultClient()
                .create(BrandApi.class);
        final ItemLinkApi itemLinkApi = ServiceProvider.getDefaultClient()
                .create(ItemLinkApi.class);

        // Unlike the item path, every product gets the brand lookups, keyed by its brand container
        // id rather than by a user id.
        Flowable<ProductDataHolder> source = productApi.getProductDetail(productId)
                .map(ProductDataHolder::new)
                .flatMap(it -> buildProductDetailSource(brandApi, itemLinkApi, it));

        ErrorHandlingObserver<ProductDataHolder> observer = new ErrorHandlingObserver<ProductDataHolder>() {
            @Override
            public void onSuccess(ProductDataHolder productDataHolder) {
                itemDetail.setValue(productDataHolder);
            }

            @Override
            public void onFinish() {

            }
        };

        subscribe(source, observer);
    }

    /**
     * Converts the product's brand container id to text, then zips container info, up to four
     * similar items excluding this product's id, and sy info into the holder. It has the same
     * error behaviour as buildItemDetailSource.
     */
    private Publisher buildProductDetailSource(BrandApi brandApi, ItemLinkApi itemLinkApi, ProductDataHolder productDataHolder) throws Exception {
        Product product = (Product) productDataHolder.getData();
        String containerId = String.valueOf(product.getBrandContainerId());

        return Flowable.zip(
                brandApi.getBrandContainerInfo(containerId),
                fetchSimilarItems(itemLinkApi, containerId, product.getId()),
                brandApi.getSyInfo(containerId),
                (brandContainer, productListItems, syInfo) -> {
                    brandContainer.setProductListItems(productListItems);
                    productDataHolder.setBrand(brandContainer);
                    productDataHolder.setSyInfo(syInfo);
                    return productDataHolder;
                }
        );
    }

    /**
     * 通过SkuId获取 商品详情
     */
    public void loadProductByCode(String skuCode) {
        ProductApi productApi = ServiceProvider
                .getDefaultClient()
                .create(ProductApi.class);
        final BrandApi brandApi = ServiceProvider.getDefaultClient()
                .create(BrandApi.class);
        final ItemLinkApi itemLinkApi = ServiceProvider.getDefaultClient()
                .create(ItemLinkApi.class);

        // The SKU lookup also yields a Product, so the same container-based enrichment follows.
        Flowable<ProductDataHolder> source = productApi.getSkuDetail(skuCode)
                .map(ProductDataHolder::new)
                .flatMap(it -> buildProductByCodeSource(brandApi, itemLinkApi, it));

        ErrorHandlingObserver<ProductDataHolder> observer = new ErrorHandlingObserver<ProductDataHolder>() {
            @Override
            public void onSuccess(ProductDataHolder productDataHolder) {
                itemDetail.setValue(productDataHolder);
            }

            @Override
            public void onFinish() {

            }
        };

        subscribe(source, observer);
    }

    /**
     * Repeats the steps of buildProductDetailSource for a product found by SKU code.
     */
    private Publisher buildProductByCodeSource(BrandApi brandApi, ItemLinkApi itemLinkApi, ProductDataHolder productDataHolder) throws Exception {

        Product product = (Product) productDataHolder.getData();
        String containerId = String.valueOf(product.getBrandContainerId());

        return Flowable.zip(
                brandApi.getBrandContainerInfo(containerId),
                fetchSimilarItems(itemLinkApi, containerId, product.getId()),
                brandApi.getSyInfo(containerId),
                (brandContainer, productListItems, syInfo) -> {
                    brandContainer.setProductListItems(productListItems);
                    productDataHolder.setBrand(brandContainer);
                    productDataHolder.setSyInfo(syInfo);
                    return productDataHolder;
                }
        );
    }

    /**
     * 品牌的同款
     */
    private Flowable<List<ProductListItem>> fetchRelatedItems(ItemLinkApi itemLinkApi, String brandId, String itemId) {
        // Asks for the first five brand items (offset 0, limit 5). Fetching five and keeping four
        // still yields four when the current item is among them.
        return itemLinkApi.searchBrandItems(brandId, 0L, 5, "", "",
                "", "", "", "", 1, false)
                .onErrorReturn(it -> new SearchListWrapper<>())
                .map(it -> {
                    List<ProductListItem> productListItems = ProductListItem.filterNullObject(it.getList());
                    productListItems = ProductListItem.removeSameItem(productListItems, itemId);
                    // 需获取4个相关
                    if (productListItems.size() > 4) {
                        // Example: five results, none equal to itemId, are cut to the first four.
                        // If one of them matches itemId, it is removed and exactly four remain
                        // with no trimming. subList returns a view backed by the filtered list.
                        productListItems = productListItems.subList(0, 4);
                    }
                    int size = productListItems.size();
                    // Indexes 0 to size-1 are written in list order, so each index is the item's
                    // position among at most four entries.
                    for (int i = 0; i < size; i++) {
                        ProductListItem productListItem = productListItems.get(i);
                        productListItem.setIndex(i);
                    }

                    return productListItems;
                });
    }


    // 相似相关商品
    private Flowable<List<ProductListItem>> fetchSimilarItems(ItemLinkApi itemLinkApi, String brandId, long spuId) {
        return itemLinkApi.searchBrandItems(brandId, 0L, 5, "", "",
                "", "", "", "", 1, false)
                .onErrorReturn(it -> new SearchListWrapper<>())
                .map(it -> {
                    List<ProductListItem> productListItems = ProductListItem.filterNullObject(it.getList());
                    // Same as fetchRelatedItems, except that the current product is removed by its
                    // numeric spu id rather than by an item id string.
                    productListItems = ProductListItem.removeSameItem(productListItems, spuId);
                    // 需获取4个相关
                    if (productListItems.size() > 4) {
                        productListItems = productListItems.subList(0, 4);
                    }
                    int size = productListItems.size();
                    for (int i = 0; i < size; i++) {
                        ProductListItem productListItem = productListItems.get(i);
                        productListItem.setIndex(i);
                    }

                    return productListItems;
                });
    }

    /**
     * 获取相关的商品
     */
    public void loadRelatedProducts(String productId) {
        ProductApi productApi = ServiceProvider
                .getDefaultClient()
                .create(ProductApi.class);
        // Requests up to six same-brand products for productId and publishes the wrapper
        // unchanged.
        subscribe(productApi.getSameBrandProducts(String.valueOf(productId), 6),
                new ErrorHandlingObserver<ListWrapper<ProductListItem>>() {
                    @Override
                    public void onSuccess(ListWrapper<ProductListItem> listWrapper) {
                        relatedProducts.setValue(listWrapper);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Publishes an empty wrapper after the base error handling, so observers
                        // still receive a value on failure.
                        relatedProducts.setValue(new ListWrapper<>());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 获取相关搜索
     */
    public void loadMoreProducts(long spuId, long designId, int pos) {
        // After a page has reported no more rows, this method and loadMoreProductsByKeyword return
        // at once without sending a request.
        if (!hasMore) {
            return;
        }

        ProductApi productApi = ServiceProvider
                .getDefaultClient()
                .create(ProductApi.class);
        // Requests a page of 20 starting at the shared offset.
        subscribe(productApi.getSimilarProducts(spuId, designId, offset, 20),
                new ErrorHandlingObserver<ListWrapper<ProductListItem>>() {
                    @Override
                    public void onSuccess(ListWrapper<ProductListItem> listWrapper) {
                        // Compares the offset reported by the server plus the page size with the
                        // total. Example with a total of 45: offset 0 gives 20 < 45, so offset
                        // becomes 20; then 40 < 45 makes it 40; the third page gives 60 ≥ 45 and
                        // clears hasMore.
                        if ((listWrapper.getOffset() + 20) < listWrapper.getTotal()) {
                            offset += 20;
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }
                        productPages.setValue(listWrapper);
                        // A positive pos also posts this page's items, converted by
                        // ProductListItem, in an ItemsPositionEvent with that position; a zero or
                        // negative pos posts nothing.
                        if (pos > 0) {
                            List<ProductListItem> list = listWrapper.getList();

                            EventBus.getDefault().post(new ItemsPositionEvent(pos, ProductListItem.convertToChooseDetailObjectList(list)));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure offset and hasMore stay as they were, so the next call asks
                        // for the same page again, while observers receive an empty wrapper.
                        productPages.setValue(new ListWrapper<>());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 获取相关搜索
     */
    public void loadMoreProductsByKeyword(String keyword, int pos) {
        if (!hasMore) {
            return;
        }

        ProductApi productApi = ServiceProvider
                .getDefaultClient()
                .create(ProductApi.class);
        // Applies the same paging rules as loadMoreProducts, with the keyword as the query and the
        // same shared offset and hasMore.
        subscribe(productApi.getSimilarProductsById(keyword, offset, 20),
                new ErrorHandlingObserver<ListWrapper<ProductListItem>>() {
                    @Override
                    public void onSuccess(ListWrapper<ProductListItem> listWrapper) {
                        if ((listWrapper.getOffset() + 20) < listWrapper.getTotal()) {
                            offset += 20;
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }
                        productPages.setValue(listWrapper);
                        if (pos > 0) {
                            List<ProductListItem> list = listWrapper.getList();
                            // As in loadMoreProducts, the event is posted only for a positive pos.
                            EventBus.getDefault().post(new ItemsPositionEvent(pos, ProductListItem.convertToChooseDetailObjectList(list)));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        productPages.setValue(new ListWrapper<>());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 通过itemId进行搜索设计相关
     */
    public void loadSearchDesigns(String itemId) {
        SearchApi searchApi = ServiceProvider
                .getDefaultClient()
                .create(SearchApi.class);
        // The query carries only the item id and a limit of 3, and Gson serializes it into a JSON
        // request body.
        ProductQuery query = new ProductQuery();
        query.setItemId(itemId);
        query.setLimit(3);
        // Errors are replaced by an empty ListWrapper before they reach the observer, so
        // searchDesigns receives an empty result instead of the observer's error path running.
        subscribe(searchApi.searchItemRelatedDesigns(
                RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(query)))
                .onErrorReturn(it -> new ListWrapper()),
                new ErrorHandlingObserver<ListWrapper<SearchDesignListItem>>() {
                    @Override
                    public void onSuccess(ListWrapper<SearchDesignListItem> listWrapper) {
                        searchDesigns.setValue(listWrapper);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 通过spuId进行搜索设计相关
     */
    public void loadDesignsForId(long spuId, long designId) {
        SearchApi searchApi = ServiceProvider
                .getDefaultClient()
                .create(SearchApi.class);
        ProductQuery query = new ProductQuery();
        // Sends the same request as loadSearchDesigns, with the spu id set in the query in place
        // of an item id.
        query.setSpuId(spuId);
        query.setLimit(3);
        subscribe(searchApi.searchItemRelatedDesigns(
                RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(query)))
                        .onErrorReturn(it -> new ListWrapper()),
                new ErrorHandlingObserver<ListWrapper<SearchDesignListItem>>() {
                    @Override
                    public void onSuccess(ListWrapper<SearchDesignListItem> listWrapper) {
                        searchDesigns.setValue(listWrapper);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    public MutableLiveData<List<ProductListItem>> getRecommendedList() {
        if (null == recommendedList) {
            recommendedList = new MutableLiveData<>();
        }
        return recommendedList;
    }

    /**
     * 该用户之前已经上架的产品
     */
    public void loadRecommendedList(String userId) {
        ItemLinkApi itemLinkApi = ServiceProvider
                .getDefaultClient()
                .create(ItemLinkApi.class);

        // Requests the first page (offset 0) of up to six public products of the user, and turns a
        // failure into an empty wrapper.
        subscribe(itemLinkApi.listUserPublicProducts(userId, 0L, 6)
                        .onErrorReturn(it -> new ListWrapper<>()),
                new ErrorHandlingObserver<ListWrapper<ProductListItem>>() {
                    @Override
                    public void onSuccess(ListWrapper<ProductListItem> listWrapper) {
                        List<ProductListItem> list = listWrapper.getList();
                        // An empty result is published as a new empty ArrayList, so observers get
                        // a list object rather than whatever the wrapper held.
                        if (ListUtils.isEmpty(list)) {
                            recommendedList.setValue(new ArrayList<>());
                            return;
                        }
                        recommendedList.setValue(list);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
