package com.telbenex.android.router.interceptor;

import android.content.Context;

import com.telbenex.android.base.BaseApplication;

/**
 * The context the interceptors start pages from when they have none of their own: the
 * application, so the intents they start carry FLAG_ACTIVITY_NEW_TASK.
 */
final class ContextHolder {

    private ContextHolder() {
    }

    static Context getContext() {
        return BaseApplication.getInstance();
    }
}
