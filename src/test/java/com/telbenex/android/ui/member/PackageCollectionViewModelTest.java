package com.telbenex.android.ui.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.member.PackageCollection;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.ui.member.viewmodel.PackageCollectionViewModel;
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
 * The member packages as the package collection screen loads them from the API stand-in: the
 * first page comes on the first ask, and no further page is offered once all are shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class PackageCollectionViewModelTest {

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
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    @Test
    public void allPackagesOnOnePageOfferNoMore() throws Exception {
        PackageCollectionViewModel viewModel = new PackageCollectionViewModel();
        List<ListWrapper<PackageCollection>> pages = new ArrayList<>();
        List<Boolean> more = new ArrayList<>();
        viewModel.getPackageCollections().observeForever(pages::add);
        viewModel.getLoadState().observeForever(more::add);

        assertTrue(waitFor(() -> !more.isEmpty()));
        assertEquals(1, pages.size());
        assertEquals("北欧客厅套餐", pages.get(0).getList().get(0).getTitle());
        assertFalse(more.get(0));
    }
}
