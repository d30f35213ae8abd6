package com.telbenex.android.ui.userpage;

import static com.telbenex.android.ui.StandIn.waitTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.android.R;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.event.ReloadEvent;
import com.telbenex.android.ui.StandIn;
import com.telbenex.android.ui.profile.FollowerAndFollowingActivity;
import com.telbenex.android.ui.shop.ShopInfoActivity;
import com.telbenex.android.ui.shop.ShopListActivity;
import com.telbenex.stub.server.ApiServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Stores and users against the API stand-in, opened with the extras their links give: a store
 * shows its address (a shop in town) or its Taobao mall, whose button opens the store's affiliate
 * link; a user's store list; the public user page, where following the user reaches the server;
 * a user's followers; a supplier's page, which lists its core brands once, also when reloaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TelbenexApp.class)
public class UserAndStorePagesTest {

    @Rule
    public final StandIn standIn = new StandIn(true);
    private Application app;

    @Before
    public void setUp() {
        app = standIn.app;
    }

    private static int rows(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private <T extends Activity> T open(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras.setClass(app, screen)).setup().get();
    }

    /** A user's public page, once it shows the user's name. */
    private UserPublicActivity openUserPage(String userId, String name) throws InterruptedException {
        UserPublicActivity page = open(UserPublicActivity.class, new Intent().putExtra("USER_ID", userId));
        TextView shown = page.findViewById(R.id.user_name_text_view);
        assertTrue(waitTicking(() -> name.equals(shown.getText().toString())));
        return page;
    }

    @Test
    public void storeShowsItsAddressOrItsMall() throws Exception {
        ShopInfoActivity town = open(ShopInfoActivity.class, new Intent().putExtra("SHOP_ID", "902"));
        TextView address = town.findViewById(R.id.text_address);
        assertTrue(waitTicking(() -> "上海市 徐汇区 漕溪北路 88 号".equals(address.getText().toString())));
        assertEquals(2, rows(town, R.id.shop_recyclerView));

        ShopInfoActivity mall = open(ShopInfoActivity.class, new Intent().putExtra("SHOP_ID", "901"));
        // the mall shows in place of the address once the store has come (both show until then)
        assertTrue(waitTicking(() -> mall.findViewById(R.id.layout_address).getVisibility() == View.GONE
                && mall.findViewById(R.id.layout_t_mall).getVisibility() == View.VISIBLE));
        mall.findViewById(R.id.btn_t_mall).performClick();
        assertTrue(waitTicking(() -> shadowOf(mall).peekNextStartedActivity() != null));
        assertEquals("https://shop.taobao.example/901?pid=10001",
                shadowOf(mall).getNextStartedActivity().getDataString());
    }

    @Test
    public void storeListOfAUser() throws Exception {
        ShopListActivity stores = open(ShopListActivity.class, new Intent().putExtra("USER_ID", "10002"));
        assertTrue(waitTicking(() -> rows(stores, R.id.recyclerView) == 2));
    }

    @Test
    public void userPageFollowAndFollowers() throws Exception {
        UserPublicActivity page = openUserPage("10002", "设计师阿木");
        // a member viewer's page hides the expiry row once the user info is moved up
        assertEquals(View.INVISIBLE, page.findViewById(R.id.expired_time_container).getVisibility());
        page.findViewById(R.id.follow_btn).performClick();
        // followed once the answer came (the button is no longer a "follow" one)
        assertTrue(waitTicking(() -> !page.findViewById(R.id.follow_btn).isActivated()));

        FollowerAndFollowingActivity fans = open(FollowerAndFollowingActivity.class,
                new Intent().putExtra("USER_ID", "10002").putExtra("RELATIONSHIP_TYPE", 2));
        assertTrue(waitTicking(() -> rows(fans, R.id.list) == 1));
    }

    @Test
    public void followingAnotherUserLeavesThisUsersPage() throws Exception {
        UserPublicActivity page = openUserPage("10002", "设计师阿木");

        UserPublicActivity other = openUserPage("10004", "周记家居");
        other.findViewById(R.id.follow_btn).performClick();
        assertTrue(waitTicking(() -> !other.findViewById(R.id.follow_btn).isActivated()));

        assertTrue(page.findViewById(R.id.follow_btn).isActivated());
    }

    @Test
    public void supplierPageShowsEachCoreBrandOnce() throws Exception {
        ApiServer.getData().setUserValue("10004", "type", 3);
        UserPublicActivity page = open(UserPublicActivity.class, new Intent().putExtra("USER_ID", "10004"));
        TextView brands = page.findViewById(R.id.user_desc_text);
        TextView identity = page.findViewById(R.id.user_identity_text);
        assertTrue(waitTicking(() -> "品牌商".equals(identity.getText().toString())));
        assertEquals("核心品牌：  北木家居  光屿灯饰", brands.getText().toString());
        identity.setText(""); // shown again once the supplier has come a second time
        EventBus.getDefault().post(new ReloadEvent());
        assertTrue(waitTicking(() -> "品牌商".equals(identity.getText().toString())));
        assertEquals("核心品牌：  北木家居  光屿灯饰", brands.getText().toString());
    }
}
