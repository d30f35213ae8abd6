package com.telbenex.android.ui.collection.viewmodel;

import com.telbenex.android.common.event.value.TypedValueLiteEvent;
import com.telbenex.android.common.rx.ErrorHandlingObserver;

import org.greenrobot.eventbus.EventBus;

/**
 * Success observer for cancelCollectProduct. It posts type 2 with the boxed product id and false,
 * shows no toast, and leaves errors to the base class.
 */
class GlobalCollectProductViewModule$2 extends ErrorHandlingObserver<Object> {
    final GlobalCollectProductViewModule val$module;
    final long val$productId;

    GlobalCollectProductViewModule$2(GlobalCollectProductViewModule module, long j) {
        this.val$module = module;
        this.val$productId = j;
    }

    @Override // com.telbenex.android.common.rx.ErrorHandlingObserver
    public void onSuccess(Object obj) {
        EventBus.getDefault().post(new TypedValueLiteEvent(2, Long.valueOf(this.val$productId), false));
    }

    @Override // com.telbenex.android.common.rx.ErrorHandlingObserver
    public void onFinish() {
    }
}
