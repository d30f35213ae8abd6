package com.telbenex.android.ui.profile.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.FollowApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.entity.resp.FollowStatusResp;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.ToastUtils;
import com.telbenex.android.event.FollowStatusEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Follow actions on another user. Results are not kept in a field here; they are sent as a
 * FollowStatusEvent carrying the user id and the status the server returned, so screens update
 * from that event.
 */
public class RelationshipViewModel extends BaseViewModel {

    private MutableLiveData<Boolean> followStatus = new MutableLiveData<>();
    private long lastRequestTime = 0;

    /**
     * Needs a signed-in user. The toast shows only after the request succeeds; failures are left
     * to ErrorHandlingObserver.
     */
    @LoginRequired
    public void attention(String userId) {
        subscribe(ServiceProvider.getDefaultClient().create(FollowApi.class)
                .follow(userId), new ErrorHandlingObserver<FollowStatusResp>() {
                    @Override
                    public void onSuccess(FollowStatusResp resp) {
                        EventBus.getDefault().post(new FollowStatusEvent(userId, resp.getFollowStatus()));
                        ToastUtils.showToast("关注成功", ToastUtils.ToastType.NORMAL);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Sends the same event type as attention, with the status from this call's response, and shows
     * no toast.
     */
    public void refreshFollowStatus(String userId) {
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
