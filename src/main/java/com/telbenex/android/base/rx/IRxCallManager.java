package com.telbenex.android.base.rx;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import io.b.f_2;

public interface IRxCallManager {

    /**
     * Holds every subscription made through subscribe in one container. unsubscribeAll runs on
     * ON_DESTROY of whichever lifecycle this observer is attached to.
     */
    class RxCallManagerImpl implements IRxCallManager, LifecycleObserver {

        private final io.b.b.a_2 disposables = new io.b.b.a_2();

        public <T> void subscribe(f_2<T> flowable, io.b.k.b_2<T> subscriber) {
            disposables.a(flowable.b(io.b.i.a_2.b())
                    .a(io.b.a.b.a_2.a())
                    .c(subscriber));
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void unsubscribeAll() {
            disposables.a();
        }
    }
}
