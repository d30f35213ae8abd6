package com.telbenex.android.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.mob.pushsdk.MobPushCustomMessage;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.ui.launcher.LauncherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/**
 * A custom push as MobPush hands it to HomeActivity's receiver: it shows a notification whose tap
 * opens LauncherActivity with the message as its payload; a message without extras shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TelbenexApp.class)
public class NotificationHelperTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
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

        assertEquals(1, shadowOf(manager()).getAllNotifications().size());
        Notification notification = shadowOf(manager()).getAllNotifications().get(0);
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LauncherActivity.class.getName(), opened.getComponent().getClassName());
        MobPushCustomMessage payload = new Gson().fromJson(opened.getStringExtra("payload"),
                MobPushCustomMessage.class);
        assertNotNull(payload);
        assertEquals("notice", payload.getExtrasMap().get("type"));
    }

    @Test
    public void messageWithoutExtrasShowsNothing() {
        NotificationHelper.newInstance(app).showNotification(new MobPushCustomMessage("m2", "x", null));

        assertEquals(0, shadowOf(manager()).getAllNotifications().size());
    }
}
