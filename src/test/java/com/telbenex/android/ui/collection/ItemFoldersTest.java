/*
 * Drives the folder screens under Robolectric and checks their effect through FolderApi, not only
 * through the UI. folders() reads the server's folder count, so each test takes a count before
 * acting and compares it after. The creation tests press the same confirm button, once without a
 * name and once with one. The filter test goes through MyCollectActivity and waits for its first
 * tab to finish loading. It then builds the filter screen from the intent that the filter tap
 * recorded.
 */
package com.telbenex.android.ui.collection;

import static com.telbenex.android.ui.StandIn.api;
import static com.telbenex.android.ui.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telbenex.android.R;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.api.FolderApi;
import com.telbenex.android.common.entity.folder.Folder;
import com.telbenex.android.ui.StandIn;
import com.telbenex.android.ui.profile.MyCollectActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Item folders, against the API stand-in: creating one (an empty name is refused without a
 * request, a named folder is created on the server and handed back to the opener), and the folder
 * filter of the collected items, which lists the user's folders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TelbenexApp.class)
public class ItemFoldersTest {

    @Rule
    public final StandIn standIn = new StandIn(true);

    /**
     * Blocks on the first emission of listFolders. The count is read fresh on every call, so a
     * before-and-after pair shows exactly what one action changed on the server.
     */
    private static int folders() {
        return api(FolderApi.class).listFolders().blockingFirst().getList().size();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist and can be
     * clicked at once.
     */
    private static CreateFolderActivity create() {
        return Robolectric.buildActivity(CreateFolderActivity.class).setup().get();
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        CreateFolderActivity screen = create();
        // Both counts are taken before the click, so the assertions below measure only what the
        // click added.
        int before = folders();
        int toasts = ShadowToast.shownToastCount();

        screen.findViewById(R.id.button_over).performClick();
        // Idling the main looper runs any work the click posted, so a toast or finish queued by it
        // has happened before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // One new toast, an activity still open and an unchanged server count together show that
        // the empty name was stopped before any folder request.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(screen.isFinishing());
        assertEquals(before, folders());
    }

    @Test
    public void namedFolderIsCreatedAndReturned() throws Exception {
        CreateFolderActivity screen = create();
        int before = folders();
        ((EditText) screen.findViewById(R.id.edit_name)).setText("客厅灯具");

        // Creation goes through the server, so instead of idling once the test polls until the
        // activity finishes.
        screen.findViewById(R.id.button_over).performClick();

        assertTrue(waitFor(() -> screen.isFinishing()));
        ShadowActivity shadow = shadowOf(screen);
        // The result code is checked as the literal 1, and the folder comes back as a Parcelable
        // extra under the key FOLDER.
        assertEquals(1, shadow.getResultCode());
        Folder folder = shadow.getResultIntent().getParcelableExtra("FOLDER");
        assertEquals("客厅灯具", folder.getName());
        // A count higher by exactly one shows that a single folder was created on the server, not
        // only handed back.
        assertEquals(before + 1, folders());
    }

    @Test
    public void folderFilterOfTheCollectedItemsListsTheFolders() throws Exception {
        MyCollectActivity collections = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        // The filter button is polled for rather than asserted at once, since it may appear only
        // after the screen has built its content.
        assertTrue(waitFor(() -> collections.findViewById(R.id.collection_filter_btn) != null));
        // the filter (with the folders) comes with the collected items: the items tab has stopped loading
        ViewPager tabs = collections.findViewById(R.id.container);
        assertTrue(waitFor(() -> {
            // getItem(0) is the items tab, and its view stays null until the pager has created
            // that fragment, hence the null check inside the poll.
            View items = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(0).getView();
            return items != null && items.findViewById(R.id.loadingView).getVisibility() == View.GONE;
        }));
        // Drains whatever the finished load posted before the filter button is tapped.
        shadowOf(Looper.getMainLooper()).idle();

        collections.findViewById(R.id.collection_filter_btn).performClick();

        // Robolectric only records the started intent. Building the filter activity from that same
        // intent gives it whatever extras the collections screen passed.
        Intent filter = shadowOf(collections).getNextStartedActivity();
        CollectionItemFolderFilterActivity screen = Robolectric.buildActivity(CollectionItemFolderFilterActivity.class, filter).setup().get();
        RecyclerView list = screen.findViewById(R.id.list);
        // Each poll compares against a fresh folders() call, so the list must show exactly one row
        // per folder on the server.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == folders()));
    }
}
