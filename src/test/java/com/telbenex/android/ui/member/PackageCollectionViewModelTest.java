/*
 * Robolectric tests check member package loading at two levels: PackageCollectionViewModel
 * observed directly through its LiveData, and PackageCollectionActivity built and then recreated.
 * The StandIn rule supplies the application. Loads are asynchronous, so each check waits with
 * waitTicking or waitFor before asserting.
 */
package com.telbenex.android.ui.member;

import static com.telbenex.android.ui.StandIn.waitFor;
import static com.telbenex.android.ui.StandIn.waitTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbenex.android.R;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.member.PackageCollection;
import com.telbenex.android.ui.StandIn;
import com.telbenex.android.ui.member.viewmodel.PackageCollectionViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The member packages as the package collection screen loads them from the API stand-in: the
 * first page comes on the first ask, and no further page is offered once all are shown; a rotated
 * screen shows the packages loaded before.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class PackageCollectionViewModelTest {

    @Rule
    public final StandIn standIn = new StandIn(false);

    @Test
    public void allPackagesOnOnePageOfferNoMore() throws Exception {
        // Constructing the view model starts the first load by itself; the test never asks for a
        // page.
        PackageCollectionViewModel viewModel = new PackageCollectionViewModel();
        List<ListWrapper<PackageCollection>> pages = new ArrayList<>();
        List<Boolean> more = new ArrayList<>();
        // observeForever needs no lifecycle owner and records every value, so the list sizes show
        // how many times each LiveData emitted.
        viewModel.getPackageCollections().observeForever(pages::add);
        viewModel.getLoadState().observeForever(more::add);

        // Once a load state has arrived, exactly one page must have come, and the first state must
        // be false, meaning no further page is offered.
        assertTrue(waitTicking(() -> !more.isEmpty()));
        assertEquals(1, pages.size());
        assertEquals("北欧客厅套餐", pages.get(0).getList().get(0).getTitle());
        assertFalse(more.get(0));
    }

    @Test
    public void rotatedScreenShowsTheLoadedPackagesOnce() throws Exception {
        ARouter.init(standIn.app);
        ActivityController<PackageCollectionActivity> screen = Robolectric.buildActivity(PackageCollectionActivity.class).setup();
        // The two packages must appear before rotating.
        assertTrue(waitFor(() -> shown(screen) == 2));

        // recreate destroys and rebuilds the activity; as usual with Android view models, the view
        // model outlives the rebuild.
        screen.recreate();

        // waitFor is expected to time out here, because a count above 2 would mean the packages
        // were added again after the rebuild.
        assertFalse(waitFor(() -> shown(screen) > 2));
        assertEquals(2, shown(screen));
    }

    /**
     * Counts the adapter's data in the current activity; screen.get() returns the new instance
     * after recreate.
     */
    private static int shown(ActivityController<PackageCollectionActivity> screen) {
        RecyclerView list = screen.get().findViewById(R.id.recycler_view);
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }
}
