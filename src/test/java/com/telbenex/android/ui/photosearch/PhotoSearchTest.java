/*
 * Drives the photo-search camera screen and its result screen under Robolectric, with a
 * TemporaryFolder holding image files that exist only for the test. A shot is supplied by writing
 * an 8 by 8 PNG and setting the CameraView.PICTURE_SETTING system property to its path, and
 * tearDown clears that property. The camera screen opens through StandIn.openRoute on /camera once
 * the agreePolicy preference is set. The result screen is built from the Intent that the snapshot
 * click starts. Checks go through the PhotoSearchViewModel taken from the result screen's
 * ViewModelProvider.
 */
package com.telbenex.android.ui.photosearch;

import static com.telbenex.android.ui.search.SearchScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.telbenex.android.R;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.base.util.PrefsUtils;
import com.telbenex.android.cameraview.CameraView;
import com.telbenex.android.router.UrlRouter;
import com.telbenex.android.ui.auth.LoginGuideActivity2;
import com.telbenex.android.ui.StandIn;
import com.telbenex.android.ui.photosearch.view.PhotoView;
import com.telbenex.android.ui.photosearch.viewmodel.PhotoSearchViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

import javax.imageio.ImageIO;

/**
 * Photo search as /camera opens it behind the consent gate: the camera's shot goes to the result
 * screen, which uploads it and shows the regions found, their categories and the similar items;
 * the camera screen's help button opens the help page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TelbenexApp.class)
public class PhotoSearchTest {

    @Rule
    public final StandIn standIn = new StandIn(false);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private Activity from;

    @Before
    public void setUp() throws Exception {
        app = standIn.app;
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // A plain host activity for UrlRouter.navigate in cameraWaitsForTheConsent. Its started
        // activities show whether the route went anywhere.
        from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The system property is process-wide, so it is cleared after every test, including tests
        // that never set it.
        System.clearProperty(CameraView.PICTURE_SETTING);
    }

    private CameraActivity openCamera() {
        // With agreePolicy true the /camera route opens the screen; cameraWaitsForTheConsent shows
        // that false opens nothing.
        PrefsUtils.putBoolean(app, "agreePolicy", true);
        return StandIn.openRoute(CameraActivity.class, "/camera", new HashMap<>());
    }

    /** Opens the camera screen with an 8 by 8 picture as what its lens takes. */
    private CameraActivity openCameraOnAShot() throws Exception {
        File shot = folder.newFile("shot.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", shot);
        // Points CameraView.PICTURE_SETTING at the file, making it the picture the lens takes.
        System.setProperty(CameraView.PICTURE_SETTING, shot.getPath());
        return openCamera();
    }

    /**
     * Destroys the screen without finishing it and builds a new one from its intent and saved state,
     * as a rotation does (ActivityController.recreate also shows it, and its loading animation then
     * never ends).
     */
    private static ActivityController<ImageSearchResultActivity> recreate(ActivityController<ImageSearchResultActivity> screen) {
        Bundle state = new Bundle();
        // State is saved between stop and destroy, and the new screen is created from that bundle
        // and the same Intent.
        screen.pause().stop().saveInstanceState(state).destroy();
        return Robolectric.buildActivity(ImageSearchResultActivity.class, screen.getIntent())
                .create(state).start().resume();
    }

    @Test
    public void cameraShotFindsRegionsAndSimilarItems() throws Exception {
        CameraActivity camera = openCameraOnAShot();

        // The snapshot click starts the result screen, and the started Intent is taken from the
        // camera's shadow.
        camera.findViewById(R.id.snapshot).performClick();
        Intent toResult = shadowOf(camera).getNextStartedActivity();
        // not made visible: its loading animation loops for as long as it is on a window
        ImageSearchResultActivity result = Robolectric.buildActivity(ImageSearchResultActivity.class, toResult)
                .create().start().resume().get();
        // A ViewModelProvider on the same owner returns the model the result screen itself uses,
        // not a new one.
        PhotoSearchViewModel model = new ViewModelProvider(result).get(PhotoSearchViewModel.class);
        // This waitFor's result is not checked, so if it gives up, the assertions below see the
        // values as they stand.
        waitFor(() -> model.getProducts().getValue() != null);

        assertEquals(Arrays.asList(0f, 0f, 1f, 1f), model.getAnalysis().getValue().getLocation());
        assertEquals(2, model.getCategories().getValue().size());
        // The first of the two categories must start out selected.
        assertTrue(model.getCategories().getValue().get(0).isSelect());
        assertEquals("4001", model.getProducts().getValue().getList().get(0).getItem().getId());

        // sharing a similar item logged out: the login guide
        result.handleMessage(Message.obtain(null, 16385, model.getProducts().getValue().getList().get(0)));
        // This is checked on the application's record of started activities.
        assertEquals(LoginGuideActivity2.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closingAnEarlierResultScreenKeepsTheLaterShot() throws Exception {
        CameraActivity camera = openCameraOnAShot();
        camera.findViewById(R.id.snapshot).performClick();
        ActivityController<ImageSearchResultActivity> earlier = Robolectric.buildActivity(
                ImageSearchResultActivity.class, shadowOf(camera).getNextStartedActivity()).create().start().resume();
        shadowOf(Looper.getMainLooper()).idle(); // lets the snapshot button take a click again
        // The second shot starts a second result screen while the first is still alive.
        camera.findViewById(R.id.snapshot).performClick();
        ActivityController<ImageSearchResultActivity> later = Robolectric.buildActivity(
                ImageSearchResultActivity.class, shadowOf(camera).getNextStartedActivity()).create().start().resume();

        // The earlier screen is finished and destroyed for good, unlike in a rotation, while the
        // later one stays.
        earlier.get().finish();
        earlier.pause().stop().destroy();

        // The later screen then goes through a rotation, and its photo and products must still
        // load. That proves closing the earlier screen left the later shot in place.
        ImageSearchResultActivity result = recreate(later).get();
        PhotoView photo = result.findViewById(R.id.pic_result);
        PhotoSearchViewModel model = new ViewModelProvider(result).get(PhotoSearchViewModel.class);
        assertTrue(StandIn.waitFor(() -> photo.getDrawable() != null && model.getProducts().getValue() != null));
    }

    @Test
    public void albumTempImageIsKeptWhileTheResultScreenIsRecreated() throws Exception {
        File picked = folder.newFile("picked.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picked);
        // as the camera screen opens it with a compressed copy of the album pick
        Intent intent = new Intent(app, ImageSearchResultActivity.class).putExtra("isFromAlbum", true)
                .putExtra("imagePath", picked.getPath()).putExtra("isTempImage", true);
        // isTempImage marks the picked file as the screen's own copy, which a rotation must keep.
        ActivityController<ImageSearchResultActivity> result = recreate(Robolectric.buildActivity(
                ImageSearchResultActivity.class, intent).create().start().resume());
        assertTrue(picked.exists());

        // closing the screen removes it
        result.get().finish();
        result.pause().stop().destroy();
        assertFalse(picked.exists());
    }

    @Test
    public void cameraWaitsForTheConsent() {
        // Consent is withheld, so routing to /camera from the host must start nothing, even after
        // a second of main-looper time.
        PrefsUtils.putBoolean(app, "agreePolicy", false);
        UrlRouter.navigate(from, "/camera", new HashMap<>());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void helpButtonOpensTheHelpPage() {
        CameraActivity camera = openCamera();
        camera.findViewById(R.id.camera_help).performClick();
        Intent help = shadowOf(camera).getNextStartedActivity();
        assertEquals(ImageSearchHelpActivity.class.getName(), help.getComponent().getClassName());
        // The help page gets a web URL in its url extra. Building it afterwards checks that it
        // sets up from that Intent without throwing.
        assertTrue(help.getStringExtra("url").startsWith("http"));
        Robolectric.buildActivity(ImageSearchHelpActivity.class, help).setup();
    }
}
