package com.telbenex.android.ui.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.telbenex.android.TelbenexApp;
import com.telbenex.android.api.CommentApi;
import com.telbenex.android.api.LoginApi;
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
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * A board's detail page as a list opens it, against the API stand-in: the board and its owner load,
 * a comment is posted to the board, an empty comment is refused without a request, and collecting
 * marks the board collected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TelbenexApp.class)
public class DesignDetailTest {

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

    private DesignDetailActivity openBoard() throws InterruptedException {
        Intent intent = new Intent(app, DesignDetailActivity.class)
                .putExtra("PAGE_TYPE", 1)
                .putExtra("BOARD_ID", "6001");
        DesignDetailActivity page = Robolectric.buildActivity(DesignDetailActivity.class, intent).setup().get();
        TextView owner = page.findViewById(com.telbenex.android.R.id.title_bar_alpha_title);
        assertTrue(waitFor(() -> owner.length() > 0));
        return page;
    }

    private static int boardComments() {
        return ServiceProvider.getDefaultClient().create(CommentApi.class)
                .listBoardComments("6001", 0, 20).blockingFirst().getList().size();
    }

    @Test
    public void boardLoadsWithItsOwner() throws Exception {
        DesignDetailActivity page = openBoard();

        assertEquals("设计师阿木", ((TextView) page.findViewById(com.telbenex.android.R.id.title_bar_alpha_title)).getText().toString());
    }

    @Test
    public void commentIsPostedToTheBoard() throws Exception {
        DesignDetailActivity page = openBoard();

        ((EditText) page.findViewById(com.telbenex.android.R.id.edit)).setText("很喜欢这个配色");
        page.findViewById(com.telbenex.android.R.id.text_send).performClick();

        assertTrue(waitFor(() -> boardComments() == 1));
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        DesignDetailActivity page = openBoard();
        int toasts = ShadowToast.shownToastCount();

        page.findViewById(com.telbenex.android.R.id.text_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        TextView text = ShadowToast.getLatestToast().getView().findViewById(com.telbenex.android.R.id.toastText);
        assertEquals(app.getString(com.telbenex.android.R.string.sorry_cant_empty_content), text.getText().toString());
        assertEquals(0, boardComments());
    }

    @Test
    public void collectingMarksTheBoardCollected() throws Exception {
        DesignDetailActivity page = openBoard();
        assertTrue(!page.findViewById(com.telbenex.android.R.id.collect).isSelected());

        page.findViewById(com.telbenex.android.R.id.collect).performClick();

        assertTrue(waitFor(() -> page.findViewById(com.telbenex.android.R.id.collect).isSelected()));
    }
}
