/*
 * Base observer that turns API error codes into toasts, cookie clearing and EventBus account
 * events, and hands successful results to handleSuccess. onApiError checks each code on its own,
 * so one code can trigger several actions. HTTP and internal errors do nothing unless a subclass
 * overrides them, and onFailure returns false.
 */
package com.telbenex.android.common.rx;

import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.JsonObject;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.base.rx.RxResultObserver;
import com.telbenex.android.common.event.account.AccountEvent;
import com.telbenex.android.common.event.account.AccountLogoutEvent;
import com.telbenex.android.common.event.account.AccountSyncEvent;
import com.telbenex.android.common.event.text.TextEvent;
import com.telbenex.android.common.util.ToastUtils;

import java.net.ConnectException;
import java.net.HttpURLConnection;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

/**
 * 统一处理API异常。
 */
abstract public class ErrorHandlingObserver<T> extends RxResultObserver<T> {

    /**
     * Hands the result to handleSuccess, so a subclass may override either name.
     */
    @Override
    public void onSuccess(T result) {
        handleSuccess(result);
    }

    public void handleSuccess(T result) {
    }

    @Override
    public void onApiError(ApiException error) {
        // -1 posts a logout event and, since it is not excluded below, also shows the toast.
        if (error.getCode() == -1) {
            EventBus.getDefault().post(new AccountLogoutEvent());
        }
        // 500, -20 and -10 show no toast; every other code, including 100002 and 3001, shows the
        // error message.
        if (error.getCode() != HttpURLConnection.HTTP_INTERNAL_ERROR
                && error.getCode() != -20
                && error.getCode() != -10) {
            showFailureToast(error.getMessage());
        }
        // -10 clears cookies without a toast; 100002 does the same after the toast above.
        if (error.getCode() == -10
                || error.getCode() == 100002) {
            new SharedPrefsCookiePersistor(BaseApplication.getInstance()).clear();
            EventBus.getDefault().post(new AccountSyncEvent());
        }
        if (error.getCode() == 3001) {
            EventBus.getDefault().post(new AccountEvent());
        }
        // Only -20 responses whose data is a JSON object with a safeKey field post that value; any
        // other -20 response triggers no action.
        if (error.getCode() == -20 && error.getData() != null && error.getData().isJsonObject()) {
            JsonObject dataJsonObject = error.getData().getAsJsonObject();
            if (dataJsonObject.has("safeKey")) {
                EventBus.getDefault().post(new TextEvent(dataJsonObject.get("safeKey").getAsString()));
            }
        }
    }

    @Override
    public void onHttpError(HttpException exception) {
    }

    @Override
    public void onInternalError(Throwable exception) {
        // 网络还没连接上
        if (exception instanceof ConnectException) {
        }
    }

    protected void showFailureToast(String errorMsg) {
        ToastUtils.showToast(errorMsg, ToastUtils.ToastType.ABNORMAL);
    }

    @Override
    public boolean onFailure(Throwable throwable) {
        return false;
    }
}
