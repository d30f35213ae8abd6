/*
 * Supplies a brand browse screen with two LiveData holders: the list of channel tabs, and the
 * items for one page of a single channel. getTabLiveData creates the tab holder on first use and
 * starts loadTabs on every call. The loaded tab list gets an extra "all brands" tab at the front
 * before it is published. loadTabItems publishes each page wrapper unchanged. It writes to the
 * item holder field directly, so getTabItemLiveData must have been called before a result arrives.
 */
package com.telbenex.android.ui.browse.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.BrandChannelApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.browse.BrowseBrandTab;
import com.telbenex.android.common.entity.browse.BrowseBrandTabItem;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;

import java.util.List;

public class BrowseBrandTabViewModel extends BaseViewModel {
    private MutableLiveData<List<BrowseBrandTab>> tabLiveData;

    /**
     * Each call starts a new network load even when the holder already exists, so every caller
     * triggers a request and a fresh publish.
     */
    public MutableLiveData<List<BrowseBrandTab>> getTabLiveData() {
        if (tabLiveData == null) {
            tabLiveData = new MutableLiveData<>();
        }
        loadTabs();
        return tabLiveData;
    }

    public void loadTabs() {
        BrandChannelApi api = ServiceProvider.getDefaultClient().create(BrandChannelApi.class);
        subscribe(api.listChannels(), new ErrorHandlingObserver<List<BrowseBrandTab>>() {
            @Override
            public void onSuccess(List<BrowseBrandTab> browseBrandTabs) {
                handleTabs(browseBrandTabs);
            }

            // Modifies the server's list in place: a tab with only its name set goes in at index
            // 0, and every server tab shifts one place right. For example, three channels from the
            // server become four tabs, with the "all brands" tab first.
            public void handleTabs(List<BrowseBrandTab> tabs) {
                // 添加全部品牌导航tab
                BrowseBrandTab tab = new BrowseBrandTab();
                tab.setName("全部品牌");
                tabs.add(0, tab);
                tabLiveData.setValue(tabs);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private MutableLiveData<ListWrapper<BrowseBrandTabItem>> tabItemLiveData;

    public MutableLiveData<ListWrapper<BrowseBrandTabItem>> getTabItemLiveData() {
        if (tabItemLiveData == null) {
            tabItemLiveData = new MutableLiveData<>();
        }
        return tabItemLiveData;
    }

    /**
     * channelId, page and size go to listChannelItems unchanged. Each result replaces the previous
     * value instead of being appended, so the observer is responsible for building up pages.
     */
    public void loadTabItems(int channelId, int page, int size) {
        BrandChannelApi api = ServiceProvider.getDefaultClient().create(BrandChannelApi.class);
        subscribe(api.listChannelItems(channelId, page, size), new ErrorHandlingObserver<ListWrapper<BrowseBrandTabItem>>() {
            @Override
            public void onSuccess(ListWrapper<BrowseBrandTabItem> tabItemListWrapper) {
                handleTabItems(tabItemListWrapper);
            }

            public void handleTabItems(ListWrapper<BrowseBrandTabItem> wrapper) {
                tabItemLiveData.setValue(wrapper);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
