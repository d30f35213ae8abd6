/*
 * Loads the user's collected designs twenty at a time from the collect API and turns each returned
 * DesignWrapper into a Design before publishing the page through designData. getDesigns creates
 * the live data if needed and reloads from offset 0 on every call. loadDesigns fetches later
 * pages, and loadFinished turns true from onFinish.
 */
package com.telbenex.android.ui.collection.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.CollectApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.design.Design;
import com.telbenex.android.common.entity.design.DesignWrapper;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;

import java.util.ArrayList;
import java.util.List;

public class CollectionDesignViewModel extends BaseViewModel {

    /**
     * Created only in getDesigns, while the success callback of loadDesigns writes to it, so
     * getDesigns has to run first.
     */
    private MutableLiveData<ListWrapper<Design>> designData;
    private MutableLiveData<Boolean> loadFinished = new MutableLiveData<>();

    public MutableLiveData<ListWrapper<Design>> getDesigns() {
        if (designData == null) {
            designData = new MutableLiveData<>();
        }

        loadDesigns(0);

        return designData;
    }


    public MutableLiveData<Boolean> getLoadFinished() {
        return loadFinished;
    }


    public void loadDesigns(int offset) {
        // The map step converts the raw page before the observer sees it, so the success callback
        // always receives a ListWrapper of Design.
        subscribe(ServiceProvider.getDefaultClient()
                .create(CollectApi.class)
                .listCollectedDesigns(offset, 20)
                .map(CollectionDesignViewModel::convertToDesignList), new ErrorHandlingObserver() {
            @Override
            public void onSuccess(Object result) {
                handleDesigns((ListWrapper<Design>) result);
            }

            public void handleDesigns(ListWrapper<Design> wrapper) {
                designData.setValue(wrapper);
            }

            @Override
            public void onFinish() {
                loadFinished.setValue(true);
            }
        });
    }

    /**
     * Builds a new wrapper that copies limit, offset, total and total count from the source, so
     * paging based on those fields still works after conversion.
     */
    private static ListWrapper convertToDesignList(ListWrapper<DesignWrapper> source) throws Exception {
        ListWrapper<Design> designList = new ListWrapper<>();
        designList.setLimit(source.getLimit());
        designList.setOffset(source.getOffset());
        designList.setTotal(source.getTotal());
        designList.setTotalCount(source.getTotalCount());

        List<Design> list = new ArrayList<>();

        for (DesignWrapper wrapper : source.getList()) {
            // Null entries are dropped, so the list can be shorter than the source list; for
            // example 20 entries with 2 nulls give 18 designs.
            if (wrapper != null) {
                list.add(wrapper.convertToDesign());
            }
        }

        designList.setList(list);

        return designList;
    }

}
