/*
 * Loads one page of system notices on request and hands the reply to observers of noticeList; only
 * a successful reply changes it.
 */
package com.telbenex.android.ui.message.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.MessageApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.resp.NoticeResp;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;

/**
 * System notices, one page of 20 per load.
 */
public class NotificationViewModel extends BaseViewModel {

    private final MutableLiveData<ListWrapper<NoticeResp>> noticeList = new MutableLiveData<>();

    public MutableLiveData<ListWrapper<NoticeResp>> getNoticeList() {
        return noticeList;
    }

    /**
     * offset is passed straight through with a page size of 20, so the caller advances it, for
     * example 0, then 20, then 40.
     */
    public void loadNotices(int offset) {
        subscribe(ApiServiceProvider.getService().create(MessageApi.class).getNoticeList(offset, 20),
                new ApiSubscriber<ListWrapper<NoticeResp>>() {
                    @Override
                    public void onSuccess(ListWrapper<NoticeResp> data) {
                        // setValue must run on the main thread, so the success callback is
                        // expected to arrive there.
                        noticeList.setValue(data);
                    }
                });
    }
}
