/*
 * Loads the discover screen's banners, browse products, brands, top item and paged feed, and
 * publishes each through its own LiveData. refresh resets paging state and starts all five loads.
 * Each load first publishes the cached value, then requests the network; on a request error
 * onErrorReturn substitutes that cached value, so onSuccess still runs and re-publishes it. The
 * feed keeps two pieces of shared state, offset and loadedIds, which updateFeed and
 * onFeedPageLoaded both update; loadMore continues from offset and drops entries whose ids were
 * already shown since the last refresh.
 */
package com.telbenex.android.ui.discover.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.telbenex.android.api.DiscoverApi;
import com.telbenex.android.api.PromotionApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.browse.DiscoverBrowseBrand;
import com.telbenex.android.common.entity.browse.DiscoverBrowseProduct;
import com.telbenex.android.common.entity.information.InformationWrapper;
import com.telbenex.android.common.entity.item.ItemHelperTop;
import com.telbenex.android.common.entity.member.MemberBanner;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.helper.DiscoverCache;
import com.telbenex.android.ui.discover.model.DiscoverFeedItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DiscoverViewModel extends BaseViewModel {
    /**
     * Server position of the next page to request; it is advanced only from network responses,
     * never from cached data.
     */
    private int offset = 0;

    private MutableLiveData<Boolean> hasMore = new MutableLiveData<>();
    private MutableLiveData<Boolean> loadDone = new MutableLiveData<>();
    private MutableLiveData<List<MemberBanner>> banners = new MutableLiveData<>();
    private MutableLiveData<List<DiscoverBrowseProduct>> browseProducts = new MutableLiveData<>();
    private MutableLiveData<List<DiscoverBrowseBrand>> browseBrands = new MutableLiveData<>();
    private MutableLiveData<ItemHelperTop> topItem = new MutableLiveData<>();

    private MutableLiveData<JsonObject> extraJson = new MutableLiveData<>();
    private MutableLiveData<List<DiscoverFeedItem>> feedItems = new MutableLiveData<>();

    /**
     * Ids of every feed entry recorded since the last refresh, cached ones included; used to drop
     * repeats when later pages overlap earlier ones.
     */
    private Set<Long> loadedIds = new HashSet<>();


    public MutableLiveData<Boolean> getHasMore() {
        return hasMore;
    }

    public MutableLiveData<Boolean> getLoadDone() {
        return loadDone;
    }

    public MutableLiveData<List<MemberBanner>> getBanners() {
        return banners;
    }

    public MutableLiveData<List<DiscoverBrowseProduct>> getBrowseProducts() {
        return browseProducts;
    }

    public MutableLiveData<List<DiscoverBrowseBrand>> getBrowseBrands() {
        return browseBrands;
    }

    public MutableLiveData<ItemHelperTop> getTopItem() {
        return topItem;
    }

    public MutableLiveData<List<DiscoverFeedItem>> getFeedItems() {
        return feedItems;
    }

    public void refresh() {
        // Clearing these first lets the cached and first-page entries of the new load be recorded
        // again, and makes loadFeed request the page at offset 0.
        loadedIds.clear();
        offset = 0;
        PromotionApi promotionApi = ServiceProvider.getDefaultClient().create(PromotionApi.class);
        DiscoverApi discoverApi = ServiceProvider.getDefaultClient().create(DiscoverApi.class);
        loadBanners(promotionApi);
        loadBrowseProducts(discoverApi);
        loadBrowseBrands(discoverApi);
        loadTopItem(promotionApi);
        loadFeed(discoverApi);
    }

    private void loadBanners(PromotionApi apiService) {
        List<MemberBanner> cachedBanners = DiscoverCache.getHomeBanner();
        // The cached list, possibly null, is shown at once, before the request returns.
        banners.setValue(cachedBanners);
        // On failure the cached list is emitted as if it were the response, so onBannersLoaded
        // runs with it and writes it back to the cache.
        subscribe(apiService.listTopBanners()
                .onErrorReturn(t -> keepBanners(cachedBanners, t)),
                new ErrorHandlingObserver<List<MemberBanner>>() {
                    public void onSuccess(List<MemberBanner> banners) {
                        onBannersLoaded(banners);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    private void onBannersLoaded(List<MemberBanner> list) {
        // A null response is stored and published as an empty list, so observers and the cache
        // never receive null from this path.
        if (list == null) {
            list = new ArrayList<>();
        }
        banners.setValue(list);
        DiscoverCache.saveHomeBanner(list);
    }

    private static List<MemberBanner> keepBanners(List<MemberBanner> cachedBanners, Throwable t) throws Exception {
        return cachedBanners;
    }

    private void loadBrowseProducts(DiscoverApi apiService) {
        List<DiscoverBrowseProduct> cachedProducts = DiscoverCache.getBrowseProducts();
        // Cached products are published at once; on a request error they are emitted again through
        // onSuccess and saved back.
        browseProducts.setValue(cachedProducts);

        subscribe(apiService.listDiscoverItems().onErrorReturn(t -> keepProducts(cachedProducts, t)),
                new ErrorHandlingObserver<List<DiscoverBrowseProduct>>() {
                    public void onSuccess(List<DiscoverBrowseProduct> products) {
                        onProductsLoaded(products);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    private void onProductsLoaded(List<DiscoverBrowseProduct> products) {
        browseProducts.setValue(products);
        DiscoverCache.saveBrowseProducts(products);
    }

    private static List<DiscoverBrowseProduct> keepProducts(List<DiscoverBrowseProduct> cache, Throwable t) throws Exception {
        return cache;
    }

    private void loadBrowseBrands(DiscoverApi apiService) {
        List<DiscoverBrowseBrand> cachedBrands = DiscoverCache.getBrowseBrands();
        // Cached brands are published at once; on a request error they are emitted again through
        // onSuccess and saved back.
        browseBrands.setValue(cachedBrands);

        subscribe(apiService.listDiscoverBrands().onErrorReturn(t -> keepBrands(cachedBrands, t)),
                new ErrorHandlingObserver<List<DiscoverBrowseBrand>>() {
                    public void onSuccess(List<DiscoverBrowseBrand> brands) {
                        onBrandsLoaded(brands);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    private void onBrandsLoaded(List<DiscoverBrowseBrand> brands) {
        browseBrands.setValue(brands);
        DiscoverCache.saveBrowseBrands(brands);
    }

    private static List<DiscoverBrowseBrand> keepBrands(List<DiscoverBrowseBrand> cachedBrands, Throwable t) throws Exception {
        return cachedBrands;
    }


    private void loadTopItem(PromotionApi apiService) {
        ItemHelperTop cachedTop = DiscoverCache.getTaobaoCommission();
        // The cached top item is published at once; on a request error it is emitted again through
        // onSuccess and saved back.
        topItem.setValue(cachedTop);

        subscribe(apiService.getCpsStats().onErrorReturn(t -> keepTop(cachedTop, t)),
                new ErrorHandlingObserver<ItemHelperTop>() {
                    public void onSuccess(ItemHelperTop top) {
                        onTopLoaded(top);
                    }

                    @Override
                    public void onFinish() {
                    }
                });


    }

    private void onTopLoaded(ItemHelperTop top) {
        topItem.setValue(top);
        DiscoverCache.saveTaobaoCommission(top);
    }

    private static ItemHelperTop keepTop(ItemHelperTop cachedTop, Throwable t) throws Exception {
        return cachedTop;
    }

    private void loadFeed(DiscoverApi apiService) {
        ListWrapper<InformationWrapper> cachedList = DiscoverCache.getInformationList();
        // cache=true renders the stored page and records its ids without moving offset, so the
        // next request is still decided by offset.
        updateFeed(cachedList, true);

        // Requests 10 entries starting at offset, which is 0 after refresh; a failure falls back
        // to the cached page.
        subscribe(apiService.listHomeElements(offset, 10).onErrorReturn(t -> keepWrapper(cachedList, t)),
                new ErrorHandlingObserver<ListWrapper<InformationWrapper>>() {
                    public void onSuccess(ListWrapper<InformationWrapper> wrapper) {
                        onFeedLoaded(wrapper);
                    }

                    @Override
                    public void onFinish() {
                        // Signals that the first feed load has ended; a fallback to the cached
                        // page reaches onSuccess first, so it is rendered before this runs.
                        loadDone.setValue(true);
                    }
                });
    }

    private void onFeedLoaded(ListWrapper<InformationWrapper> wrapper) {
        updateFeed(wrapper, false);
        DiscoverCache.saveInformationList(wrapper);
    }

    private static ListWrapper<InformationWrapper> keepWrapper(ListWrapper<InformationWrapper> cachedList, Throwable t) throws Exception {
        return cachedList;
    }

    /**
     * Replaces the whole feed: a title item, then the converted entries, then a bottom item when
     * nothing remains. Example: offset 0, limit 10, total 25 gives more = true and sets offset to
     * 10; with total 8, more is false and the bottom item is appended.
     */
    private void updateFeed(ListWrapper<InformationWrapper> list, boolean cache) {
        List<DiscoverFeedItem> allItems = new ArrayList<>();
        // Ids of entries that convertWrappers will drop, such as those with no object, are still
        // recorded here.
        for (InformationWrapper item : list.getList()) {
            loadedIds.add(item.getId());
        }

        DiscoverFeedItem<Boolean> title = new DiscoverFeedItem<>(-11, true);
        allItems.add(title);

        List<DiscoverFeedItem> items = DiscoverFeedItem.convertWrappers(list.getList(), list.getOffset());
        allItems.addAll(items);
        if (!cache) {
            // Only a live response moves paging forward; rendering the cache leaves offset where
            // refresh put it.
            offset = list.getOffset() + list.getLimit();
        }
        // The page limit is counted even when fewer entries came back, so a short page still
        // advances by the full limit.
        boolean more = list.getOffset() + list.getLimit() < list.getTotal();

        if (!more) {
            DiscoverFeedItem<Boolean> bottomView = new DiscoverFeedItem<>(-8, true);
            allItems.add(bottomView);
        }

        feedItems.setValue(allItems);
        hasMore.setValue(more);
    }

    public void loadMore() {
        loadFeedPage(offset);
    }

    /**
     * Unlike loadFeed there is no cache fallback, so a failed page leaves the feed unchanged;
     * onFinish still marks loadDone.
     */
    public void loadFeedPage(@retrofit2.http.Field(value = "offset") final int offset) {
        subscribe(ServiceProvider.getDefaultClient().create(DiscoverApi.class)
                        .listHomeElements(offset, 10),
                new ErrorHandlingObserver<ListWrapper<InformationWrapper>>() {
                    public void onSuccess(ListWrapper<InformationWrapper> wrapper) {
                        onFeedPageLoaded(wrapper);
                    }

                    @Override
                    public void onFinish() {
                        loadDone.setValue(true);
                    }
                });
    }


    private void onFeedPageLoaded(ListWrapper<InformationWrapper> wrapper) {
        // Appends to the list already held by feedItems, changing it in place, and then sets that
        // same list again at the end.
        List<DiscoverFeedItem> source = feedItems.getValue();
        if (source == null) {
            source = new ArrayList<>();
        }
        // Skip entries that are already shown.
        List<InformationWrapper> items = new ArrayList<>();
        // An id is recorded as soon as it is kept, so a repeat within the same page is also
        // dropped.
        for (InformationWrapper item : wrapper.getList()) {
            if (loadedIds.contains(item.getId())) {
                continue;
            }
            items.add(item);
            loadedIds.add(item.getId());
        }
        // Indexes count from the page offset over the filtered list. Example: with offset 10, if
        // the entry at position 12 is a repeat, the entry at 13 gets index 12.
        List<DiscoverFeedItem> itemList = DiscoverFeedItem.convertWrappers(items, wrapper.getOffset());
        source.addAll(itemList);

        boolean more = wrapper.getOffset() + wrapper.getLimit() < wrapper.getTotal();
        hasMore.setValue(more);
        // offset moves forward before the possible recursive call below, so that call requests the
        // following page rather than the same one.
        offset = wrapper.getOffset() + wrapper.getLimit();
        if (!more) {
            DiscoverFeedItem<Boolean> bottomView = new DiscoverFeedItem<>(-8, true);
            source.add(bottomView);
        } else if (items.size() == 0) {
            // Page held only duplicates; fetch the next one right away.
            loadFeedPage(offset);
        }
        feedItems.setValue(source);

    }

    public void trackShow() {
        PromotionApi promotionApi = ServiceProvider.getDefaultClient().create(PromotionApi.class);
        // Sends a fixed event name; the result and any error are ignored, since both callbacks are
        // empty.
        subscribe(promotionApi.triggerEvent("mj_app_discover_show"), new ErrorHandlingObserver<Object>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Object o) {

            }
        });
    }

}
