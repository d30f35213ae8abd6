/*
 * Opens Flutter pages through FlutterPageRule and checks the calls that pass between a page and
 * FlutterSide. It covers the engine id request on start, a bottom-sheet page finishing on back, a
 * picked image that is compressed into the pictures folder and announced, and the info providers
 * answering method calls through the engine's DartExecutor. Tests that wait on timed or background
 * work either advance the main looper clock with idleFor or poll with short real sleeps.
 */
package com.telbenex.android.flutter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.telbenex.android.flutter.info.AppInfoProvider;
import com.telbenex.android.flutter.info.UserInfoProvider;
import com.telbenex.muffin.FlutterSide;
import com.telbenex.muffin.MuffinManager;

import io.flutter.embedding.engine.FlutterEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/** A Flutter page hosted full-screen or as a sheet, and what native sends to it. */
@RunWith(RobolectricTestRunner.class)
public class FlutterHostTest {

    @Test
    public void theAppLearnsTheEngineIdFromFlutter() {
        BaseFlutterActivity page = FlutterPageRule.open("/main", null).get();
        // Passes if any call recorded after opening named getEngineId.
        assertTrue(FlutterSide.received.stream().anyMatch(call -> call.method.equals("getEngineId")));
    }

    @Test
    public void aSheetClosesItsPageWhenHidden() {
        ActivityController<BaseFlutterActivity> controller = FlutterPageRule.open("/coupon",
                Collections.singletonMap("style", "bottom_sheet"));
        // idleFor moves the main looper's clock ahead one second and runs every task due in that
        // time, so delayed work from opening has run before back is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.get().onBackPressed();
        // Two more seconds on the clock let any delayed close run before the finishing check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real image decoding, as the program runs (StartApp)
    public void aPickedImageGoesToFlutterCompressed() throws Exception {
        BaseFlutterActivity page = FlutterPageRule.open("/feedback", null).get();
        File image = new File(page.getCacheDir(), "picked.jpg");
        // Random noise from a fixed seed barely compresses, so the JPEG at quality 100 is large
        // and any real recompression must shrink it.
        int[] noise = new Random(1).ints(800 * 600).toArray();
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(noise, 800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Hands the page a successful result whose data is the file's Uri, the way a picker
        // returns its choice.
        page.onActivityResult(12, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // Polls up to 250 times, sleeping 20 ms and idling FlutterSide each time, about 5 s in
        // all, until the page sends the path.
        for (int i = 0; i < 250 && FlutterSide.lastEvent("send_picker_image_path") == null; i++) {
            Thread.sleep(20);
            FlutterSide.idle();
        }
        Map<?, ?> event = FlutterSide.lastEvent("send_picker_image_path");
        assertNotNull(event);
        File sent = new File((String) event.get("imagePath"));
        assertEquals(page.getExternalFilesDir(Environment.DIRECTORY_PICTURES), sent.getParentFile());
        // A file that is non-empty and smaller than the source shows a compressed copy was
        // written, not the picked file passed along.
        assertTrue(sent.length() > 0 && sent.length() < image.length());
    }

    @Test
    public void theInfoProvidersAnswerOnTheMuffinChannel() {
        BaseFlutterActivity page = FlutterPageRule.open("/main", null).get();
        MuffinManager.getInstance().registerProviders(Arrays.asList(AppInfoProvider.getInstance(), UserInfoProvider.getInstance()));
        FlutterEngine engine = FlutterSide.fragmentOf(page).getFlutterEngine();

        FlutterSide.Reply version = new FlutterSide.Reply();
        // Delivers the call straight into the engine as if Dart had made it, and the Reply
        // captures the value sent back.
        engine.getDartExecutor().deliverMethodCall("muffin", "getPlatformVersion", null, version);
        assertTrue(String.valueOf(version.value).startsWith("Android "));

        FlutterSide.Reply base = new FlutterSide.Reply();
        engine.getDartExecutor().deliverMethodCall("muffin", "getInfo", new HashMap<>(Collections.singletonMap("key", "AppBaseInfo")), base);
        assertEquals("Android", ((Map<?, ?>) base.value).get("platformName"));

        FlutterSide.Reply user = new FlutterSide.Reply();
        engine.getDartExecutor().deliverMethodCall("muffin", "getInfo", new HashMap<>(Collections.singletonMap("key", "AppUserInfo")), user);
        // Compared with the provider's own map rather than a fixed value, so the check holds
        // whether or not a user is logged in.
        assertEquals(UserInfoProvider.getInstance().toMap().get("isLogin"), ((Map<?, ?>) user.value).get("isLogin"));
    }
}
