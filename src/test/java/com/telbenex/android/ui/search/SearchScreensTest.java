/*
 * Drives the search screens under Robolectric. SearchActivity is opened through StandIn.openRoute
 * on /searchResult, ItemFilterActivity and DesignFilterActivity are built from intents, and
 * SearchRecommendActivity is built directly. Results are read from the view models of the pager's
 * fragments, fetched with ViewModelProvider scoped to each page. They are also read from
 * RecyclerViews that row lays out at 1080x1920 so their view holders exist. settle and waitFor
 * alternate virtual looper time with short real sleeps because answers come from other threads,
 * and waitFor fails the test if its condition never holds.
 */
package com.telbenex.android.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telbenex.android.R;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.common.dynamic.Dynamic;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.db.entity.sku.SearchHistoryEntity;
import com.telbenex.android.db.repository.SearchHistoryRepository;
import com.telbenex.android.ui.StandIn;
import com.telbenex.android.ui.search.viewmodel.BrandSearchViewModel;
import com.telbenex.android.ui.search.viewmodel.DesignSearchViewModel;
import com.telbenex.android.ui.search.viewmodel.ProductSearchViewModel;
import com.telbenex.android.ui.search.viewmodel.SearchUserViewModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Search as the program opens it: /searchResult from a page (the URL router) shows items, brands,
 * designs and users for the key; the item filter narrows the items; the design tag filter returns
 * the tag picked; the search box suggests words for the typed text and records what is searched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TelbenexApp.class)
public class SearchScreensTest {

    @Rule
    public final StandIn standIn = new StandIn(false);
    private Application app;

    @Before
    public void setUp() {
        app = standIn.app;
    }

    /**
     * Runs a fixed 25 rounds of 100 ms looper time and a 20 ms real sleep (2.5 s virtual, about
     * 0.5 s real) with no condition to stop on. It is used after opening a screen so its first
     * loads can land.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the condition holds (the stand-in answers on its own threads). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before any ticking, so a condition that already holds costs no
        // waiting. Otherwise up to 100 rounds (10 s of looper time) run before the assertion
        // fails.
        boolean held = done.getAsBoolean();
        for (int i = 0; i < 100 && !held; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            held = done.getAsBoolean();
        }
        assertTrue(held);
    }

    /** The row at a position of a list, laid out as on a phone screen. */
    public static View row(RecyclerView list, int position) {
        // Measuring and laying out with exact 1080x1920 specs makes the RecyclerView create and
        // bind holders for the visible rows. Without this, findViewHolderForAdapterPosition
        // returns null and reading itemView throws a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts a list shows once laid out (its rows bound, lists inside them too). */
    public static String shown(RecyclerView list) {
        // row(list, 0) is called only for its layout side effect. It throws if position 0 has no
        // holder, so an empty list fails here.
        row(list, 0);
        return texts(list);
    }

    private static String texts(View view) {
        // Each TextView contributes its text followed by '|', and children are appended
        // depth-first in child order. For example, a row holding TextViews 'a' and 'b' yields
        // 'a|b|', which lets callers match an inner entry as '|text|'.
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private SearchActivity openSearch(int type, String keyword) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("keyword", keyword);
        // type selects the starting tab (type 1 opens with tab 1 current, as the first test
        // asserts) and keyword is the search key. settle then lets the tabs' first loads run.
        SearchActivity screen = StandIn.openRoute(SearchActivity.class, "/searchResult", params);
        settle();
        return screen;
    }

    private static <T extends ViewModel> T model(SearchActivity screen, int tab, Class<T> type) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // The fragment comes from the pager adapter's getItem. ViewModelProvider scoped to that
        // fragment returns the model stored for it, which is the model the page loads into.
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        return new ViewModelProvider(page).get(type);
    }

    /**
     * Counts only the entries in the page's list, ignoring its offset.
     */
    private static int total(ListWrapper<?> page) {
        return page.getList().size();
    }

    @Test
    public void searchResultRouteFindsItemsBrandsDesignsAndUsers() throws Exception {
        SearchActivity screen = openSearch(1, "木");

        ViewPager pager = screen.findViewById(R.id.viewPager);
        // There are four tabs (items, brands, designs and users), matching the index-based model
        // lookups below.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        ProductSearchViewModel items = model(screen, 0, ProductSearchViewModel.class);
        BrandSearchViewModel brandResults = model(screen, 1, BrandSearchViewModel.class);
        DesignSearchViewModel designs = model(screen, 2, DesignSearchViewModel.class);
        SearchUserViewModel users = model(screen, 3, SearchUserViewModel.class);
        // All four tabs load for the key, and the wait holds until each LiveData has its first
        // value.
        waitFor(() -> items.getProductResults().getValue() != null && brandResults.getBrandResults().getValue() != null
                && designs.getDesignResults().getValue() != null && users.getUserResults().getValue() != null);
        assertEquals(3, total(items.getProductResults().getValue()));
        assertEquals("北木家居", brandResults.getBrandResults().getValue().getList().get(0).getZhName());
        RecyclerView brands = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.list);
        // The first brand row's description must equal brand_item_count formatted with 2.
        assertEquals(app.getString(R.string.brand_item_count, 2),
                ((TextView) row(brands, 0).findViewById(R.id.brand_desc_view)).getText().toString());
        assertEquals(0, total(designs.getDesignResults().getValue()));
        assertEquals("设计师阿木", users.getUserResults().getValue().getList().get(0).getNickname());

        // Keeping the current page lets the wait detect a new posting by reference, whatever the
        // new page contains.
        ListWrapper<?> before = designs.getDesignResults().getValue();
        screen.onSearch("北欧");
        waitFor(() -> designs.getDesignResults().getValue() != before);
        assertEquals(1, total(designs.getDesignResults().getValue()));
    }

    @Test
    public void withNoSearchConfigTheDefaultTabsShow() throws Exception {
        // Clearing the search configs makes SearchActivity fall back to its built-in tabs, which
        // still put the brand fragment at position 1.
        Dynamic.getInstance(app).getConfigs("search").clear();
        SearchActivity screen = openSearch(1, "木");

        ViewPager pager = screen.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof SearchBrandResultFragment);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void itemResultsAreDrawnWithTheirCategories() throws Exception {
        SearchActivity screen = openSearch(0, "餐椅");
        ProductSearchViewModel items = model(screen, 0, ProductSearchViewModel.class);
        waitFor(() -> items.getProductResults().getValue() != null);
        ViewPager pager = screen.findViewById(R.id.viewPager);
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.list);
        // shown joins every text in the laid-out list with '|' so that substrings can be checked.
        String shown = shown(list);
        // the category row (餐椅, 落地灯) above the chair
        assertTrue(shown, shown.contains("|落地灯|") && shown.contains("橡木餐椅"));

        ListWrapper<?> before = items.getProductResults().getValue();
        // Searching again replaces the item results, so the chair entry must no longer be drawn.
        screen.onSearch("落地灯");
        waitFor(() -> items.getProductResults().getValue() != before);
        shown = shown(list);
        assertTrue(shown, shown.contains("亚麻落地灯") && !shown.contains("橡木餐椅"));
    }

    @Test
    public void itemFilterNarrowsTheItemResults() throws Exception {
        SearchActivity screen = openSearch(0, "");
        ProductSearchViewModel items = model(screen, 0, ProductSearchViewModel.class);
        waitFor(() -> items.getFilterLiveData().getValue() != null && items.getProductResults().getValue() != null);
        // With an empty key, five items come back.
        assertEquals(5, total(items.getProductResults().getValue()));
        ViewPager pager = screen.findViewById(R.id.viewPager);
        ((SearchItemResultFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0)).onFilterClicked();
        Intent toFilter = shadowOf(screen).getNextStartedActivityForResult().intent;

        ItemFilterActivity filter = Robolectric.buildActivity(ItemFilterActivity.class, toFilter).setup().get();
        settle();
        RecyclerView colors = filter.findViewById(R.id.color_list_view);
        // Picks position 1 in the color list. Confirming then reports the filter as used, with
        // is_used_filter set to 1.
        row(colors, 1).performClick();
        filter.findViewById(R.id.confirm_filter_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals(1, result.getIntExtra("is_used_filter", 0));

        // Delivering the filter's result to SearchActivity under the original request intent
        // triggers a filtered reload.
        shadowOf(screen).receiveResult(toFilter, Activity.RESULT_OK, result);
        // only the entries of color 2 (原木色) remain
        waitFor(() -> total(items.getProductResults().getValue()) == 2);
    }

    @Test
    public void designTagFilterReturnsThePickedTag() throws Exception {
        Intent intent = new Intent(app, DesignFilterActivity.class).putExtra("search_key", "");
        DesignFilterActivity screen = Robolectric.buildActivity(DesignFilterActivity.class, intent).setup().get();
        settle();

        RecyclerView styles = screen.findViewById(R.id.design_style_list_view);
        // The style tags arrive asynchronously. Once four are present, row 1 is picked, and the
        // activity sets RESULT_OK with that tag as search_key.
        waitFor(() -> styles.getAdapter().getItemCount() == 4);
        row(styles, 1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("北欧", shadowOf(screen).getResultIntent().getStringExtra("search_key"));
    }

    @Test
    public void searchBoxSuggestsAndRecordsTheSearch() throws Exception {
        SearchRecommendActivity screen = Robolectric.buildActivity(SearchRecommendActivity.class).setup().get();
        EditText input = screen.findViewById(R.id.search_key_edit_view);

        // nothing typed and no hot word: the search key does nothing
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // getNextStartedActivity returns null because nothing was started since the activity was
        // built.
        assertNull(shadowOf(screen).getNextStartedActivity());

        input.setText("餐");
        RecyclerView words = screen.findViewById(R.id.key_list_view);
        // Typing triggers the suggestion request, and three suggestions are expected for this
        // text.
        waitFor(() -> words.getAdapter().getItemCount() == 3);

        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search action starts SearchActivity with the typed text as search_key.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("餐", started.getStringExtra("search_key"));
        List<SearchHistoryEntity> stored = new ArrayList<>();
        // Each poll subscribes to the history repository again and copies the latest list, so the
        // wait ends once an entry for the key appears. A subscription that delivers later just
        // overwrites the list.
        waitFor(() -> {
            SearchHistoryRepository.getInstance(app).getAll().subscribe(all -> {
                stored.clear();
                stored.addAll(all);
            });
            return stored.stream().anyMatch(h -> "餐".equals(h.getKey()));
        });
    }
}
