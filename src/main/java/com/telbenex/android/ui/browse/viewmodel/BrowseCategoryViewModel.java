/*
 * Fetches the product category data and publishes only its category list to categoryLiveData. Each
 * result replaces the previous value. Because the callback uses the field directly,
 * getCategoryLiveData must be called before loadCategories returns a result.
 */
package com.telbenex.android.ui.browse.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.DiscoverApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.item.BrowseProductCategoryListWrapper;
import com.telbenex.android.common.entity.item.ItemGroup;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;

import java.util.List;

public class BrowseCategoryViewModel extends BaseViewModel {
    private MutableLiveData<List<ItemGroup>> categoryLiveData;

    public MutableLiveData<List<ItemGroup>> getCategoryLiveData() {
        if (categoryLiveData == null) {
            categoryLiveData = new MutableLiveData<>();
        }
        return categoryLiveData;
    }

    public void loadCategories() {
        DiscoverApi api = ServiceProvider.getDefaultClient().create(DiscoverApi.class);
        subscribe(api.searchFirstSku(), new ErrorHandlingObserver<BrowseProductCategoryListWrapper>() {
            @Override
            public void onSuccess(BrowseProductCategoryListWrapper wrapper) {
                handleCategories(wrapper);
            }

            public void handleCategories(BrowseProductCategoryListWrapper wrapper) {
                categoryLiveData.setValue(wrapper.getCategoryList());
            }

            @Override
            public void onFinish() {
            }
        });
    }

}
