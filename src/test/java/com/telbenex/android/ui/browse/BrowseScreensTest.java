package com.telbenex.android.ui.browse;

import static com.telbenex.android.ui.search.SearchScreensTest.row;
import static com.telbenex.android.ui.search.SearchScreensTest.shown;
import static com.telbenex.android.ui.search.SearchScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telbenex.android.R;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.SearchFilter;
import com.telbenex.android.router.UrlRouter;
import com.telbenex.android.track.TrackManager;
import com.telbenex.android.ui.StandIn;
import com.telbenex.android.ui.browse.product.ProductListEntry;
import com.telbenex.android.ui.browse.viewmodel.BrowseBrandTabViewModel;
import com.telbenex.android.ui.browse.viewmodel.BrowseSearchViewModel;
import com.telbenex.stub.server.ApiServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Browsing as the program opens it: brand channels from /native_brand_topics, and the category
 * browse (route /browse/) leading to the products of a category, paged and filtered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TelbenexApp.class)
public class BrowseScreensTest {

    @Rule
    public final StandIn standIn = new StandIn(false);
    private Application app;
    private Activity from;

    @Before
    public void setUp() throws Exception {
        app = standIn.app;
        // A plain FragmentActivity is enough as the launching screen, since only the intents it
        // starts are read.
        from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Waits until by has started an activity, checks its class against type and builds it through
     * setup, so the returned screen is created, started and resumed. The wait's result is not
     * asserted: if nothing starts, the null intent makes the next line throw, which fails the
     * test.
     */
    private <T extends Activity> T started(Activity by, Class<T> type) throws InterruptedException {
        Intent[] intent = new Intent[1];
        // ARouter hands the start back to the main thread after its interceptors
        waitFor(() -> (intent[0] = shadowOf(by).getNextStartedActivity()) != null);
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    @Test
    public void brandTopicsRouteOpensTheChannelWithItsBrands() throws Exception {
        Map<String, Object> params = new HashMap<>();
        // Channel 2 selects the third of the three pages, so getCurrentItem must be 2, while page
        // 0 is the all-brands tab.
        params.put("channel", 2);
        UrlRouter.navigate(from, "/native_brand_topics", params);
        BrowseBrandTabActivity screen = started(from, BrowseBrandTabActivity.class);

        ViewPager pager = screen.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("全部品牌", pager.getAdapter().getPageTitle(0));
        assertEquals(2, pager.getCurrentItem());
        Fragment channel = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        BrowseBrandTabViewModel model = new ViewModelProvider(channel).get(BrowseBrandTabViewModel.class);
        // The channel's brand list loads asynchronously; its first brand's Chinese name is read
        // only once the LiveData has a value.
        waitFor(() -> model.getTabItemLiveData().getValue() != null);
        assertEquals("光屿灯饰", model.getTabItemLiveData().getValue().getList().get(0).getZhName());
    }

    @Test
    public void categoryBrowseShowsTheCategoryProductsAndFiltersThem() throws Exception {
        // This route goes straight through ARouter with no params, unlike the brand route above.
        ARouter.getInstance().build("/browse/").navigation(from);
        BrowseActivity browse = started(from, BrowseActivity.class);
        androidx.recyclerview.widget.RecyclerView categories = browse.findViewById(R.id.item_category_list_view);
        waitFor(() -> categories.getAdapter().getItemCount() == 2);
        row(categories, 0).performClick();

        BrowseProductResultActivity results = started(browse, BrowseProductResultActivity.class);
        BrowseSearchViewModel model = new ViewModelProvider(results).get(BrowseSearchViewModel.class);
        // Counting only product entries, 2 means both chairs arrived, whatever category cells
        // share the list.
        waitFor(() -> products(model.getItemsLiveData().getValue()) == 2);
        // both on the first page: no more to load
        assertFalse(model.getHasMoreLiveData().getValue());
        String shown = shown(results.findViewById(R.id.recycler_view));
        // the category cells (餐椅, 落地灯) with the chair
        assertTrue(shown, shown.contains("|落地灯|") && shown.contains("橡木餐椅"));

        // The filter screen is started for a result; its "filter" JSON is decoded, the first
        // colour selected and the edited filter returned with RESULT_OK, as if the screen had
        // finished.
        results.onFilterClicked();
        Intent toFilter = shadowOf(results).getNextStartedActivityForResult().intent;
        SearchFilter filter = new Gson().fromJson(toFilter.getStringExtra("filter"), SearchFilter.class);
        filter.getColors().get(0).setSelected(true);
        // is_used_filter 1 goes with the edited filter; the wait below then needs both zero
        // products and the empty layout visible.
        shadowOf(results).receiveResult(toFilter, Activity.RESULT_OK,
                new Intent().putExtra("filter", new Gson().toJson(filter)).putExtra("is_used_filter", 1));
        // no chair is white: the list is empty and says so
        waitFor(() -> products(model.getItemsLiveData().getValue()) == 0
                && results.findViewById(R.id.recycler_empty_layout_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void tapsOnTheResultsConfiguredInTrackJsonAreStoredAndUploaded() throws Exception {
        // the app set its tracker up before the stand-in ran: point it there, as a run with
        // telbenex.api.url does from the start
        TrackManager.getInstance().init(app, ServerUrls.getApiUrl());
        ARouter.getInstance().build("/browse/").navigation(from);
        BrowseActivity browse = started(from, BrowseActivity.class);
        androidx.recyclerview.widget.RecyclerView categories = browse.findViewById(R.id.item_category_list_view);
        waitFor(() -> categories.getAdapter().getItemCount() == 2);
        row(categories, 0).performClick();
        // Setting the qualifier before the results screen is built gives it a 2000dp-tall display,
        // so product rows lay out and a collect_container exists.
        RuntimeEnvironment.setQualifiers("h2000dp"); // a tall phone: the first products show
        BrowseProductResultActivity results = started(browse, BrowseProductResultActivity.class);
        ViewGroup list = results.findViewById(R.id.recycler_view);
        View[] collect = new View[1];
        // The search walks the list's view tree, so it succeeds as soon as any laid-out row holds
        // a collect button.
        waitFor(() -> (collect[0] = list.findViewById(R.id.collect_container)) != null);

        // The taps go search bar, the recommend text sharing the collect button's parent, then the
        // collect button; the expected keys below follow the same order.
        tap(results, results.findViewById(R.id.search_layout));
        tap(results, ((View) collect[0].getParent()).findViewById(R.id.recommend_text));
        tap(results, collect[0]);

        List<String> keys = new ArrayList<>();
        waitFor(() -> {
            keys.clear();
            for (JsonObject event : ApiServer.getData().trackEvents()) {
                // Events with trackIdMD5 "0" are skipped; the others become router/key strings,
                // and the list is rebuilt on each poll until exactly three are present.
                if (!"0".equals(event.get("trackIdMD5").getAsString())) {
                    keys.add(event.get("router").getAsString() + "/" + event.get("key").getAsString());
                }
            }
            return keys.size() == 3;
        });
        assertEquals(List.of("findItem/clickSearchBar", "findItem/clickShare", "findItem/clickCollect"), keys);
    }

    /** A finger's tap: the tracker marks the view on its own thread, then the click runs. */
    private static void tap(Activity screen, View view) throws InterruptedException {
        // The tap lands on the view's centre: a view at (100, 400) sized 200x80 gets down and up
        // at (200, 440), the up stamped 80 ms later. The loop then polls every 20 ms, up to 100
        // times (2 s), for an accessibility delegate on the view, moving on early once one is set,
        // and idles the main looper last so the click runs.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
        for (int i = 0; i < 100 && view.getAccessibilityDelegate() == null; i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A null list counts as zero, so the wait can poll before the LiveData has a value.
     */
    private static int products(List<ProductListEntry> entries) {
        int count = 0;
        for (ProductListEntry entry : entries == null ? List.<ProductListEntry>of() : entries) {
            if (entry.getType() == -3) {
                count++;
            }
        }
        return count;
    }
}
