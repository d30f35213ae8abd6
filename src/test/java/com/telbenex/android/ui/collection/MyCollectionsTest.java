/*
 * Seeds collections through the Collect, Brand and Design APIs with blocking calls, then checks
 * that screens and ProductCollectionViewModel read them back. The tab test opens MyCollectActivity
 * with an index extra and waits, per tab, until its loading view is gone and its list has the
 * expected row count. The view-model tests read getProductList and getLoading directly, with no
 * screen, polling until the first page is set. The last test opens DesignActivity and counts the
 * rows of its left list.
 */
package com.telbenex.android.ui.collection;

import static com.telbenex.android.ui.StandIn.api;
import static com.telbenex.android.ui.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telbenex.android.R;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.api.BrandApi;
import com.telbenex.android.api.CollectApi;
import com.telbenex.android.api.DesignApi;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.ui.StandIn;
import com.telbenex.android.ui.collection.viewmodel.ProductCollectionViewModel;
import com.telbenex.android.ui.design.DesignActivity;
import com.telbenex.android.ui.profile.MyCollectActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * My collections as the /mycollections/ route opens it: five tabs (items, materials, brands,
 * designs, articles), opened on the tab the link names, each native tab listing what the user
 * collected on the server; and my designs, listed by design folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TelbenexApp.class)
public class MyCollectionsTest {

    @Rule
    public final StandIn standIn = new StandIn(true);

    @Test
    public void tabsListWhatTheUserCollected() throws Exception {
        // Each seeding call blocks on its first emission, so the server holds one item, one brand
        // and one board before the screen starts loading.
        api(CollectApi.class).collectItem("4001").blockingFirst();
        api(BrandApi.class).collectBrandContainer("801").blockingFirst();
        api(DesignApi.class).collectBoard("6001").blockingFirst();
        // Index 2 selects the third tab, which the test reads back from the pager's current item.
        Intent intent = new Intent(standIn.app, MyCollectActivity.class).putExtra("index", 2);
        MyCollectActivity screen = Robolectric.buildActivity(MyCollectActivity.class, intent).setup().get();

        // The pager may not exist right after setup, so the test polls for it first.
        assertTrue(waitFor(() -> screen.findViewById(R.id.container) != null));
        ViewPager tabs = screen.findViewById(R.id.container);
        assertEquals(5, tabs.getAdapter().getCount());
        assertEquals(2, tabs.getCurrentItem());
        // items, brands, designs: one each; articles: none (read once the tab has stopped loading)
        int[][] rows = {{0, 1}, {2, 1}, {3, 1}, {4, 0}};
        for (int[] tab : rows) {
            // The fragment's view is taken once, outside the poll, and the lambda re-reads its
            // loading view and list adapter on each try.
            View shown = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(tab[0]).getView();
            RecyclerView list = shown.findViewById(R.id.list);
            // Requiring the loading view to be gone, not just the count, stops a list that is
            // still empty mid-load from passing the zero-row articles check too early.
            assertTrue("tab " + tab[0], waitFor(() -> shown.findViewById(R.id.loadingView).getVisibility() == View.GONE
                    && list.getAdapter() != null && list.getAdapter().getItemCount() == tab[1]));
        }
    }

    @Test
    public void productCollectionModelListsTheCollectedItems() throws Exception {
        api(CollectApi.class).collectItem("4001").blockingFirst();
        // The model is built without any screen. Its live data is read with getValue, which works
        // without an observer.
        ProductCollectionViewModel model = new ProductCollectionViewModel();
        MutableLiveData<ListWrapper<ProductListItem>> products = model.getProductList();

        assertTrue(waitFor(() -> products.getValue() != null));
        // The first entry's nested item must carry the id seeded above.
        assertEquals("4001", products.getValue().getList().get(0).getItem().getId());
    }

    @Test
    public void productCollectionModelStopsLoadingWhenThePageArrives() throws Exception {
        ProductCollectionViewModel model = new ProductCollectionViewModel();
        MutableLiveData<ListWrapper<ProductListItem>> products = model.getProductList();
        // Loading is already true right after construction, before any page has come back.
        assertEquals(true, model.getLoading().getValue());

        assertTrue(waitFor(() -> products.getValue() != null));
        // Boolean.FALSE.equals keeps a null value from counting as finished. Waiting for the page
        // first and the flag second requires loading to drop once the page is set.
        assertTrue(waitFor(() -> Boolean.FALSE.equals(model.getLoading().getValue())));
    }

    @Test
    public void myDesignsListTheDesignFolders() throws Exception {
        DesignActivity screen = Robolectric.buildActivity(DesignActivity.class).setup().get();

        // recycler_left is the folder column. Its adapter may be attached only after the folders
        // load, so the poll checks for it before counting.
        RecyclerView folders = screen.findViewById(R.id.recycler_left);
        // "all designs", then the user's one folder
        assertTrue(waitFor(() -> folders.getAdapter() != null && folders.getAdapter().getItemCount() == 2));
    }
}
