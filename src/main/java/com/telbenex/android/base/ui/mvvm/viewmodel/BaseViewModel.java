/*
 * Gives subclasses one place to start Flowable requests. subscribe runs the work on the io
 * scheduler, delivers results on the main thread and stores the subscriber in one
 * CompositeDisposable; the other overloads forward to it or add a ready Disposable. onCleared
 * clears the container, which cancels every request still running when the view model goes away.
 */
package com.telbenex.android.base.ui.mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * View model base: runs each request on the io scheduler, delivers it on the main thread and
 * keeps its subscription until the view model is cleared.
 */
public class BaseViewModel extends ViewModel {

    private final CompositeDisposable disposables = new CompositeDisposable();

    protected <T> void subscribe(Flowable<T> flowable, DisposableSubscriber<? super T> subscriber) {
        // subscribeWith returns the subscriber itself, which is a Disposable, so it can go
        // straight into the container.
        disposables.add(flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber));
    }

    protected <T> void addSubscription(Flowable<T> flowable, DisposableSubscriber<? super T> subscriber) {
        subscribe(flowable, subscriber);
    }

    protected <T> void dispose(Flowable<T> flowable, DisposableSubscriber<? super T> subscriber) {
        subscribe(flowable, subscriber);
    }

    protected void addSubscription(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        super.onCleared();
    }
}
