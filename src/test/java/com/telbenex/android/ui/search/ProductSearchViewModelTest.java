package com.telbenex.android.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.ui.search.viewmodel.ProductSearchViewModel;
import com.telbenex.stub.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Item search as the item results tab drives it against the API stand-in: a page of results for
 * the key, and a cancelled request delivers nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class ProductSearchViewModelTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "1.0.0";
        shadowOf(app.getPackageManager()).installPackage(info);
        ServiceProvider.init(app, ApiServer.start(0) + "api/");
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    @Test
    public void firstPageComesForTheKey() throws Exception {
        ProductSearchViewModel viewModel = new ProductSearchViewModel();
        List<ListWrapper<ProductListItem>> pages = new ArrayList<>();
        viewModel.getProductResults().observeForever(pages::add);
        viewModel.setKeyword("");

        viewModel.loadPage(0);

        assertTrue(waitFor(() -> !pages.isEmpty()));
        assertEquals(0, pages.get(0).getOffset());
        assertFalse(pages.get(0).getList().isEmpty());
    }

    @Test
    public void cancelledSearchDeliversNothing() throws Exception {
        ProductSearchViewModel viewModel = new ProductSearchViewModel();
        List<ListWrapper<ProductListItem>> pages = new ArrayList<>();
        viewModel.getProductResults().observeForever(pages::add);

        viewModel.loadPage(0);
        viewModel.cancelRequests();

        assertFalse(waitFor(() -> !pages.isEmpty()));
    }
}
