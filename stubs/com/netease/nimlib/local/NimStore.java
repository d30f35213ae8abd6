// Part of the NetEase IM (NIM) SDK stand-in (host SDK, not served here): the services NIMClient
// hands out, kept in this process. Login always succeeds; sent messages are stored (status
// success) and come back from the queries and the recent contacts; observers are called on the
// main thread. receive() lets a run deliver a message from another account.
package com.netease.nimlib.local;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class NimStore implements AuthService, MsgService, MsgServiceObserve {

    private static final NimStore INSTANCE = new NimStore();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<IMMessage> messages = new ArrayList<>();
    private final Map<String, LocalRecentContact> contacts = new LinkedHashMap<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<IMMessage>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<RecentContact>>> contactObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<RecentContact>> contactDeletedObservers = new CopyOnWriteArrayList<>();
    private StatusCode status = StatusCode.UNLOGIN;
    private String account;
    private String chattingAccount = MSG_CHATTING_ACCOUNT_NONE;
    private MsgAttachmentParser parser;

    public static NimStore get() {
        return INSTANCE;
    }

    /** Forgets everything (a new run). */
    public synchronized void reset() {
        messages.clear();
        contacts.clear();
        receiveObservers.clear();
        statusObservers.clear();
        contactObservers.clear();
        contactDeletedObservers.clear();
        status = StatusCode.UNLOGIN;
        account = null;
        chattingAccount = MSG_CHATTING_ACCOUNT_NONE;
        parser = null;
    }

    public void config(Context context, LoginInfo info) {
        if (info != null) {
            account = info.getAccount();
            status = StatusCode.LOGINED;
        }
    }

    public synchronized StatusCode getStatus() {
        return status;
    }

    public MsgAttachmentParser getAttachmentParser() {
        return parser;
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> clazz) {
        if (clazz.isInstance(this)) {
            return (T) this;
        }
        // Unlike NIMClient.getService in the NIM SDK, which serves every SDK service interface,
        // this stub throws IllegalArgumentException for any interface NimStore does not implement.
        throw new IllegalArgumentException("no stand-in for " + clazz.getName());
    }

    /** A message from another account arrives in its session: stored, counted unread, observers told. */
    public void receive(IMMessage message) {
        final List<RecentContact> changed;
        synchronized (this) {
            if (message instanceof LocalMessage) {
                LocalMessage local = (LocalMessage) message;
                local.setDirect(MsgDirectionEnum.In);
                local.setFromAccount(message.getSessionId());
                if (local.getTime() == 0) {
                    local.setTime(System.currentTimeMillis());
                }
            }
            message.setStatus(MsgStatusEnum.success);
            messages.add(message);
            LocalRecentContact contact = contact(message);
            if (!message.getSessionId().equals(chattingAccount) && !MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount)) {
                contact.unreadCount++;
            }
            changed = Collections.<RecentContact>singletonList(contact);
        }
        final List<IMMessage> received = Collections.singletonList(message);
        main.post(() -> {
            for (Observer<List<IMMessage>> observer : receiveObservers) {
                observer.onEvent(received);
            }
            for (Observer<List<RecentContact>> observer : contactObservers) {
                observer.onEvent(changed);
            }
        });
    }

    private LocalRecentContact contact(IMMessage message) {
        LocalRecentContact contact = contacts.get(message.getSessionId());
        if (contact == null) {
            contact = new LocalRecentContact(message.getSessionId(), message.getSessionType());
            contacts.put(message.getSessionId(), contact);
        }
        contact.last = message;
        return contact;
    }

    private <T> Future<T> done(T result) {
        return new Future<>(result);
    }

    private final class Future<T> implements AbortableFuture<T> {

        private final T result;

        Future(T result) {
            this.result = result;
        }

        @Override
        public void setCallback(RequestCallback<T> callback) {
            if (callback != null) {
                // Success is always posted to the main thread; this stub never calls onFailed or
                // onException, which the SDK uses for requests that fail.
                main.post(() -> callback.onSuccess(result));
            }
        }

        @Override
        public boolean abort() {
            // Always false here, since each result is complete when the future is made; in the
            // SDK, abort can cancel a request that is still running.
            return false;
        }
    }

    // ---- AuthService ----

    @Override
    public synchronized AbortableFuture<LoginInfo> login(LoginInfo info) {
        // Login succeeds at once for any account and credentials, with no server check, whereas
        // the SDK can fail a login with an error code.
        account = info.getAccount();
        status = StatusCode.LOGINED;
        return done(info);
    }

    @Override
    public synchronized void logout() {
        account = null;
        status = StatusCode.UNLOGIN;
    }

    // ---- MsgService ----

    @Override
    public InvocationFuture<Void> sendMessage(final IMMessage msg, boolean resend) {
        final List<RecentContact> changed;
        synchronized (this) {
            if (msg instanceof LocalMessage) {
                LocalMessage local = (LocalMessage) msg;
                local.setDirect(MsgDirectionEnum.Out);
                local.setFromAccount(account);
                local.setTime(System.currentTimeMillis());
            }
            // Nothing is sent over a network: the message is marked success at once and the resend
            // flag is ignored, whereas the SDK can leave a message sending or failed.
            msg.setStatus(MsgStatusEnum.success);
            boolean stored = false;
            for (IMMessage m : messages) {
                stored |= m.isTheSame(msg);
            }
            if (!stored) {
                messages.add(msg);
            }
            changed = Collections.<RecentContact>singletonList(contact(msg));
        }
        main.post(() -> {
            for (Observer<IMMessage> observer : statusObservers) {
                observer.onEvent(msg);
            }
            for (Observer<List<RecentContact>> observer : contactObservers) {
                observer.onEvent(changed);
            }
        });
        return done(null);
    }

    private List<IMMessage> session(String sessionId) {
        List<IMMessage> list = new ArrayList<>();
        for (IMMessage m : messages) {
            if (m.getSessionId() != null && m.getSessionId().equals(sessionId)) {
                list.add(m);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(a.getTime(), b.getTime()));
        return list;
    }

    /** Up to limit messages of the anchor's session older (QUERY_OLD) or newer than the anchor; time 0 = no bound. */
    private List<IMMessage> query(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> candidates = new ArrayList<>();
        long t = anchor.getTime();
        for (IMMessage m : session(anchor.getSessionId())) {
            if (m.isTheSame(anchor)) {
                continue;
            }
            boolean older = direction == QueryDirectionEnum.QUERY_OLD;
            if (t == 0 || (older ? m.getTime() <= t : m.getTime() >= t)) {
                candidates.add(m);
            }
        }
        List<IMMessage> page;
        if (direction == QueryDirectionEnum.QUERY_OLD) {
            page = new ArrayList<>(candidates.subList(Math.max(0, candidates.size() - limit), candidates.size()));
        } else {
            page = new ArrayList<>(candidates.subList(0, Math.min(limit, candidates.size())));
        }
        if (!asc) {
            Collections.reverse(page);
        }
        return page;
    }

    @Override
    public synchronized InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return done(query(anchor, direction, limit, asc));
    }

    @Override
    public synchronized InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
        // The SDK pulls this history from the server; this stub reads only messages already in the
        // local list and ignores persist.
        return done(query(anchor, QueryDirectionEnum.QUERY_OLD, limit, false));
    }

    @Override
    public synchronized List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage m : messages) {
            if (uuids.contains(m.getUuid())) {
                found.add(m);
            }
        }
        return found;
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return done(queryRecentContactsBlock());
    }

    @Override
    public synchronized List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> list = new ArrayList<>(contacts.values());
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return list;
    }

    @Override
    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        final RecentContact removed;
        synchronized (this) {
            removed = contacts.remove(account);
        }
        if (removed != null) {
            main.post(() -> {
                for (Observer<RecentContact> observer : contactDeletedObservers) {
                    observer.onEvent(removed);
                }
            });
        }
    }

    @Override
    public synchronized void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        LocalRecentContact contact = contacts.get(account);
        if (contact != null) {
            contact.unreadCount = 0;
        }
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (LocalRecentContact contact : contacts.values()) {
            total += contact.unreadCount;
        }
        return total;
    }

    @Override
    public synchronized void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chattingAccount = account;
        if (account != null) {
            clearUnreadCount(account, sessionType);
        }
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser customParser) {
        this.parser = customParser;
    }

    // ---- MsgServiceObserve ----

    private static <T> void register(List<T> list, T observer, boolean register) {
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        register(receiveObservers, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        register(statusObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        register(contactObservers, observer, register);
    }

    @Override
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        register(contactDeletedObservers, observer, register);
    }
}
