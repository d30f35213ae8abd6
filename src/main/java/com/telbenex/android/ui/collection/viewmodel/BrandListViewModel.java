package com.telbenex.android.ui.collection.viewmodel;

import androidx.lifecycle.o;

import com.telbenex.android.api.CollectionApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;

public class BrandListViewModel extends BaseViewModel {

    private o<ListWrapper<BrandContainer>> brands;

    private o<Boolean> loading;

    public BrandListViewModel() {
        loading = new o<>();
    }

    public o<Boolean> getLoading() {
        return loading;
    }

    /**
     * Each call reloads from offset 0, even when brands already holds data.
     */
    public o<ListWrapper<BrandContainer>> getBrands() {
        if (brands == null) {
            brands = new o<>();
        }
        loadBrands(0);
        return brands;
    }

    public void loadBrands(int offset) {
        // Pages hold 20 brands. Each one is marked collected because the list comes from
        // getBrandCollection.
        subscribe(ApiServiceProvider.getService().create(CollectionApi.class).getBrandCollection(offset, 20).b(
                listWrapper -> {
                    for (BrandContainer brandContainer : listWrapper.getList()) {
                        brandContainer.setCollect(true);
                    }
                    return listWrapper;

                }),
                new ApiSubscriber<ListWrapper<BrandContainer>>() {
                    @Override
                    public void onSuccess(ListWrapper<BrandContainer> brandListWrapper) {
                        brands.b(brandListWrapper);
                    }

                    @Override
                    public void onFinally() {
                        // Set after success and failure alike; nothing here sets it back to false.
                        loading.b(true);
                    }
                });
    }
}
