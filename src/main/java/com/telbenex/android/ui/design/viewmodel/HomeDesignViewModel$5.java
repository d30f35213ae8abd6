package com.telbenex.android.ui.design.viewmodel;

import android.util.Pair;

import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.event.TitleVisibleEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Board counterpart of HomeDesignViewModel$4. It relies on followState being set when the model is
 * constructed.
 */
class HomeDesignViewModel$5 extends ErrorHandlingObserver<Object> {
    final HomeDesignViewModel model;
    final String id;


    HomeDesignViewModel$5(HomeDesignViewModel model, String id) {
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
