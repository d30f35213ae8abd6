package com.telbenex.android.ui.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;

import com.telbenex.android.TelbenexApp;
import com.telbenex.android.api.FolderApi;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.base.util.PrefsUtils;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.folder.Folder;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.stub.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Creating an item folder, against the API stand-in: an empty name is refused without a request,
 * a named folder is created on the server and handed back to the opener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TelbenexApp.class)
public class ItemFoldersTest {

    private CreateFolderActivity screen;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "1.0.0";
        shadowOf(app.getPackageManager()).installPackage(info);
        ServerUrls.useLocalServer(ApiServer.start(0));
        ServiceProvider.init(app, ServerUrls.getApiUrl());
        PrefsUtils.putBoolean(app, "agreePolicy", true);
        User me = ServiceProvider.getDefaultClient().create(LoginApi.class)
                .signInWithPassword("13800000001", "test1234").blockingFirst();
        UserSession2.getInstance().login(me);
        screen = Robolectric.buildActivity(CreateFolderActivity.class,
                new Intent(app, CreateFolderActivity.class)).setup().get();
    }

    @After
    public void tearDown() {
        // lets a click's debounce reset (posted to the main looper) run before the next test
        shadowOf(Looper.getMainLooper()).idle();
        UserSession2.getInstance().logout();
        ApiServer.stop();
    }

    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    private static int folders() {
        return ServiceProvider.getDefaultClient().create(FolderApi.class).listFolders().blockingFirst().getList().size();
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        int before = folders();
        int toasts = ShadowToast.shownToastCount();

        screen.findViewById(com.telbenex.android.R.id.button_over).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(screen.isFinishing());
        assertEquals(before, folders());
    }

    @Test
    public void namedFolderIsCreatedAndReturned() throws Exception {
        int before = folders();
        ((EditText) screen.findViewById(com.telbenex.android.R.id.edit_name)).setText("客厅灯具");

        screen.findViewById(com.telbenex.android.R.id.button_over).performClick();

        assertTrue(waitFor(() -> screen.isFinishing()));
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(1, shadow.getResultCode());
        Folder folder = shadow.getResultIntent().getParcelableExtra("FOLDER");
        assertEquals("客厅灯具", folder.getName());
        assertEquals(before + 1, folders());
    }
}
