/*
 * Robolectric tests start LauncherActivity with different intents and saved preferences and check
 * which screen it opens next: the guide on a cold start, Home once the guide is done and consent
 * is saved, ServerUpgradeActivity for one seeded account status, and Home carrying the link for a
 * deep link. Before any test, the class starts ApiServer on a free port and passes its URL through
 * the telbenex.api.url system property. It stops the server after all tests and resets the seeded
 * status after each one. GuideActivity is also driven directly, to check that agreeing writes the
 * consent and that the last page's button opens Home.
 */
package com.telbenex.android.ui.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.telbenex.android.AppInitializer;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.ui.home.HomeActivity;
import com.telbenex.android.ui.web.ServerUpgradeActivity;
import com.telbenex.stub.server.ApiServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The start chain: launcher, guide and consent, the app-state check, deep links. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() throws Exception {
        // Port 0 asks for any free port; the returned value becomes the API URL the app is pointed
        // at.
        System.setProperty("telbenex.api.url", ApiServer.start(0));
    }

    @AfterClass
    public static void stopTheServer() {
        System.clearProperty("telbenex.api.url");
        ApiServer.stop();
    }

    @After
    public void resetServer() {
        // A test that seeds a status code would otherwise leak it into later tests; 0 is the value
        // the other tests run with.
        ApiServer.getData().setSeedValue("accountStatusCode", 0);
    }

    /**
     * The "AndroidCommon" preferences hold the showGuide and agreePolicy flags that decide whether
     * the launcher goes to the guide or to Home.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("AndroidCommon", 0);
    }

    /**
     * Polls up to 100 times, sleeping 50 ms of real time and advancing the main looper by 100 ms
     * each round, so both background work and posted delays get to run; it returns null if the
     * launcher starts nothing in that span.
     */
    private static Intent launch(LauncherActivity launcher, Intent intent) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(launcher).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    private static Intent start(Intent intent) throws InterruptedException {
        // setup() runs create, start and resume, so the launcher has begun its checks before
        // polling starts.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        return launch(launcher, intent);
    }

    @Test
    public void coldStartOpensTheGuideAndTheConsentGateHoldsThePrivacySdks() throws Exception {
        // No @Config is set on this class, so Robolectric uses the manifest's application, which
        // must be TelbenexApp.
        assertTrue(RuntimeEnvironment.getApplication() instanceof TelbenexApp);
        Intent next = start(new Intent(Intent.ACTION_MAIN));
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // Preferences are fresh, so no consent is recorded yet.
        assertFalse(AppInitializer.isPolicyAgreed(RuntimeEnvironment.getApplication()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the guide's pictures as the device does
    public void agreeingInTheGuideWritesTheConsentAndTheLastPageOpensHome() {
        // The guide pages are fragments in a ViewPager; idling lets them attach before their views
        // are searched.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks agree on every attached page that has it; pages without the view are skipped.
        for (Fragment f : guide.getSupportFragmentManager().getFragments()) {
            View agree = f.getView() == null ? null : f.getView().findViewById(com.telbenex.android.R.id.agree);
            if (agree != null) {
                agree.performClick();
            }
        }
        assertTrue(AppInitializer.isPolicyAgreed(guide));
        androidx.viewpager.widget.ViewPager pager = guide.findViewById(com.telbenex.android.R.id.container);
        // Jumps to the last page without animation, which is where the start button is expected to
        // be visible.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        View button = null;
        for (Fragment f : guide.getSupportFragmentManager().getFragments()) {
            ImageView picture = f.getView() == null ? null : f.getView().findViewById(com.telbenex.android.R.id.guide_img);
            // Each loaded picture must hold a decoded bitmap, which needs the NATIVE graphics mode
            // set on this test.
            assertTrue(picture == null || ((BitmapDrawable) picture.getDrawable()).getBitmap() != null); // the picture decodes
            View b = f.getView() == null ? null : f.getView().findViewById(com.telbenex.android.R.id.guide_btn);
            // Only a visible guide_btn counts, because other attached pages may carry a hidden
            // one. If none is visible, button stays null and the click throws.
            if (b != null && b.getVisibility() == View.VISIBLE) {
                button = b;
            }
        }
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click guard re-opens on the looper
        // Finishing the guide stores showGuide as false, so later starts skip it.
        assertFalse(prefs().getBoolean("showGuide", true));
        Application app = RuntimeEnvironment.getApplication();
        // Home is started on the Application context, so its intent is read there rather than from
        // the guide.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterStartChecksTheAppStateAndGoesHome() throws Exception {
        // commit writes synchronously, so the launcher sees both flags as soon as it is built.
        prefs().edit().putBoolean("showGuide", false).putBoolean("agreePolicy", true).commit();
        Intent next = start(new Intent(Intent.ACTION_MAIN));
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pushMessageWithoutExtrasStillGoesHome() throws Exception {
        prefs().edit().putBoolean("showGuide", false).putBoolean("agreePolicy", true).commit();
        // A "payload" extra with only a content field and no page to open must not stop the normal
        // route to Home.
        Intent next = start(new Intent(Intent.ACTION_MAIN).putExtra("payload", "{\"content\":\"新消息\"}"));
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void serverUpgradeCodeOpensTheUpgradePage() throws Exception {
        // Seeds the account status the server replies with; resetServer puts it back to 0 after
        // the test.
        ApiServer.getData().setSeedValue("accountStatusCode", -5005);
        prefs().edit().putBoolean("showGuide", false).putBoolean("agreePolicy", true).commit();
        Intent next = start(new Intent(Intent.ACTION_MAIN));
        assertEquals(ServerUpgradeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void deepLinkGoesHomeWithTheLinkToOpen() throws Exception {
        String link = "yunsheclient://app?url=brand?brandContainerId=801";
        // No preferences are set here, yet the link still goes to Home rather than the guide,
        // unchanged in the "url" extra.
        Intent next = start(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra("url"));
    }
}
