package com.telbenex.android.base.glide;

import com.bumptech.glide.RequestBuilder;

public final class BaseGlideOptions {

    private BaseGlideOptions() {
    }

    /**
     * Sets the drawable resource resId as the request's model; returns the request.
     */
    public static <T> RequestBuilder<T> apply(RequestBuilder<T> request, int resId) {
        return request.load(resId);
    }
}
