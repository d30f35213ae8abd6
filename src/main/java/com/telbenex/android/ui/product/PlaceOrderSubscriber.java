/*
 * Handles the reply to a place-order request made from an ItemDetailFragment with a given
 * ShoppingCartRequestParam. On success the reply body is ignored and PlaceOrderActivity is started
 * with that same param. On three specific API error codes the fragment reloads its item, and
 * onFinally dismisses the loading indicator.
 */
package com.telbenex.android.ui.product;

import android.content.Intent;

import com.google.gson.Gson;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartRequestParam;
import com.telbenex.android.common.network.ApiSubscriber;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.ui.order.PlaceOrderActivity;

class PlaceOrderSubscriber extends ApiSubscriber<Object> {
    final ItemDetailFragment fragment;
    final ShoppingCartRequestParam param;

    PlaceOrderSubscriber(ItemDetailFragment fragment, ShoppingCartRequestParam param) {
        super();
        this.fragment = fragment;
        this.param = param;
    }

    @Override
    public void onSuccess(Object result) {
        Intent intent = new Intent(this.fragment.getContext(), PlaceOrderActivity.class);
        // The extra carries the whole request param as a Gson JSON string under "items", not as a
        // Parcelable or Serializable object.
        intent.putExtra("items", (new Gson()).toJson(this.param));
        this.fragment.startActivity(intent);
    }

    @Override
    public void onApiError(ApiException exception) {
        super.onApiError(exception);
        int code = exception.getCode();
        // For these three codes the fragment's view model reloads the item identified by the
        // fragment's itemId, after the base error handling has run. Any other code gets only the
        // base handling.
        if (code == 802004 || code == 802003 || code == 802002) {
            super.onApiError(exception);
            this.fragment.itemDetailViewModel.loadItem(this.fragment.itemId);
        }

    }

    @Override
    public void onFinally() {
        this.fragment.dismissLoading();
    }
}
