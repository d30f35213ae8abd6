/*
 * Robolectric tests that run ChatRepository, ContactViewModel and ChatViewModel with the StandIn
 * rule answering the app's HTTP calls and NimStore holding the IM state, logged in to IM as
 * "10001" in setUp. Each test starts an asynchronous send or load, polls with waitFor until a
 * value arrives, and then checks data that the IM message alone does not carry, such as the
 * partner's nickname or the card's name.
 */
package com.telbenex.android.message;

import static com.telbenex.android.ui.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.telbenex.android.chat.ContactItem;
import com.telbenex.android.chat.attachment.ItemAttachment;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.ui.StandIn;
import com.telbenex.android.ui.message.viewmodel.ChatViewModel;
import com.telbenex.android.ui.message.viewmodel.ContactViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import io.reactivex.subscribers.TestSubscriber;

/**
 * A logged-in user's chats, with the API stand-in answering the app's calls and the NIM stand-in
 * carrying the messages: a text goes out after the send check, the chat tab lists its sessions with
 * the partners' profiles, and a card's details are fetched for the chat screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class ChatWithServerTest {

    @Rule
    public final StandIn standIn = new StandIn(true);

    @Before
    public void setUp() throws Exception {
        // NimStore is shared across tests, so it is emptied before and after each one.
        NimStore.get().reset();
        NIMClient.getService(AuthService.class).login(new LoginInfo("10001", "im-10001"));
    }

    @After
    public void tearDown() {
        NimStore.get().reset();
    }

    private static User peer() {
        User user = new User();
        user.setId("10002");
        user.setPlatformType(1);
        return user;
    }

    @Test
    public void textIsSentAfterTheSendCheck() throws Exception {
        // Precondition: the app session must already hold user "10001", matching the IM login in
        // setUp, before the send is tried.
        assertEquals("10001", UserSession2.getInstance().getUserId());

        TestSubscriber<IMMessage> sent = ChatRepository.getInstance().sendTextMessage(peer(), "你好\n在吗").test();

        // waitFor polls, which gives the asynchronous send check time to finish before the one
        // emitted message is read.
        assertTrue(waitFor(() -> sent.valueCount() == 1));
        // A newline in the text is expected to go out as "<br>".
        assertEquals("你好<br>在吗", sent.values().get(0).getContent());
        assertEquals("10002", sent.values().get(0).getSessionId());
        // The sent message now appears among recent contacts, unlike the rejected sends in
        // ChatRepositoryTest.
        assertFalse(NIMClient.getService(MsgService.class).queryRecentContactsBlock().isEmpty());
    }

    @Test
    public void chatTabListsSessionsWithProfiles() throws Exception {
        NimStore.get().receive(MessageBuilder.createTextMessage("10002", SessionTypeEnum.P2P, "你好"));
        // Idling delivers the received message so the session exists before the contacts are
        // loaded.
        shadowOf(Looper.getMainLooper()).idle();
        ContactViewModel viewModel = new ContactViewModel();

        viewModel.loadContacts();

        assertTrue(waitFor(() -> viewModel.getContacts().getValue() != null));
        List<ContactItem> contacts = viewModel.getContacts().getValue();
        assertEquals(1, contacts.size());
        // The nickname is not in the IM message, so it has to come from the profile lookup the
        // view model makes.
        assertEquals("设计师阿木", contacts.get(0).getUser().getNickname());
    }

    @Test
    public void itemCardDetailsAreFetched() throws Exception {
        ItemAttachment card = new ItemAttachment();
        card.setId("4001");
        // A custom message whose attachment carries only the card id, leaving the details to
        // loadAttachments.
        IMMessage message = MessageBuilder.createCustomMessage("10002", SessionTypeEnum.P2P, card);
        ChatViewModel viewModel = new ChatViewModel();

        viewModel.loadAttachments(Collections.singletonList(message));

        assertTrue(waitFor(() -> viewModel.getItemAttachments().getValue() != null));
        // The fetched details are keyed by card id, so "4001" finds the card set above.
        assertEquals("橡木餐椅", viewModel.getItemAttachments().getValue().get("4001").getName());
    }
}
