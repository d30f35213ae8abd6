package com.telbenex.android.common.callback;

import com.telbenex.android.common.rx.ErrorHandlingObserver;

/**
 * An ErrorHandlingObserver for callers that need only the result: API errors get the app's usual
 * handling (toast, logout and security events) and the end of the call does nothing unless
 * onFinish is overridden.
 */
public abstract class SimpleCallback<T> extends ErrorHandlingObserver<T> {

    @Override
    public void onFinish() {
    }
}
