package com.telbenex.android.ui.browse.viewmodel;

import androidx.lifecycle.r;

import com.telbenex.android.api.BrandChannelApi;
import com.telbenex.android.base.ui.arch.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.browse.BrowseBrandTab;
import com.telbenex.android.common.entity.browse.BrowseBrandTabItem;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;

import java.util.List;

/**
 * Serves the channel tab list, with a leading all-brands tab, and the items of one channel page by
 * page.
 */
public class BrowseBrandTabViewModel extends BaseViewModel {
    private r<List<BrowseBrandTab>> tabLiveData;

    /**
     * Each call starts a new channel request, so repeated calls fetch the tabs again.
     */
    public r<List<BrowseBrandTab>> getTabLiveData() {
        if (tabLiveData == null) {
            tabLiveData = new r<>();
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

            public void handleTabs(List<BrowseBrandTab> tabs) {
                // 添加全部品牌导航tab
                BrowseBrandTab tab = new BrowseBrandTab();
                tab.setName("全部品牌");
                // The all-brands tab has only a name set. It goes to index 0, so the received list
                // must allow insertion, and every server tab shifts right by one.
                tabs.add(0, tab);
                tabLiveData.b(tabs);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private r<ListWrapper<BrowseBrandTabItem>> tabItemLiveData;

    /**
     * This must be called before loadTabItems results arrive, since handleTabItems uses the field
     * directly.
     */
    public r<ListWrapper<BrowseBrandTabItem>> getTabItemLiveData() {
        if (tabItemLiveData == null) {
            tabItemLiveData = new r<>();
        }
        return tabItemLiveData;
    }

    public void loadTabItems(int channelId, int page, int size) {
        BrandChannelApi api = ServiceProvider.getDefaultClient().create(BrandChannelApi.class);
        subscribe(api.listChannelItems(channelId, page, size), new ErrorHandlingObserver<ListWrapper<BrowseBrandTabItem>>() {
            @Override
            public void onSuccess(ListWrapper<BrowseBrandTabItem> tabItemListWrapper) {
                handleTabItems(tabItemListWrapper);
            }

            public void handleTabItems(ListWrapper<BrowseBrandTabItem> wrapper) {
                tabItemLiveData.b(wrapper);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
