/*
 * Robolectric tests seed messages into NimStore, open ChatMessageActivity or
 * SendSearchUserActivity with the extras the app uses, and check the rows shown and the screens
 * that taps start. setUp empties NimStore, logs the NIM client in as account 10001 and initialises
 * ARouter. tearDown destroys ARouter and empties NimStore again, so no message or session crosses
 * tests. The tap helper bundles receiving a message, opening its session's chat, waiting for a
 * view and clicking it into one call, and card wraps an attachment as a P2P custom message.
 */
package com.telbenex.android.ui.message;

import static com.telbenex.android.ui.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nimlib.local.LocalMessage;
import com.netease.nimlib.local.NimStore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.chat.attachment.AttachmentParser;
import com.telbenex.android.chat.attachment.BoardAttachment;
import com.telbenex.android.chat.attachment.ItemAttachment;
import com.telbenex.android.chat.attachment.ProductAttachment;
import com.telbenex.android.chat.attachment.SubjectAttachment;
import com.telbenex.android.common.ui.image.ImageViewerActivity;
import com.telbenex.android.ui.StandIn;
import com.telbenex.android.ui.design.DesignDetailActivity;
import com.telbenex.android.ui.home.HomeActivity;
import com.telbenex.android.ui.product.ItemDetailWrapperActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The chat screens as the app opens them (the router's chat page with "sessionId", a share dialog
 * with its card), a logged-in user talking to the seeded designer through the NIM and API
 * stand-ins: the history shows, a text is sent, an empty one is not, cards, images and links open
 * their screens, and a card goes to the contact picked from a search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class ChatScreensTest {

    @Rule
    public final StandIn standIn = new StandIn(true);
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = standIn.app;
        // Resetting before login means the logged-in account starts with no stored messages or
        // recent sessions.
        NimStore.get().reset();
        // Logging in as 10001 makes every chat below run as that account, with sessions 10002 to
        // 10006 as the other side.
        NIMClient.getService(AuthService.class).login(new LoginInfo("10001", "im-10001"));
        // the app starts ARouter; every screen's base injects its extras through it
        ARouter.init(app);
    }

    @After
    public void tearDown() {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        // Clearing the store again means the next test's queries see only its own messages.
        NimStore.get().reset();
    }

    /**
     * Returns 0 while the list has no adapter yet, so a wait can start before the screen binds.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void chatShowsHistorySendsTextAndRefusesEmpty() throws Exception {
        // The message is stored and the looper idled before the chat opens, so the first row comes
        // from the loaded history.
        NimStore.get().receive(MessageBuilder.createTextMessage("10002", SessionTypeEnum.P2P, "你好"));
        shadowOf(Looper.getMainLooper()).idle();
        ChatMessageActivity chat = Robolectric.buildActivity(ChatMessageActivity.class,
                new Intent(app, ChatMessageActivity.class).putExtra("sessionId", "10002")).setup().get();
        RecyclerView list = chat.findViewById(com.telbenex.android.R.id.list);
        EditText input = chat.findViewById(com.telbenex.android.R.id.search_edit_text);

        assertTrue(waitFor(() -> rows(list) == 1));

        input.setText("在吗");
        chat.findViewById(com.telbenex.android.R.id.send_layout).performClick();
        assertTrue(waitFor(() -> rows(list) == 2));
        // A send clears the input field.
        assertEquals("", input.getText().toString());

        // Whitespace-only text counts as empty, so nothing is sent.
        input.setText("   ");
        chat.findViewById(com.telbenex.android.R.id.send_layout).performClick();
        // Its result is ignored; the wait only gives a wrongly sent row time to show before the
        // count is checked.
        waitFor(() -> rows(list) > 2);
        assertEquals(2, rows(list));
    }

    @Test
    public void itemCardShowsItsDetailsAndOpensTheItem() throws Exception {
        ItemAttachment card = new ItemAttachment();
        // Only the id is set, so the item name asserted below has to be fetched by the screen
        // rather than carried in the card.
        card.setId("4001");
        NimStore.get().receive(MessageBuilder.createCustomMessage("10002", SessionTypeEnum.P2P, card));
        shadowOf(Looper.getMainLooper()).idle();
        ChatMessageActivity chat = Robolectric.buildActivity(ChatMessageActivity.class,
                new Intent(app, ChatMessageActivity.class).putExtra("sessionId", "10002")).setup().get();
        RecyclerView list = chat.findViewById(com.telbenex.android.R.id.list);

        assertTrue(waitFor(() -> {
            TextView name = list.findViewById(com.telbenex.android.R.id.item_name);
            return name != null && "橡木餐椅".contentEquals(name.getText());
        }));
        // Tapping the image opens the item detail.
        list.findViewById(com.telbenex.android.R.id.item_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(ItemDetailWrapperActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** The chat of the message's session; tapping viewId in it opens the screen returned. */
    private Intent tap(IMMessage message, int viewId) throws Exception {
        // Each call opens the chat of the message's own session, so messages from earlier calls in
        // the same test do not add rows.
        NimStore.get().receive(message);
        shadowOf(Looper.getMainLooper()).idle();
        ChatMessageActivity chat = Robolectric.buildActivity(ChatMessageActivity.class,
                new Intent(app, ChatMessageActivity.class).putExtra("sessionId", message.getSessionId()))
                .setup().get();
        RecyclerView list = chat.findViewById(com.telbenex.android.R.id.list);
        // Waits for the view to be bound, then clicks the first matching view in the list.
        assertTrue(waitFor(() -> list.findViewById(viewId) != null));
        list.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null if the tap started nothing; callers read the component straight away.
        return shadowOf(chat).getNextStartedActivity();
    }

    private static IMMessage card(String session, MsgAttachment attachment) {
        return MessageBuilder.createCustomMessage(session, SessionTypeEnum.P2P, attachment);
    }

    @Test
    public void designAndProductCardsImagesAndLinksOpenTheirScreens() throws Exception {
        BoardAttachment board = new BoardAttachment();
        board.setId("6001");
        // A board card opens DesignDetailActivity with its id as BOARD_ID.
        Intent design = tap(card("10002", board), com.telbenex.android.R.id.design_img);
        assertEquals(DesignDetailActivity.class.getName(), design.getComponent().getClassName());
        assertEquals("6001", design.getStringExtra("BOARD_ID"));

        SubjectAttachment subject = new SubjectAttachment();
        subject.setId("7001");
        design = tap(card("10003", subject), com.telbenex.android.R.id.design_img);
        // A subject card opens the same detail screen, with PAGE_TYPE 2 and the id passed as
        // PROJECT_ID instead.
        assertEquals(2, design.getIntExtra("PAGE_TYPE", 0));
        assertEquals("7001", design.getStringExtra("PROJECT_ID"));

        ProductAttachment product = new ProductAttachment();
        // ProductAttachment takes a numeric id, unlike the string ids of the other cards.
        product.setId(2001);
        assertEquals(ItemDetailWrapperActivity.class.getName(),
                tap(card("10004", product), com.telbenex.android.R.id.item_img).getComponent().getClassName());

        // The image message is built directly as a LocalMessage with a 4 by 3 attachment, and the
        // viewer receives its URL unchanged.
        LocalMessage image = new LocalMessage("10005", SessionTypeEnum.P2P, MsgTypeEnum.image, 1L);
        ImageAttachment picture = new ImageAttachment();
        picture.setUrl("https://img.shopcdn.example/chat/1.jpg");
        picture.setWidth(4);
        picture.setHeight(3);
        image.setAttachment(picture);
        Intent viewer = tap(image, com.telbenex.android.R.id.img);
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(picture.getUrl(), viewer.getStringExtra("url"));

        // a pushed notice's picture links through the router (Home not up: Home gets the link)
        MsgAttachment push = new AttachmentParser().parse("{\"type\":\"push\",\"msgId\":\"m1\",\"text\":\"上新\","
                + "\"imageW\":2,\"imageH\":1,\"image\":\"p.jpg\",\"imageLink\":\"[URL=yunsheclient://app?url=brand?brandContainerId=3]\"}");
        // The [URL=...] wrapper around imageLink is stripped and the inner link is rewritten to
        // the meijianclient form before Home gets it.
        Intent home = tap(card("10006", push), com.telbenex.android.R.id.img);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("meijianclient://telbenex.io/brand/?brandContainerId=3", home.getStringExtra("url"));
    }

    @Test
    public void cardGoesToTheContactPickedFromASearch() throws Exception {
        // send_type marks the content as an item card; send_content carries its id as JSON, and
        // send_content_message is the text sent with it.
        Intent intent = new Intent(app, SendSearchUserActivity.class)
                .putExtra("send_type", "send_type_item")
                .putExtra("send_content", "{\"id\":\"4001\"}")
                .putExtra("send_content_message", "看看这个");
        SendSearchUserActivity picker = Robolectric.buildActivity(SendSearchUserActivity.class, intent)
                .setup().get();
        RecyclerView list = picker.findViewById(com.telbenex.android.R.id.list);
        EditText search = picker.findViewById(com.telbenex.android.R.id.search_edit_text);

        search.setText("阿木");
        // The search runs on the keyboard's search action, not on a text change.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> rows(list) == 1));
        // Picks the first result directly through the item click handler, passing no view.
        picker.onItemClick(null, 0);
        picker.findViewById(com.telbenex.android.R.id.send_btn).performClick();

        // The picker finishing is what signals that the send completed.
        assertTrue(waitFor(picker::isFinishing));
        List<RecentContact> sessions = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        // The newest recent session is the searched contact 10002, and its last message is the
        // plain text that came with the card.
        assertEquals("10002", sessions.get(0).getContactId());
        assertEquals(MsgTypeEnum.text, sessions.get(0).getMsgType());
        assertEquals("看看这个", sessions.get(0).getContent());
    }
}
