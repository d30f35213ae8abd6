/*
 * Requests the category groups from DiscoverApi and publishes only the category list taken out of
 * the response wrapper. The LiveData is created lazily by its getter, which must be called before
 * the response to loadCategories arrives.
 */
package com.telbenex.android.ui.browse.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.DiscoverApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.item.BrowseProductCategoryListWrapper;
import com.telbenex.android.common.entity.item.ItemGroup;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;

import java.util.List;

public class CategoryViewModel extends BaseViewModel {

    private MutableLiveData<List<ItemGroup>> categoriesLiveData;

    public MutableLiveData<List<ItemGroup>> getCategoriesLiveData() {
        if (categoriesLiveData == null) {
            categoriesLiveData = new MutableLiveData<>();
        }
        return categoriesLiveData;
    }

    public void loadCategories() {
        DiscoverApi discoverApi = ApiServiceProvider.getService().create(DiscoverApi.class);
        subscribe(discoverApi.searchFirstSku(), new ApiSubscriber<BrowseProductCategoryListWrapper>() {

            @Override
            public void onSuccess(BrowseProductCategoryListWrapper category) {
                // Each successful load replaces the published list; nothing is merged with earlier
                // results.
                categoriesLiveData.setValue(category.getCategoryList());
            }

            @Override
            public void onFinally() {

            }
        });

    }
}
