package com.telbenex.android.ui.message.viewmodel;

import android.util.Log;

import androidx.lifecycle.o;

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

/**
 * Recent contacts and paged user search. Search hits are turned into RecentContactHolder so both
 * lists share one item type.
 */
public class SearchUserViewModel2 extends BaseViewModel {

    private o<List<RecentContactHolder>> recentContacts = new o<>();
    private o<SearchListWrapper<RecentContactHolder>> searchResults = new o<>();

    public o<List<RecentContactHolder>> getRecentContacts() {
        return recentContacts;
    }

    public o<SearchListWrapper<RecentContactHolder>> getSearchResults() {
        return searchResults;
    }

    public void loadRecentContacts() {
        subscribe(ChatManager.getInstance().observeRecentContacts(), new io.a.k.b_2() {

            @Override
            public void b(Object object) {
                handleResult((List<RecentContactHolder>) object);
            }

            public void handleResult(List<RecentContactHolder> recentContactHolders) {
                SearchUserViewModel2.this.recentContacts.b(recentContactHolders);
            }

            @Override
            public void c(Throwable throwable) {
                Log.w("", throwable.toString());
            }

            @Override
            public void q_() {

            }
        });

    }

    public void search(String query, int offset) {

        // Page size 20, last argument 0. The response is mapped by toHolderWrapper before the
        // subscriber sees it.
        subscribe(ApiServiceProvider.getService().create(SearchApi.class).searchUsers(query, offset, 20, 0)
                .b(this::toHolderWrapper),
                new ApiSubscriber<SearchListWrapper<RecentContactHolder>>() {
                    @Override
                    public void onSuccess(SearchListWrapper<RecentContactHolder> data) {
                        searchResults.b(data);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Copies the paging, token and key fields unchanged, so results paginate like the raw user
     * search; only the list element type changes.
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
     * Changes the passed User: platformType is set to 1 before it becomes the holder's user shape.
     */
    private RecentContactHolder toHolder(User user) {
        RecentContactHolder holder = new RecentContactHolder(new UserRecentContact(user));
        user.setPlatformType(1);
        holder.setUserShape(user);
        return holder;
    }


}
