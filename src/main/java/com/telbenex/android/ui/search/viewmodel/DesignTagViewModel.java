/*
 * Loads the board tag set from SearchApi on each loadDesignTags call and posts it to the
 * designTags LiveData.
 */
package com.telbenex.android.ui.search.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.SearchApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.design.DesignTags;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;

public class DesignTagViewModel extends BaseViewModel{
    
    /**
     * Created lazily by getDesignTags. handleSuccess writes the field directly, so getDesignTags
     * must be called before the request completes.
     */
    private MutableLiveData<DesignTags> designTags;
    
    public MutableLiveData<DesignTags> getDesignTags() {
        if (designTags == null) {
            designTags = new MutableLiveData<>();
        }
        return designTags;
    }

    public void loadDesignTags() {
        SearchApi searchApi = ServiceProvider.getDefaultClient().create(SearchApi.class);
        // onFinish does nothing here, so observers get no completion signal apart from a new
        // designTags value.
        subscribe(searchApi.getBoardTags(), new ErrorHandlingObserver<DesignTags>() {
            @Override
            public void onFinish() {
                
            }

            @Override
            public void handleSuccess(DesignTags designTagList) {
                designTags.setValue(designTagList);
            }
        });
    }
}
