/*
 * Handles the reply to an authentication-code request for an ItemDetailFragment: on success it
 * reads the string under "code" and passes it to the fragment's openAuthenticationWeb, and
 * onFinally dismisses the fragment's loading indicator.
 */
package com.telbenex.android.ui.product;

import com.google.gson.JsonObject;
import com.telbenex.android.common.network.ApiSubscriber;

class AuthenticationCodeSubscriber extends ApiSubscriber<JsonObject> {
    final ItemDetailFragment fragment;

    AuthenticationCodeSubscriber(ItemDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JsonObject object) {
        String code = object.get("code").getAsString();
        this.fragment.openAuthenticationWeb(code);
    }

    @Override
    public void onFinally() {
        this.fragment.dismissLoading();
    }
}
