package com.telbenex.android.ui.message.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.chat.ContactItem;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.stub.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/**
 * The lists of the message centre and of the contact picker, loaded from the API stand-in: the
 * notice tab's first page, and a user search as the share-to-contact screen runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class MessageListsTest {

    @Before
    public void setUp() throws Exception {
        // the manifest carries no versionName; the app's headers read it
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "1.0.0";
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        ServerUrls.useLocalServer(ApiServer.start(0));
        ServiceProvider.init(app, ServerUrls.getApiUrl());
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void noticeTabLoadsItsFirstPage() throws Exception {
        NotificationViewModel viewModel = new NotificationViewModel();

        viewModel.loadNotices(0);

        assertTrue(waitFor(() -> viewModel.getNoticeList().getValue() != null));
        assertEquals(0, viewModel.getNoticeList().getValue().getOffset());
        assertEquals("欢迎使用", viewModel.getNoticeList().getValue().getList().get(0).getTitle());
    }

    @Test
    public void contactSearchGivesContactRows() throws Exception {
        SearchViewModel viewModel = new SearchViewModel();

        viewModel.search("阿木", 0);

        assertTrue(waitFor(() -> viewModel.getSearchResult().getValue() != null));
        assertEquals(1, viewModel.getSearchResult().getValue().getList().size());
        ContactItem contact = viewModel.getSearchResult().getValue().getList().get(0);
        assertEquals("10002", contact.getRecentContact().getContactId());
        assertEquals("10002", contact.getUser().getId());
        assertEquals(1, contact.getUser().getPlatformType());
    }

    @Test
    public void searchWithNoMatchGivesAnEmptyPage() throws Exception {
        SearchViewModel viewModel = new SearchViewModel();

        viewModel.search("没有这个人", 0);

        assertTrue(waitFor(() -> viewModel.getSearchResult().getValue() != null));
        assertTrue(viewModel.getSearchResult().getValue().getList().isEmpty());
    }
}
