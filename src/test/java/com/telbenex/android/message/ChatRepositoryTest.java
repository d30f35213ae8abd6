/*
 * Robolectric tests of ChatRepository and ChatViewModel against the local NIM store. Each test
 * starts from an emptied NimStore with account "10001" logged in, and incoming messages are
 * injected through receive, which idles the main looper so the queued delivery runs before the
 * assertions. The tests cover rejected sends, unread counting around the open chat, and history
 * loaded into the view model.
 */
package com.telbenex.android.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.nimlib.local.NimStore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.ui.message.viewmodel.ChatViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import io.reactivex.subscribers.TestSubscriber;

/**
 * The IM session of the chat screens on the NIM stand-in: an empty message is not sent, history
 * reaches the chat's view model, and unread counts leave out the chat that is open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class ChatRepositoryTest {

    @Before
    public void setUp() {
        // NimStore is a process-wide singleton, so it is reset on both sides of each test to keep
        // messages and login from leaking between tests.
        NimStore.get().reset();
        NIMClient.getService(AuthService.class).login(new LoginInfo("10001", "im-10001"));
    }

    @After
    public void tearDown() {
        NimStore.get().reset();
    }

    /**
     * The chat partner, account "10002", the same account the received messages come from.
     */
    private static User peer() {
        User user = new User();
        user.setId("10002");
        user.setPlatformType(1);
        return user;
    }

    private static void receive(String text) {
        NimStore.get().receive(MessageBuilder.createTextMessage("10002", SessionTypeEnum.P2P, text));
        // Idling runs the work queued on the main looper, so the counts and history read after
        // this see the message.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emptyMessageIsNotSent() {
        // test() subscribes at once; a rejected send shows up as one error and no value instead of
        // a thrown exception.
        TestSubscriber<IMMessage> sent = ChatRepository.getInstance().sendTextMessage(peer(), "").test();

        sent.assertNoValues();
        assertEquals(1, sent.errorCount());
        // No recent contact means nothing reached the store.
        assertTrue(NIMClient.getService(MsgService.class).queryRecentContactsBlock().isEmpty());
    }

    @Test
    public void messageToNobodyIsNotSent() {
        TestSubscriber<IMMessage> sent = ChatRepository.getInstance().sendTextMessage(null, "你好").test();

        sent.assertNoValues();
        assertEquals(1, sent.errorCount());
    }

    @Test
    public void unreadCountLeavesOutTheOpenChat() {
        receive("第一条");
        // Walk-through: one message while no chat is open counts 1; after "10002" becomes the
        // chatting account the count drops to 0 even for that earlier message; after clearing it a
        // new message counts 1 again.
        assertEquals(1, ChatRepository.getInstance().getUnreadCount());

        ChatRepository.getInstance().setChattingAccount("10002");
        receive("第二条");
        assertEquals(0, ChatRepository.getInstance().getUnreadCount());

        ChatRepository.getInstance().setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE);
        receive("第三条");
        assertEquals(1, ChatRepository.getInstance().getUnreadCount());

        NIMClient.getService(AuthService.class).logout();
        // Logging out alone is expected to bring the count to 0.
        assertEquals(0, ChatRepository.getInstance().getUnreadCount());
    }

    @Test
    public void historyReachesTheChatScreen() throws Exception {
        receive("你好");
        ChatViewModel viewModel = new ChatViewModel();

        viewModel.loadHistory("10002", null);

        // History arrives asynchronously, so the main looper is idled and the LiveData polled up
        // to 100 times, 20 ms apart, about two seconds at most; if nothing arrives the size check
        // below fails on null.
        for (int i = 0; i < 100 && viewModel.getMessages().getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<IMMessage> messages = viewModel.getMessages().getValue();
        assertEquals(1, messages.size());
        assertEquals("你好", messages.get(0).getContent());
    }
}
