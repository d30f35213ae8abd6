package com.telbenex.android.ui.design.viewmodel;

import android.util.Pair;

import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.event.TitleVisibleEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * On a successful project collect, posts TitleVisibleEvent, then marks the id followed in the
 * shared followState.
 */
class HomeDesignViewModel$4 extends ErrorHandlingObserver<Object> {
    final HomeDesignViewModel model;
    final String id;


    HomeDesignViewModel$4(HomeDesignViewModel model, String id) {
        this.model = model;
        this.id = id;
    }

    @Override
    public void onSuccess(Object result) {
        EventBus.getDefault().post(new TitleVisibleEvent(id, true));
        model.followState.setValue(new Pair<>(id, true));
    }

    @Override
    public void onFinish() {

    }
}
