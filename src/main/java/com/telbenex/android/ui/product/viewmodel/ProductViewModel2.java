/*
 * Loads product and item detail pages, paged product lists, product search, user and board lookups
 * and item shapes, and records collect and uncollect actions. Each public load method builds a
 * network call, passes it to the inherited subscribe with a SimpleCallback, and the callback
 * either sets one of the LiveData fields or posts an EventBus event. Detail loads first fetch the
 * item or product, wrap it in a ProductDetail, then combine it with brand data before publishing.
 * The LiveData fields are created lazily by their getters, but callbacks write to the fields
 * directly, so a screen must call the matching getter before starting a load. Both loadProductList
 * overloads share one paging state.
 */
package com.telbenex.android.ui.product.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.BrandApi;
import com.telbenex.android.api.ProductApi;
import com.telbenex.android.api.SearchApi;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.base.util.CollectionUtils;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.callback.SimpleCallback;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.design.Board;
import com.telbenex.android.common.entity.item.Item;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.event.ChooseDetailEvent;
import com.telbenex.android.event.CollectChangedEvent;
import com.telbenex.android.event.ItemLoadErrorEvent;
import com.telbenex.android.ui.product.activity2.ProductDetail;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Publisher;

public class ProductViewModel2 extends BaseViewModel {

    /**
     * Shared by loadItemDetail, loadProduct and loadProductByIdentifier; if several of them run at
     * once, whichever result arrives last is the value observers keep.
     */
    private MutableLiveData<ProductDetail> detailLiveData;
    private MutableLiveData<ListWrapper<ProductListItem>> searchLiveData;
    private MutableLiveData<ListWrapper<ProductListItem>> productListLiveData;
    private MutableLiveData<List<Board>> boardsLiveData;
    private MutableLiveData<List<User>> usersLiveData;
    private MutableLiveData<List<ProductListItem>> shapeListLiveData;

    /**
     * Paging state for both loadProductList overloads: hasMore stops further requests once the
     * last page is seen and offset is the start of the next page; no method here resets either
     * one.
     */
    private boolean hasMore = true;
    private int offset = 0;
    /**
     * Start offset sent with every user search; nothing in this class changes it.
     */
    private long userOffset = 0;

    /**
     * Creates the LiveData on first use, with a check-lock-check on the class object; the other
     * getters create theirs without any lock.
     */
    public MutableLiveData<ProductDetail> getDetailLiveData() {
        if (detailLiveData == null) {
            synchronized (ProductViewModel2.class) {
                if (detailLiveData == null) {
                    detailLiveData = new MutableLiveData<>();
                }
            }
        }
        return detailLiveData;
    }

    /**
     * Must be called before searchProducts delivers, since its callbacks write to this field
     * directly.
     */
    public MutableLiveData<ListWrapper<ProductListItem>> getSearchLiveData() {
        if (searchLiveData == null) {
            searchLiveData = new MutableLiveData<>();
        }
        return searchLiveData;
    }

    /**
     * Shared by both loadProductList overloads, so pages from either call land in the same
     * LiveData.
     */
    public MutableLiveData<ListWrapper<ProductListItem>> getProductListLiveData() {
        if (productListLiveData == null) {
            productListLiveData = new MutableLiveData<>();
        }
        return productListLiveData;
    }

    public MutableLiveData<List<User>> getUsersLiveData() {
        if (usersLiveData == null) {
            usersLiveData = new MutableLiveData<>();
        }
        return usersLiveData;
    }

    public MutableLiveData<List<Board>> getBoardsLiveData() {
        if (boardsLiveData == null) {
            boardsLiveData = new MutableLiveData<>();
        }
        return boardsLiveData;
    }

    /**
     * Fetches the item, wraps it as a ProductDetail, lets buildItemDetailObservable add brand data
     * when it applies, and publishes the finished detail to detailLiveData; API errors also post
     * an ItemLoadErrorEvent for this id.
     */
    public void loadItemDetail(final String itemId) {
        SearchApi searchApi = ApiServiceProvider.getService().create(SearchApi.class);
        BrandApi brandApi = ApiServiceProvider.getService().create(BrandApi.class);

        subscribe(searchApi.getItem(itemId).map((Function<Item, ProductDetail>) ProductDetail::new).flatMap(detail ->
                buildItemDetailObservable(brandApi, searchApi, itemId, detail)), new SimpleCallback<ProductDetail>() {
            @Override
            public void onSuccess(ProductDetail detail) {
                bindDetail(detail);
            }

            @Override
            public void onApiError(ApiException e) {
                super.onApiError(e);
                // Code 2001 and every other API error code post the same ItemLoadErrorEvent, after
                // the base handling has run.
                if (e.getCode() == 2001) {
                    EventBus.getDefault().post(new ItemLoadErrorEvent(itemId));
                } else {
                    EventBus.getDefault().post(new ItemLoadErrorEvent(itemId));
                }
            }

            public void bindDetail(ProductDetail detail) {
                detailLiveData.setValue(detail);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    // Only items published by a brand (user type 5) get the brand data attached.
    private Publisher buildItemDetailObservable(BrandApi brandApi, SearchApi searchApi, String itemId, ProductDetail detail) throws Exception {
        // Returning the unchanged detail as a one-element Flowable keeps the flatMap in
        // loadItemDetail emitting it, so non-brand items still reach detailLiveData.
        if (((Item) detail.getData()).getUserType() != 5) {
            return Flowable.just(detail);
        }

        // For brand-published items the publishing user's id serves as the brand id for all three
        // brand requests below.
        String brandId = String.valueOf(((Item) detail.getData()).getUserId());
        // zip emits only once each of the three sources has emitted; an error from the brand
        // container or the info request fails the whole detail load, while the same-brand search
        // cannot fail it because it falls back to an empty result.
        return Flowable.zip(brandApi.getBrandContainer(brandId),
                loadSameBrandProducts(searchApi, brandId, itemId),
                brandApi.getSyInfo(brandId), (container, listItems, syInfos) -> {
                    container.setProductListItems(listItems);
                    detail.setBrandContainer(container);
                    detail.setSyInfo(syInfos);
                    return detail;
                });
    }

    /**
     * Same flow as loadItemDetail, but starts from a product id and always attaches brand data;
     * errors get only the default SimpleCallback handling, with no event posted.
     */
    public void loadProduct(final String productId) {
        final ProductApi productApi = ApiServiceProvider.getService().create(ProductApi.class);
        final BrandApi brandApi = ApiServiceProvider.getService().create(BrandApi.class);
        final SearchApi searchApi = ApiServiceProvider.getService().create(SearchApi.class);

        subscribe(productApi.getProduct(productId)
                .map((Function<Product, ProductDetail>) ProductDetail::new).flatMap(detail -> buildProductWithBrandObservable(brandApi, searchApi, detail)),
                new SimpleCallback<ProductDetail>() {
                    @Override
                    public void onSuccess(ProductDetail detail) {
                        bindDetail(detail);
                    }

                    public void bindDetail(ProductDetail detail) {
                        detailLiveData.setValue(detail);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Unlike the item path there is no user-type check: every product is joined with its brand
     * container, up to four other products from that brand, and the brand's info, using the
     * product's brand container id.
     */
    private Publisher buildProductWithBrandObservable(BrandApi brandApi, SearchApi searchApi, ProductDetail detail) throws Exception {
        Product product = (Product) detail.getData();
        final String brandId = String.valueOf(product.getBrandContainerId());

        return Flowable.zip(brandApi.getBrandContainer(brandId),
                loadSameItemProducts(searchApi, brandId, product.getId()),
                brandApi.getSyInfo(brandId), (brandContainer, sameItem, sy) -> {
                    brandContainer.setProductListItems(sameItem);
                    detail.setBrandContainer(brandContainer);
                    detail.setSyInfo(sy);
                    return detail;
                });
    }

    /**
     * Looks a product up by identifier instead of id, then enriches and publishes it exactly as
     * loadProduct does.
     */
    public void loadProductByIdentifier(String identifier) {
        ProductApi productApi = ApiServiceProvider.getService().create(ProductApi.class);
        BrandApi brandApi = ApiServiceProvider.getService().create(BrandApi.class);
        SearchApi searchApi = ApiServiceProvider.getService().create(SearchApi.class);

        subscribe(productApi.getProductByIdentifier(identifier)
                .map((Function<Product, ProductDetail>) ProductDetail::new).flatMap(detail -> buildProductDetailObservable(brandApi, searchApi, detail)),
                new SimpleCallback<ProductDetail>() {
                    @Override
                    public void onSuccess(ProductDetail detail) {
                        bindDetail(detail);
                    }

                    public void bindDetail(ProductDetail detail) {
                        detailLiveData.setValue(detail);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Same join as buildProductWithBrandObservable; the brand id comes from getBrandContainerId
     * and the current product is left out of the list.
     */
    private Publisher buildProductDetailObservable(BrandApi brandApi, SearchApi searchApi, ProductDetail detail) throws Exception {
        Product product = (Product) detail.getData();
        final String brandId = String.valueOf(product.getBrandContainerId());

        return Flowable.zip(brandApi.getBrandContainer(brandId),
                loadSameItemProducts(searchApi, brandId, product.getId()),
                brandApi.getSyInfo(brandId), (brandContainer, sameItem, sy) -> {
                    brandContainer.setProductListItems(sameItem);
                    detail.setBrandContainer(brandContainer);
                    detail.setSyInfo(sy);
                    return detail;
                });
    }

    /**
     * A failed search is turned into an empty SearchListWrapper, so this source still emits and
     * cannot make the surrounding zip fail.
     */
    private Flowable<List<ProductListItem>> loadSameBrandProducts(SearchApi searchApi, String brandId, String itemId) {
        return searchApi.searchItems(brandId, 0L, 5, "",
                "", "", "", "",
                "", 1, false).onErrorReturn(throwable -> new SearchListWrapper()).map(
                searchWrapper -> {
                    // Keep at most four other products and number them.
                    List<ProductListItem> listItems = ProductListItem.removeSameItem(ProductListItem.filterNullObject(searchWrapper.getList()), itemId);
                    // For example, five results with one equal to itemId leave four, kept as they
                    // are; five results with no match are cut to the first four; subList returns a
                    // view of the list, not a copy.
                    if (listItems.size() > 4) {
                        listItems = listItems.subList(0, 4);
                    }

                    // Indexes run from 0 to size minus 1 in list order, so at most 0 to 3.
                    for (int i = 0; i < listItems.size(); i++) {
                        ProductListItem listItem = listItems.get(i);
                        listItem.setIndex(i);
                    }

                    return listItems;
                }
        );
    }

    /**
     * Same as loadSameBrandProducts, except that the product being shown is dropped by its long id
     * rather than a String item id.
     */
    private Flowable<List<ProductListItem>> loadSameItemProducts(SearchApi searchApi, String brandId, long productId) {
        return searchApi.searchItems(brandId, 0L, 5, "",
                "", "", "", "",
                "", 1, false).onErrorReturn(throwable -> new SearchListWrapper()).map(
                searchWrapper -> {
                    List<ProductListItem> listItems = ProductListItem.removeSameItem(ProductListItem.filterNullObject(searchWrapper.getList()), productId);
                    if (listItems.size() > 4) {
                        listItems = listItems.subList(0, 4);
                    }

                    for (int i = 0; i < listItems.size(); i++) {
                        ProductListItem listItem = listItems.get(i);
                        listItem.setIndex(i);
                    }

                    return listItems;
                }
        );
    }

    /**
     * String.valueOf turns a null keyword into the text "null" rather than throwing.
     */
    public void searchProducts(String keyword) {
        subscribe(ApiServiceProvider.getService().create(ProductApi.class).searchProducts(String.valueOf(keyword), 6),
                new SimpleCallback<ListWrapper<ProductListItem>>() {
                    @Override
                    public void onSuccess(ListWrapper<ProductListItem> listWrapper) {
                        bindList(listWrapper);
                    }

                    public void bindList(ListWrapper<ProductListItem> listWrapper) {
                        searchLiveData.setValue(listWrapper);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Publishing an empty ListWrapper on failure means search observers always
                        // get a value, even when the request fails.
                        super.onError(e);
                        searchLiveData.setValue(new ListWrapper<>());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Loads the next page of 20 for a user and board, starting at offset; once hasMore is false,
     * calls return at once without a request.
     */
    public void loadProductList(long userId, long boardId, int chooseIndex) {
        if (!hasMore) {
            return;
        }

        subscribe(ApiServiceProvider.getService().create(ProductApi.class).
                        getProductList(userId, boardId, offset, 20),
                new SimpleCallback<ListWrapper<ProductListItem>>() {
                    @Override
                    public void onSuccess(ListWrapper<ProductListItem> listWrapper) {
                        bindList(listWrapper);
                    }

                    public void bindList(ListWrapper<ProductListItem> listWrapper) {
                        // Paging uses the offset the server reports: with total 45, offset 0 gives
                        // 20 < 45 so offset becomes 20, then 40 < 45 so offset becomes 40, then 60
                        // < 45 is false so hasMore turns false; with total exactly 20 the first
                        // page already ends paging.
                        if (listWrapper.getOffset() + 20 < listWrapper.getTotal()) {
                            offset += 20;
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }

                        productListLiveData.setValue(listWrapper);

                        // A chooseIndex of 0 or less skips the event; a positive index posts this
                        // page's items, converted for the choose-detail screen, along with that
                        // index.
                        if (chooseIndex > 0) {
                            EventBus.getDefault().post(new ChooseDetailEvent(chooseIndex, ProductListItem.convertToChooseDetailObjectList(listWrapper.getList())));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure observers get an empty list while offset and hasMore stay
                        // unchanged, so the next call asks for the same page again.
                        productListLiveData.setValue(new ListWrapper<>());
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Same paging as the user and board overload, but the list comes from a string of ids; the two
     * overloads share offset and hasMore, so mixing them on one view model carries the page
     * position across.
     */
    public void loadProductList(String ids, int chooseIndex) {
        if (!hasMore) {
            return;
        }

        subscribe(ApiServiceProvider.getService().create(ProductApi.class).getProductList(ids, offset, 20),
                new SimpleCallback<ListWrapper<ProductListItem>>() {
                    @Override
                    public void onSuccess(ListWrapper<ProductListItem> listWrapper) {
                        bindList(listWrapper);
                    }

                    public void bindList(ListWrapper<ProductListItem> listWrapper) {
                        if (listWrapper.getOffset() + 20 < listWrapper.getTotal()) {
                            offset += 20;
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }

                        productListLiveData.setValue(listWrapper);

                        if (chooseIndex > 0) {
                            EventBus.getDefault().post(new ChooseDetailEvent(chooseIndex, ProductListItem.convertToChooseDetailObjectList(listWrapper.getList())));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        productListLiveData.setValue(new ListWrapper<>());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * On success posts a CollectChangedEvent with false for this product so other screens can
     * update; a failure posts nothing and gets only the base callback handling.
     */
    @LoginRequired
    public void unCollect(long productId) {
        subscribe(ApiServiceProvider.getService().create(ProductApi.class).unCollect(productId),
                new SimpleCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        EventBus.getDefault().post(new CollectChangedEvent(productId, false));
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Saves the product into the given folder and, on success, posts a CollectChangedEvent with
     * true for the product.
     */
    @LoginRequired
    public void collect(long productId, String folderId) {
        subscribe(ApiServiceProvider.getService().create(ProductApi.class).collect(productId, folderId),
                new SimpleCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        EventBus.getDefault().post(new CollectChangedEvent(productId, true));
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Searches users by name or company starting at userOffset with a page size of 20, and
     * publishes the raw list to usersLiveData.
     */
    public void loadUsers(String nameOrCompany) {
        subscribe(ApiServiceProvider.getService().create(SearchApi.class).searchUsers(nameOrCompany, userOffset, 20),
                new SimpleCallback<List<User>>() {
                    @Override
                    public void onSuccess(List<User> users) {
                        bindUsers(users);
                    }

                    public void bindUsers(List<User> users) {
                        usersLiveData.setValue(users);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Publishes the boards returned for this user id; getBoardsLiveData must have been called
     * first.
     */
    public void loadBoards(String userId) {
        subscribe(ApiServiceProvider.getService().create(SearchApi.class).getBoards(userId),
                new SimpleCallback<List<Board>>() {
                    @Override
                    public void onSuccess(List<Board> boards) {
                        bindBoards(boards);
                    }

                    public void bindBoards(List<Board> boards) {
                        boardsLiveData.setValue(boards);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Must be called before loadItemShapes delivers, since its callback writes to this field
     * directly.
     */
    public MutableLiveData<List<ProductListItem>> getShapeListLiveData() {
        if (shapeListLiveData == null) {
            shapeListLiveData = new MutableLiveData<>();
        }
        return shapeListLiveData;
    }

    /**
     * Fetches the shapes of an item and converts them to ProductListItem entries, so the shape
     * list can be shown with the same list items as products.
     */
    public void loadItemShapes(String itemId) {
        subscribe(ApiServiceProvider.getService().create(SearchApi.class).getItemShapes(itemId),
                new SimpleCallback<List<ItemShape>>() {
                    @Override
                    public void onSuccess(List<ItemShape> itemShapes) {
                        bindShapes(itemShapes);
                    }

                    public void bindShapes(List<ItemShape> itemShapes) {
                        // The shapes pass through CollectionUtils.toList before conversion, and
                        // the converted list replaces the previous shapeListLiveData value.
                        List<ProductListItem> productListItems = ProductListItem.convertItemShapeToProductList(CollectionUtils.toList(itemShapes));
                        shapeListLiveData.setValue(productListItems);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
