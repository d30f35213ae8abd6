/*
 * Holds one category's share-guide items as LiveData, loaded ten at a time. loadList requests a
 * page at the current offset. On success it publishes the page, whether more pages remain and
 * whether the page was the first, then moves the offset forward. setOffset sets where the next
 * request starts.
 */
package com.telbenex.android.ui.shareguide.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.ShareGuideApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.shareguide.ShareGuideItem;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;

public class ShareGuideOtherViewModel extends BaseViewModel {
    /**
     * Created lazily by getItemList, but onSuccess writes to it directly, so getItemList must be
     * called before a response arrives.
     */
    private MutableLiveData<ListWrapper<ShareGuideItem>> items;

    private MutableLiveData<Boolean> hasMore;
    private MutableLiveData<Boolean> firstPage;

    /**
     * Start index of the next request; it moves forward by 10 only while the server reports more
     * items.
     */
    private int offset = 0;

    public ShareGuideOtherViewModel() {
        hasMore = new MutableLiveData<>();
        firstPage = new MutableLiveData<>();
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public MutableLiveData<ListWrapper<ShareGuideItem>> getItemList() {
        if (items == null) {
            items = new MutableLiveData<>();
        }

        return items;
    }

    public MutableLiveData<Boolean> getHasMoreData() {
        return hasMore;
    }

    public MutableLiveData<Boolean> getLoadFinished() {
        return firstPage;
    }

    public void loadList(int id) {
        subscribe(ApiServiceProvider.getService().create(ShareGuideApi.class).listShareGuideItemsByCategory(id, offset, 10), new ApiSubscriber<ListWrapper<ShareGuideItem>>() {
            @Override
            public void onFinally() {

            }

            @Override
            public void onSuccess(ListWrapper<ShareGuideItem> shareGuideItemListWrapper) {
                // Read when the response arrives, so a setOffset call between the request and the
                // response changes this result.
                boolean first = offset == 0;
                boolean more = true;

                // Page size 10 is fixed here and in the request. With total 25, responses at
                // offsets 0 and 10 move the offset to 10 and then 20; at 20, 30 >= 25 gives more
                // false and the offset stays 20.
                if (shareGuideItemListWrapper.getOffset() + 10 >= shareGuideItemListWrapper.getTotal()) {
                    more = false;
                } else {
                    offset = shareGuideItemListWrapper.getOffset() + 10;
                }

                // setValue notifies observers right away, so item observers see the new page
                // before the two flags change.
                items.setValue(shareGuideItemListWrapper);
                hasMore.setValue(more);
                firstPage.setValue(first);
            }
        });
    }
}
