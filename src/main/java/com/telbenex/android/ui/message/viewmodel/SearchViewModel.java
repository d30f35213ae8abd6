/*
 * Feeds a contact picker with two LiveData streams: recent chat contacts observed from the chat
 * repository, and one page of a remote user search converted into ContactItem rows. Both
 * subscriptions go through the base class's subscribe. Recent contacts are published with
 * postValue, which works from any thread, while search results use setValue in the ApiSubscriber
 * success callback.
 */
package com.telbenex.android.ui.message.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.SearchApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.chat.ContactItem;
import com.telbenex.android.chat.UserRecentContact;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;
import com.telbenex.android.message.ChatRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Recent chat contacts and a paged user search, both as ContactItem rows for the contact picker.
 */
public class SearchViewModel extends BaseViewModel {

    private final MutableLiveData<List<ContactItem>> recentContacts = new MutableLiveData<>();
    private final MutableLiveData<SearchListWrapper<ContactItem>> searchResult = new MutableLiveData<>();

    public MutableLiveData<List<ContactItem>> getRecentContacts() {
        return recentContacts;
    }

    public MutableLiveData<SearchListWrapper<ContactItem>> getSearchResult() {
        return searchResult;
    }

    public void loadRecentContacts() {
        subscribe(ChatRepository.getInstance().observeRecentContacts(),
                new io.reactivex.subscribers.DisposableSubscriber<List<ContactItem>>() {
                    @Override
                    public void onNext(List<ContactItem> contactItems) {
                        recentContacts.postValue(contactItems);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors are only logged, so observers keep whatever list was last posted.
                        Log.w("SearchViewModel", throwable.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The caller supplies the offset for paging, and the page size is fixed at 20, so the next
     * page would typically start at offset plus the size of the returned list.
     */
    public void search(String query, int offset) {
        subscribe(ApiServiceProvider.getService().create(SearchApi.class).searchUsers(query, offset, 20, 0)
                        .map(this::toContactWrapper),
                new ApiSubscriber<SearchListWrapper<ContactItem>>() {
                    @Override
                    public void onSuccess(SearchListWrapper<ContactItem> data) {
                        searchResult.setValue(data);
                    }
                });
    }

    /**
     * Copies every paging field unchanged so observers can still read totals, offset and limit
     * after the User list is replaced by ContactItem rows.
     */
    private SearchListWrapper<ContactItem> toContactWrapper(SearchListWrapper<User> response) {
        SearchListWrapper<ContactItem> res = new SearchListWrapper<>();
        res.setTotalCount(response.getTotalCount());
        res.setTotal(response.getTotal());
        res.setLimit(response.getLimit());
        res.setOffset(response.getOffset());
        res.setTokens(response.getTokens());
        res.setKey(response.getKey());

        List<ContactItem> items = new ArrayList<>();
        // A null list in the response becomes an empty list, so observers never receive a null
        // list.
        if (response.getList() != null) {
            for (User user : response.getList()) {
                // This changes the User objects from the response itself before they are wrapped.
                user.setPlatformType(1);
                ContactItem item = new ContactItem(new UserRecentContact(user));
                // The same User goes both into the UserRecentContact and directly onto the item.
                item.setUser(user);
                items.add(item);
            }
        }
        res.setList(items);
        return res;
    }
}
