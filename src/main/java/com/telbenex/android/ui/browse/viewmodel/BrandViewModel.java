/*
 * Fetches a page of brand groups and reshapes each group's brand list before publishing the whole
 * wrapper through a lazily created LiveData; getBrandLiveData must run before the response to
 * loadBrands arrives, since the callback writes to that field.
 */
package com.telbenex.android.ui.browse.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.BrowseBrandApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.browse.BrowseBrand;
import com.telbenex.android.common.entity.browse.BrowseBrandItem;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;

import java.util.List;

public class BrandViewModel extends BaseViewModel {

    private MutableLiveData<ListWrapper<BrowseBrand>> brandLiveData;

    public MutableLiveData<ListWrapper<BrowseBrand>> getBrandLiveData() {
        if (brandLiveData == null) {
            brandLiveData = new MutableLiveData<>();
        }
        return brandLiveData;
    }

    public void loadBrands(int offset, int limit) {
        BrowseBrandApi brandApi = ApiServiceProvider.getService().create(BrowseBrandApi.class);
        subscribe(brandApi.getBrandChannelSingles(offset, limit), new ApiSubscriber<ListWrapper<BrowseBrand>>() {
            @Override
            public void onSuccess(ListWrapper<BrowseBrand> browseBrandListWrapper) {

                List<BrowseBrand> items = browseBrandListWrapper.getList();
                // The wrapper's list must be non-null; an empty list is published without changes.
                if (items.size() > 0) {
                    for (BrowseBrand item : items) {
                        List<BrowseBrandItem> brands = item.getBrands();
                        if (brands != null) {
                            // Keeps at most the first 5 brands, then appends one entry of type 1
                            // holding the group's image and its id as a string: 8 brands become 6
                            // entries, 3 become 4.
                            if (brands.size() > 5) {

                                brands = brands.subList(0, 5);
                            }
                            BrowseBrandItem b = new BrowseBrandItem();
                            b.setImg(item.getImg());
                            b.setType(1);
                            b.setBrandContainerId(String.valueOf(item.getId()));
                            brands.add(b);
                        }
                        // A group whose brands are null keeps null and gets no extra entry.
                        item.setBrands(brands);
                    }

                }
                brandLiveData.setValue(browseBrandListWrapper);
            }

            @Override
            public void onFinally() {

            }
        });
    }
}
