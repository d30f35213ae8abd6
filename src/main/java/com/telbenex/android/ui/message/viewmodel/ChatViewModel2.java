/*
 * Copies ChatManager's stream of recent contacts into a LiveData. loadRecentContacts subscribes,
 * and each emitted list replaces recentContacts. An error is only logged, with an empty tag, and
 * the last list stays in place.
 */
package com.telbenex.android.ui.message.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.message.ChatManager;
import com.telbenex.android.user.model.RecentContactHolder;

import java.util.List;

public class ChatViewModel2 extends BaseViewModel {

    private MutableLiveData<List<RecentContactHolder>> recentContacts = new MutableLiveData<>();

    public MutableLiveData<List<RecentContactHolder>> getRecentContacts() {
        return recentContacts;
    }

    public void loadRecentContacts() {
        subscribe(ChatManager.getInstance().observeRecentContacts(), new io.reactivex.subscribers.DisposableSubscriber() {

            @Override
            public void onNext(Object object) {
                // The subscriber is raw, so each emission arrives as an Object and is cast to the
                // list of contact holders.
                handleResult((List<RecentContactHolder>) object);
            }

            public void handleResult(List<RecentContactHolder> recentContactHolders) {
                ChatViewModel2.this.recentContacts.setValue(recentContactHolders);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.w("", throwable.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
