/*
 * Loads a conversation's history, the chat partner's profile and the server-side details behind
 * rich attachments, and publishes each result through its own LiveData. loadHistory and loadUser
 * work independently. loadAttachments takes a list of messages that are already loaded, collects
 * their attachment ids by type and sends up to four batch requests, whose results fill the item,
 * board, project and product maps. Each successful response replaces the previous value of its
 * LiveData instead of merging into it, and none of these fields carries errors.
 */
package com.telbenex.android.ui.message.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.MessageApi;
import com.telbenex.android.api.UserApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.design.MessageBoardAttachment;
import com.telbenex.android.common.entity.design.MessageProjectAttachment;
import com.telbenex.android.common.entity.item.MessageItemAttachment;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;
import com.telbenex.android.message.ChatManager;
import com.telbenex.android.chat.attachment.BaseAttachment;
import com.telbenex.android.chat.attachment.BoardAttachment;
import com.telbenex.android.chat.attachment.ItemAttachment;
import com.telbenex.android.chat.attachment.ProductAttachment;
import com.telbenex.android.chat.attachment.SubjectAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatViewModel extends BaseViewModel {

    /**
     * Holds the latest list of history messages, replaced each time loadHistory emits.
     */
    private MutableLiveData<List<IMMessage>> messages = new MutableLiveData<>();
    private MutableLiveData<Map<String, MessageItemAttachment>> itemAttachments = new MutableLiveData<>();
    private MutableLiveData<Map<String, MessageBoardAttachment>> boardAttachments = new MutableLiveData<>();
    private MutableLiveData<Map<String, MessageProjectAttachment>> projectAttachments = new MutableLiveData<>();
    /**
     * Keyed by numeric product id, which loadAttachments parses from the id string of each product
     * attachment.
     */
    private MutableLiveData<Map<Long, ProductShape>> productShapes = new MutableLiveData<>();
    private MutableLiveData<User> user = new MutableLiveData<>();

    public MutableLiveData<List<IMMessage>> getMessages() {
        return messages;
    }

    public MutableLiveData<Map<String, MessageItemAttachment>> getItemAttachments() {
        return itemAttachments;
    }

    public MutableLiveData<Map<Long, ProductShape>> getProductShapes() {
        return productShapes;
    }

    public MutableLiveData<Map<String, MessageBoardAttachment>> getBoardAttachments() {
        return boardAttachments;
    }

    public MutableLiveData<Map<String, MessageProjectAttachment>> getProjectAttachments() {
        return projectAttachments;
    }

    public MutableLiveData<User> getUser() {
        return user;
    }

    /**
     * anchor is passed unchanged to ChatManager as the point from which history is fetched. The
     * subscriber is raw, so each emission is cast to a list of messages before it is published.
     * Errors and completion are ignored, so messages keeps its last value.
     */
    public void loadHistory(String account, IMMessage anchor) {
        subscribe(ChatManager.getInstance().loadHistory(account, anchor), new io.reactivex.subscribers.DisposableSubscriber() {
            @Override
            public void onNext(Object object) {
                handleResult((List<IMMessage>) object);
            }

            public void handleResult(List<IMMessage> data) {
                messages.setValue(data);
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches the detail of one user by chat id. The field is written through ChatViewModel.this
     * because the callback parameter shadows it.
     */
    public void loadUser(String chatId) {
        subscribe(ApiServiceProvider.getService().create(UserApi.class).getUserDetail(chatId), new ApiSubscriber<User>() {
            @Override
            public void onSuccess(User user) {
                ChatViewModel.this.user.setValue(user);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Walks the messages once. Non-custom messages and custom messages without an attachment are
     * skipped, and "push" or unknown attachment types add nothing. For example, two item messages
     * with ids a and b plus a product with id 7 give itemIds [a, b] and productIds [7], so two
     * requests are sent and the board and subject loaders return early. Duplicate ids are kept.
     */
    public void loadAttachments(List<IMMessage> messages) {

        List<String> itemIds = new ArrayList<>();
        List<String> boardIds = new ArrayList<>();
        List<String> subjectIds = new ArrayList<>();
        List<Long> productIds = new ArrayList<>();

        for (IMMessage message : messages) {
            if (message.getMsgType() != MsgTypeEnum.custom) {
                continue;
            }

            BaseAttachment baseAttachment = (BaseAttachment) message.getAttachment();
            if (baseAttachment == null) {
                continue;
            }

            switch (baseAttachment.getType()) {
                case "item":
                    itemIds.add(((ItemAttachment) baseAttachment).getId());
                    break;
                case "board":
                    boardIds.add(((BoardAttachment) baseAttachment).getId());
                    break;
                case "subject":
                    subjectIds.add(((SubjectAttachment) baseAttachment).getId());
                    break;
                case "product":
                    // The product id string must parse as a long. A non-numeric id throws
                    // NumberFormatException, which stops the whole loop before any request is
                    // sent.
                    productIds.add(Long.valueOf(((ProductAttachment) baseAttachment).getId()));
                    break;
            }
        }
        // Each loader returns at once for an empty list, so only the kinds that are present cause
        // a network call, and their responses may arrive in any order.
        loadItemAttachments(itemIds);
        loadBoardAttachments(boardIds);
        loadProjectAttachments(subjectIds);
        loadProductShapes(productIds);
    }

    private void loadItemAttachments(final List<String> ids) {
        if (ids == null || ids.size() == 0) {
            return;
        }

        // The ids are sent as one comma-separated string, so [a, b] becomes "a,b". The returned
        // map replaces itemAttachments as a whole, which drops entries from any earlier call.
        subscribe(ApiServiceProvider.getService().create(MessageApi.class)
                .getMessageItems(TextUtils.join(",", ids)), new ApiSubscriber<Map<String, MessageItemAttachment>>() {
            @Override
            public void onSuccess(Map<String, MessageItemAttachment> data) {
                itemAttachments.setValue(data);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void loadBoardAttachments(List<String> ids) {
        if (ids == null || ids.size() == 0) {
            return;
        }

        subscribe(ApiServiceProvider.getService().create(MessageApi.class)
                .getMessageBoards(TextUtils.join(",", ids)), new ApiSubscriber<Map<String, MessageBoardAttachment>>() {
            @Override
            public void onSuccess(Map<String, MessageBoardAttachment> data) {
                boardAttachments.setValue(data);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void loadProjectAttachments(List<String> ids) {
        if (ids == null || ids.size() == 0) {
            return;
        }

        // Ids from "subject" attachments are looked up here, and the results are stored in
        // projectAttachments.
        subscribe(ApiServiceProvider.getService().create(MessageApi.class)
                .getMessageSubjects(TextUtils.join(",", ids)), new ApiSubscriber<Map<String, MessageProjectAttachment>>() {
            @Override
            public void onSuccess(Map<String, MessageProjectAttachment> data) {
                projectAttachments.setValue(data);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void loadProductShapes(final List<Long> ids) {
        if (ids == null || ids.size() == 0) {
            return;
        }

        // Numeric ids are joined the same way, so [7, 12] becomes "7,12", and the map is keyed by
        // those long ids.
        subscribe(ApiServiceProvider.getService().create(MessageApi.class)
                .getMessageProducts(TextUtils.join(",", ids)), new ApiSubscriber<Map<Long, ProductShape>>() {
            @Override
            public void onSuccess(Map<Long, ProductShape> data) {
                productShapes.setValue(data);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
