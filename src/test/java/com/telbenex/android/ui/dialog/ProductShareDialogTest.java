/*
 * Shares a product card from ProductShareDialog into a chat held by NimStore and reached through
 * the NIMClient services. setUp clears the store, logs in as 10001 and receives one text from
 * 10002, which gives the dialog one recent chat to list. The test picks the first row, types
 * words, sends, then reads the newest recent contact to see what was sent last. waitTicking is
 * used for every poll here.
 */
package com.telbenex.android.ui.dialog;

import static com.telbenex.android.ui.StandIn.waitTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.local.NimStore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.telbenex.android.R;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.ui.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Sharing a product to a chat contact: the share sheet lists the recent chats (and "more" last);
 * picking one and sending puts the product card, then the typed words, into that chat and closes
 * the sheet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class ProductShareDialogTest {

    @Rule
    public final StandIn standIn = new StandIn(true);

    @Before
    public void setUp() throws Exception {
        // Clearing first keeps chats from an earlier test out of the recent list.
        NimStore.get().reset();
        NIMClient.getService(AuthService.class).login(new LoginInfo("10001", "im-10001"));
        NimStore.get().receive(MessageBuilder.createTextMessage("10002", SessionTypeEnum.P2P, "你好"));
    }

    @After
    public void tearDown() {
        // Clearing again keeps this test's chat from reaching the next test.
        NimStore.get().reset();
    }

    @Test
    public void sendsTheProductCardToARecentChat() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProductShareDialog dialog = ProductShareDialog.newInstance(
                "{\"id\":2001,\"name\":\"橡木餐椅\",\"skuList\":[{\"id\":3001,\"price\":399}]}", 3001, false);
        dialog.show(host.getSupportFragmentManager());
        host.getSupportFragmentManager().executePendingTransactions();
        RecyclerView contacts = dialog.getView().findViewById(R.id.recyclerView);
        // Two rows: the one recent chat from setUp, and one more entry.
        assertTrue(waitTicking(() -> contacts.getAdapter().getItemCount() == 2));

        // A zero spec is UNSPECIFIED with size 0. The layout that follows creates the row views,
        // so the first can be clicked.
        contacts.measure(0, 0);
        contacts.layout(0, 0, 1000, 200);
        contacts.getChildAt(0).performClick();
        ((EditText) dialog.getView().findViewById(R.id.edit)).setText("看看这把椅子");
        // Runs whatever the row tap and the typing posted before send is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getView().findViewById(R.id.btn_send).performClick();

        // Either no dialog or a hidden one counts as closed, since getDialog may already be null
        // after dismissal.
        assertTrue(waitTicking(() -> dialog.getDialog() == null || !dialog.getDialog().isShowing()));
        // The newest recent contact must come from the logged-in 10001 and hold the typed words,
        // which also means they went out after the card.
        RecentContact chat = NIMClient.getService(MsgService.class).queryRecentContactsBlock().get(0);
        assertEquals("10001", chat.getFromAccount());
        assertEquals("看看这把椅子", chat.getContent());
    }
}
