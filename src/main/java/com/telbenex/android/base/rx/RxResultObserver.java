package com.telbenex.android.base.rx;

import io.reactivex.subscribers.DisposableSubscriber;
import retrofit2.HttpException;

/**
 * Every terminal path, success or error, ends in exactly one onFinish call.
 */
public abstract class RxResultObserver<T> extends DisposableSubscriber<T> {

    @Override
    public void onNext(T result) {
        onSuccess(result);
    }

    @Override
    public void onError(Throwable throwable) {
        // A true result from onFailure skips the typed handlers below, but onFinish still runs.
        if (onFailure(throwable)) {
            onFinish();
            return;
        }
        if (throwable instanceof HttpException) {
            HttpException httpError = (HttpException) throwable;
            // A code() of 500 is turned into an ApiException from code() and message() and goes
            // to onApiError. Any other code goes to onHttpError.
            if (httpError.code() == 500) {
                onApiError(new ApiException(httpError.code(), httpError.message()));
            } else {
                onHttpError(httpError);
            }
        } else if (throwable instanceof ApiException) {
            onApiError((ApiException) throwable);
        } else {
            onInternalError(throwable);
        }
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    /**
     * 自定义错误处理
     * @param e error
     * @return true表示自定义错误处理流程
     */
    public abstract boolean onFailure(Throwable e);

    /**
     * 返回成功
     * @param result data
     */
    public abstract void onSuccess(T result);

    /**
     * 后台报错
     * @param apiError error
     */
    public abstract void onApiError(ApiException apiError);

    /**
     * 内部错误
     * @param throwable error
     */
    public abstract void onInternalError(Throwable throwable);

    /**
     * 网络错误
     * @param error error
     */
    public abstract void onHttpError(HttpException error);

    /**
     * 结束
     */
    public abstract void onFinish();
}
