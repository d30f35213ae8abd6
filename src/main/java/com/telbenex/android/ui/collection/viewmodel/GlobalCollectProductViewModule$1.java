package com.telbenex.android.ui.collection.viewmodel;

import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.common.event.value.TypedValueLiteEvent;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Success and error observer for collectProduct. On success it posts type 2 with the product id
 * and true, then shows the success toast.
 */
class GlobalCollectProductViewModule$1 extends ErrorHandlingObserver<Object> {
    final GlobalCollectProductViewModule val$module;
    final long val$productId;

    GlobalCollectProductViewModule$1(GlobalCollectProductViewModule module, long j) {
        this.val$module = module;
        this.val$productId = j;
    }

    @Override // com.telbenex.android.common.rx.ErrorHandlingObserver
    public void onSuccess(Object obj) {
        // Long.valueOf boxes the id the same way as the uncollect event, so listeners can match
        // both on Long.
        EventBus.getDefault().post(new TypedValueLiteEvent(2, Long.valueOf(this.val$productId), true));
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
