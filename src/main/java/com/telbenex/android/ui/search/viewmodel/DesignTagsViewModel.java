package com.telbenex.android.ui.search.viewmodel;

import androidx.lifecycle.o;

import com.telbenex.android.api.SearchApi;
import com.telbenex.android.base.ui.viewmodel.base.BaseViewModel;
import com.telbenex.android.common.entity.design.DesignTags;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;

public class DesignTagsViewModel extends BaseViewModel {

	private o<DesignTags> designTags;

	public o<DesignTags> getDesignTags() {
		if (designTags==null)
			designTags = new o<>();
		return designTags;
	}

	/**
	 * Fetches the design tag set. Only success posts a value, so a failed request leaves the
	 * previous value unchanged.
	 */
	public void loadDesignTags() {
		subscribe(ApiServiceProvider.getService()
						.create(SearchApi.class).getDesignTags(),
				new ApiSubscriber<DesignTags>() {
					@Override
					public void onSuccess(DesignTags data) {
						designTags.b(data);
					}

					@Override
					public void onFinally() {

					}
				});
	}
}
