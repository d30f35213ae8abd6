/*
 * Wraps the NIM instant-messaging SDK and the app's REST APIs behind one shared instance. It logs
 * the current user in, lists recent contacts with their profiles, loads P2P message history and
 * sends text and card messages. Most queries turn an SDK callback into a cold RxJava Flowable with
 * LATEST backpressure, so nothing runs until a subscriber arrives. Most handlers check for
 * cancellation before emitting. Each public send method builds its message Flowable, but it is
 * only subscribed after MessageApi.checkUser and a check of the latest messages allow the send.
 */
package com.telbenex.android.message;

import android.text.TextUtils;

import com.telbenex.android.api.MessageApi;
import com.telbenex.android.api.UserApi;
import com.telbenex.android.chat.ContactItem;
import com.telbenex.android.chat.PlatformUser;
import com.telbenex.android.chat.attachment.BaseAttachment;
import com.telbenex.android.chat.attachment.BoardAttachment;
import com.telbenex.android.chat.attachment.ItemAttachment;
import com.telbenex.android.chat.attachment.ProductAttachment;
import com.telbenex.android.chat.attachment.SubjectAttachment;
import com.telbenex.android.common.entity.design.Board;
import com.telbenex.android.common.entity.design.Project;
import com.telbenex.android.common.entity.item.Item;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.entity.user.UserShape;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.misc.ImMessageEvent;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own beyond the singleton; every call goes straight to the SDK services or
 * the REST client.
 */
public final class ChatRepository {

    /**
     * Created eagerly when the class loads, so getInstance needs no synchronisation.
     */
    private static final ChatRepository INSTANCE = new ChatRepository();

    public static ChatRepository getInstance() {
        return INSTANCE;
    }

    private ChatRepository() {
    }

    /**
     * Starts an asynchronous SDK login with the given account and token. The outcome is not passed
     * back to callers, who can read it later through getLoginStatus.
     */
    private void login(String account, String token) {
        LoginInfo info = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback =
                new RequestCallbackWrapper<LoginInfo>() {

                    @Override
                    public void onResult(int code, LoginInfo result, Throwable exception) {
                        handleLoginResult(code, result, exception);
                    }

                    protected void handleLoginResult(int code, LoginInfo result, Throwable exception) {
                    }
                };
        // The future starts the login, and the callback attached on the next line receives its
        // result.
        AbortableFuture<LoginInfo> loginRequest = NIMClient.getService(AuthService.class).login(info);
        loginRequest.setCallback(callback);

    }


    /**
     * Fetches a third-party token from MessageApi on an IO thread, then logs in on the main thread
     * using the stored user id as the account.
     */
    public void loginCurrentUser() {
        ServiceProvider.getDefaultClient()
                .create(MessageApi.class)
                .getThirdToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        // The success payload is taken to be the token string.
                        loginWithToken((String) o);
                    }

                    private void loginWithToken(String token) {
                        String account = UserSession2.getInstance().getUserId();
                        // If either the user id or the token is empty, no login is attempted and
                        // nothing is reported.
                        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
                            login(account, token);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Any exception thrown by the SDK logout is swallowed, so callers never see one.
     */
    public void logout() {
        try {
            NIMClient.getService(AuthService.class).logout();
        } catch (Exception e) {
        }
    }

    public StatusCode getLoginStatus() {
        return NIMClient.getStatus();
    }

    /**
     * Runs one recent-contacts query per subscription. On success, attachContactProfiles does the
     * emitting and completes the stream. On failure, the stream ends with an error.
     */
    private void loadRecentContacts(FlowableEmitter<List<ContactItem>> emitter) throws Exception {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable e) {
                        handleResult(code, recents, e);
                    }

                    protected void handleResult(int code, List<RecentContact> recents, Throwable e) {
                        // Once the subscriber has cancelled, the result is dropped rather than
                        // emitted.
                        if (emitter.isCancelled()) {
                            return;
                        }
                        if (code == ResponseCode.RES_SUCCESS) {
                            List<ContactItem> contactItems = new ArrayList<>();
                            for (RecentContact recentContact : recents) {
                                contactItems.add(new ContactItem(recentContact));
                            }
                            // attachContactProfiles builds and emits the list itself and also
                            // completes the emitter.
                            attachContactProfiles(recents, emitter);
                        } else {
                            // The SDK may give no throwable for a failed code, and RxJava rejects
                            // a null error, so a ChatException is substituted.
                            if (e == null) {
                                e = new ChatException("数据错误！");
                            }
                            emitter.onError(e);
                        }
                    }
                });
    }

    /**
     * Cold stream: each subscription queries again, and LATEST keeps only the newest list if the
     * subscriber lags.
     */
    public Flowable<List<ContactItem>> observeRecentContacts() {
        return Flowable.create(
                emitter -> loadRecentContacts(emitter),
                BackpressureStrategy.LATEST
        );
    }

    /**
     * Joins each recent contact with a profile from UserApi.getAllFriends. The ids are passed
     * joined by commas, so contacts "a" and "b" are sent as "a,b".
     */
    private void attachContactProfiles(List<RecentContact> recents, FlowableEmitter<List<ContactItem>> emitter) {
        // An empty or null list completes without onNext, so subscribers get no list at all rather
        // than an empty one.
        if (recents == null || recents.size() == 0) {
            emitter.onComplete();
            return;
        }
        List<String> accounts = new ArrayList<>();
        for (RecentContact recentContact : recents) {
            accounts.add(recentContact.getContactId());
        }
        // Both subscribe and observe run on the IO scheduler, so the list is emitted off the main
        // thread and UI subscribers must switch threads themselves.
        ServiceProvider.getDefaultClient()
                .create(UserApi.class)
                .getAllFriends(TextUtils.join(",", accounts))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        matchProfiles((List<PlatformUser>) o);
                    }

                    // Keeps the order of recents. For each contact, the first platform user whose
                    // id or pmId equals the contact id is attached, so list order settles ties.
                    // Contacts with no match are still emitted, just without a user.
                    private void matchProfiles(List<PlatformUser> platformUsers) {
                        List<ContactItem> items = new ArrayList<>();
                        for (RecentContact recentContact : recents) {
                            ContactItem item = new ContactItem(recentContact);
                            for (PlatformUser platformUser : platformUsers) {
                                if (TextUtils.equals(recentContact.getContactId(), platformUser.getUser().getId())) {
                                    item.setUser(platformUser.getUser());
                                    break;
                                }
                                if (TextUtils.equals(recentContact.getContactId(), platformUser.getUser().getPmId())) {
                                    item.setUser(platformUser.getUser());
                                    break;
                                }
                            }
                            items.add(item);
                        }
                        emitter.onNext(items);
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        emitter.onError(e);
                        // The error is forwarded to the stream first; the base class then decides
                        // the return value.
                        return super.onFailure(e);
                    }

                    @Override
                    public void onFinish() {
                        // Completion comes from onFinish, not from onSuccess.
                        emitter.onComplete();
                    }
                });
    }


    /**
     * Returns 0 unless the SDK status is exactly LOGINED, so the unread total is never queried
     * while logging in or after logout.
     */
    public int getUnreadCount() {
        if (this.getLoginStatus() != StatusCode.LOGINED) {
            return 0;
        }
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    /**
     * Tells the SDK which P2P account's conversation is open; only the P2P session type is used.
     */
    public void setChattingAccount(String account) {
        NIMClient.getService(MsgService.class).setChattingAccount(account, SessionTypeEnum.P2P);
    }

    /**
     * With a null anchor, an empty P2P message with time 0 becomes the anchor, and newer is set so
     * that pullHistory also appends local messages after the pulled page. With a given anchor,
     * only one pulled page is emitted.
     */
    public Flowable<List<IMMessage>> observeMessageHistory(String account, IMMessage anchor) {
        boolean newer;
        if (anchor == null) {
            anchor = MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, 0);
            newer = true;
        } else {
            newer = false;
        }
        // The lambda needs effectively final values, and anchor and newer are reassigned above.
        final IMMessage anchorCopy = anchor;
        final boolean newerCopy = newer;
        return Flowable.create(
                emitter -> pullHistory(anchorCopy, newerCopy, account, emitter),
                BackpressureStrategy.LATEST
        );
    }

    private void pullHistory(IMMessage anchor, boolean newer, String account, FlowableEmitter<List<IMMessage>> emitter) throws Exception {
        // Pulls at most 20 messages from the server, starting at the anchor.
        NIMClient.getService(MsgService.class).pullMessageHistory(anchor, 20, false)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> messages, Throwable e) {
                        handleResult(code, messages, e);
                    }

                    protected void handleResult(int code, List<IMMessage> messages, Throwable e) {
                        if (emitter.isCancelled()) {
                            return;
                        }
                        if (code == ResponseCode.RES_SUCCESS) {
                            // current is read before the list is reversed. For a pulled page [m3,
                            // m2, m1], current is m3, and after reversing the stream continues as
                            // [m1, m2, m3]. An empty page uses a fresh empty message with time 0
                            // instead.
                            if (newer) {
                                // Without a given anchor, also load the local messages that follow the first pulled one
                                IMMessage current =
                                        messages.size() > 0 ? messages.get(0) : MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, 0);
                                Collections.reverse(messages);
                                queryNewerMessages(emitter, current, messages);
                            } else {
                                // A single emission of the reversed page, followed by completion.
                                Collections.reverse(messages);
                                emitter.onNext(messages);
                                emitter.onComplete();
                            }
                        } else {
                            if (e == null) {
                                e = new ChatException("数据错误！");
                            }
                            emitter.onError(e);
                            emitter.onComplete();
                        }

                    }
                });
    }

    /**
     * Reads up to 20 local messages on the newer side of the anchor and appends them to the
     * already reversed pulled page. A failed local query still emits the pulled page, so this step
     * never fails the stream.
     */
    private void queryNewerMessages(FlowableEmitter<List<IMMessage>> emitter, IMMessage anchor, List<IMMessage> oldMessages) {
        NIMClient.getService(MsgService.class).queryMessageListEx(
                anchor,
                QueryDirectionEnum.QUERY_NEW,
                20,
                true
        ).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> result, Throwable e) {
                handleResult(code, result, e);
            }

            protected void handleResult(int code, List<IMMessage> newMessages, Throwable e) {
                if (code == ResponseCode.RES_SUCCESS) {
                    // Skip the anchor message when it is returned again
                    if (newMessages.size() > 0 && TextUtils.equals(newMessages.get(0).getUuid(), anchor.getUuid())) {
                        newMessages = newMessages.subList(1, newMessages.size());
                    }
                    // oldMessages is the list from pullHistory, changed in place and emitted as
                    // is.
                    oldMessages.addAll(newMessages);
                    emitter.onNext(oldMessages);
                } else {
                    emitter.onNext(oldMessages);
                }
                emitter.onComplete();
            }
        });
    }

    /**
     * Emits up to count of the latest P2P messages with the account. It reads local storage first
     * and falls back to the server, starting from an empty anchor with time 0.
     */
    private Flowable<List<IMMessage>> observeLatestMessages(String account, int count) {
        IMMessage anchor = MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, 0);
        MsgService service = NIMClient.getService(MsgService.class);
        return Flowable.create(
                emitter -> queryOlderMessages(service, anchor, count, emitter),
                BackpressureStrategy.LATEST
        );
    }

    private void queryOlderMessages(MsgService service, IMMessage anchor, int count, FlowableEmitter<List<IMMessage>> emitter) throws Exception {
        service.queryMessageListEx(
                anchor,
                QueryDirectionEnum.QUERY_OLD,
                count,
                false
        ).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> result, Throwable e) {
                handleResult(code, result, e);
            }

            protected void handleResult(int code, List<IMMessage> result, Throwable e) {
                if (emitter.isCancelled()) {
                    return;
                }
                // Only a full local page of exactly count messages is accepted. With count 3, two
                // local messages, or a failed query, fall through to the server pull.
                if (code == ResponseCode.RES_SUCCESS && result.size() == count) {
                    emitter.onNext(result);
                    emitter.onComplete();
                } else {
                    // Not enough local messages, pull them from the server
                    service.pullMessageHistory(
                            anchor,
                            count,
                            false
                    ).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                        @Override
                        public void onResult(int code, List<IMMessage> result, Throwable e) {
                            handleInnerResult(code, result, e);
                        }

                        protected void handleInnerResult(int code, List<IMMessage> result, Throwable e) {
                            if (emitter.isCancelled()) {
                                return;
                            }
                            // The server page is emitted as is and may hold fewer than count
                            // messages.
                            if (code == ResponseCode.RES_SUCCESS) {
                                emitter.onNext(result);
                            } else {
                                if (e == null) {
                                    e = new ChatException("数据错误！");
                                }
                                emitter.onError(e);
                            }
                            emitter.onComplete();
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs a blocking query on the calling thread. A null result is treated as no contacts.
     */
    public void clearAllUnread() {
        List<RecentContact> contacts = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        if (contacts == null) {
            contacts = new ArrayList<>();
        }
        for (RecentContact contact : contacts) {
            // Each contact is cleared with its own session type, so not only P2P sessions are
            // affected.
            NIMClient.getService(MsgService.class).clearUnreadCount(contact.getContactId(), contact.getSessionType());
        }
    }

    public void deleteRecentContact(String account) {
        // Only the P2P recent-contact entry for the account is removed.
        NIMClient.getService(MsgService.class).deleteRecentContact2(account, SessionTypeEnum.P2P);
    }

    /**
     * Rejects a null user or empty text with an immediate error. Otherwise each newline becomes
     * "<br>", so "a\nb" is sent as "a<br>b".
     */
    public Flowable<IMMessage> sendTextMessage(UserShape user, String text) {
        if (user == null || TextUtils.isEmpty(text)) {
            return Flowable.error(new Throwable());
        }
        text = text.replaceAll("\\n", "<br>");
        final String textCopy = text;
        Flowable<IMMessage> textMessageRxFlowable = Flowable.create(
                emitter -> emitTextMessage(user, textCopy, emitter),
                BackpressureStrategy.LATEST
        );
        // The message is only built and sent after the permission check emits, so a refused send
        // leaves nothing behind.
        return sendAfterPermissionCheck(user, textMessageRxFlowable);
    }

    /**
     * Posts an ImMessageEvent before sending so local listeners see the message at once. The
     * message is emitted right after sendMessage is called, without waiting for the send to
     * finish.
     */
    private static void emitTextMessage(UserShape user, String text, FlowableEmitter<IMMessage> emitter) throws Exception {
        if (emitter.isCancelled()) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(user.getId(), SessionTypeEnum.P2P, text);
        EventBus.getDefault().post(new ImMessageEvent(message));
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        emitter.onNext(message);
        emitter.onComplete();
    }

    /**
     * Same building and sending as emitTextMessage, but with no permission check and no stream.
     * Empty input is skipped silently.
     */
    private void sendTextMessageInternal(String user, String text) {
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(text)) {
            return;
        }
        text = text.replaceAll("\\n", "<br>");
        IMMessage message = MessageBuilder.createTextMessage(user, SessionTypeEnum.P2P, text);
        EventBus.getDefault().post(new ImMessageEvent(message));
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    /**
     * Asks checkUser about the recipient; the returned map is keyed by user id. Any error in the
     * chain ends the stream before the message Flowable is subscribed.
     */
    private Flowable<IMMessage> sendAfterPermissionCheck(UserShape user, Flowable<IMMessage> flow) {
        MessageApi api = ServiceProvider.getDefaultClient().create(MessageApi.class);
        final String account = UserSession2.getInstance().getUserId();
        return api.checkUser(user.getId())
                .flatMap(map -> observeSendPermission(account, user, map))
                .flatMap(allowed -> passThrough(flow, allowed));
    }

    /**
     * The Boolean is ignored. checkSendPermission only ever emits true, so any emission means the
     * send may go ahead.
     */
    private static Flowable<IMMessage> passThrough(Flowable<IMMessage> flow, Boolean b) throws Exception {
        return flow;
    }

    private Flowable<Boolean> observeSendPermission(String account, UserShape user, Map map) throws Exception {
        return Flowable.create(
                emitter -> checkSendPermission(map, account, user, emitter),
                BackpressureStrategy.LATEST
        );
    }

    /**
     * Checks in order. A sender value of 2 or 3 refuses the send. A recipient or sender value of
     * 1, or a platform-type-1 user with follow status 3, allows it. Anything else falls back to
     * the limit on unanswered messages.
     */
    private void checkSendPermission(Map map, String account, UserShape user, FlowableEmitter<Boolean> emitter) throws Exception {
        if (emitter.isCancelled()) {
            return;
        }
        // Values are read from the map as Integers keyed by the sender's and the recipient's ids.
        if ((int) map.get(account) == 2 || (int) map.get(account) == 3) {
            emitter.onError(new ChatException("发送失败"));
            emitter.onComplete();
            return;
        }
        if ((int) map.get(user.getId()) == 1 ||
                (int) map.get(account) == 1 ||
                (user.getPlatformType() == 1 && ((User) user).getFollowStatus() == 3)) {
            emitter.onNext(true);
            emitter.onComplete();
            return;
        }

        // Otherwise only a limited number of messages may be sent before the other side replies
        int count = user.getPlatformType() == 1 ? 3 : 5;
        String errorMsg = user.getPlatformType() == 1 ?
                "发送失败。对方还未与你互相关注，在对方回复前，最多能发送3条私信哦" : "发送失败。在对方回复前，最多能发送5条私信哦";
        final int finalCount = count;
        final String finalErrorMsg = errorMsg;
        // Looks at the latest count messages, which are loaded locally or from the server.
        observeLatestMessages(user.getId(), count)
                .subscribe(
                        new DisposableSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                checkRecentMessages((List<IMMessage>) o);
                            }

                            private void checkRecentMessages(List<IMMessage> messages) {
                                // Fewer messages than the limit means the limit cannot have been
                                // reached yet.
                                if (messages.size() < finalCount) {
                                    emitter.onNext(true);
                                    return;
                                }
                                for (IMMessage message : messages) {
                                    // Any incoming message within the window counts as a reply and
                                    // lifts the limit.
                                    if (message.getDirect() == MsgDirectionEnum.In) {
                                        emitter.onNext(true);
                                        return;
                                    }
                                }
                                emitter.onError(new ChatException(finalErrorMsg));
                            }

                            @Override
                            public void onError(Throwable t) {
                                emitter.onError(t);
                            }

                            @Override
                            public void onComplete() {
                                // Completion is forwarded so the outer flatMap can finish.
                                emitter.onComplete();
                            }
                        }
                );
    }

    /**
     * Item cards always use a fixed 40 by 40 size and type "item". msg is stored in the attachment
     * and also sent as a separate text message.
     */
    public Flowable<IMMessage> sendItemCard(UserShape user, Item item, String msg) {
        if (item == null || user == null) {
            return Flowable.error(new Throwable());
        }
        ItemAttachment attachment = new ItemAttachment();
        attachment.setId(item.getId());
        attachment.setWidth(40);
        attachment.setHeight(40);
        attachment.setMsg(msg);
        attachment.setType("item");
        Flowable<IMMessage> flowable = observeCustomMessage(user.getId(), attachment, msg);
        return sendAfterPermissionCheck(user, flowable);
    }

    /**
     * Product cards carry the chosen SKU id as well as the product id.
     */
    public Flowable<IMMessage> sendProductCard(UserShape user, Product product, long skuId, String msg) {
        if (product == null || user == null) {
            return Flowable.error(new Throwable());
        }
        ProductAttachment attachment = new ProductAttachment();
        attachment.setId(product.getId());
        attachment.setSkuId(skuId);
        attachment.setMsg(msg);
        attachment.setType("product");
        Flowable<IMMessage> flowable = observeCustomMessage(user.getId(), attachment, msg);
        return sendAfterPermissionCheck(user, flowable);
    }

    /**
     * Board cards copy the canvas type and colour from the board.
     */
    public Flowable<IMMessage> sendBoardCard(UserShape user, Board board, String msg) {
        if (board == null || user == null) {
            return Flowable.error(new Throwable());
        }
        BoardAttachment attachment = new BoardAttachment();
        attachment.setId(board.getId());
        attachment.setCanvasType(board.getCanvasType());
        attachment.setColor(board.getColor());
        attachment.setMsg(msg);
        attachment.setType("board");
        Flowable<IMMessage> flowable = observeCustomMessage(user.getId(), attachment, msg);
        return sendAfterPermissionCheck(user, flowable);
    }

    /**
     * Project cards are sent with attachment type "subject" and carry the slide count.
     */
    public Flowable<IMMessage> sendProjectCard(UserShape user, Project project, String msg) {
        if (project == null || user == null) {
            return Flowable.error(new Throwable());
        }
        SubjectAttachment attachment = new SubjectAttachment();
        attachment.setId(project.getId());
        attachment.setCanvasType(project.getCanvasType());
        attachment.setSlideCount(project.getSlideCount());
        attachment.setMsg(msg);
        attachment.setType("subject");
        Flowable<IMMessage> flowable = observeCustomMessage(user.getId(), attachment, msg);
        return sendAfterPermissionCheck(user, flowable);
    }

    private Flowable<IMMessage> observeCustomMessage(String user, BaseAttachment attachment, String msg) {
        return Flowable.create(
                emitter -> emitCustomMessage(user, attachment, msg, emitter),
                BackpressureStrategy.LATEST
        );
    }

    /**
     * Sends the card first, then msg as a separate text message (skipped when empty), then emits
     * only the card message. Both sends go out without waiting for a result.
     */
    private void emitCustomMessage(String user, BaseAttachment attachment, String msg, FlowableEmitter<IMMessage> emitter) throws Exception {
        IMMessage message = MessageBuilder.createCustomMessage(user, SessionTypeEnum.P2P, attachment);
        EventBus.getDefault().post(new ImMessageEvent(message));
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        sendTextMessageInternal(user, msg);
        emitter.onNext(message);
        emitter.onComplete();
    }

    /**
     * Ignores an empty uuid or the literal string "null". Otherwise it looks the message up with a
     * blocking local query and, if one is found, sends it again with the SDK's second flag set to
     * true.
     */
    public void resendMessage(String uuid) {
        if (TextUtils.isEmpty(uuid) || TextUtils.equals(uuid, "null")) {
            return;
        }
        final List<String> messageUuidList = new ArrayList<>();
        messageUuidList.add(uuid);
        List<IMMessage> message = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(messageUuidList);
        if (message != null && !message.isEmpty() && message.get(0) != null) {
            NIMClient.getService(MsgService.class).sendMessage(message.get(0), true)
                    .setCallback(new RequestCallbackWrapper<Void>() {
                                     @Override
                                     public void onResult(int i, Void aVoid, Throwable throwable) {
                                         handleResult(i, aVoid, throwable);
                                     }

                                     // The resend result is received here but not acted on.
                                     protected void handleResult(int code, Void aVoid, Throwable throwable) {

                                     }
                                 }
                    );
        }
    }
}
