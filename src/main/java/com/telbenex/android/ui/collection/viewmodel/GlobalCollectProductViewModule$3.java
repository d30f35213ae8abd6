package com.telbenex.android.ui.collection.viewmodel;

import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.common.event.value.TypedValueLiteEvent;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Success and error observer for collectItem. On success it posts type 1 with the String item id
 * and true, then shows the success toast.
 */
class GlobalCollectProductViewModule$3 extends ErrorHandlingObserver<Object> {
    final GlobalCollectProductViewModule val$module;
    final String val$itemId;

    GlobalCollectProductViewModule$3(GlobalCollectProductViewModule module, String str) {
        this.val$module = module;
        this.val$itemId = str;
    }

    @Override // com.telbenex.android.common.rx.ErrorHandlingObserver
    public void onSuccess(Object obj) {
        EventBus.getDefault().post(new TypedValueLiteEvent(1, this.val$itemId, true));
        ToastUtils.showToast("收藏成功", ToastUtils.ToastType.ABNORMAL);
    }

    @Override // com.telbenex.android.common.rx.ErrorHandlingObserver
    public void onApiError(ApiException apiError) {
        // The base error handling runs first, and then the server's message is shown as a toast as
        // well.
        super.onApiError(apiError);
        ToastUtils.showToast(apiError.getMessage(), ToastUtils.ToastType.ABNORMAL);
    }

    @Override // com.telbenex.android.common.rx.ErrorHandlingObserver
    public void onFinish() {
    }
}
