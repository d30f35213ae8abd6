/*
 * Abstract ApiObserver base that turns API error codes into toasts, stored-cookie clearing and
 * EventBus posts, and sends the final callback to onFinish for subclasses.
 */
package com.telbenex.android.common.network;

import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.JsonObject;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.base.rx.ApiObserver;
import com.telbenex.android.common.event.general.EmptyState;
import com.telbenex.android.common.event.general.SearchStub;
import com.telbenex.android.common.event.text.StringWrapper;
import com.telbenex.android.common.user.ErrorToast;

import java.net.ConnectException;

import retrofit2.HttpException;

import org.greenrobot.eventbus.EventBus;

/**
 * 异常处理Observer
 */
public abstract class ApiSubscriber<T> extends ApiObserver<T> {

    /**
     * Returns false for every throwable, claiming none as known here.
     */
    @Override
    public boolean handleKnownError(Throwable t) {
        return false;
    }

    @Override
    public void onUnknownError(Throwable e) {
        if (e instanceof ConnectException) {
        }
    }

    /**
     * Runs onFinish, so a subclass may override either name for the end of the call.
     */
    @Override
    public void onFinally() {
        onFinish();
    }

    public void onFinish() {
    }

    protected void showError(String message) {
        ErrorToast.showMessage(message, ErrorToast.ToastType.ABNORMAL);
    }

    /**
     * HTTP errors get no toast or event from this class.
     */
    @Override
    public void onHttpError(HttpException responseBody) {
    }

    /**
     * The checks are independent: -1 posts EmptyState and shows the message; -10 clears cookies
     * and posts SearchStub silently; -20 shows nothing and may post the safeKey string; 500 does
     * nothing; any other code only shows the message.
     */
    @Override
    public void onApiError(ApiException error) {
        if (error.getCode() == -1) {
            EventBus.getDefault().post(new EmptyState());
        }
        if (error.getCode() != 500 && error.getCode() != -20 && error.getCode() != -10) {
            showError(error.getErrorMessage());
        }

        if (error.getCode() == -10) {
            // Clears the cookies the persistent cookie jar saved in SharedPreferences, using the
            // application context.
            SharedPrefsCookiePersistor persistor = new SharedPrefsCookiePersistor(BaseApplication.getInstance());
            persistor.clear();
            EventBus.getDefault().post(new SearchStub());
        }

        if (error.getCode() == -20) {
            // The response must be a non-null JSON object holding safeKey; otherwise code -20 ends
            // with no event.
            if (error.getResponse() != null && error.getResponse().isJsonObject()) {
                JsonObject errorObj = error.getResponse().getAsJsonObject();
                if (errorObj.has("safeKey")) {
                    EventBus.getDefault().post(new StringWrapper(errorObj.get("safeKey").getAsString()));
                }
            }
        }
    }
}
