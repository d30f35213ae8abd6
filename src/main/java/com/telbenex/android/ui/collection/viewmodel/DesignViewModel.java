/*
 * Exposes the user's collected designs as LiveData. getDesigns lazily creates the holder and
 * requests offset 0, and loadDesigns fetches 20 DesignWrapper entries per call from CollectionApi.
 * It converts them into a new ListWrapper of Design objects and publishes that. loading becomes
 * true when a request ends. getDesigns must precede loadDesigns, since onSuccess writes into the
 * holder it creates.
 */
package com.telbenex.android.ui.collection.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.CollectionApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.design.Design;
import com.telbenex.android.common.entity.design.DesignWrapper;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;

import java.util.ArrayList;
import java.util.List;

public class DesignViewModel extends BaseViewModel {
    private MutableLiveData<ListWrapper<Design>> designs;

    private MutableLiveData<Boolean> loading;

    public DesignViewModel() {
        loading = new MutableLiveData<>();
    }

    public MutableLiveData<ListWrapper<Design>> getDesigns() {
        if (designs == null) {
            designs = new MutableLiveData<>();
        }
        // Every call restarts loading at offset 0, including calls after the holder already
        // exists.
        loadDesigns(0);
        return designs;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public void loadDesigns(int offset) {
        subscribe(ApiServiceProvider.getService().create(CollectionApi.class).getCollectedDesigns(offset, 20).map(
                listWrapper -> {
                    // A new wrapper is built because the element type changes from DesignWrapper
                    // to Design. The paging fields are copied so that observers keep the server's
                    // limit, offset and totals.
                    ListWrapper<Design> designListWrapper = new ListWrapper<>();
                    designListWrapper.setLimit(listWrapper.getLimit());
                    designListWrapper.setOffset(listWrapper.getOffset());
                    designListWrapper.setTotal(listWrapper.getTotal());
                    designListWrapper.setTotalCount(listWrapper.getTotalCount());
                    List<Design> momentList = new ArrayList<>();
                    for (DesignWrapper wrapper : listWrapper.getList()) {
                        // Null wrappers are skipped. For example, 20 returned wrappers with 2
                        // nulls yield 18 designs, while total and totalCount still show the
                        // server's figures.
                        if (wrapper != null) {
                            momentList.add(wrapper.convertToDesign());
                        }
                    }
                    designListWrapper.setList(momentList);

                    return designListWrapper;
                }),
                new ApiSubscriber<ListWrapper<Design>>() {
                    @Override
                    public void onSuccess(ListWrapper<Design> designListWrapper) {
                        designs.setValue(designListWrapper);
                    }

                    @Override
                    public void onFinally() {
                        // loading is set in onFinally rather than onSuccess, so the flag does not
                        // depend on the conversion succeeding.
                        loading.setValue(true);
                    }
                });
    }
}
