package com.telbenex.android.ui.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telbenex.android.TelbenexApp;
import com.telbenex.android.api.DesignApi;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.stub.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The items of a board as its detail page hands them to the "more items" screen, and the image
 * gallery as the product pages open it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TelbenexApp.class)
public class DesignItemsAndGalleryTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "1.0.0";
        shadowOf(app.getPackageManager()).installPackage(info);
        ServerUrls.useLocalServer(ApiServer.start(0));
        ServiceProvider.init(app, ServerUrls.getApiUrl());
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    @Test
    public void moreItemsListsEveryItemOfTheBoard() {
        ArrayList<ItemShape> items = new ArrayList<>(ServiceProvider.getDefaultClient().create(DesignApi.class)
                .getBoardItems("6001").blockingFirst());
        assertTrue(items.size() > 0);
        Intent intent = new Intent(app, LookMoreItemActivity.class).putParcelableArrayListExtra("ITEM_LIST", items);

        LookMoreItemActivity screen = Robolectric.buildActivity(LookMoreItemActivity.class, intent).setup().get();

        assertEquals(app.getString(com.telbenex.android.R.string.item_num, items.size()),
                ((TextView) screen.findViewById(com.telbenex.android.R.id.text_num)).getText().toString());
    }

    @Test
    public void galleryShowsThePositionAndClosesOnTap() {
        Intent intent = new Intent(app, ImageSwitchActivity.class)
                .putStringArrayListExtra("IMAGE_LIST", new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg")))
                .putExtra("POSITION", 1);
        ImageSwitchActivity screen = Robolectric.buildActivity(ImageSwitchActivity.class, intent).setup().get();
        TextView label = screen.findViewById(com.telbenex.android.R.id.text_switch);
        assertEquals(app.getString(com.telbenex.android.R.string.image_position, 2, 3), label.getText().toString());

        ViewPager pager = screen.findViewById(com.telbenex.android.R.id.viewpager);
        pager.setCurrentItem(2);
        assertEquals(app.getString(com.telbenex.android.R.string.image_position, 3, 3), label.getText().toString());

        pager.getChildAt(0).performClick();
        assertTrue(screen.isFinishing());
    }
}
