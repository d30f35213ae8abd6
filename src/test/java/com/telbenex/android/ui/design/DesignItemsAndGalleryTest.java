/*
 * Builds LookMoreItemActivity in two ways: from an intent carrying an item list fetched from
 * DesignApi, and through StandIn.openRoute with the designId and pageId parameters of the
 * /moreItem route. In both cases the header must show the item count formatted through the
 * item_num string. ImageSwitchActivity is given three image names and a start position, and is
 * checked for its position label and for closing on a tap. The StandIn rule is built with false
 * here, and only the route helper polls.
 */
package com.telbenex.android.ui.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telbenex.android.TelbenexApp;
import com.telbenex.android.api.DesignApi;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.ui.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The items of a board as its detail page hands them to the "more items" screen, and the image
 * gallery as the product pages open it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TelbenexApp.class)
public class DesignItemsAndGalleryTest {

    @Rule
    public final StandIn standIn = new StandIn(false);

    @Test
    public void moreItemsListsEveryItemOfTheBoard() {
        // The items are fetched with a blocking call and copied into an ArrayList, the type
        // putParcelableArrayListExtra takes.
        ArrayList<ItemShape> items = new ArrayList<>(StandIn.api(DesignApi.class)
                .getBoardItems("6001").blockingFirst());
        // A non-empty list keeps the count check below from passing on zero alone.
        assertTrue(items.size() > 0);
        Intent intent = new Intent(standIn.app, LookMoreItemActivity.class).putParcelableArrayListExtra("ITEM_LIST", items);

        LookMoreItemActivity screen = Robolectric.buildActivity(LookMoreItemActivity.class, intent).setup().get();

        // The expected label is formatted from the same resource with the list's size, so the test
        // does not depend on the resource's wording.
        assertEquals(standIn.app.getString(com.telbenex.android.R.string.item_num, items.size()),
                ((TextView) screen.findViewById(com.telbenex.android.R.id.text_num)).getText().toString());
    }

    /** Home's Flutter page opens a design's items through the URL router (/moreItem). */
    private LookMoreItemActivity openMoreItems(String designId, String pageId) throws InterruptedException {
        // The route's parameters travel as a map of names to values, the form openRoute takes.
        Map<String, Object> params = new HashMap<>();
        params.put("designId", designId);
        params.put("pageId", pageId);
        LookMoreItemActivity screen = StandIn.openRoute(LookMoreItemActivity.class, "/moreItem", params);
        RecyclerView list = screen.findViewById(com.telbenex.android.R.id.recyclerView);
        // Waits until the list holds at least one row before handing the screen back.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return screen;
    }

    @Test
    public void moreItemRouteListsTheItemsOfTheDesignPage() throws Exception {
        // a board is a design of one page, which has the board's id
        LookMoreItemActivity board = openMoreItems("6001", "6001");
        // The board is expected to list two items.
        assertEquals(standIn.app.getString(com.telbenex.android.R.string.item_num, 2),
                ((TextView) board.findViewById(com.telbenex.android.R.id.text_num)).getText().toString());

        // Here the two ids differ: page 7101 of design 7001, which is also expected to list two
        // items.
        LookMoreItemActivity slide = openMoreItems("7001", "7101");
        assertEquals(standIn.app.getString(com.telbenex.android.R.string.item_num, 2),
                ((TextView) slide.findViewById(com.telbenex.android.R.id.text_num)).getText().toString());
    }

    @Test
    public void galleryShowsThePositionAndClosesOnTap() {
        // POSITION is zero-based, so 1 opens the second of the three images.
        Intent intent = new Intent(standIn.app, ImageSwitchActivity.class)
                .putStringArrayListExtra("IMAGE_LIST", new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg")))
                .putExtra("POSITION", 1);
        ImageSwitchActivity screen = Robolectric.buildActivity(ImageSwitchActivity.class, intent).setup().get();
        TextView label = screen.findViewById(com.telbenex.android.R.id.text_switch);
        // The label counts from one: position 1 of 3 images reads as 2 of 3.
        assertEquals(standIn.app.getString(com.telbenex.android.R.string.image_position, 2, 3), label.getText().toString());

        ViewPager pager = screen.findViewById(com.telbenex.android.R.id.viewpager);
        // The label must change to 3 of 3 as soon as the page is set, since the assertion follows
        // with no wait.
        pager.setCurrentItem(2);
        assertEquals(standIn.app.getString(com.telbenex.android.R.string.image_position, 3, 3), label.getText().toString());

        // getChildAt(0) is the first page view the pager holds, not necessarily the current page,
        // and a tap on it must finish the activity.
        pager.getChildAt(0).performClick();
        assertTrue(screen.isFinishing());
    }
}
