/*
 * Opens TitleBarActivity subclasses under Robolectric and checks the title bar they build. The
 * left button finishes the screen only when hasBackButton allows it, and setTitle and
 * setTitleBarRightButton reach the bar's views. NormalScreen supplies a content layout and the
 * NORMAL bar style, and NoBackScreen changes only the back-button setting, so the two screens
 * differ in that one respect. ARouter is initialised before and destroyed after each test, and
 * open drains the main looper after setup so the bar exists before its views are looked up.
 */
package com.telbenex.android.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.common.ui.titlebar.TitleBarStyle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The title bar page: the bar and the content go into the page's stubs, the back button closes
 * the screen, and titles and right buttons reach the bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class TitleBarActivityTest {

    /**
     * Reuses an existing layout as its content, since these tests look only at the bar's views.
     */
    public static class NormalScreen extends TitleBarActivity {
        @Override
        protected int getContentLayoutId() {
            return com.telbenex.android.R.layout.activity_maintenance;
        }

        @Override
        protected TitleBarStyle getTitleBarStyle() {
            return TitleBarStyle.NORMAL;
        }
    }

    /**
     * Extends NormalScreen so layout and style match, and only the back-button setting differs.
     */
    public static class NoBackScreen extends NormalScreen {
        @Override
        protected boolean hasBackButton() {
            return false;
        }
    }

    @Before
    public void setUp() throws Exception {
        // the manifest carries no versionName, which ARouter.init reads
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "1.0.0";
        shadowOf(app.getPackageManager()).installPackage(info);
        ARouter.init(app);
    }

    @After
    public void tearDown() {
        // ARouter only tears itself down in debug mode, so debug is switched on first and the next
        // setUp can initialise it again.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    private static <T extends TitleBarActivity> ActivityController<T> open(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void backButtonClosesTheScreen() {
        ActivityController<NormalScreen> controller = open(NormalScreen.class);
        NormalScreen activity = controller.get();
        View back = activity.findViewById(com.telbenex.android.R.id.title_bar_left_btn);

        assertEquals(View.VISIBLE, back.getVisibility());
        // performClick runs the listener straight away, so the finish shows up without idling the
        // looper.
        back.performClick();
        assertTrue(activity.isFinishing());
        controller.destroy();
    }

    @Test
    public void titleAndRightButtonGoToTheBar() {
        ActivityController<NormalScreen> controller = open(NormalScreen.class);
        NormalScreen activity = controller.get();
        // A one-element array lets the lambda record the click, because a local boolean could not
        // be assigned inside it.
        boolean[] clicked = {false};

        activity.setTitle("Orders");
        // Both calls come after setup, so the test checks that the bar updates on a screen that is
        // already shown.
        activity.setTitleBarRightButton(com.telbenex.android.R.drawable.backIcon, v -> clicked[0] = true);
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = activity.findViewById(com.telbenex.android.R.id.title_bar_title);
        assertEquals("Orders", title.getText().toString());
        View right = activity.findViewById(com.telbenex.android.R.id.title_bar_right_btn);
        assertEquals(View.VISIBLE, right.getVisibility());
        right.performClick();
        assertTrue(clicked[0]);
        // The right button runs only the given listener and must not also close the screen the way
        // the back button does.
        assertFalse(activity.isFinishing());
        controller.destroy();
    }

    @Test
    public void aScreenWithoutBackButtonIsNotClosedByTheBar() {
        ActivityController<NoBackScreen> controller = open(NoBackScreen.class);
        NoBackScreen activity = controller.get();
        // The left button view still exists on this screen, or performClick would fail. The check
        // is that clicking it does nothing, not that it is missing.
        View back = activity.findViewById(com.telbenex.android.R.id.title_bar_left_btn);

        back.performClick();
        assertFalse(activity.isFinishing());
        controller.destroy();
    }
}
