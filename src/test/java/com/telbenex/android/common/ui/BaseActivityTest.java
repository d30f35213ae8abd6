/*
 * Drives real BaseActivity subclasses under Robolectric and checks what the base class does by
 * itself: it reacts to EventBus events, shows the kicked-out, loading and update dialogs at most
 * once, drops confirm dialogs that cannot survive recreation, and stops an update download on
 * cancel. Each test opens its screens through open, which runs the full setup and drains the main
 * looper. It then posts an event or calls a base method, and idles the looper again before
 * asserting, so any work queued on the main thread has run. ARouter is initialised before and torn
 * down after every test, so each test starts with a fresh router.
 */
package com.telbenex.android.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.base.ui.dialog.LoadingDialog;
import com.telbenex.android.common.entity.update.UpdateInfo;
import com.telbenex.android.common.event.account.UserChangedEvent;
import com.telbenex.android.common.event.number.IntValueEvent;
import com.telbenex.android.common.event.update.UpdateInfoEvent;
import com.telbenex.android.common.ui.dialog.ConfirmDialog2Presenter;
import com.telbenex.android.common.ui.dialog.ConfirmDialogConfig;
import com.telbenex.android.common.ui.dialog.ConfirmDialogFragment;
import com.telbenex.android.common.ui.dialog.UpdateDialog;
import com.telbenex.android.common.ui.dialog.UpdateDownloadingDialog;
import com.telbenex.android.common.ui.guide.MaintenanceActivity;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The duties every current screen takes from common/ui/BaseActivity: the home-tab event, the
 * kicked-out dialog and the maintenance page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class BaseActivityTest {

    /** An ordinary screen. */
    public static class PlainScreen extends BaseActivity {
    }

    /** A screen that hosts the tabs, as Home does. */
    public static class TabHostScreen extends BaseActivity {
        /**
         * Stays -1 until onPerformHome is called, so the test can tell a real switch to tab 0
         * apart from no call at all.
         */
        int shownTab = -1;

        /**
         * Records the index instead of switching tabs, so the test can read which tab the base
         * class asked for.
         */
        @Override
        protected void onPerformHome(int tabIndex) {
            shownTab = tabIndex;
        }
    }

    @Before
    public void setUp() throws Exception {
        // the manifest carries no versionName, which ARouter.init reads
        Application app = RuntimeEnvironment.getApplication();
        // Takes the package info Robolectric built from the test manifest, sets a version name on
        // it and installs it back, so the package manager returns that version from now on.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "1.0.0";
        shadowOf(app.getPackageManager()).installPackage(info);
        // Must run after the package is reinstalled, or ARouter would read the info without a
        // version name.
        ARouter.init(app);
    }

    @After
    public void tearDown() {
        // ARouter only tears itself down in debug mode, so debug is switched on first; the next
        // setUp can then initialise it again.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /**
     * setup() takes the activity through create, start, post-create, resume and visible, and
     * idling afterwards runs anything those callbacks queued, so every test begins from a fully
     * shown screen.
     */
    private static <T extends BaseActivity> ActivityController<T> open(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void homeTabEventFinishesOrdinaryScreensAndSwitchesTheTabHost() {
        // Both screens are alive at once so one posted event reaches each; the same index must
        // finish the plain screen but reach the tab host as a tab switch rather than a finish.
        ActivityController<PlainScreen> plain = open(PlainScreen.class);
        ActivityController<TabHostScreen> host = open(TabHostScreen.class);

        // Posted on the process-wide default bus, which every open BaseActivity is expected to
        // hear.
        EventBus.getDefault().post(new IntValueEvent(2));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(plain.get().isFinishing());
        assertFalse(host.get().isFinishing());
        assertEquals(2, host.get().shownTab);

        // Destroyed explicitly so these screens do not outlive the test while the shared default
        // bus keeps running.
        plain.destroy();
        host.destroy();
    }

    /**
     * Returns the first ConfirmDialogFragment that is currently added, or null when there is none;
     * a fragment that is still listed but no longer added does not count, which lets tests check
     * that a dialog closed.
     */
    private static ConfirmDialogFragment shownConfirmDialog(BaseActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConfirmDialogFragment && fragment.isAdded()) {
                return (ConfirmDialogFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void kickedOutDialogShowsOnceAndItsConfirmOpensLoginAgain() {
        ActivityController<PlainScreen> controller = open(PlainScreen.class);
        PlainScreen activity = controller.get();

        // Called twice before idling: the single fragment asserted below shows that a second
        // request made while the first is pending is ignored, not stacked.
        activity.showKickedOutDialog();
        activity.showKickedOutDialog();
        shadowOf(Looper.getMainLooper()).idle();

        ConfirmDialogFragment dialog = shownConfirmDialog(activity);
        assertNotNull(dialog);
        // Counting every fragment, not only confirm dialogs, also catches a second dialog of some
        // other type.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        TextView content = dialog.getView().findViewById(com.telbenex.android.R.id.primary_text);
        assertEquals(activity.getString(com.telbenex.android.R.string.common_string_kick_out_content), content.getText().toString());
        // no cancel button: the user can only go back to login
        assertEquals(android.view.View.GONE, dialog.getView().findViewById(com.telbenex.android.R.id.cancel_button).getVisibility());

        // One click on confirm must both start the re-login action and close the dialog.
        dialog.getView().findViewById(com.telbenex.android.R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric records started intents instead of launching them; this takes the oldest one
        // not yet read.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.telbenex.reLogin", next.getAction());
        assertNull(shownConfirmDialog(activity));
        controller.destroy();
    }

    @Test
    public void aConfirmDialogShownAcrossARotationIsNotLeftBlank() {
        ActivityController<PlainScreen> controller = open(PlainScreen.class);
        controller.get().showKickedOutDialog();
        shadowOf(Looper.getMainLooper()).idle();

        // recreate() destroys the activity and builds a new instance from its saved state, as a
        // rotation does, and the fragment manager brings saved fragments back into the new
        // instance.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        // the texts and listener live only in the old instance: no blank dialog without a way out
        assertNull(shownConfirmDialog(controller.get()));
        controller.destroy();
    }

    @Test
    public void aConfigDialogShownAcrossARotationClosesWithoutACrash() {
        ActivityController<PlainScreen> controller = open(PlainScreen.class);
        // Built from a config object through the presenter rather than through
        // showKickedOutDialog, so the rotation case is covered for this way of showing a confirm
        // dialog too.
        new ConfirmDialog2Presenter(new ConfirmDialogConfig().setContent("3 天会员")).show(controller.get().getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        // An empty fragment list shows the restored dialog removed itself, and reaching this line
        // shows that recreation did not throw.
        assertTrue(controller.get().getSupportFragmentManager().getFragments().isEmpty());
        controller.destroy();
    }

    @Test
    public void loadingAskedForTwiceAtOnceShowsOneSpinner() {
        ActivityController<PlainScreen> controller = open(PlainScreen.class);
        PlainScreen activity = controller.get();

        // Two calls before idling stand for two overlapping loads: exactly one LoadingDialog is
        // expected, and a single dismissLoading must then remove it.
        activity.showLoading();
        activity.showLoading();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof LoadingDialog);
        activity.dismissLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        controller.destroy();
    }

    @Test
    public void aChangedUserClosesTheKickedOutDialog() {
        ActivityController<PlainScreen> controller = open(PlainScreen.class);
        PlainScreen activity = controller.get();
        activity.showKickedOutDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shownConfirmDialog(activity));

        // Even an event carrying a null user must close the kicked-out dialog.
        EventBus.getDefault().post(new UserChangedEvent(null));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shownConfirmDialog(activity));
        controller.destroy();
    }

    @Test
    public void serverInMaintenanceOpensTheMaintenancePageInsteadOfTheUpdateDialog() {
        ActivityController<PlainScreen> controller = open(PlainScreen.class);
        PlainScreen activity = controller.get();
        // Update is also set, so the test shows that maintenance mode wins: the maintenance page
        // opens and no update dialog is added.
        UpdateInfo info = new UpdateInfo();
        info.setServerMode(UpdateInfo.SERVER_MODE_MAINTENANCE);
        info.setUpdate(true);

        EventBus.getDefault().post(new UpdateInfoEvent(info));
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MaintenanceActivity.class.getName(), next.getComponent().getClassName());
        // No fragment at all means the update dialog was skipped, not merely hidden.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        controller.destroy();
    }

    @Test
    public void aForcedUpdateShowsTheUpdateDialogOnceWithoutCancel() {
        ActivityController<PlainScreen> controller = open(PlainScreen.class);
        PlainScreen activity = controller.get();
        // Sets every flag the dialog needs: normal mode, an update, remind and forced upgrade.
        // anUpdateWithoutRemindShowsNothing shows that leaving remind unset shows nothing.
        UpdateInfo info = new UpdateInfo();
        info.setServerMode(UpdateInfo.SERVER_MODE_NORMAL);
        info.setUpdate(true);
        info.setRemind(true);
        info.setForceUpgrade(true);
        info.setInfo("1. faster");

        // Posted twice before idling, and exactly one UpdateDialog must result.
        EventBus.getDefault().post(new UpdateInfoEvent(info));
        EventBus.getDefault().post(new UpdateInfoEvent(info));
        shadowOf(Looper.getMainLooper()).idle();

        // In normal server mode the maintenance page must not open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        UpdateDialog dialog = (UpdateDialog) activity.getSupportFragmentManager().getFragments().get(0);
        TextView content = dialog.getView().findViewById(com.telbenex.android.R.id.update_content);
        assertEquals("1. faster", content.getText().toString());
        // A forced update hides the cancel button, so the user cannot dismiss the dialog with it.
        assertEquals(android.view.View.GONE,
                dialog.getView().findViewById(com.telbenex.android.R.id.cancel_btn).getVisibility());
        controller.destroy();
    }

    @Test
    public void anUpdateWithoutRemindShowsNothing() {
        ActivityController<PlainScreen> controller = open(PlainScreen.class);
        PlainScreen activity = controller.get();
        // Only the mode and the update flag are set, with remind and forced upgrade left unset,
        // and nothing may be shown.
        UpdateInfo info = new UpdateInfo();
        info.setServerMode(UpdateInfo.SERVER_MODE_NORMAL);
        info.setUpdate(true);

        EventBus.getDefault().post(new UpdateInfoEvent(info));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        controller.destroy();
    }

    @Test
    public void cancellingTheUpdateDownloadStopsIt() throws Exception {
        // Serves one throttled response so the download is still running when the test cancels it.
        MockWebServer server = new MockWebServer();
        // 64 KB at 4 KB per 100 ms: the whole APK takes about 1.6 s
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[64 * 1024]))
                .throttleBody(4 * 1024, 100, TimeUnit.MILLISECONDS));
        server.start();
        ActivityController<PlainScreen> controller = open(PlainScreen.class);
        PlainScreen activity = controller.get();
        // The transfer takes real time, so the test alternates real sleeps with looper idles to
        // let the progress reach the title.
        UpdateDownloadingDialog.newInstance(server.url("/app.apk").toString())
                .show(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        UpdateDownloadingDialog dialog = (UpdateDownloadingDialog) activity.getSupportFragmentManager().getFragments().get(0);
        TextView title = dialog.getView().findViewById(com.telbenex.android.R.id.title);
        // Formatting the progress string resource with 0% gives the exact title shown before any
        // progress arrives.
        String nothingYet = activity.getString(com.telbenex.android.R.string.download_progress, "0%");
        // Polls up to 250 times every 20 ms, about 5 s, until the title shows some progress, so
        // the cancel below hits a download that is already under way.
        for (int i = 0; i < 250 && title.getText().toString().equals(nothingYet); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(title.getText().toString().equals(nothingYet));

        dialog.getView().findViewById(com.telbenex.android.R.id.cancel_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 2.5 s is longer than the 1.6 s the full body needs, so a transfer that kept going after
        // cancel would reach the full 64 KB and fail the size check.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one partial .apk is expected in the files directory, shorter than the 64 KB
        // served.
        File[] apks = activity.getFilesDir().listFiles((dir, name) -> name.endsWith(".apk"));
        assertEquals(1, apks.length);
        assertTrue(apks[0].length() < 64 * 1024);
        // the user cancelled: no failure is shown
        assertNull(ShadowToast.getLatestToast());
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        controller.destroy();
        // Stops the mock server and frees its port once the activity is gone.
        server.shutdown();
    }
}
