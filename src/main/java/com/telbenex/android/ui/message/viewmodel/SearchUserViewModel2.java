/*
 * Supports a user picker that shows recent chat contacts until a search is made, then shows server
 * search results as the same holder type. loadRecentContacts copies ChatManager's contact stream
 * into recentContacts. search fetches a page of users and converts it inside the stream, so
 * searchResults only ever receives RecentContactHolder wrappers, with the paging fields copied
 * from the response.
 */
package com.telbenex.android.ui.message.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.SearchApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;
import com.telbenex.android.message.ChatManager;
import com.telbenex.android.user.model.RecentContactHolder;
import com.telbenex.android.user.model.UserRecentContact;

import java.util.ArrayList;
import java.util.List;

public class SearchUserViewModel2 extends BaseViewModel {

    /**
     * Holds the latest list emitted by ChatManager, replaced on each emission. Search results are
     * kept apart in searchResults, so one list never overwrites the other.
     */
    private MutableLiveData<List<RecentContactHolder>> recentContacts = new MutableLiveData<>();
    private MutableLiveData<SearchListWrapper<RecentContactHolder>> searchResults = new MutableLiveData<>();

    public MutableLiveData<List<RecentContactHolder>> getRecentContacts() {
        return recentContacts;
    }

    public MutableLiveData<SearchListWrapper<RecentContactHolder>> getSearchResults() {
        return searchResults;
    }

    public void loadRecentContacts() {
        subscribe(ChatManager.getInstance().observeRecentContacts(), new io.reactivex.subscribers.DisposableSubscriber() {

            @Override
            public void onNext(Object object) {
                handleResult((List<RecentContactHolder>) object);
            }

            public void handleResult(List<RecentContactHolder> recentContactHolders) {
                SearchUserViewModel2.this.recentContacts.setValue(recentContactHolders);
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

    /**
     * Asks for 20 users per page starting at offset, with 0 as the last search argument. The map
     * step runs before the subscriber, so an exception thrown during conversion is delivered as a
     * stream error instead of a value.
     */
    public void search(String query, int offset) {

        subscribe(ApiServiceProvider.getService().create(SearchApi.class).searchUsers(query, offset, 20, 0)
                .map(this::toHolderWrapper),
                new ApiSubscriber<SearchListWrapper<RecentContactHolder>>() {
                    @Override
                    public void onSuccess(SearchListWrapper<RecentContactHolder> data) {
                        searchResults.setValue(data);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Copies every paging and search field unchanged and converts each user in order, so a page of
     * 20 users gives 20 holders in the same positions.
     */
    private SearchListWrapper<RecentContactHolder> toHolderWrapper(SearchListWrapper<User> response) throws Exception {
        SearchListWrapper<RecentContactHolder> res = new SearchListWrapper<>();
        res.setTotalCount(response.getTotalCount());
        res.setTotal(response.getTotal());
        res.setLimit(response.getLimit());
        res.setOffset(response.getOffset());
        res.setTokens(response.getTokens());
        res.setKey(response.getKey());

        List<RecentContactHolder> holders = new ArrayList<>();
        for (User user : response.getList()) {
            holders.add(toHolder(user));
        }
        res.setList(holders);
        return res;
    }

    /**
     * Wraps the user as a recent contact, then sets platform type 1 on that same User object and
     * attaches it as the holder's user shape.
     */
    private RecentContactHolder toHolder(User user) {
        RecentContactHolder holder = new RecentContactHolder(new UserRecentContact(user));
        user.setPlatformType(1);
        holder.setUserShape(user);
        return holder;
    }


}
