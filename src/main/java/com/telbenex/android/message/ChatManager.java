/*
 * Wraps NIMClient services for one-to-one chat in one shared object. It logs in with a token
 * fetched from MessageApi, loads recent contacts enriched with user data from UserApi, loads
 * message history, and sends text and card messages. Reads and sends are exposed as Flowables
 * whose emitters are driven from SDK callbacks, so nothing runs until someone subscribes. Every
 * send goes through checkAndSend: the server reports on both users, the reply limits are applied,
 * and only then is the send source subscribed. Each outgoing message is posted to the default
 * EventBus as an IMMessageHolder before MsgService.sendMessage is called.
 */
package com.telbenex.android.message;

import android.text.TextUtils;

import com.telbenex.android.common.entity.design.Board;
import com.telbenex.android.common.entity.design.Project;
import com.telbenex.android.common.entity.item.Item;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.entity.user.UserShape;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.api.MessageApi;
import com.telbenex.android.api.UserApi;
import com.telbenex.android.event.message.IMMessageHolder;
import com.telbenex.android.message.attachment.BaseAttachment;
import com.telbenex.android.message.attachment.BoardAttachment;
import com.telbenex.android.message.attachment.ItemAttachment;
import com.telbenex.android.message.attachment.ProductAttachment;
import com.telbenex.android.message.attachment.SubjectAttachment;
import com.telbenex.android.user.model.RecentContactHolder;
import com.telbenex.android.chat.PlatformUser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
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

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Eager singleton with no fields of its own; every method works through static SDK and service
 * lookups.
 */
public final class ChatManager {
    private static final ChatManager instance = new ChatManager();

    private ChatManager() {
    }

    public static ChatManager getInstance() {
        return instance;
    }

    /**
     * Starts an SDK login with the account id and token; the callback ignores the outcome, so
     * callers learn of success only through getStatus.
     */
    private void login(String userId, String token) {
        LoginInfo info = new LoginInfo(userId, token);
        RequestCallback<LoginInfo> callback =
                new RequestCallbackWrapper<LoginInfo>() {
                    @Override
                    public void onResult(int code, LoginInfo result, Throwable exception) {
                        onLoginResult(code, result, exception);
                    }

                    public void onLoginResult(int code, LoginInfo result, Throwable exception) {
                        //empty
                    }
                };
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);
    }


    /**
     * Fetches a token on the io scheduler and then logs in as the current user on the main thread.
     */
    public void bindLoginEvent() {
        ApiServiceProvider.getService().create(MessageApi.class).getThirdToken()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    public void onSuccess(String token) {
                        loginWithToken(token);
                    }

                    @Override
                    public void onFinally() {
                        //empty
                    }

                    public void loginWithToken(String token) {
                        String userId = UserSession2.getInstance().getUserId();
                        // Skips login when either value is empty, so no request is made with a
                        // blank account or token.
                        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
                            return;
                        }
                        ChatManager.this.login(userId, token);
                    }
                });
    }


    public void logout() {
        NIMClient.getService(AuthService.class).logout();
    }

    /**
     * getUnreadCount depends on this returning LOGINED before it queries anything.
     */
    public StatusCode getStatus() {
        return NIMClient.getStatus();
    }

    /**
     * Emitter body for observeRecentContacts: queries recent contacts and hands them to
     * attachContactInfo, which does the emitting; a failure code becomes onError.
     */
    private void fetchRecentContacts(FlowableEmitter<List<RecentContactHolder>> emitter) throws Exception {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> contacts, Throwable e) {
                        onRecentContacts(code, contacts, e);
                    }

                    public void onRecentContacts(int code, List<RecentContact> contacts, Throwable throwable) {
                        // A subscriber that cancelled before the callback fired receives nothing.
                        if (emitter.isCancelled()) {
                            return;
                        }
                        // 200 is the success code; any other code is an error, using the SDK's
                        // throwable when one is supplied.
                        if (code == 200) {
                            List<RecentContactHolder> result = new ArrayList<>();
                            for (RecentContact recent : contacts) {
                                result.add(new RecentContactHolder(recent));
                            }
                            attachContactInfo(contacts, emitter);
                        } else {
                            // Falls back to a DataErrorException when the SDK reports failure
                            // without a throwable.
                            Throwable error = (throwable == null) ? new DataErrorException("数据错误！") : throwable;
                            emitter.onError(error);
                        }
                    }
                });
    }

    /**
     * Cold stream: each subscription runs a new contact query and emits at most one list before
     * completing.
     */
    public Flowable<List<RecentContactHolder>> observeRecentContacts() {
        return Flowable.create(this::fetchRecentContacts,
                io.reactivex.BackpressureStrategy.LATEST);
    }

    /**
     * Null or empty contacts call emitter.onComplete() with no list, and no server lookup is made.
     */
    private void attachContactInfo(List<RecentContact> contacts,
                                   FlowableEmitter<List<RecentContactHolder>> emitter) {
        if (contacts == null || contacts.size() == 0) {
            emitter.onComplete();
            return;
        }
        // Joins the contact ids with commas, so [a, b] becomes "a,b" and one getAllFriends request
        // covers every contact.
        List<String> ids = new ArrayList<>();
        for (RecentContact contact : contacts) {
            ids.add(contact.getContactId());
        }
        String fullId = TextUtils.join(",", ids);
        ApiServiceProvider.getService().create(UserApi.class)
                .getAllFriends(fullId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ApiSubscriber<List<PlatformUser>>() {
                    @Override
                    public void onSuccess(List<PlatformUser> userHolders) {
                        // Keeps the SDK order of contacts; each contact gets a holder whether or
                        // not a user matched it.
                        List<RecentContactHolder> result = new ArrayList<>();
                        for (RecentContact contact : contacts) {
                            RecentContactHolder holder = new RecentContactHolder(contact);
                            for (PlatformUser data : userHolders) {
                                String telbenexId = data.getUser().getId();
                                String pomeloId = data.getUser().getPmId();
                                // A contact id may equal either the user's id or its pmId; the
                                // first matching user is attached and the inner loop stops.
                                if (TextUtils.equals(contact.getContactId(), telbenexId) ||
                                        TextUtils.equals(contact.getContactId(), pomeloId)) {
                                    holder.setUserShape(data.getUser());
                                    break;
                                }
                            }
                            result.add(holder);
                        }
                        emitter.onNext(result);
                    }

                    @Override
                    public boolean handleKnownError(Throwable e) {
                        // Forwards the error to the subscriber before the base class handles it.
                        emitter.onError(e);
                        return super.handleKnownError(e);
                    }

                    @Override
                    public void onFinally() {
                        emitter.onComplete();
                    }
                });
    }

    /**
     * Returns 0 without touching MsgService unless the status is LOGINED.
     */
    public int getUnreadCount() {
        if (ChatManager.getInstance().getStatus() != StatusCode.LOGINED) {
            return 0;
        }
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    /**
     * Marks this P2P account as the session currently open.
     */
    public void setChattingAccount(String id) {
        NIMClient.getService(MsgService.class)
                .setChattingAccount(id, SessionTypeEnum.P2P);
    }

    /**
     * A null anchor is replaced by an empty P2P message with time 0, and loadLatest is set so the
     * result is topped up through queryNewerMessages; a given anchor yields just the pulled page.
     */
    public Flowable<List<IMMessage>> loadHistory(String userId, IMMessage anchor) {
        boolean loadLatest = false;
        if (anchor == null) {
            anchor = MessageBuilder
                    .createEmptyMessage(userId, SessionTypeEnum.P2P, 0L);
            loadLatest = true;
        }
        // Copies into effectively final locals because the lambda cannot capture a reassigned
        // parameter.
        IMMessage finalAnchor = anchor;
        boolean finalLoadLatest = loadLatest;
        return Flowable.create(emitter -> pullHistory(finalAnchor, finalLoadLatest, userId, emitter),
                io.reactivex.BackpressureStrategy.LATEST);
    }

    /**
     * Pulls up to 20 messages from the server for the anchor and reverses the page before use, so
     * [c, b, a] becomes [a, b, c].
     */
    private void pullHistory(IMMessage anchor, boolean loadLatest,
                             String userId, FlowableEmitter<List<IMMessage>> emitter) throws Exception {
        //默认：远程拉取20条消息
        int limit = 20;
        NIMClient.getService(MsgService.class)
                .pullMessageHistory(anchor, limit, false)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        onHistoryResult(code, result, exception);
                    }

                    public void onHistoryResult(int code, List<IMMessage> result, Throwable exception) {
                        if (emitter.isCancelled()) {
                            return;
                        }
                        if (code == 200) {
                            if (loadLatest) {
                                // Takes index 0 before the reversal as the anchor for the local
                                // follow-up query; an empty page uses a fresh empty P2P message at
                                // time 0 instead.
                                IMMessage latest = result.size() > 0 ? result.get(0) : MessageBuilder.createEmptyMessage(userId, SessionTypeEnum.P2P, 0L);
                                // Because latest was chosen first, it now sits at the end of the
                                // reversed page.
                                Collections.reverse(result);
                                queryNewerMessages(emitter, latest, result);
                            } else {
                                Collections.reverse(result);
                                emitter.onNext(result);
                                emitter.onComplete();
                            }
                        } else {
                            // Same fallback as the contact query: a DataErrorException when no
                            // throwable is supplied.
                            Throwable error = (exception == null) ? new DataErrorException("数据错误！") : exception;
                            emitter.onError(error);
                            emitter.onComplete();
                        }
                    }
                });
    }

    /**
     * Appends up to 20 locally stored messages in the QUERY_NEW direction from latest to the
     * reversed page and emits the combined list once. A failed query still emits the page alone,
     * so the subscriber gets one list and then completion.
     */
    private void queryNewerMessages(FlowableEmitter<List<IMMessage>> emitter,
                                    IMMessage latest, List<IMMessage> result) {
        int limit = 20;
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(latest, QueryDirectionEnum.QUERY_NEW, limit, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> data, Throwable e) {
                        onNewerResult(code, data, e);
                    }

                    public void onNewerResult(int code, List<IMMessage> data, Throwable e) {
                        if (code == 200) {
                            // 去掉与锚点重复的第一条
                            if (data.size() > 0 && TextUtils.equals(data.get(0).getUuid(), latest.getUuid())) {
                                // The subList view is copied into result by addAll, so it is not
                                // kept.
                                data = data.subList(1, data.size());
                            }
                            result.addAll(data);
                            emitter.onNext(result);
                        } else {
                            emitter.onNext(result);
                        }
                        emitter.onComplete();
                    }
                });
    }

    /**
     * Supplies checkSendPermission with the last limit messages of a conversation, starting from
     * an empty anchor at time 0.
     */
    private Flowable<List<IMMessage>> queryLatestMessages(String userId, int limit) {
        IMMessage anchor = MessageBuilder
                .createEmptyMessage(userId, SessionTypeEnum.P2P, 0L);
        MsgService service = NIMClient.getService(MsgService.class);
        return Flowable.create(emitter -> queryOlderMessages(service, anchor, limit, emitter),
                io.reactivex.BackpressureStrategy.LATEST);
    }

    /**
     * Queries local messages in the QUERY_OLD direction first, and emits that page only when it
     * holds exactly limit messages. Otherwise the same anchor and limit are pulled from the
     * server.
     */
    private void queryOlderMessages(MsgService service,
                                    IMMessage anchor, int limit,
                                    FlowableEmitter emitter) throws Exception {
        service.queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, limit, false)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> data, Throwable e) {
                        onOlderResult(code, data, e);
                    }

                    public void onOlderResult(int code, List<IMMessage> data, Throwable e) {
                        if (emitter.isCancelled()) {
                            return;
                        }
                        // A short local page, such as 2 of 3, or a failure code both fall through
                        // to the server pull rather than being treated as complete.
                        if (code == 200 && data.size() == limit) {
                            emitter.onNext(data);
                            emitter.onComplete();
                        } else {
                            loadHistoryFromRemoteInLimitedItems();
                        }
                    }

                    // 本地消息不足时从服务器拉取
                    private void loadHistoryFromRemoteInLimitedItems() {
                        service.pullMessageHistory(anchor, limit, false)
                                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                                    @Override
                                    public void onResult(int code, List<IMMessage> data, Throwable e) {
                                        onFallbackResult(code, data, e);
                                    }

                                    public void onFallbackResult(int code, List<IMMessage> data, Throwable e) {
                                        if (emitter.isCancelled()) {
                                            return;
                                        }
                                        // The server page is emitted even when it is shorter than
                                        // limit; checkSendPermission then treats it as being under
                                        // the cap.
                                        if (code == 200) {
                                            emitter.onNext(data);
                                        } else {
                                            Throwable error = (e == null) ? new DataErrorException("数据错误！") : e;
                                            emitter.onError(error);
                                        }
                                        emitter.onComplete();
                                    }
                                });
                    }
                });
    }


    /**
     * Removes the P2P entry for this account from the recent-contacts list.
     */
    public void deleteRecentContact(String userId) {
        NIMClient.getService(MsgService.class)
                .deleteRecentContact2(userId, SessionTypeEnum.P2P);
    }

    /**
     * Uses the blocking recent-contacts query, so it runs on the caller's thread; each contact's
     * unread count is cleared with its own session type.
     */
    public void clearAllUnread() {
        List<RecentContact> list = NIMClient.getService(MsgService.class)
                .queryRecentContactsBlock();
        // A null result is treated as an empty list, so the loop simply does nothing.
        list = (list == null) ? new ArrayList<>() : list;
        for (RecentContact recent : list) {
            NIMClient.getService(MsgService.class)
                    .clearUnreadCount(recent.getContactId(),
                            recent.getSessionType());
        }
    }

    /**
     * Returns an immediate error for a null user or empty text. Newlines become <br>, so "hi\nyo"
     * is sent as "hi<br>yo".
     */
    public Flowable<IMMessage> sendTextMessage(UserShape userShape, String content) {
        if (userShape == null || TextUtils.isEmpty(content)) {
            return Flowable.error(new Throwable());
        }
        String msg = content.replaceAll("\\n", "<br>");
        // Creating this Flowable sends nothing; emitTextMessage runs only when checkAndSend
        // subscribes after permission is granted.
        Flowable<IMMessage> source = Flowable.create(emitter -> emitTextMessage(userShape, msg, emitter),
                io.reactivex.BackpressureStrategy.LATEST);
        return checkAndSend(userShape, source);
    }

    /**
     * Posts the holder to the default EventBus, hands the message to MsgService with resend false,
     * then emits that same message and completes. The send's own result is not observed here.
     */
    private static void emitTextMessage(UserShape userShape, String msg,
                                        FlowableEmitter<IMMessage> emitter) throws Exception {
        if (emitter.isCancelled()) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(userShape.getId(), SessionTypeEnum.P2P, msg);
        IMMessageHolder holder = new IMMessageHolder(message);
        org.greenrobot.eventbus.EventBus.getDefault().post(holder);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        emitter.onNext(message);
        emitter.onComplete();
    }

    /**
     * Sends text without a permission check and without emitting. Does nothing for an empty id or
     * text, and applies the same newline-to-<br> rewrite.
     */
    private void sendText(String contactId, String text) {
        if (TextUtils.isEmpty(contactId) || TextUtils.isEmpty(text)) {
            return;
        }
        String msg = text.replaceAll("\\n", "<br>");
        IMMessage im = MessageBuilder.createTextMessage(contactId, SessionTypeEnum.P2P, msg);
        IMMessageHolder holder = new IMMessageHolder(im);
        org.greenrobot.eventbus.EventBus.getDefault().post(holder);
        NIMClient.getService(MsgService.class).sendMessage(im, false);
    }

    /**
     * Asks MessageApi.checkUser about the peer and turns the returned map into a permit through
     * verifyChatAllowed. Only a permit leads to subscribing to source; a rejection errors the
     * chain and source never runs.
     */
    private Flowable<IMMessage> checkAndSend(UserShape userShape, Flowable<IMMessage> source) {
        String myId = UserSession2.getInstance().getUserId();
        return ApiServiceProvider.getService()
                .create(MessageApi.class)
                .checkUser(userShape.getId())
                .flatMap(map -> verifyChatAllowed(myId, userShape, map))
                .flatMap(permitted -> passThrough(source, permitted));
    }

    /**
     * Ignores the permit value and returns the send source, so each permit emitted upstream causes
     * one subscription to it.
     */
    private static Flowable passThrough(Flowable source, Object result) throws Exception {
        return source;
    }

    /**
     * Wraps checkSendPermission in a Flowable, so a decision that may need an async history lookup
     * fits into the flatMap chain.
     */
    private Flowable verifyChatAllowed(String myId, UserShape userShape, Map map) throws Exception {
        return Flowable.create(emitter -> checkSendPermission(map, myId,
                userShape, emitter), io.reactivex.BackpressureStrategy.LATEST);
    }

    /**
     * Reads integer codes from map, keyed by user id. A sender code of 2 or 3 fails at once. A
     * peer or sender code of 1, or a platform type 1 peer with follow status 3, passes at once.
     * Any other case is decided by recent message history.
     */
    private void checkSendPermission(Map map, String myId,
                                     UserShape userShape, FlowableEmitter emitter) throws Exception {
        //判断是否已取消发送
        if (emitter.isCancelled()) {
            return;
        }
        // With map {me: 3, peer: 0}, the send is rejected with the generic failure before any
        // other rule is checked.
        if ((int) map.get(myId) == 2 || (int) map.get(myId) == 3) {
            emitter.onError(new DataErrorException("发送失败"));
            emitter.onComplete();
            return;
        }
        // Short-circuiting means the User cast and the follow status are reached only when the
        // platform type is 1.
        if ((int) map.get(userShape.getId()) == 1 ||
                (int) map.get(myId) == 1
                || (userShape.getPlatformType() == 1 &&
                ((User) userShape).getFollowStatus() == 3)) {
            emitter.onNext(Boolean.TRUE);
            emitter.onComplete();
            return;
        }
        // 对方回复前限制可发送的私信条数
        int limit = userShape.getPlatformType() == 1 ? 3 : 5;
        // The error text states the same cap as limit: 3 for platform type 1, and 5 for every
        // other type.
        String error = userShape.getPlatformType() == 1 ?
                "发送失败。对方还未与你互相关注，在对方回复前，最多能发送3条私信哦" :
                "发送失败。在对方回复前，最多能发送5条私信哦";
        queryLatestMessages(userShape.getId(), limit)
                .subscribe(new io.reactivex.subscribers.DefaultSubscriber<List<IMMessage>>() {
                    @Override
                    public void onNext(List<IMMessage> maybeHasRemote) {
                        onMessagesLoaded(maybeHasRemote);
                    }

                    public void onMessagesLoaded(List<IMMessage> maybeHasRemote) {
                        // Fewer than limit messages means the cap cannot have been reached, so 2
                        // messages with limit 3 pass.
                        if (maybeHasRemote.size() < limit) {
                            emitter.onNext(Boolean.TRUE);
                            return;
                        }
                        // Any incoming message among them means the peer has replied, which allows
                        // the send. If all are outgoing, for example 3 sent and none received, the
                        // send fails with the limit text.
                        for (IMMessage message : maybeHasRemote) {
                            if (message.getDirect() == MsgDirectionEnum.In) {
                                emitter.onNext(Boolean.TRUE);
                                return;
                            }
                        }
                        emitter.onError(new DataErrorException(error));
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        emitter.onComplete();
                    }
                });
    }


    /**
     * Builds an item attachment with a fixed 40×40 size and type "item". Like the other card
     * senders, it errors at once on null arguments and sends only after checkAndSend approves.
     */
    public Flowable<IMMessage> sendItemCard(UserShape userShape, Item item, String message) {
        if (item == null || userShape == null) {
            return Flowable.error(new Throwable());
        }
        ItemAttachment attachment = new ItemAttachment();
        attachment.setId(item.getId());
        attachment.setWidth(40);
        attachment.setHeight(40);
        attachment.setMsg(message);
        attachment.setType("item");
        return checkAndSend(userShape, sendCustomMessage(userShape.getId(), attachment, message));
    }

    /**
     * Carries the product id and the chosen skuId, with type "product".
     */
    public Flowable<IMMessage> sendProductCard(UserShape userShape, Product product, long skuId, String message) {
        if (product == null || userShape == null) {
            return Flowable.error(new Throwable());
        }
        ProductAttachment attachment = new ProductAttachment();
        attachment.setId(product.getId());
        attachment.setSkuId(skuId);
        attachment.setMsg(message);
        attachment.setType("product");
        return checkAndSend(userShape, sendCustomMessage(userShape.getId(), attachment, message));
    }

    /**
     * Copies the board's id, canvas type and color, with type "board".
     */
    public Flowable<IMMessage> sendBoardCard(UserShape userShape, Board board, String message) {
        if (board == null || userShape == null) {
            return Flowable.error(new Throwable());
        }
        BoardAttachment attachment = new BoardAttachment();
        attachment.setId(board.getId());
        attachment.setCanvasType(board.getCanvasType());
        attachment.setColor(board.getColor());
        attachment.setMsg(message);
        attachment.setType("board");
        return checkAndSend(userShape, sendCustomMessage(userShape.getId(), attachment, message));
    }

    /**
     * A project is sent as a SubjectAttachment with type "subject", carrying its canvas type and
     * slide count.
     */
    public Flowable<IMMessage> sendProjectCard(UserShape userShape, Project project, String message) {
        if (project == null || userShape == null) {
            return Flowable.error(new Throwable());
        }
        SubjectAttachment attachment = new SubjectAttachment();
        attachment.setId(project.getId());
        attachment.setCanvasType(project.getCanvasType());
        attachment.setSlideCount(project.getSlideCount());
        attachment.setMsg(message);
        attachment.setType("subject");
        return checkAndSend(userShape, sendCustomMessage(userShape.getId(), attachment, message));
    }

    /**
     * Defers building the custom message until subscription, so nothing is sent when permission is
     * denied.
     */
    private Flowable<IMMessage> sendCustomMessage(String userId,
                                             BaseAttachment attachment, String text) {
        return Flowable.create(emitter -> emitCustomMessage(userId,
                attachment, text, emitter), io.reactivex.BackpressureStrategy.LATEST);
    }

    /**
     * Sends the card first, then the accompanying text as a separate message through sendText,
     * which skips empty text. Only the card message is emitted to the subscriber.
     */
    private void emitCustomMessage(String userId, BaseAttachment attachment, String text,
                                   FlowableEmitter<IMMessage> emitter) throws Exception {
        IMMessage msg = MessageBuilder.createCustomMessage(userId, SessionTypeEnum.P2P, attachment);
        IMMessageHolder holder = new IMMessageHolder(msg);
        org.greenrobot.eventbus.EventBus.getDefault().post(holder);
        NIMClient.getService(MsgService.class).sendMessage(msg, false);
        sendText(userId, text);
        emitter.onNext(msg);
        emitter.onComplete();
    }

    /**
     * Ignores empty ids and the literal string "null", and looks the message up with a blocking
     * query by uuid. The first hit is resent with resend true; a missing message does nothing and
     * the callback result is ignored.
     */
    public void resendMessage(String uuid) {
        if (TextUtils.isEmpty(uuid) || TextUtils.equals(uuid, "null")) {
            return;
        }
        List<String> uuids = new ArrayList<>();
        uuids.add(uuid);
        List<IMMessage> messages = NIMClient.getService(MsgService.class)
                .queryMessageListByUuidBlock(uuids);
        if (messages != null && !messages.isEmpty() && messages.get(0) != null) {
            NIMClient.getService(MsgService.class)
                    .sendMessage(messages.get(0), true)
                    .setCallback(new RequestCallbackWrapper<Void>() {
                        @Override
                        public void onResult(int code, Void result, Throwable exception) {
                            onResent(code, result, exception);
                        }

                        public void onResent(int code, Void result, Throwable exception) {

                            //empty
                        }
                    });
        }

    }


}
