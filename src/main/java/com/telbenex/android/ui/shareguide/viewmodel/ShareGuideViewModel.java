/*
 * Backs a share-guide screen with a tab list and paged groups, both held as LiveData. getTabs
 * starts a tab request on every call, and each response gets an extra leading tab with id -1.
 * loadData fetches ten groups from the current offset. It publishes the page, whether more pages
 * remain and whether the page began at offset zero.
 */
package com.telbenex.android.ui.shareguide.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.ShareGuideApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.shareguide.ShareGuideGroup;
import com.telbenex.android.common.entity.shareguide.ShareGuideTab;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;

import java.util.List;

public class ShareGuideViewModel extends BaseViewModel {

    private MutableLiveData<List<ShareGuideTab>> tabs;
    /**
     * Created lazily by getGroups, but loadData's success handler writes to it, so getGroups must
     * run before a response arrives.
     */
    private MutableLiveData<ListWrapper<ShareGuideGroup>> groups;

    private MutableLiveData<Boolean> hasMore;
    private MutableLiveData<Boolean> firstPage;

    private int offset = 0;

    public ShareGuideViewModel() {
        hasMore = new MutableLiveData<>();
        firstPage = new MutableLiveData<>();
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public MutableLiveData<List<ShareGuideTab>> getTabs() {
        if (tabs == null) {
            tabs = new MutableLiveData<>();
        }

        // Runs on every call, so each getTabs call sends a new request and later replaces the tab
        // list.
        loadTabs();

        return tabs;
    }

    public MutableLiveData<ListWrapper<ShareGuideGroup>> getGroups() {
        if (groups == null) {
            groups = new MutableLiveData<>();
        }

        return groups;
    }

    public MutableLiveData<Boolean> getLoadMoreFinished() {
        return hasMore;
    }

    public MutableLiveData<Boolean> getRefreshFinished() {
        return firstPage;
    }

    private void loadTabs() {
        subscribe(ApiServiceProvider.getService().create(ShareGuideApi.class).listShareGuideTabs(), new ApiSubscriber<List<ShareGuideTab>>() {
            @Override
            public void onFinally() {

            }

            @Override
            public void onSuccess(List<ShareGuideTab> shareGuideTabs) {
                ShareGuideTab first = new ShareGuideTab();
                // The id -1 marks an extra tab inserted into the received list itself, so that
                // list must accept adds.
                first.setId(-1);
                first.setName("全部");

                shareGuideTabs.add(0, first);
                tabs.setValue(shareGuideTabs);
            }
        });
    }

    public void loadData() {
        subscribe(ApiServiceProvider.getService().create(ShareGuideApi.class).listShareGuideGroups(offset, 10), new ApiSubscriber<ListWrapper<ShareGuideGroup>>() {
            @Override
            public void onFinally() {

            }

            @Override
            public void onSuccess(ListWrapper<ShareGuideGroup> shareGuideGroupListWrapper) {
                // Example: with total 15, the response at offset 0 gives first true and moves the
                // offset to 10. The next response gives 20 >= 15, so more is false and the offset
                // stays 10.
                boolean first = offset == 0;
                boolean more = true;

                if (shareGuideGroupListWrapper.getOffset() + 10 >= shareGuideGroupListWrapper.getTotal()) {
                    more = false;
                } else {
                    offset = shareGuideGroupListWrapper.getOffset() + 10;
                }

                groups.setValue(shareGuideGroupListWrapper);
                hasMore.setValue(more);
                firstPage.setValue(first);
            }
        });
    }
}
