/*
 * Checks ProductSearchViewModel on its own, without a screen. Each test collects every value
 * getProductResults emits into a list through observeForever and polls that list with
 * StandIn.waitTicking. One test sets an empty keyword, loads page 0 and expects a non-empty page
 * at offset 0. The other loads page 0, cancels at once, and expects the wait to run out with
 * nothing delivered.
 */
package com.telbenex.android.ui.search;

import static com.telbenex.android.ui.StandIn.waitTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.ui.StandIn;
import com.telbenex.android.ui.search.viewmodel.ProductSearchViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Item search as the item results tab drives it against the API stand-in: a page of results for
 * the key, and a cancelled request delivers nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class ProductSearchViewModelTest {

    @Rule
    public final StandIn standIn = new StandIn(false);

    @Test
    public void firstPageComesForTheKey() throws Exception {
        ProductSearchViewModel viewModel = new ProductSearchViewModel();
        List<ListWrapper<ProductListItem>> pages = new ArrayList<>();
        // observeForever needs no lifecycle owner, so each value reaches the list as soon as the
        // LiveData is set.
        viewModel.getProductResults().observeForever(pages::add);
        viewModel.setKeyword("");

        viewModel.loadPage(0);

        assertTrue(waitTicking(() -> !pages.isEmpty()));
        assertEquals(0, pages.get(0).getOffset());
        assertFalse(pages.get(0).getList().isEmpty());
    }

    @Test
    public void cancelledSearchDeliversNothing() throws Exception {
        ProductSearchViewModel viewModel = new ProductSearchViewModel();
        List<ListWrapper<ProductListItem>> pages = new ArrayList<>();
        viewModel.getProductResults().observeForever(pages::add);

        viewModel.loadPage(0);
        // cancelRequests runs right after loadPage, before the answer can come back, so nothing
        // should be posted.
        viewModel.cancelRequests();

        // assertFalse on waitTicking means the wait ran out with the list still empty.
        assertFalse(waitTicking(() -> !pages.isEmpty()));
    }
}
