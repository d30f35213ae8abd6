/*
 * Sends collect and uncollect requests for a product through the product API. After each success
 * it posts a CollectChangedEvent on the default EventBus with the product id and the new state, so
 * subscribers learn the change without a reference to this view model.
 */
package com.telbenex.android.ui.product.viewmodel;

import com.telbenex.android.api.ProductApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.callback.SimpleCallback;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.event.CollectChangedEvent;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class ProductViewModel extends BaseViewModel {
    private int count = 0;
    private boolean enabled = true;

    // Only runs for a logged-in user; otherwise the login flow is started.
    @LoginRequired
    public void collect(long productId, final String folderId) {
        request(ApiServiceProvider.getService().create(ProductApi.class).collectProduct(productId), new SimpleCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // Posted only from onSuccess, so subscribers see the collected state only after
                // the request succeeds, and a failed request posts nothing.
                EventBus.getDefault().post(new CollectChangedEvent(productId, true));
            }

            // No work is needed after the request ends, whatever the outcome.
            @Override
            public void onFinish() {

            }
        });
    }

    // Only runs for a logged-in user; otherwise the login flow is started.
    @LoginRequired
    public void unCollect(final long productId) {
        request(ApiServiceProvider.getService().create(ProductApi.class).cancelCollectProduct(productId), new SimpleCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // false marks the removal, mirroring the true posted by collect.
                EventBus.getDefault().post(new CollectChangedEvent(productId, false));
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
