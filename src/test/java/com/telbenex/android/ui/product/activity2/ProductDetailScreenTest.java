package com.telbenex.android.ui.product.activity2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.base.util.PrefsUtils;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.ItemsPositionEvent;
import com.telbenex.android.event.ProgressEvent;
import com.telbenex.android.helper.ItemDetailIntents;
import com.telbenex.android.ui.auth.LoginGuideActivity2;
import com.telbenex.android.ui.product.ItemDetailWrapperActivity;
import com.telbenex.stub.server.ApiServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * The product detail screen as a list opens it (ItemDetailIntents) or a link through the router,
 * against the API stand-in: a product entry shows the product page with the product loaded, an
 * item entry the user item page, more entries come only from the list that opened it, and buying
 * is login-gated.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TelbenexApp.class)
public class ProductDetailScreenTest {

    private static final int OPENER = 42;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "1.0.0";
        shadowOf(app.getPackageManager()).installPackage(info);
        ServiceProvider.init(app, ApiServer.start(0) + "api/");
        PrefsUtils.putBoolean(app, "agreePolicy", true);
        UserSession2.getInstance().logout();
    }

    @After
    public void tearDown() {
        UserSession2.getInstance().logout();
        ApiServer.stop();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    private ItemDetailWrapperActivity open(ChooseDetailObject... entries) {
        Intent intent = new ItemDetailIntents.Builder(app)
                .withChooseDetails(new ArrayList<>(Arrays.asList(entries)))
                .withPosition(0)
                .withHashCode(OPENER)
                .build();
        return Robolectric.buildActivity(ItemDetailWrapperActivity.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static Fragment page(ItemDetailWrapperActivity activity) {
        return activity.getSupportFragmentManager().getFragments().get(0);
    }

    private ProductDetailFragment loadedProductPage() throws InterruptedException {
        ItemDetailWrapperActivity activity = open(ChooseDetailObject.newProductInstance(2001, 3001));
        ProductDetailFragment page = (ProductDetailFragment) page(activity);
        waitFor(() -> page.detailHelper != null);
        return page;
    }

    @Test
    public void productEntryShowsTheLoadedProduct() throws Exception {
        ItemDetailWrapperActivity activity = open(ChooseDetailObject.newProductInstance(2001, 3001));
        assertTrue(page(activity) instanceof ProductDetailFragment);
        waitFor(() -> activity.findViewById(com.telbenex.android.R.id.text_product_name) != null
                && ((TextView) activity.findViewById(com.telbenex.android.R.id.text_product_name)).length() > 0);
        assertEquals("橡木餐椅", ((TextView) activity.findViewById(com.telbenex.android.R.id.text_product_name)).getText().toString());
    }

    @Test
    public void productLinkIsRoutedToTheProductPage() throws Exception {
        ARouter.init(app);
        ARouter.getInstance().build(Uri.parse("yunsheclient://app/product/?spuId=2001&skuId=3001")).navigation(app);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ItemDetailWrapperActivity.class.getName(), started[0].getComponent().getClassName());

        ItemDetailWrapperActivity activity = Robolectric.buildActivity(ItemDetailWrapperActivity.class, started[0]).setup().get();
        ProductDetailFragment page = (ProductDetailFragment) page(activity);
        assertEquals(2001, page.chooseDetail.getProductId());
    }

    @Test
    public void itemEntryShowsTheUserItemPage() {
        ItemDetailWrapperActivity activity = open(ChooseDetailObject.newItemInstance("4001", 0));
        assertTrue(page(activity) instanceof UserItemDetailFragment);
    }

    @Test
    public void moreEntriesAreTakenOnlyFromTheOpener() {
        ItemDetailWrapperActivity activity = open(ChooseDetailObject.newProductInstance(2001, 3001));
        ViewPager2 pager = activity.findViewById(com.telbenex.android.R.id.viewpager);
        ArrayList<ChooseDetailObject> more = new ArrayList<>(Arrays.asList(
                ChooseDetailObject.newProductInstance(2002, 0)));

        EventBus.getDefault().post(new ItemsPositionEvent(OPENER + 1, more));
        assertEquals(1, pager.getAdapter().getItemCount());

        EventBus.getDefault().post(new ItemsPositionEvent(OPENER, more));
        assertEquals(2, pager.getAdapter().getItemCount());
    }

    @Test
    public void buyingLoggedOutOpensTheLoginGuide() throws Exception {
        ProductDetailFragment page = loadedProductPage();

        EventBus.getDefault().post(new ProgressEvent(page.detailHelper.hashCode()));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginGuideActivity2.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void buyingLoggedInSkipsTheLoginGuide() throws Exception {
        UserSession2.getInstance().setUser(new User());
        ProductDetailFragment page = loadedProductPage();

        EventBus.getDefault().post(new ProgressEvent(page.detailHelper.hashCode()));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue(next == null || !LoginGuideActivity2.class.getName().equals(next.getComponent().getClassName()));
    }
}
