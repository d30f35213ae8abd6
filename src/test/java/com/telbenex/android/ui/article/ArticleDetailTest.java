package com.telbenex.android.ui.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.telbenex.android.TelbenexApp;
import com.telbenex.android.api.CollectApi;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.base.ui.dialog.LoadingDialog;
import com.telbenex.android.base.util.PrefsUtils;
import com.telbenex.android.common.config.ServerUrls;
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

import java.util.function.BooleanSupplier;

/**
 * An article as a link opens it (ui/home/UrlRouter's article page), against the API stand-in: its
 * collect icon follows the server, and collecting it adds it to the user's collected articles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TelbenexApp.class)
public class ArticleDetailTest {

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

    private static int collectedArticles() {
        return ServiceProvider.getDefaultClient().create(CollectApi.class)
                .listCollectedArticles(0, 20).blockingFirst().getList().size();
    }

    @Test
    public void collectingAddsTheArticleToTheCollection() throws Exception {
        Intent intent = new Intent(app, ArticleDetailActivity.class)
                .putExtra("url", ServerUrls.getArticleUrl() + "9001")
                .putExtra("article_id", 9001L);
        ArticleDetailActivity page = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the article's detail has arrived once its loading dialog is gone
        assertTrue(waitFor(() -> page.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof LoadingDialog)));
        assertFalse(page.findViewById(com.telbenex.android.R.id.collect_check_box).isSelected());
        assertEquals(0, collectedArticles());

        page.findViewById(com.telbenex.android.R.id.collect_check_box).performClick();

        assertTrue(page.findViewById(com.telbenex.android.R.id.collect_check_box).isSelected());
        assertTrue(waitFor(() -> collectedArticles() == 1));
    }
}
