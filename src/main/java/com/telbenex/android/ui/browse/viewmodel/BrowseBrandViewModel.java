/*
 * Loads one page of brand groups and reshapes each group's brand list before publishing the whole
 * wrapper to brandLiveData. Each group that has brands keeps at most its first five. An extra
 * entry of type 1 is then added after them, carrying the group's image and id. The callback writes
 * to the field directly, so getBrandLiveData must have been called before loadBrands returns a
 * result.
 */
package com.telbenex.android.ui.browse.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.BrandChannelApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.browse.BrowseBrand;
import com.telbenex.android.common.entity.browse.BrowseBrandItem;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;

import java.util.List;

public class BrowseBrandViewModel extends BaseViewModel {

    private MutableLiveData<ListWrapper<BrowseBrand>> brandLiveData;

    public MutableLiveData<ListWrapper<BrowseBrand>> getBrandLiveData() {
        if (brandLiveData == null) {
            brandLiveData = new MutableLiveData<>();
        }
        return brandLiveData;
    }

    public void loadBrands(int page, int size) {
        BrandChannelApi api = ServiceProvider.getDefaultClient().create(BrandChannelApi.class);
        subscribe(api.listChannelBrands(page, size), new ErrorHandlingObserver<ListWrapper<BrowseBrand>>() {
            @Override
            public void onSuccess(ListWrapper<BrowseBrand> brandListWrapper) {
                handleBrands(brandListWrapper);
            }

            public void handleBrands(ListWrapper<BrowseBrand> wrapper) {
                // The wrapper's list is used without a null check; an empty list skips the
                // reshaping and the wrapper is published as received.
                List<BrowseBrand> brandTabList = wrapper.getList();
                if (brandTabList.size() > 0) {
                    for (BrowseBrand brandTab : brandTabList) {
                        List brands = brandTab.getBrands();
                        if (brands != null) {
                            // Example: a group with 8 brands ends with the first 5 plus the type-1
                            // entry, which is 6 in all. A group with 3 brands keeps all 3 and ends
                            // with 4.
                            if (brands.size() > 5) {
                                brands = brands.subList(0, 5);
                            }
                            BrowseBrandItem item = new BrowseBrandItem();
                            item.setImg(brandTab.getImg());
                            item.setType(1);
                            // The group's numeric id is stored as a string on the appended entry.
                            item.setBrandContainerId(String.valueOf(brandTab.getId()));
                            brands.add(item);
                        }
                        // This runs for groups with null brands as well, writing null back.
                        brandTab.setBrands(brands);
                    }
                }
                brandLiveData.setValue(wrapper);
            }

            @Override
            public void onFinish() {
            }
        });

    }


}
