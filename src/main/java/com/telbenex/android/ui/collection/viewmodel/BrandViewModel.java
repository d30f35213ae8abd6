/*
 * Loads brand data for brand screens through BrandApi and ItemApi and publishes each result into
 * its own LiveData holder. Each fetch method writes into a holder that it does not create, so the
 * matching getter or load method must run first. The exception is brandWithProducts, which the
 * constructor creates. The load methods create their holder under a class-wide lock and fetch only
 * on that first creation. A separate path fills the process-wide WordCache with brand ids, and
 * isBrandCached reads that cache statically.
 */
package com.telbenex.android.ui.collection.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.BrandApi;
import com.telbenex.android.api.ItemApi;
import com.telbenex.android.base.util.CollectionUtils;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.brand.BrandAlphabetInfo;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.brand.SyInfo;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.shop.ShopLink;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;
import com.telbenex.android.common.user.WordCache;

import java.util.List;

public class BrandViewModel extends BaseViewModel {
    /**
     * The same holder is used by loadBrandContainer, getBrandContainer and fetchBrandContainer, so
     * whichever of them runs first decides whether an initial fetch happens.
     */
    private MutableLiveData<BrandContainer> brandContainer;

    private MutableLiveData<ListWrapper<BrandAlphabetInfo>> brandAlphabets;

    private MutableLiveData<List<ShopLink>> shopLinks;
    private MutableLiveData<BrandContainer> brandWithProducts;
    private MutableLiveData<SyInfo> syInfo;

    private MutableLiveData<Boolean> loading;

    public BrandViewModel() {
        loading = new MutableLiveData<>();
        // This is created here, unlike the other holders, so fetchBrandWithProducts can be called
        // without calling a getter first.
        brandWithProducts = new MutableLiveData<>();
    }

    public void loadBrandCacheIfNeeded() {
        // The id list is fetched only when the cache is null or empty, so a filled cache is never
        // refreshed by this method.
        if (WordCache.getWords() == null || CollectionUtils.isEmpty(WordCache.getWords())) {
            fetchBrandIds();
        }
    }

    public MutableLiveData<BrandContainer> getBrandWithProducts() {
        return brandWithProducts;
    }

    public MutableLiveData<SyInfo> getSyInfo() {
        if (syInfo == null) {
            syInfo = new MutableLiveData<>();
        }
        return syInfo;
    }

    public void fetchSyInfo(String id) {
        subscribe(ApiServiceProvider.getService().create(BrandApi.class).getSyInfo(id),
                new ApiSubscriber<SyInfo>() {
                    @Override
                    public void onSuccess(SyInfo syInfoWrapper) {
                        // The holder must already exist through getSyInfo, because this callback
                        // writes into it directly.
                        syInfo.setValue(syInfoWrapper);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request publishes null, so observers can tell a failure from a
                        // request that is still pending.
                        syInfo.setValue(null);
                    }

                    @Override
                    public void onFinally() {

                    }
                });
    }

    /**
     * The check reads the shared WordCache, so it returns false until fetchBrandIds has stored a
     * list.
     */
    public static boolean isBrandCached(String id) {
        return WordCache.containsWord(id);
    }

    private void fetchBrandIds() {
        subscribe(ApiServiceProvider.getService().create(BrandApi.class).getHidePriceBrandIds(),
                new ApiSubscriber<List<String>>() {
                    @Override
                    public void onSuccess(List<String> ids) {
                        // The ids from getHidePriceBrandIds replace the cache contents, and
                        // isBrandCached then checks against them.
                        WordCache.setWords(ids);
                    }

                    @Override
                    public void onFinally() {

                    }
                });
    }

    /**
     * The double check with the class lock creates the holder only once. Only that first call
     * fetches, so a later call with a different id returns the existing holder without loading
     * that brand.
     */
    public MutableLiveData<BrandContainer> loadBrandContainer(String id) {
        if (brandContainer == null) {
            synchronized (BrandViewModel.class) {
                if (brandContainer == null) {
                    brandContainer = new MutableLiveData<>();
                    fetchBrandContainer(id);
                }
            }
        }
        return brandContainer;
    }

    /**
     * This creates the holder without fetching. If it runs before loadBrandContainer, that later
     * call finds a holder already in place and skips its fetch, so fetchBrandContainer must be
     * called explicitly.
     */
    public MutableLiveData<BrandContainer> getBrandContainer() {
        if (brandContainer == null) {
            synchronized (BrandViewModel.class) {
                if (brandContainer == null) {
                    brandContainer = new MutableLiveData<>();
                }
            }
        }
        return brandContainer;
    }

    public MutableLiveData<ListWrapper<BrandAlphabetInfo>> getBrandAlphabets() {
        if (brandAlphabets == null) {
            brandAlphabets = new MutableLiveData<>();
        }
        return brandAlphabets;
    }

    /**
     * This uses the same once-only pattern as loadBrandContainer: the shops are fetched only when
     * the holder is first created, for the id given on that call.
     */
    public MutableLiveData<List<ShopLink>> loadShopLinks(String id) {
        if (shopLinks == null) {
            synchronized (BrandViewModel.class) {
                if (shopLinks == null) {
                    shopLinks = new MutableLiveData<>();
                    fetchShopLinks(id);
                }
            }
        }
        return shopLinks;
    }

    public void fetchBrandContainer(String id) {
        subscribe(ApiServiceProvider.getService().create(BrandApi.class).getBrandContainerInfo(id),
                new ApiSubscriber<BrandContainer>() {

                    @Override
                    public void onSuccess(BrandContainer brandContainers) {
                        brandContainer.setValue(brandContainers);
                    }


                    @Override
                    public void onApiError(ApiException e) {
                        super.onApiError(e);
                        // On an API error only the loading flag changes, and brandContainer keeps
                        // its previous value.
                        loading.setValue(true);
                    }

                    @Override
                    public void onFinally() {

                    }
                });
    }

    public void fetchBrandWithProducts(String id, String itemId) {
        BrandApi brandService = ApiServiceProvider.getService().create(BrandApi.class);
        ItemApi itemService = ApiServiceProvider.getService().create(ItemApi.class);
        // The brand is loaded first. Its items are then searched with the same id, and the
        // lambda's brandContainer is the fetched entity, not the LiveData field of the same name.
        subscribe(brandService.getBrandContainerInfo(id)
                        .flatMap(brandContainer -> itemService
                                .searchBrandItems(id, 0, 5,
                                        "", "", "", "", "", "",
                                        1, false)
                                .onErrorReturn(throwable -> new SearchListWrapper<>())
                                .map(searchListWrapper -> {
                                    // The item list has null entries filtered out and the entry
                                    // matching itemId removed. A failed search has already been
                                    // turned into an empty SearchListWrapper, so the brand is
                                    // still delivered.
                                    List<ProductListItem> productListItems = ProductListItem
                                            .removeSameItem(ProductListItem.filterNullObject(searchListWrapper
                                                    .getList()), itemId);
                                    // The list is trimmed to at most 4 entries. For example, if 5
                                    // items come back and one matches itemId, 4 are left
                                    // unchanged; if none matches, 5 come back and the last one is
                                    // dropped.
                                    if (productListItems.size() > 4) {
                                        productListItems = productListItems
                                                .subList(0, 4);
                                    }
                                    // Each kept item receives its position as its index, 0 through
                                    // at most 3, after trimming.
                                    int i = 0;
                                    while (i < productListItems.size()) {
                                        productListItems.get(i)
                                                .setIndex(i);
                                        i++;
                                    }
                                    // The products are attached to the fetched brand, so a single
                                    // emission carries both the brand and its products.
                                    brandContainer.setProductListItems(productListItems);
                                    return brandContainer;
                                }
                        )),
                new ApiSubscriber<BrandContainer>() {

                    @Override
                    public void onSuccess(BrandContainer brandContainers) {
                        brandWithProducts.setValue(brandContainers);
                    }

                    @Override
                    public void onFinally() {

                    }
                });
    }

    public void fetchShopLinks(String id) {
        subscribe(ApiServiceProvider.getService().create(BrandApi.class).getBrandShops(id),
                new ApiSubscriber<List<ShopLink>>() {

                    @Override
                    public void onSuccess(List<ShopLink> shopLinkList) {
                        // loadShopLinks must have created the holder before this callback runs,
                        // and calling fetchShopLinks on its own does not create it.
                        shopLinks.setValue(shopLinkList);
                    }

                    @Override
                    public void onFinally() {

                    }
                });
    }

    public void fetchBrandAlphabets(boolean flag) {
        subscribe(ApiServiceProvider.getService().create(BrandApi.class).searchBrands(flag),
                new ApiSubscriber<ListWrapper<BrandAlphabetInfo>>() {
                    @Override
                    public void onSuccess(ListWrapper<BrandAlphabetInfo> alphabetInfoListWrapper) {
                        // Call getBrandAlphabets first so that this holder exists when the search
                        // result arrives.
                        brandAlphabets.setValue(alphabetInfoListWrapper);
                    }

                    @Override
                    public void onFinally() {

                    }
                });
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }
}
