package com.telbenex.android.ui.collection.viewmodel;

import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.event.NameCheckedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Success observer for collectBrand. It posts NameCheckedEvent with the brand id and true, and
 * leaves errors to ErrorHandlingObserver's own handling.
 */
class CollectViewModel$1 extends ErrorHandlingObserver<Object> {
    final CollectViewModel val$collectViewModel;
    final String val$brandId;

    CollectViewModel$1(CollectViewModel collectViewModel, String str) {
        this.val$collectViewModel = collectViewModel;
        this.val$brandId = str;
    }

    @Override // com.telbenex.android.common.rx.ErrorHandlingObserver
    public void onSuccess(Object obj) {
        EventBus.getDefault().post(new NameCheckedEvent(this.val$brandId, true));
    }

    @Override // com.telbenex.android.common.rx.ErrorHandlingObserver
    public void onFinish() {
    }
}
