/*
 * Exposes the user's collected brands as LiveData. getBrands lazily creates the holder and
 * requests offset 0, and loadBrands fetches 20 BrandContainer entries per call from CollectionApi,
 * flags each as collected and publishes the page. loading becomes true when a request ends. Call
 * getBrands before loadBrands, since onSuccess writes into the brands holder that only getBrands
 * creates.
 */
package com.telbenex.android.ui.collection.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.CollectionApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;

public class BrandListViewModel extends BaseViewModel {

    private MutableLiveData<ListWrapper<BrandContainer>> brands;

    private MutableLiveData<Boolean> loading;

    public BrandListViewModel() {
        loading = new MutableLiveData<>();
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<ListWrapper<BrandContainer>> getBrands() {
        if (brands == null) {
            brands = new MutableLiveData<>();
        }
        // Every call to getBrands issues a fresh request for offset 0, even when the holder
        // already exists.
        loadBrands(0);
        return brands;
    }

    public void loadBrands(int offset) {
        subscribe(ApiServiceProvider.getService().create(CollectionApi.class).getBrandCollection(offset, 20).map(
                listWrapper -> {
                    for (BrandContainer brandContainer : listWrapper.getList()) {
                        // Entries come from the collection endpoint, so each one is marked
                        // collected before observers see the page.
                        brandContainer.setCollect(true);
                    }
                    return listWrapper;

                }),
                new ApiSubscriber<ListWrapper<BrandContainer>>() {
                    @Override
                    public void onSuccess(ListWrapper<BrandContainer> brandListWrapper) {
                        brands.setValue(brandListWrapper);
                    }

                    @Override
                    public void onFinally() {
                        // loading is set in onFinally rather than onSuccess, so it is updated even
                        // when onSuccess is not reached.
                        loading.setValue(true);
                    }
                });
    }
}
