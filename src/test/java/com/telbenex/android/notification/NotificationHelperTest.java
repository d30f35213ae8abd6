/*
 * Robolectric tests, with TelbenexApp as the application, that feed MobPush messages through
 * NotificationHelper and LauncherActivity. One test shows a notification, reads its content intent
 * back from the shadow PendingIntent, decodes the Gson payload, and then hands that intent to the
 * launcher through routed to see which screen it opens. The static HomeActivity.active flag steers
 * the launcher's choice, so it is reset after each test.
 */
package com.telbenex.android.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.ui.home.HomeActivity;
import com.telbenex.android.ui.launcher.LauncherActivity;
import com.telbenex.android.ui.message.MessageHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashMap;

/**
 * A custom push as MobPush hands it to HomeActivity's receiver: it shows a notification whose tap
 * opens LauncherActivity with the message as its payload, which routes it; a message without extras
 * shows nothing. A tapped MobPush notification (its message as "msg") is routed the same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TelbenexApp.class)
public class NotificationHelperTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // HomeActivity.active is static and outlives a test, so resetting it keeps one test's
        // value from changing the next one's routing.
        HomeActivity.active = false;
    }

    /** What the launcher opens after its pause for the intent a push tap sends. */
    private static Intent routed(Intent tap) {
        // setup runs create, start and resume; the launcher routes only after a pause, so the main
        // looper is advanced two seconds of fake time, which runs the delayed work due by then.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, tap).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Null if the launcher started nothing in that time, which makes the callers' getComponent
        // throw.
        return shadowOf(launcher).getNextStartedActivity();
    }

    private NotificationManager manager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void pushShowsANotificationThatOpensTheLauncher() {
        HashMap<String, String> extras = new HashMap<>();
        extras.put("page", "message");
        extras.put("type", "notice");
        MobPushCustomMessage message = new MobPushCustomMessage("m1", "新通知<br>请查看", extras);

        NotificationHelper.newInstance(app).showNotification(message);

        // The shadow manager records each posted notification; exactly one is expected.
        assertEquals(1, shadowOf(manager()).getAllNotifications().size());
        Notification notification = shadowOf(manager()).getAllNotifications().get(0);
        // getSavedIntent returns the intent wrapped in the PendingIntent, so the tap target can be
        // checked without firing it.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LauncherActivity.class.getName(), opened.getComponent().getClassName());
        // The "payload" extra holds the whole message as JSON; decoding it with the same class
        // must give back its extras.
        MobPushCustomMessage payload = new Gson().fromJson(opened.getStringExtra("payload"),
                MobPushCustomMessage.class);
        assertNotNull(payload);
        assertEquals("notice", payload.getExtrasMap().get("type"));

        HomeActivity.active = true; // Home is up: the launcher opens the page itself
        Intent page = routed(opened);
        // With Home up, the launcher goes straight to MessageHomeActivity and hands on the "type"
        // extra as "message_type".
        assertEquals(MessageHomeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("notice", page.getStringExtra("message_type"));
    }

    @Test
    public void tappedPushNotificationGoesHomeWithItsPage() {
        HashMap<String, String> extras = new HashMap<>();
        extras.put("page", "chat");
        extras.put("type", "detail");
        extras.put("key", "{\"id\":\"10002\"}");
        // A tapped MobPush notification reaches the launcher with the MobPushNotifyMessage object
        // itself under "msg", not as a JSON payload.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)
                .putExtra("msg", new MobPushNotifyMessage("m3", "私信", "你好", extras));

        Intent home = routed(tap);
        // HomeActivity.active is not set in this test, and the launcher goes to HomeActivity,
        // passing on the "page" and "key" extras unchanged.
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("chat", home.getStringExtra("page"));
        assertEquals("{\"id\":\"10002\"}", home.getStringExtra("key"));
    }

    @Test
    public void messageWithoutExtrasShowsNothing() {
        // With null extras, showNotification is expected to post nothing at all.
        NotificationHelper.newInstance(app).showNotification(new MobPushCustomMessage("m2", "x", null));

        assertEquals(0, shadowOf(manager()).getAllNotifications().size());
    }
}
