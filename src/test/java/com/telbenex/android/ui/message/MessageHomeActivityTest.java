/*
 * Robolectric tests open MessageHomeActivity with different extras, or navigate to it through
 * ARouter, and check which ViewPager page is current and what a tab shows. ARouter is initialised
 * before each test and destroyed after it, so the registered pretreatment service is found on each
 * navigation. The count test posts on the default EventBus and idles the main looper before
 * reading the tab text.
 */
package com.telbenex.android.ui.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.service.PretreatmentService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.event.MessageCountEvent;
import com.telbenex.android.router.service.PretreatmentServiceImpl;
import com.telbenex.android.ui.StandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The message centre as the /message/ route (with its tab index) and the push's sub page open it,
 * and its tab counts following the tabs' count events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class MessageHomeActivityTest {

    @Rule
    public final StandIn standIn = new StandIn(false);
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = standIn.app;
        // the app starts ARouter; every screen's base injects its extras through it
        ARouter.init(app);
    }

    @After
    public void tearDown() {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /**
     * setup() runs through resume, so the pager's starting page is already chosen when a test
     * reads it.
     */
    private MessageHomeActivity open(Intent intent) {
        return Robolectric.buildActivity(MessageHomeActivity.class, intent).setup().get();
    }

    @Test
    public void oldMessagePathOpensTheCentreOnItsTab() throws InterruptedException {
        // the registered pretreatment sets the tab index from the old path
        assertEquals(PretreatmentServiceImpl.class,
                ARouter.getInstance().navigation(PretreatmentService.class).getClass());
        // A plain activity to navigate from; the result is taken from its recorded starts.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String link = "telbenex://app/messagenotice/";

        // original_uri carries the full link as a string extra alongside the routed Uri.
        ARouter.getInstance().build(Uri.parse(link)).withString("original_uri", link).navigation(from);

        Intent started = null;
        // Navigation can finish late, so this polls up to 100 rounds with 20 ms sleeps, checking
        // only the starts recorded on from.
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(from).getNextStartedActivity();
            if (started == null) {
                Thread.sleep(20);
            }
        }
        assertEquals(MessageHomeActivity.class.getName(), started.getComponent().getClassName());
        // The old messagenotice path maps to page 1.
        assertEquals(1, started.getIntExtra("index", -1));
    }

    @Test
    public void routeIndexPicksTheTab() {
        // The index extra is used as given: 3 selects the fourth page.
        MessageHomeActivity home = open(new Intent(app, MessageHomeActivity.class).putExtra("index", 3));

        assertEquals(3, ((ViewPager) home.findViewById(com.telbenex.android.R.id.message_view_pager)).getCurrentItem());
    }

    @Test
    public void pushSubPagePicksTheTabAndUnknownGivesChats() {
        // notice selects page 1, while the unknown message_type below falls back to page 0.
        MessageHomeActivity notices = open(new Intent(app, MessageHomeActivity.class)
                .putExtra("message_type", "notice"));
        MessageHomeActivity other = open(new Intent(app, MessageHomeActivity.class)
                .putExtra("message_type", "nothing"));

        assertEquals(1, ((ViewPager) notices.findViewById(com.telbenex.android.R.id.message_view_pager)).getCurrentItem());
        assertEquals(0, ((ViewPager) other.findViewById(com.telbenex.android.R.id.message_view_pager)).getCurrentItem());
    }

    @Test
    public void countEventShowsOnItsTab() {
        MessageHomeActivity home = open(new Intent(app, MessageHomeActivity.class));

        // Going by the assertion below, the first number picks the tab at index 2 and the second,
        // 5, is the count shown in brackets after its label.
        EventBus.getDefault().post(new MessageCountEvent(2, 5));
        // Idling lets a main-thread subscriber apply the event before the tab is read.
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = home.findViewById(com.telbenex.android.R.id.message_tab_layout);
        assertEquals("互动(5)", tabs.getTabAt(2).getText().toString());
    }
}
