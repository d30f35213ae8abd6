/*
 * Exposes the recent contacts as LiveData: loadContacts subscribes to the chat repository's stream
 * and pushes every list it emits into contacts, which screens observe.
 */
package com.telbenex.android.ui.message.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.chat.ContactItem;
import com.telbenex.android.message.ChatRepository;

import java.util.List;

/**
 * Recent chat sessions of the logged-in user, with their platform users attached.
 */
public class ContactViewModel extends BaseViewModel {

    private final MutableLiveData<List<ContactItem>> contacts = new MutableLiveData<>();

    public MutableLiveData<List<ContactItem>> getContacts() {
        return contacts;
    }

    public void loadContacts() {
        subscribe(ChatRepository.getInstance().observeRecentContacts(),
                new io.reactivex.subscribers.DisposableSubscriber<List<ContactItem>>() {
                    @Override
                    public void onNext(List<ContactItem> contactItems) {
                        // postValue may be called off the main thread; if several lists arrive
                        // before the main thread runs, observers see only the latest one.
                        contacts.postValue(contactItems);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failure is only logged, and contacts keeps its last list.
                        Log.w("ContactViewModel", throwable.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
