/*
 * Serves user search and follow actions for a search screen. searchUsers fetches 20 users from
 * start and posts the wrapper to userResults and true to finished. attention and
 * refreshFollowStatus call FollowApi and broadcast the returned status for userId as a
 * FollowStatusEvent on the default EventBus. Any subscribed screen can therefore update without
 * holding this view model.
 */
package com.telbenex.android.ui.search.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.FollowApi;
import com.telbenex.android.api.SearchApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.resp.FollowStatusResp;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.event.FollowStatusEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchUserViewModel extends BaseViewModel {

    /**
     * Created lazily by getUserResults. searchUsers' handleSuccess writes it directly, so the
     * getter must run before a response arrives.
     */
    private MutableLiveData<SearchListWrapper<User>> userResults;
    private MutableLiveData<List<User>> userList;
    private MutableLiveData<Boolean> finished = new MutableLiveData<>();

    // 未登录时由 LoginRequired 切面跳转登录，不执行方法体
    @LoginRequired
    public void attention(String userId) {
        FollowApi followApi = ServiceProvider.getDefaultClient().create(FollowApi.class);
        // Sends a follow request; the event carries the status the server returned rather than an
        // assumed value.
        subscribe(followApi.follow(userId), new ErrorHandlingObserver<FollowStatusResp>() {
            @Override
            public void handleSuccess(FollowStatusResp resp) {
                EventBus.getDefault().post(new FollowStatusEvent(userId, resp.getFollowStatus()));
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public MutableLiveData<SearchListWrapper<User>> getUserResults() {
        if (userResults == null) {
            userResults = new MutableLiveData<>();
        }
        return userResults;
    }

    public MutableLiveData<List<User>> getUserList() {
        if (userList == null) {
            userList = new MutableLiveData<>();
        }
        return userList;
    }

    public MutableLiveData<Boolean> getFinished() {
        return finished;
    }

    public void searchUsers(String keyword, int start) {
        SearchApi searchApi = ServiceProvider.getDefaultClient().create(SearchApi.class);
        // Pages hold 20 users, so the next call should pass start plus 20.
        subscribe(searchApi.searchUsers(keyword, start, 20, 0),
                new ErrorHandlingObserver<SearchListWrapper<User>>() {
                    @Override
                    public void onFinish() {
                        finished.setValue(true);
                    }

                    @Override
                    public void handleSuccess(SearchListWrapper<User> resp) {
                        userResults.setValue(resp); }
                });
    }

    /**
     * Calls FollowApi.unfollow for userId and posts the returned status as a FollowStatusEvent,
     * the same event attention posts, so listeners handle both through one path.
     */
    public void refreshFollowStatus(String userId) {
        FollowApi followApi = ServiceProvider.getDefaultClient().create(FollowApi.class);
        subscribe(followApi.unfollow(userId), new ErrorHandlingObserver<FollowStatusResp>() {
            @Override
            public void handleSuccess(FollowStatusResp resp) {
                EventBus.getDefault().post(new FollowStatusEvent(userId, resp.getFollowStatus()));
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
