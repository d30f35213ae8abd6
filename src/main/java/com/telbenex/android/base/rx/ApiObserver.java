package com.telbenex.android.base.rx;

import b.h;

/**
 * Routes each result and error to exactly one of the abstract callbacks below.
 */
public abstract class ApiObserver<T> extends io.a.k.b_2<T> {

    @Override
    public void b(T t) {
        onSuccess(t);
    }

    /**
     * If handleKnownError returns true, nothing else is called. Otherwise an h whose a() is 500 is
     * rewrapped as an ApiException and sent to onApiError, and any other h goes to onHttpError.
     * onFinally runs once on every path.
     */
    @Override
    public void c(Throwable e) {
        if (handleKnownError(e)) {
            onFinally();
            return;
        }

        if (e instanceof h) {
            h httpException = (h) e;
            if (httpException.a() == 500) {
                ApiException apiException = new ApiException(httpException.a(), httpException.b());
                onApiError(apiException);
            } else {
                onHttpError(httpException);
            }
        } else if (e instanceof ApiException) {
            ApiException exception = (ApiException) e;
            onApiError(exception);
        } else {
            onUnknownError(e);
        }

        onFinally();
    }

    /**
     * onFinally also runs here, not only after errors.
     */
    @Override
    public void q_() {
        onFinally();
    }

    /**
     * 返回 true 表示异常已处理，之后只调用 onFinally
     */
    public abstract boolean handleKnownError(Throwable e);

    public abstract void onHttpError(h httpException);

    public abstract void onApiError(ApiException apiException);

    public abstract void onUnknownError(Throwable e);

    public abstract void onSuccess(T t);

    public abstract void onFinally();
}
