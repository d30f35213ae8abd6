/*
 * Opens a Flutter page at /product and registers this test on the default EventBus to collect
 * TabSwitchEvents. It then sends business_event method calls to the page as if they came from
 * Dart. Each test checks one native effect: a tab switch carrying the link, the command copied to
 * the clipboard, or nothing when the call names another engine.
 */
package com.telbenex.android.flutter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telbenex.android.base.util.ClipboardUtils;
import com.telbenex.android.common.event.signal.TabSwitchEvent;
import com.telbenex.muffin.FlutterSide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** mj_channel "business_event" calls from a Flutter page, and the engine-id filter. */
@RunWith(RobolectricTestRunner.class)
public class BusinessEventTest {

    private BaseFlutterActivity page;
    private final List<TabSwitchEvent> switches = new ArrayList<>();

    @Subscribe
    public void on(TabSwitchEvent event) {
        switches.add(event);
    }

    @Before
    public void setUp() {
        page = FlutterPageRule.open("/product", null).get();
        // Registered after the page opens, so only events caused by the test's own calls are
        // counted.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus lives for the whole process, so this instance must leave it or it would
        // keep collecting events in later tests.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void jumpTransformLinkPageSwitchesToTheLinkTab() {
        FlutterSide.send(page, "business_event", FlutterPageRule.event("jumpTransformLinkPage",
                "inputLink", "https://item.example/1"));
        assertEquals(1, switches.size());
        assertEquals("https://item.example/1", switches.get(0).getUrl());
        assertEquals(1, switches.get(0).getType());
    }

    @Test
    public void shareTklCopiesTheCommand() {
        FlutterSide.send(page, "business_event", FlutterPageRule.event("shareTkl", "tkl", "tkl-command"));
        assertEquals("tkl-command", ClipboardUtils.getClipboardText(page));
    }

    @Test
    public void eventsOfAnotherEngineAreDropped() {
        Map<String, Object> args = FlutterPageRule.event("jumpTransformLinkPage", "inputLink", "x");
        // Sets the id 1000 away from the page's engine id, so the page must ignore the call.
        args.put("engine_id", FlutterSide.engineId + 1000);
        FlutterSide.send(page, "business_event", args);
        assertTrue(switches.isEmpty());
    }
}
