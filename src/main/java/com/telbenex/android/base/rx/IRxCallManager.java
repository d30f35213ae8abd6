/*
 * Runs Flowable calls off the main thread and keeps their subscriptions so they can be cancelled
 * together. RxCallManagerImpl subscribes on the io scheduler and delivers results on the Android
 * main thread. It drops every held subscription when its lifecycle owner reaches ON_DESTROY.
 */
package com.telbenex.android.base.rx;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

public interface IRxCallManager {

    class RxCallManagerImpl implements IRxCallManager, LifecycleObserver {

        private final CompositeDisposable disposables = new CompositeDisposable();

        public <T> void subscribe(Flowable<T> flowable, DisposableSubscriber<? super T> subscriber) {
            disposables.add(flowable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(subscriber));
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void unsubscribeAll() {
            // clear() disposes every added subscriber but leaves the container usable, so
            // subscribe still works afterwards.
            disposables.clear();
        }
    }
}
