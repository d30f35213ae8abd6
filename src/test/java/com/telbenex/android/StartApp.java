/*
 * Builds the launcher activity from a MAIN/LAUNCHER intent, or from a VIEW intent when start.url
 * is given. It then loops up to start.steps times: screenshot the current activity, let
 * FlutterSide act on it, optionally click through the guide, idle the main looper, then build
 * whichever activity the current one or the application asked to start. The run ends when no
 * explicit activity was started or the step limit is reached.
 */
package com.telbenex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.telbenex.muffin.FlutterSide;
import com.telbenex.stub.server.ApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: launches LauncherActivity under Robolectric as Android would (optionally
 * with -Dstart.url=<deep link> as the intent's data), lets the app run, prints each activity it shows
 * and saves a screenshot of each under target/screens/. Not a test: surefire runs it only when named
 * with -Dtest=StartApp. Options: -Dstart.agree=true agrees to the consent dialog on the guide and
 * presses its last page's button, as a person would; -Dstart.returning=true starts as a later run
 * (guide seen, policy agreed); -Dstart.flutter.method/-Dstart.flutter.args send one mj_channel call
 * to the Flutter page shown, as Flutter would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Loaded by name in start, where ClassNotFoundException ends the run with a message instead of
     * a failure.
     */
    private static final String LAUNCHER = "com.telbenex.android.ui.launcher.LauncherActivity";

    /** The API server stand-in on this machine; the app is pointed at it before it is created. */
    @BeforeClass
    public static void startApiServer() throws Exception {
        // An address given with -Dtelbenex.api.url is kept. Otherwise the one returned by
        // ApiServer.start(0) is set before any activity is built.
        if (System.getProperty("telbenex.api.url", "").isEmpty()) {
            System.setProperty("telbenex.api.url", ApiServer.start(0));
        }
        System.out.println("start: API server stand-in at " + System.getProperty("telbenex.api.url"));
    }

    @Test
    public void start() throws Exception {
        Class<? extends Activity> launcher;
        try {
            launcher = Class.forName(LAUNCHER).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("start: " + LAUNCHER + " is not in the build yet");
            return;
        }
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("start: application " + app.getClass().getName());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        String url = System.getProperty("start.url", "");
        if (!url.isEmpty()) {
            // A deep link replaces the launcher intent entirely. The component is set on it just
            // below either way.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        intent.setClassName(app, LAUNCHER);
        // commit writes the preferences synchronously, so the launcher reads them on its very
        // first start.
        if (Boolean.getBoolean("start.returning")) {
            app.getSharedPreferences("AndroidCommon", 0).edit()
                    .putBoolean("showGuide", false).putBoolean("agreePolicy", true).commit();
        }
        File dir = new File(System.getProperty("start.screens", "target/screens"));
        dir.mkdirs();
        // Integer.getInteger falls back to 8 when the property is absent or not a number. With
        // -Dstart.steps=3, at most three activities are shown.
        int steps = Integer.getInteger("start.steps", 8);
        // setup drives the activity through create, start, resume and visible, so its window
        // exists before show draws it.
        Activity current = Robolectric.buildActivity(launcher, intent).setup().get();
        for (int i = 1; current != null && i <= steps; i++) {
            show(current, i, dir);
            FlutterSide.fromProperties(current);
            if (Boolean.getBoolean("start.agree")) {
                agreeAndFinishGuide(current);
            }
            // The first call runs queued main-thread work for up to five seconds. The second
            // advances the clock two more seconds so delayed posts can fire.
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // A start made from the activity is recorded on its shadow, and a start from the
            // application context on the application's. The activity is checked first.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            // An implicit intent with no component cannot be built here and ends the run.
            if (next == null || next.getComponent() == null) {
                break;
            }
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(cls, next).setup().get();
        }
    }

    /** On the guide: taps "agree" in the consent dialog, then the last page's button. */
    private static void agreeAndFinishGuide(Activity activity) {
        // Acts only on a FragmentActivity whose simple class name is GuideActivity.
        if (!(activity instanceof androidx.fragment.app.FragmentActivity)
                || !activity.getClass().getSimpleName().equals("GuideActivity")) {
            return;
        }
        for (androidx.fragment.app.Fragment f
                : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // Every fragment whose view holds an agree view gets that view clicked.
            View agree = f.getView() == null ? null : f.getView().findViewById(id(activity, "agree"));
            if (agree != null) {
                System.out.println("start:      taps agree in the consent dialog");
                agree.performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(id(activity, "container"));
        // Count minus one is the last index, e.g. page 3 for four pages, reached without
        // animation.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment f
                : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            View button = f.getView() == null ? null : f.getView().findViewById(id(activity, "guide_btn"));
            // Only a visible guide_btn is clicked, and the first one clicked ends the method.
            if (button != null && button.getVisibility() == View.VISIBLE) {
                System.out.println("start:      taps the guide's last button");
                button.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
    }

    private static int id(Activity activity, String name) {
        // The id is looked up by name in the app's package, so no compile-time reference to the
        // app's R is needed.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static void show(Activity activity, int step, File dir) throws Exception {
        System.out.println("start: [" + step + "] shows " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView().getRootView();
        // An unmeasured root reports zero size, and Bitmap.createBitmap rejects a zero width or
        // height, so 1080 by 1920 is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Names start with the step, e.g. 2-GuideActivity.png, so shots sort in the order shown
        // and a repeated activity gets its own file.
        File file = new File(dir, step + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start:      screenshot " + file.getPath());
    }
}
