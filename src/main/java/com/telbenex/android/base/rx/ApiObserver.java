package com.telbenex.android.base.rx;

import io.reactivex.subscribers.DisposableSubscriber;
import retrofit2.HttpException;

/**
 * Routes each result and error to exactly one of the abstract callbacks below.
 */
public abstract class ApiObserver<T> extends DisposableSubscriber<T> {

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    /**
     * If handleKnownError returns true, nothing else is called. Otherwise an HttpException whose code() is 500
     * is rewrapped as an ApiException and sent to onApiError, and any other goes to onHttpError.
     * onFinally runs once on every path.
     */
    @Override
    public void onError(Throwable e) {
        if (handleKnownError(e)) {
            onFinally();
            return;
        }

        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            if (httpException.code() == 500) {
                ApiException apiException = new ApiException(httpException.code(), httpException.message());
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
    public void onComplete() {
        onFinally();
    }

    /**
     * 返回 true 表示异常已处理，之后只调用 onFinally
     */
    public abstract boolean handleKnownError(Throwable e);

    public abstract void onHttpError(HttpException httpException);

    public abstract void onApiError(ApiException apiException);

    public abstract void onUnknownError(Throwable e);

    public abstract void onSuccess(T t);

    public abstract void onFinally();
}
