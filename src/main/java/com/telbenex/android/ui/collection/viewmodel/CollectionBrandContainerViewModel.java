/*
 * Loads the user's collected brand containers twenty at a time from the collect API, flags each as
 * collected, and publishes the page through brandContainerData. getBrandContainers creates the
 * live data if needed and always reloads from offset 0. loadBrandContainers is called with later
 * offsets to fetch further pages. loadFinished is set to true from onFinish so the view can end
 * its refresh or load-more state.
 */
package com.telbenex.android.ui.collection.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.CollectApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;

public class CollectionBrandContainerViewModel extends BaseViewModel{

    /**
     * Created only in getBrandContainers; a success callback writes to it, so that getter has to
     * run before loadBrandContainers is used on its own.
     */
    private MutableLiveData<ListWrapper<BrandContainer>> brandContainerData;
    private MutableLiveData<Boolean> loadFinished = new MutableLiveData<>();

    public MutableLiveData<Boolean> getLoadFinished() {
        return loadFinished;
    }

    public MutableLiveData<ListWrapper<BrandContainer>> getBrandContainers() {
        if (brandContainerData == null) {
            brandContainerData = new MutableLiveData<>();
        }

        loadBrandContainers(0);

        return brandContainerData;
    }

    public void loadBrandContainers(int offset) {
        // Pages are twenty items, for example offset 20 asks for the third batch of twenty, items
        // 41 to 60.
        subscribe(ServiceProvider.getDefaultClient()
                        .create(CollectApi.class)
                        .listBrandCollections(offset, 20)
                        .map(CollectionBrandContainerViewModel::markBrandContainersCollected),
                new ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        handleBrandContainers((ListWrapper<BrandContainer>) result);
                    }

                    public void handleBrandContainers(ListWrapper<BrandContainer> wrapper) {
                        brandContainerData.setValue(wrapper);
                    }

                    @Override
                    public void onFinish() {
                        loadFinished.setValue(true);
                    }
                });
    }


    /**
     * Sets the collect flag on every container in the returned list and hands back the same
     * wrapper instance.
     */
    private static ListWrapper markBrandContainersCollected(ListWrapper<BrandContainer> source) throws Exception {
        for (BrandContainer brandContainer : source.getList()) {
            brandContainer.setCollect(true);
        }

        return source;
    }
}
