package com.telbenex.android.ui.cart;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.api.ShoppingCartApi;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.db.cart.ShoppingCartEntity;
import com.telbenex.android.db.repository.ShoppingCartRepository;
import com.telbenex.stub.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * The cart screen as the product page opens it, against the API stand-in: logged out it shows the
 * local cart, logged in the server cart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class ShoppingCartActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "1.0.0";
        shadowOf(app.getPackageManager()).installPackage(info);
        ARouter.init(app);
        ServiceProvider.init(app, ApiServer.start(0) + "api/");
        UserSession2.getInstance().logout();
    }

    @After
    public void tearDown() {
        UserSession2.getInstance().logout();
        ApiServer.stop();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    private static boolean showsBrands(ShoppingCartActivity cart, int count) {
        RecyclerView list = cart.findViewById(com.telbenex.android.R.id.cartListView);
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
        // Room refuses database work on the main thread, which is the test thread here
        Executors.newSingleThreadExecutor().submit(() ->
                ShoppingCartRepository.getInstance(app).addItem(line).blockingGet()).get();

        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class,
                new Intent(app, ShoppingCartActivity.class)).setup().get();

        assertTrue(waitFor(() -> showsBrands(cart, 1)));
    }

    @Test
    public void loggedInShowsTheServerCart() throws Exception {
        User me = ServiceProvider.getDefaultClient().create(LoginApi.class)
                .signInWithPassword("13800000002", "amu12345").blockingFirst();
        UserSession2.getInstance().login(me);
        ServiceProvider.getDefaultClient().create(ShoppingCartApi.class).addToCart("3101", 2, 1).blockingFirst();

        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class,
                new Intent(app, ShoppingCartActivity.class)).setup().get();

        assertTrue(waitFor(() -> showsBrands(cart, 1)));
    }
}
