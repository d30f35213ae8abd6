/*
 * Loads board tags from SearchApi when loadDesignTags is called and publishes them through a
 * lazily created LiveData that observers get from getDesignTags.
 */
package com.telbenex.android.ui.search.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.SearchApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.design.DesignTags;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;

public class DesignTagsViewModel extends BaseViewModel {

	private MutableLiveData<DesignTags> designTags;

	public MutableLiveData<DesignTags> getDesignTags() {
		if (designTags==null)
			designTags = new MutableLiveData<>();
		return designTags;
	}

	public void loadDesignTags() {
		subscribe(ApiServiceProvider.getService()
						.create(SearchApi.class).getBoardTags(),
				new ApiSubscriber<DesignTags>() {
					@Override
					public void onSuccess(DesignTags data) {
						// setValue replaces the tags held before, so a reload notifies observers
						// with the new set.
						designTags.setValue(data);
					}

					@Override
					public void onFinally() {

					}
				});
	}
}
