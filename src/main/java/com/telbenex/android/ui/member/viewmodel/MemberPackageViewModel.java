/*
 * Loads package collections five at a time and keeps every page loaded so far in one LiveData. The
 * first call to getPackageCollections creates that LiveData and starts the first request. Each
 * loadPackages call requests from offset, moves offset forward when more remain, puts the earlier
 * items in front of the new page and publishes the result, then reports hasMore.
 */
package com.telbenex.android.ui.member.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.MemberApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.member.PackageCollection;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;

public class MemberPackageViewModel extends BaseViewModel {

    /**
     * getPackageCollections must run before loadPackages, because onSuccess reads this field.
     */
    private MutableLiveData<ListWrapper<PackageCollection>> packageCollections;
    private int offset;
    private boolean hasMore = false;
    private MutableLiveData<Boolean> hasMoreState = new MutableLiveData<>();

    /**
     * The first call also starts the request for the first page; a later call (the screen created
     * again after a rotation) gets the packages loaded so far without loading again.
     */
    public MutableLiveData<ListWrapper<PackageCollection>> getPackageCollections() {
        if (packageCollections == null) {
            packageCollections = new MutableLiveData<>();
            loadPackages();
        }
        return packageCollections;
    }

    public MutableLiveData<Boolean> getHasMoreState() {
        return hasMoreState;
    }

    public void loadPackages() {
        addSubscription(ApiServiceProvider.getService().create(MemberApi.class)
                        .listPackageCollections(offset, 5),
                new ApiSubscriber<ListWrapper<PackageCollection>>() {
                    @Override
                    public void onSuccess(ListWrapper<PackageCollection> packageCollectionListWrapper) {
                        // With total 12: offset 0 gives 5 < 12, so offset becomes 5. Offset 5
                        // moves to 10. At 10, 15 >= 12, so hasMore becomes false and offset stays
                        // 10.
                        if (packageCollectionListWrapper.getOffset() + 5 >= packageCollectionListWrapper
                                .getTotal()) {
                            hasMore = false;
                        } else {
                            hasMore = true;
                            offset = packageCollectionListWrapper.getOffset() + 5;
                        }
                        // Each value holds every package loaded so far, earlier pages first.
                        if (packageCollections.getValue() != null && packageCollections.getValue().getList() != null
                                && packageCollectionListWrapper.getList() != null) {
                            // Changes the new response's own list, which then becomes the LiveData
                            // value, so earlier items are not copied again on later pages.
                            packageCollectionListWrapper.getList().addAll(0, packageCollections.getValue().getList());
                        }
                        packageCollections.setValue(packageCollectionListWrapper);
                    }

                    @Override
                    public void onFinally() {
                        hasMoreState.setValue(hasMore);
                    }
                });
    }
}
