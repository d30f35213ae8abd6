/*
 * Drives the message centre: a paged list of notices, two categories of interactive mail, an
 * unread-count summary, and mark-as-read calls whose results are not used. Each getter creates its
 * LiveData on first use, and each loader writes the server response straight into the matching
 * field. Because the loaders use the fields directly, the getter must be called before the
 * matching loader's response arrives, or the write throws NullPointerException. The mark-as-read
 * calls change none of the LiveData, so the counts only change after the lists or the unread count
 * are loaded again.
 */
package com.telbenex.android.ui.message.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.MessageApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.resp.InteractiveResp;
import com.telbenex.android.common.entity.resp.NoticeResp;
import com.telbenex.android.common.entity.resp.UnReadMessageCount;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;
import com.telbenex.android.message.ChatManager;

public class MessageViewModel extends BaseViewModel {

    private MutableLiveData<ListWrapper<NoticeResp>> notices;
    private MutableLiveData<ListWrapper<InteractiveResp>> interactiveFirst;
    private MutableLiveData<ListWrapper<InteractiveResp>> interactiveSecond;
    private MutableLiveData<UnReadMessageCount> unReadCount;

    /**
     * The LiveData is created on the first call, and later calls return that same instance, so
     * observers registered earlier keep receiving updates.
     */
    public MutableLiveData<ListWrapper<NoticeResp>> getNotices() {
        if (notices == null) {
            notices = new MutableLiveData<>();
        }
        return notices;
    }

    public MutableLiveData<ListWrapper<InteractiveResp>> getInteractiveFirst() {
        if (interactiveFirst == null) {
            interactiveFirst = new MutableLiveData<>();
        }
        return interactiveFirst;
    }

    public MutableLiveData<ListWrapper<InteractiveResp>> getInteractiveSecond() {
        if (interactiveSecond == null) {
            interactiveSecond = new MutableLiveData<>();
        }
        return interactiveSecond;
    }

    public MutableLiveData<UnReadMessageCount> getUnreadCount() {
        if (unReadCount == null) {
            unReadCount = new MutableLiveData<>();
        }
        return unReadCount;
    }

    private int noticeOffset = 0;
    private int firstOffset = 0;
    private int secondOffset = 0;

    /**
     * Requests a page of 20 notices starting at offset. Each page replaces the previous value, so
     * building a running list across pages is left to the observer.
     */
    public void loadNotices(int offset) {
        subscribe(ApiServiceProvider.getService().create(MessageApi.class).getNoticeList(offset, 20),
                new ApiSubscriber<ListWrapper<NoticeResp>>() {
                    @Override
                    public void onSuccess(ListWrapper<NoticeResp> data) {
                        notices.setValue(data);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * The third argument chooses the mail category. This list uses 1 and loadInteractiveSecond
     * uses 2, and both use a page size of 20.
     */
    public void loadInteractiveFirst(int offset) {
        subscribe(ApiServiceProvider.getService().create(MessageApi.class).getMailList(offset, 20, 1),
                new ApiSubscriber<ListWrapper<InteractiveResp>>() {
                    @Override
                    public void onSuccess(ListWrapper<InteractiveResp> data) {
                        interactiveFirst.setValue(data);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Same request as loadInteractiveFirst except for category 2, and its result goes into its own
     * LiveData so the two lists never overwrite each other.
     */
    public void loadInteractiveSecond(int offset) {
        subscribe(ApiServiceProvider.getService().create(MessageApi.class).getMailList(offset, 20, 2), new ApiSubscriber<ListWrapper<InteractiveResp>>() {
            @Override
            public void onSuccess(ListWrapper<InteractiveResp> data) {
                interactiveSecond.setValue(data);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The chat unread count that ChatManager holds is written into the server's response before it
     * is published, so one value carries both counts.
     */
    public void loadUnreadCount() {
        subscribe(ApiServiceProvider.getService().create(MessageApi.class).getUnreadCount(), new ApiSubscriber<UnReadMessageCount>() {
            @Override
            public void onSuccess(UnReadMessageCount data) {
                data.setChat(ChatManager.getInstance().getUnreadCount());
                unReadCount.setValue(data);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Marks one mail as read by its id. The response is discarded, and no local state changes.
     */
    public void markMailRead(String id) {
        subscribe(ApiServiceProvider.getService().create(MessageApi.class).readMail(id), new ApiSubscriber<Object>() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void markNoticesRead() {
        subscribe(ApiServiceProvider.getService().create(MessageApi.class).readAllNotices(), new ApiSubscriber<Object>() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * type is passed to the server unchanged. As with the other mark-as-read calls, the response
     * is ignored.
     */
    public void markAllMailRead(int type) {
        subscribe(ApiServiceProvider.getService().create(MessageApi.class).readAllMail(type), new ApiSubscriber<Object>() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void markAllNewsRead() {
        subscribe(ApiServiceProvider.getService().create(MessageApi.class).readAllNews(), new ApiSubscriber<Object>() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

}
