/*
 * Backs a brand page with several independent loads from the brand and search APIs, each writing
 * to its own live data. These loads fetch the brand container, its shop links, the alphabet brand
 * list, SyInfo, the related designs and a list of strings kept in RecentKeywordStore. Most holders
 * are created lazily by their getter or observe method, and the matching load method writes to
 * them, so the getter must come first. Related designs are paged through searchOffset, which
 * advances after each successful page. loadError and loadFinished carry the outcome of the brand
 * and design loads to the view.
 */
package com.telbenex.android.ui.collection.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.telbenex.android.api.BrandApi;
import com.telbenex.android.api.SearchApi;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.brand.BrandAlphabetInfo;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.brand.SyInfo;
import com.telbenex.android.common.entity.search.SearchDesignListItem;
import com.telbenex.android.common.entity.shop.ShopLink;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.RecentKeywordStore;
import com.telbenex.android.ui.search.model.SearchPageParams;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CollectionBrandViewModel extends BaseViewModel {

    /**
     * Shared by observeBrand and getBrand; whichever runs first creates it, and loadBrandContainer
     * fills it.
     */
    private MutableLiveData<BrandContainer> brandData;
    private MutableLiveData<List<ShopLink>> shopLinksData;
    private MutableLiveData<ListWrapper<BrandAlphabetInfo>> alphabetData;
    private MutableLiveData<SyInfo> syInfoData;

    /**
     * Set to true only when the brand container request fails with an ApiException.
     */
    private MutableLiveData<Boolean> loadError = new MutableLiveData<>();
    private MutableLiveData<BrandContainer> brandDetailData = new MutableLiveData<>();

    private MutableLiveData<ListWrapper<SearchDesignListItem>> searchDesignsData;
    private MutableLiveData<Boolean> loadFinished = new MutableLiveData<>();

    /**
     * Offset of the next related-designs page; starts at 0 and is moved forward only by a
     * successful search response.
     */
    private int searchOffset = 0;

    /**
     * Must be called before loadSearchDesigns, whose success callback writes to this holder.
     */
    public MutableLiveData<ListWrapper<SearchDesignListItem>> getSearchDesigns() {
        if (searchDesignsData == null) {
            searchDesignsData = new MutableLiveData<>();
        }
        return searchDesignsData;
    }

    public MutableLiveData<Boolean> getLoadFinished() {
        return loadFinished;
    }

    /**
     * Fetches the keyword list only when the store holds none, whether the list is null or empty,
     * so an existing list is never refetched.
     */
    public void loadHotWordsIfNeeded() {
        if (RecentKeywordStore.getKeywords() == null
                || ListUtils.isEmpty(RecentKeywordStore.getKeywords())) {
            loadHotWords();
        }

    }

    /**
     * Must be called before loadSyInfo, which writes to this holder in both its success and error
     * paths.
     */
    public MutableLiveData<SyInfo> getSyInfo() {
        if (syInfoData == null) {
            syInfoData = new MutableLiveData<>();
        }
        return syInfoData;
    }



    public void loadSyInfo(String targetId) {
        // On error the holder is set to null after the base handling, so observers get a value on
        // failure as well as on success.
        subscribe(ServiceProvider.getDefaultClient().create(BrandApi.class).getSyInfo(targetId), new ErrorHandlingObserver() {
            @Override
            public void onSuccess(Object result) {
                handleSyInfo((SyInfo) result);
            }

            public void handleSyInfo(SyInfo syInfo) {
                syInfoData.setValue(syInfo);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                syInfoData.setValue(null);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Stores the returned strings in RecentKeywordStore rather than in live data, so later
     * loadHotWordsIfNeeded calls see a non-empty list and skip the request.
     */
    private void loadHotWords() {
        subscribe(ServiceProvider.getDefaultClient().create(BrandApi.class).getHidePriceBrandIds(),
                new ErrorHandlingObserver() {

                    @Override
                    public void onSuccess(Object result) {
                        saveKeywords((List<String>) result);
                    }

                    public void saveKeywords(List<String> keywords) {
                        RecentKeywordStore.setKeywords(keywords);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Only the call that creates brandData starts loadBrandContainer; later calls return the
     * existing holder without loading, even with a different brandId.
     */
    public MutableLiveData<BrandContainer> observeBrand(String brandId) {
        if (brandData == null) {
            synchronized (CollectionBrandViewModel.class) {
                if (brandData == null) {
                    brandData = new MutableLiveData<>();
                    loadBrandContainer(brandId);
                }
            }
        }
        return brandData;
    }

    /**
     * Returns the same holder as observeBrand but never starts a load; values arrive only through
     * loadBrandContainer.
     */
    public MutableLiveData<BrandContainer> getBrand() {
        if (brandData == null) {
            synchronized (CollectionBrandViewModel.class) {
                if (brandData == null) {
                    brandData = new MutableLiveData<>();
                }
            }
        }
        return brandData;
    }



    /**
     * Must be called before loadAlphabet, which writes to this holder on success.
     */
    public MutableLiveData<ListWrapper<BrandAlphabetInfo>> getAlphabetInfo() {
        if (alphabetData == null) {
            alphabetData = new MutableLiveData<>();
        }

        return alphabetData;
    }

    /**
     * Like observeBrand, only the first call loads; the id passed later is ignored once
     * shopLinksData exists.
     */
    public MutableLiveData<List<ShopLink>> observeShopLinks(String brandContainerId) {
        if (shopLinksData == null) {
            synchronized (CollectionBrandViewModel.class) {
                if (shopLinksData == null) {
                    shopLinksData = new MutableLiveData<>();
                    loadShopLinks(brandContainerId);
                }
            }
        }

        return shopLinksData;
    }

    public void loadBrandContainer(String brandId) {
        subscribe(ServiceProvider.getDefaultClient().create(BrandApi.class).getBrandContainerInfo(brandId),
                new ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        handleBrandContainer((BrandContainer) result);
                    }

                    public void handleBrandContainer(BrandContainer brandContainer) {
                        brandData.setValue(brandContainer);
                    }

                    @Override
                    public void onApiError(ApiException error) {
                        super.onApiError(error);
                        loadError.setValue(true);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    public void loadShopLinks(String brandId) {
        subscribe(ServiceProvider.getDefaultClient().create(BrandApi.class).getBrandShops(brandId),
                new ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        handleShopLinks((List<ShopLink>) result);
                    }

                    public void handleShopLinks(List<ShopLink> shopLinks) {
                        shopLinksData.setValue(shopLinks);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    public void loadAlphabet(boolean canShowImage) {
        subscribe(ServiceProvider.getDefaultClient().create(BrandApi.class).searchBrands(canShowImage),
                new ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        handleAlphabet((ListWrapper<BrandAlphabetInfo>) result);
                    }

                    public void handleAlphabet(ListWrapper<BrandAlphabetInfo> wrapper) {
                        alphabetData.setValue(wrapper);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }


    public MutableLiveData<Boolean> getLoadError() {
        return loadError;
    }

    /**
     * Each call requests the next twenty designs from searchOffset, so repeated calls walk through
     * the results page by page.
     */
    public void loadSearchDesigns(String brandContainerId) {
        SearchPageParams params = new SearchPageParams();
        params.setLimit(20);
        params.setOffset(searchOffset);
        params.setBrandContainerId(brandContainerId);

        // The search endpoint takes the parameters as a JSON body serialized from SearchPageParams
        // by Gson.
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json"), new Gson().toJson(params));

        subscribe(ServiceProvider.getDefaultClient().create(SearchApi.class).searchBrandRelatedDesigns(body),
                new ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        handleSearchDesigns((ListWrapper<SearchDesignListItem>) result);
                    }

                    public void handleSearchDesigns(ListWrapper<SearchDesignListItem> wrapper) {
                        searchDesignsData.setValue(wrapper);
                        // The next offset comes from the response rather than the request; for
                        // example offset 20 with limit 20 moves searchOffset to 40.
                        searchOffset = wrapper.getOffset() + wrapper.getLimit();
                    }

                    @Override
                    public void onFinish() {
                        loadFinished.setValue(true);
                    }
                });
    }
}
