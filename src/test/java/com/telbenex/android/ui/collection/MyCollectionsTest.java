package com.telbenex.android.ui.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.telbenex.android.TelbenexApp;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.base.util.PrefsUtils;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.ui.profile.MyCollectActivity;
import com.telbenex.stub.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * My collections as the /mycollections/ route opens it: the collection screen shows its five tabs
 * (items, materials, brands, designs, articles), opened on the tab the link names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TelbenexApp.class)
public class MyCollectionsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "1.0.0";
        shadowOf(app.getPackageManager()).installPackage(info);
        ServerUrls.useLocalServer(ApiServer.start(0));
        ServiceProvider.init(app, ServerUrls.getApiUrl());
        PrefsUtils.putBoolean(app, "agreePolicy", true);
        User me = ServiceProvider.getDefaultClient().create(LoginApi.class)
                .signInWithPassword("13800000001", "test1234").blockingFirst();
        UserSession2.getInstance().login(me);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        UserSession2.getInstance().logout();
        ApiServer.stop();
    }

    @Test
    public void showsTheFiveCollectionTabs() {
        Intent intent = new Intent(app, MyCollectActivity.class).putExtra("index", 2);
        MyCollectActivity screen = Robolectric.buildActivity(MyCollectActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = screen.findViewById(com.telbenex.android.R.id.container);
        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(screen.getSupportFragmentManager().findFragmentById(com.telbenex.android.R.id.fragment)
                instanceof HomeCollectionFragment);
    }
}
