package com.telbenex.android.base.rx;

import e.h;

/**
 * Every terminal path, success or error, ends in exactly one onFinish call.
 */
public abstract class RxResultObserver<T> extends io.b.k.b_2<T> {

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
        if (throwable instanceof h) {
            h httpError = (h) throwable;
            // A value of 500 from a() is turned into an ApiError from a() and b() and goes to
            // onApiError. Any other value goes to onHttpError.
            if (httpError.a() == 500) {
                onApiError(new ApiError(httpError.a(), httpError.b()));
            } else {
                onHttpError(httpError);
            }
        } else if (throwable instanceof ApiError) {
            onApiError((ApiError) throwable);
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
    public abstract void onApiError(ApiError apiError);

    /**
     * 内部错误
     * @param throwable error
     */
    public abstract void onInternalError(Throwable throwable);

    /**
     * 网络错误
     * @param error error
     */
    public abstract void onHttpError(h error);

    /**
     * 结束
     */
    public abstract void onFinish();
}
