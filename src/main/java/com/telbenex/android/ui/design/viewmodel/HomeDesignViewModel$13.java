package com.telbenex.android.ui.design.viewmodel;

import com.telbenex.android.common.entity.resp.LikeWrapper;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.event.NameEnabledEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the project like response the same way. NameEnabledEvent carries the project id and the
 * server's like flag.
 */
class HomeDesignViewModel$13 extends ErrorHandlingObserver {
    final HomeDesignViewModel model;
    final String id;


    HomeDesignViewModel$13(HomeDesignViewModel model, String id) {
        this.model = model;
        this.id = id;
    }

    @Override
    public void onSuccess(Object result) {
        onLikeResult((LikeWrapper) result);
    }

    public void onLikeResult(LikeWrapper wrapper) {
        EventBus.getDefault().post(new NameEnabledEvent(id, wrapper.isLike()));
    }

    @Override
    public void onFinish() {

    }
}
