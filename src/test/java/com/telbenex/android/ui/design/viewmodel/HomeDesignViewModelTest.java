/*
 * Calls HomeDesignViewModel methods directly, with no screen, and polls the live data they return
 * or fill. loadProject, loadBoard and loadMoreUsers return live data, while board items and the
 * collect state are read through getBoardItems and getFollowState. The like test registers with
 * EventBus to learn when the like's NameEnabledEvent arrives, and asks for the likers only after
 * that, so the order of the two calls matters. tearDown unregisters it so no later test stays
 * subscribed.
 */
package com.telbenex.android.ui.design.viewmodel;

import static com.telbenex.android.ui.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.design.Board;
import com.telbenex.android.common.entity.design.ItemOfDesign;
import com.telbenex.android.common.entity.design.Project;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.event.NameEnabledEvent;
import com.telbenex.android.ui.StandIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The calls behind the design detail page, against the API stand-in: a subject and a board load,
 * a board's items are paired with it, collecting and uncollecting a subject move the shared
 * collect state, and liking a board lists the user among its likers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class HomeDesignViewModelTest {

    @Rule
    public final StandIn standIn = new StandIn(true);
    private HomeDesignViewModel viewModel;
    /**
     * Set by onLiked. It stays null until a NameEnabledEvent is posted while this test is
     * registered.
     */
    private NameEnabledEvent liked;

    @Before
    public void setUp() throws Exception {
        // A fresh view model for each test keeps state such as the collect pair from carrying
        // over.
        viewModel = new HomeDesignViewModel();
    }

    @After
    public void tearDown() {
        // Only the like test registers, so the others skip the unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onLiked(NameEnabledEvent event) {
        liked = event;
    }

    @Test
    public void subjectAndBoardLoad() throws Exception {
        MutableLiveData<Project> project = viewModel.loadProject("7001");
        // Both loads are started before waiting, so one poll covers both requests.
        MutableLiveData<Board> board = viewModel.loadBoard("6001");

        assertTrue(waitFor(() -> project.getValue() != null && board.getValue() != null));
        assertEquals("六十平小家改造", project.getValue().getName());
        assertEquals("北欧餐厅", board.getValue().getName());
    }

    @Test
    public void boardItemsArePairedWithTheBoard() throws Exception {
        viewModel.fetchBoardItems("6001");

        assertTrue(waitFor(() -> viewModel.getBoardItems().getValue() != null));
        ItemOfDesign items = viewModel.getBoardItems().getValue();
        // The items are tied to slide id 6001, the board's own id, and there are two of them.
        assertEquals("6001", items.getSlideId());
        assertEquals(2, items.getItemList().size());
    }

    @Test
    public void collectingASubjectMovesTheCollectState() throws Exception {
        viewModel.collectProject("7001");
        // Whole pairs of project id and flag are compared, so both parts must match, and the true
        // left by this step cannot satisfy the false wait that follows.
        assertTrue(waitFor(() -> new Pair<>("7001", true).equals(viewModel.getFollowState().getValue())));

        viewModel.unfollowProject("7001");
        assertTrue(waitFor(() -> new Pair<>("7001", false).equals(viewModel.getFollowState().getValue())));
    }

    @Test
    public void likingABoardListsTheUserAmongItsLikers() throws Exception {
        EventBus.getDefault().register(this);
        viewModel.likeBoard("6001");
        assertTrue(waitFor(() -> liked != null)); // the like's answer came
        // Requested only after the like's event came, so the first page of likers must already
        // include the new like.
        MutableLiveData<ListWrapper<User>> likers = viewModel.loadMoreUsers("6001");

        assertTrue(waitFor(() -> likers.getValue() != null && !likers.getValue().getList().isEmpty()));
        // The first liker's id must be 10001.
        assertEquals("10001", likers.getValue().getList().get(0).getId());
    }
}
