/*
 * Loads brand tabs and the items under one tab from BrowseBrandApi and publishes them through two
 * lazily created LiveData fields. Each getter creates its LiveData on first call, and the load
 * methods write into those fields from their success callbacks, so the matching getter must run
 * before a response arrives or the callback meets a null field.
 */
package com.telbenex.android.ui.browse.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.BrowseBrandApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.browse.BrowseBrandTab;
import com.telbenex.android.common.entity.browse.BrowseBrandTabItem;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;

import java.util.List;

public class BrandTabViewModel extends BaseViewModel {

    private MutableLiveData<List<BrowseBrandTab>> tabsLiveData;
    private MutableLiveData<ListWrapper<BrowseBrandTabItem>> tabItemsLiveData;

    public MutableLiveData<List<BrowseBrandTab>> getTabsLiveData() {
        if (tabsLiveData == null) {
            tabsLiveData = new MutableLiveData<>();
        }
        // Every call to this getter starts a new tab request, not only the first.
        loadTabs();
        return tabsLiveData;
    }

    public void loadTabs() {
        BrowseBrandApi brandApi = ApiServiceProvider.getService().create(BrowseBrandApi.class);

        subscribe(brandApi.getBrandChannels(), new ApiSubscriber<List<BrowseBrandTab>>() {

            @Override
            public void onSuccess(List<BrowseBrandTab> tabs) {

                // A tab with only a fixed name set is inserted at index 0, so the response list
                // must be mutable; 3 tabs from the API are published as 4.
                BrowseBrandTab tab = new BrowseBrandTab();
                tab.setName("全部品牌");
                tabs.add(0, tab);
                tabsLiveData.setValue(tabs);
            }

            @Override
            public void onFinally() {

            }
        });

    }

    public MutableLiveData<ListWrapper<BrowseBrandTabItem>> getTabItemsLiveData() {
        if (tabItemsLiveData == null) {
            tabItemsLiveData = new MutableLiveData<>();
        }
        return tabItemsLiveData;
    }

    public void loadTabItems(int categoryId, int offset, int limit) {
        BrowseBrandApi brandApi = ApiServiceProvider.getService().create(BrowseBrandApi.class);
        // categoryId, offset and limit go to the request as given, and the response wrapper is
        // published unchanged.
        subscribe(brandApi.getBrandChannelItems(categoryId, offset, limit), new ApiSubscriber<ListWrapper<BrowseBrandTabItem>>() {


            @Override
            public void onSuccess(ListWrapper<BrowseBrandTabItem> browseBrandTabItemListWrapper) {
                tabItemsLiveData.setValue(browseBrandTabItemListWrapper);
            }

            @Override
            public void onFinally() {

            }
        });

    }
}
