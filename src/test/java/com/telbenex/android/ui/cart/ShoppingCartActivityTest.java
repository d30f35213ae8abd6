package com.telbenex.android.ui.cart;

import static com.telbenex.android.ui.StandIn.waitTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.api.ShoppingCartApi;
import com.telbenex.android.R;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.base.util.AppUtils;
import com.telbenex.android.base.util.PrefsUtils;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.db.cart.ShoppingCartEntity;
import com.telbenex.android.db.repository.ShoppingCartRepository;
import com.telbenex.android.ui.auth.LoginGuideActivity2;
import com.telbenex.android.ui.cart.viewmodel.ShoppingCartBrandViewModel;
import com.telbenex.android.ui.home.HomeActivity;
import com.telbenex.android.ui.order.PlaceOrderActivity;
import com.telbenex.android.ui.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.Executors;

/**
 * The cart screen as the product page opens it, against the API stand-in: logged out it shows the
 * local cart, logged in the server cart (member prices for members, every line selected, so
 * select-all starts checked), uploaded by Home after login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class ShoppingCartActivityTest {

    @Rule
    public StandIn standIn = new StandIn(false);
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = standIn.app;
        // ARouter is set up afresh against this test's application and destroyed in tearDown.
        ARouter.init(app);
        // the cart's brand list is one static LiveData: a new screen shows what an earlier test's
        // cart left there (and totals it) until its own load answers
        new ShoppingCartBrandViewModel().getBrands().setValue(new ArrayList<>());
        UserSession2.getInstance().logout();
    }

    @After
    public void tearDown() {
        // ARouter's destroy only acts in debug mode, so debug is switched on first.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /**
     * Counts adapter items, which here are brand groups: one line under one brand gives 1, an
     * emptied cart 0. A missing list or adapter reads as false, so this can be polled before the
     * screen has laid out.
     */
    private static boolean showsBrands(ShoppingCartActivity cart, int count) {
        RecyclerView list = cart.findViewById(R.id.list);
        return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count;
    }

    @Test
    public void loggedOutShowsTheLocalCart() throws Exception {
        ShoppingCartEntity line = new ShoppingCartEntity();
        line.setType(2);
        line.setQty(1);
        line.setSkuId("3001");
        line.setSkuName("橡木餐椅 原木色");
        line.setProductId("2001");
        line.setBrandContainerId("801");
        line.setBrandContainerName("北木家居");
        line.setPrice(new BigDecimal("399"));
        storeLocally(line);

        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class,
                new Intent(app, ShoppingCartActivity.class)).setup().get();

        assertTrue(waitTicking(() -> showsBrands(cart, 1)));
    }

    @Test
    public void loggedInShowsTheServerCart() throws Exception {
        User me = ServiceProvider.getDefaultClient().create(LoginApi.class)
                .signInWithPassword("13800000002", "amu12345").blockingFirst();
        UserSession2.getInstance().login(me);
        ServiceProvider.getDefaultClient().create(ShoppingCartApi.class).addToCart("3101", 2, 1).blockingFirst();

        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class,
                new Intent(app, ShoppingCartActivity.class)).setup().get();

        assertTrue(waitTicking(() -> showsBrands(cart, 1)));
    }

    /**
     * Logs in as the given account before the screen is built, so the activity loads that
     * account's server cart instead of the local one, then waits for its single brand group.
     */
    private ShoppingCartActivity openServerCart(String mobile, String password, String skuId) throws Exception {
        User me = ServiceProvider.getDefaultClient().create(LoginApi.class).signInWithPassword(mobile, password).blockingFirst();
        UserSession2.getInstance().login(me);
        ServiceProvider.getDefaultClient().create(ShoppingCartApi.class).addToCart(skuId, 2, 2).blockingFirst();
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class,
                new Intent(app, ShoppingCartActivity.class)).setup().get();
        assertTrue(waitTicking(() -> showsBrands(cart, 1)));
        return cart;
    }

    /**
     * Reads only the integer text of the total view, so expected values end in a dot, e.g. 2 x 359
     * = 718 reads "718.".
     */
    private static String total(ShoppingCartActivity cart) {
        return ((TextView) cart.findViewById(R.id.total_price).findViewById(R.id.integer_text)).getText().toString();
    }

    @Test
    public void memberPaysTheMemberPriceAndSettlesToCheckout() throws Exception {
        ShoppingCartActivity cart = openServerCart("13800000001", "test1234", "3001");
        assertEquals("718.", total(cart)); // 2 x member price 359

        // Every server line starts selected, so settling goes on to PlaceOrderActivity; the wait
        // peeks so it can poll without consuming the intent.
        cart.findViewById(R.id.settle_btn).performClick();

        assertTrue(waitTicking(() -> {
            Intent next = shadowOf(cart).peekNextStartedActivity();
            return next != null && PlaceOrderActivity.class.getName().equals(next.getComponent().getClassName());
        }));
    }

    @Test
    public void nonMemberPaysTheListPriceAndDeletesALine() throws Exception {
        ShoppingCartActivity cart = openServerCart("13800000002", "amu12345", "3101");
        assertEquals("1398.", total(cart)); // 2 x list price 699

        // The remove button's confirm dialog lives in the ShoppingCartFragment's child fragment
        // manager, not the activity's; idling first lets that transaction commit so the tag
        // lookups find it.
        cart.findViewById(R.id.tv_remove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment list = cart.getSupportFragmentManager().findFragmentByTag("ShoppingCartFragment");
        DialogFragment confirm = (DialogFragment) list.getChildFragmentManager().findFragmentByTag("ConfirmDialogFragment");
        confirm.getDialog().findViewById(R.id.confirm_button).performClick();

        assertTrue(waitTicking(() -> showsBrands(cart, 0)));
        assertEquals(0L, (long) ServiceProvider.getDefaultClient().create(ShoppingCartApi.class).getCount().blockingFirst());
    }

    @Test
    @Config(sdk = 35, application = TelbenexApp.class) // the login guide is the app's
    public void settlingLoggedOutOpensTheLoginGuide() {
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class,
                new Intent(app, ShoppingCartActivity.class)).setup().get();

        cart.findViewById(R.id.settle_btn).performClick();

        assertEquals(LoginGuideActivity2.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void selectAllStartsCheckedSoItsFirstTapUnselectsEveryLine() throws Exception {
        ShoppingCartActivity cart = openServerCart("13800000002", "amu12345", "3101");

        // Because select-all starts checked, one click clears every line: the total reads "0." and
        // the settle button shows a count of 0.
        cart.findViewById(R.id.select_all_checkbox).performClick();

        assertEquals("0.", total(cart));
        assertEquals(app.getString(R.string.shopping_cart_settle, 0),
                ((TextView) cart.findViewById(R.id.settle_btn)).getText().toString());
    }

    @Test
    @Config(sdk = 35, application = TelbenexApp.class) // Home's Flutter page needs the app's engine
    public void localCartIsUploadedWhenHomeStartsLoggedIn() throws Exception {
        ShoppingCartEntity line = new ShoppingCartEntity();
        line.setType(2);
        line.setQty(3);
        line.setSkuId("3002");
        line.setSkuName("橡木餐椅 胡桃色");
        line.setProductId("2001");
        storeLocally(line);
        User me = ServiceProvider.getDefaultClient().create(LoginApi.class).signInWithPassword("13800000002", "amu12345").blockingFirst();
        UserSession2.getInstance().login(me);
        // policy not agreed: Home skips the SDK setup, whose crash handler would outlive this test
        PrefsUtils.putBoolean(app, "agreePolicy", false);

        // Only create() runs here; the waits below show that the upload starts from it.
        Robolectric.buildActivity(HomeActivity.class).create();
        // the channel of the manifest, in the agent the app sends with each call
        assertTrue(AppUtils.getUserAgent(app).contains("Acme Official Channel"));

        ShoppingCartApi api = ServiceProvider.getDefaultClient().create(ShoppingCartApi.class);
        // The server count must reach 3, the quantity of the one local line.
        assertTrue(waitTicking(() -> api.getCount().blockingFirst() == 3));
        // the local copy is cleared once sent
        assertTrue(waitTicking(() -> ShoppingCartRepository.getInstance(app).queryAll()
                .subscribeOn(Schedulers.io()).blockingGet().isEmpty()));
    }

    /** The local cart (a logged-out user's) holds this line alone. */
    private void storeLocally(ShoppingCartEntity line) throws Exception {
        // the repository keeps its database across tests: no rows that an earlier test left
        TestObserver<Void> cleared = ShoppingCartRepository.getInstance(app).clear().test();
        // clear().test() subscribes at once and the wait lasts until it completes or fails; the
        // line is added only after that, so the clear cannot wipe it. The submitted task's get()
        // blocks the test until the insert is done, so a screen built next reads it.
        assertTrue(waitTicking(cleared::isTerminated));
        // Room refuses database work on the main thread, which is the test thread here
        Executors.newSingleThreadExecutor().submit(() ->
                ShoppingCartRepository.getInstance(app).addItem(line).blockingGet()).get();
    }
}
