/*
 * Drives UnicornPermissionEventHandler.onEvent with permission requests built by request(), and
 * records in Answer which SDK callback fires. For scene 7 with the camera permission, the test
 * expects an alert whose message names the camera, and a click on its positive button that hands
 * the same entry back through onProcessEventSuccess. For scene 10 with the notification
 * permission, the test expects no dialog and no callback at all.
 */
package com.telbenex.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry;
import com.telbenex.android.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/**
 * Customer service asking for a permission: the user is told which one and why, and the answer
 * goes back to the customer-service SDK; the notification case only tells.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class UnicornPermissionEventHandlerTest {

    /**
     * Records which callback the handler chose: granted holds the entry given to
     * onProcessEventSuccess, and refused turns true on onInterceptEvent. Both keep their defaults,
     * null and false, when neither callback runs, and the notification test relies on that.
     */
    static class Answer implements EventCallback<RequestPermissionEventEntry> {
        RequestPermissionEventEntry granted;
        boolean refused;

        @Override
        public void onProcessEventSuccess(RequestPermissionEventEntry result) {
            granted = result;
        }

        @Override
        public void onInterceptEvent() {
            refused = true;
        }
    }

    /**
     * Builds a request entry from a scene number and a permission list; the scene value goes to
     * setScenesType as given.
     */
    private static RequestPermissionEventEntry request(int scene, String... permissions) {
        RequestPermissionEventEntry entry = new RequestPermissionEventEntry();
        entry.setScenesType(scene);
        entry.setPermissionList(Arrays.asList(permissions));
        return entry;
    }

    @Test
    public void cameraRequestIsExplainedAndTheAnswerReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnicornPermissionEventHandler handler = new UnicornPermissionEventHandler(activity);
        RequestPermissionEventEntry entry = request(7, Manifest.permission.CAMERA);
        Answer answer = new Answer();

        handler.onEvent(entry, activity, answer);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("相机"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the click posted to the main thread, so it has
        // finished before answer is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(entry, answer.granted);
        assertFalse(answer.refused);
    }

    @Test
    public void notificationRequestOnlyTells() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Answer answer = new Answer();

        new UnicornPermissionEventHandler(activity)
                .onEvent(request(10, Manifest.permission.POST_NOTIFICATIONS), activity, answer);

        // A null here means the handler showed no alert dialog in this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(answer.granted);
        assertFalse(answer.refused);
    }
}
