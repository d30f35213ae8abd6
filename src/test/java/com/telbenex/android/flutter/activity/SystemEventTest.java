/*
 * Robolectric tests that open the "/settings" Flutter page and send "system_event" calls with
 * different event names through FlutterSide, then check the native effect: the page finishing, an
 * activity being started, an event sent back to Flutter, or an AccountSyncEvent posted on the
 * default EventBus. The test instance registers itself on the bus before each test and unregisters
 * after it, so posted collects only what the current test causes.
 */
package com.telbenex.android.flutter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telbenex.android.common.event.account.AccountSyncEvent;
import com.telbenex.muffin.FlutterSide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** mj_channel "system_event" calls from a Flutter page. */
@RunWith(RobolectricTestRunner.class)
public class SystemEventTest {

    private BaseFlutterActivity page;
    /**
     * Filled by the subscriber below; it starts empty in each test because JUnit creates a new
     * instance for each test method.
     */
    private final List<Object> posted = new ArrayList<>();

    @Subscribe
    public void on(AccountSyncEvent event) {
        posted.add(event);
    }

    @Before
    public void setUp() {
        page = FlutterPageRule.open("/settings", null).get();
        // Registered after the page is opened, so only events posted during the test body are
        // captured.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps the default bus from holding this instance into later tests.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void popPageClosesThePage() {
        FlutterSide.Reply reply = FlutterSide.send(page, "system_event", FlutterPageRule.event("popPage"));
        // The popPage reply is expected to be an empty map.
        assertEquals(new HashMap<>(), reply.value);
        assertTrue(page.isFinishing());
    }

    @Test
    public void openSettingPageOpensTheAppsSystemSettings() {
        FlutterSide.send(page, "system_event", FlutterPageRule.event("open_setting_page"));
        // Robolectric's shadow records the intent the page passed to startActivity, so no settings
        // screen really opens.
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
        assertEquals("package:" + page.getPackageName(), intent.getData().toString());
    }

    @Test
    public void flutterGetCacheAnswersWithTheCacheSize() {
        FlutterSide.send(page, "system_event", FlutterPageRule.event("flutterGetCache"));
        // The answer is checked as a "get_datas_cache" event sent to Flutter, and its map must
        // carry a "cache" entry.
        Map<?, ?> event = FlutterSide.lastEvent("get_datas_cache");
        assertNotNull(event);
        assertNotNull(event.get("cache"));
    }

    @Test
    public void nativePushFlutterVcOpensTheFlutterPageInItsStyle() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "42");
        // viewName, params and style follow as key-value pairs for FlutterPageRule.event; the
        // checks below expect style to be merged into the new page's arguments next to the entries
        // of params.
        FlutterSide.send(page, "system_event", FlutterPageRule.event("nativePushFlutterVC",
                "viewName", "/profile", "params", params, "style", "bottom_sheet"));
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(BaseFlutterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("/profile", intent.getStringExtra("pageName"));
        Map<?, ?> arguments = (Map<?, ?>) intent.getSerializableExtra("arguments");
        assertEquals("42", arguments.get("userId"));
        assertEquals("bottom_sheet", arguments.get("style"));
    }

    @Test
    public void lickOffReportsTheAccountKickedOut() {
        FlutterSide.send(page, "system_event", FlutterPageRule.event("lickOff"));
        // Exactly one AccountSyncEvent must reach the subscriber.
        assertEquals(1, posted.size());
    }
}
