/*
 * Loads paged follower or following lists for a user and sends follow and unfollow requests. Pages
 * of 20 are appended to loadedUsers, whose size is the offset for the next request. After each
 * non-empty page, a copy of the whole accumulated list is posted to users. Follow changes are
 * announced as FollowStatusEvent on the default EventBus instead of through LiveData.
 */
package com.telbenex.android.ui.profile.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.FollowApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.entity.resp.FollowStatusResp;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.ToastUtils;
import com.telbenex.android.event.FollowStatusEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;

public class RelationshipViewModel extends BaseViewModel {

    private MutableLiveData<Boolean> followStatus = new MutableLiveData<>();
    private long lastRequestTime = 0;
    private MutableLiveData<List<User>> users;
    private MutableLiveData<Boolean> loadCompleted = new MutableLiveData<>();
    /**
     * Grows only by appending; its size is the next request's offset, and nothing here clears it.
     */
    private final List<User> loadedUsers = new ArrayList<>();

    /**
     * The followers of userId; the first page is requested on the first call.
     */
    public MutableLiveData<List<User>> getFollowers(String userId) {
        // users is shared with getFollowings, so whichever getter is called first decides which
        // list loads. Later calls to either getter return that same LiveData without a new
        // request.
        if (users == null) {
            users = new MutableLiveData<>();
            loadMoreFollowers(userId);
        }
        return users;
    }

    /**
     * The users userId follows; the first page is requested on the first call.
     */
    public MutableLiveData<List<User>> getFollowings(String userId) {
        if (users == null) {
            users = new MutableLiveData<>();
            loadMoreFollowings(userId);
        }
        return users;
    }

    /**
     * Set after every page request, whether it succeeded or not.
     */
    public MutableLiveData<Boolean> getLoadCompleted() {
        return loadCompleted;
    }

    public void loadMoreFollowers(String userId) {
        // After two full pages loadedUsers holds 40 users, so the next request asks for 20 users
        // starting at offset 40.
        loadPage(ServiceProvider.getDefaultClient().create(FollowApi.class)
                .listFollowers(userId, loadedUsers.size(), 20));
    }

    public void loadMoreFollowings(String userId) {
        loadPage(ServiceProvider.getDefaultClient().create(FollowApi.class)
                .listFollowings(userId, loadedUsers.size(), 20));
    }

    /**
     * Appends the page to the users loaded so far and posts them all, since the screen replaces its
     * list. An empty first page posts an empty list; a later empty page posts nothing.
     */
    private void loadPage(Flowable<ListWrapper<User>> request) {
        subscribe(request, new ErrorHandlingObserver<ListWrapper<User>>() {
            @Override
            public void onSuccess(ListWrapper<User> page) {
                List<User> list = page.getList();
                if (list == null || list.isEmpty()) {
                    if (loadedUsers.isEmpty()) {
                        users.setValue(new ArrayList<>());
                    }
                    return;
                }
                loadedUsers.addAll(list);
                // Posts a fresh copy so observers get a new list instance and later appends do not
                // change the list they hold.
                users.setValue(new ArrayList<>(loadedUsers));
            }

            @Override
            public void onFinish() {
                loadCompleted.setValue(true);
            }
        });
    }

    @LoginRequired
    public void attention(String userId) {
        subscribe(ServiceProvider.getDefaultClient().create(FollowApi.class)
                .follow(userId), new ErrorHandlingObserver<FollowStatusResp>() {
                    @Override
                    public void onSuccess(FollowStatusResp resp) {
                        // Broadcasts the follow status returned by the server for userId on the
                        // default EventBus, then shows a confirmation toast.
                        EventBus.getDefault().post(new FollowStatusEvent(userId, resp.getFollowStatus()));
                        ToastUtils.showToast("关注成功", ToastUtils.ToastType.NORMAL);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public void refreshFollowStatus(String userId) {
        // Sends an unfollow request for userId and broadcasts the returned status as a
        // FollowStatusEvent; no toast is shown.
        subscribe(ServiceProvider.getDefaultClient().create(FollowApi.class)
                .unfollow(userId), new ErrorHandlingObserver<FollowStatusResp>() {
                    @Override
                    public void onSuccess(FollowStatusResp resp) {
                        EventBus.getDefault().post(new FollowStatusEvent(userId, resp.getFollowStatus()));
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
