package com.telbenex.android.ui.profile.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.event.FollowStatusEvent;
import com.telbenex.android.ui.StandIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Following and unfollowing a user from the user page or the followers list, against the API
 * stand-in: each action reaches the server and the new status goes out as a FollowStatusEvent for
 * the screens to update from; following oneself is refused and sends no event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class RelationshipViewModelTest {

    @Rule
    public final StandIn standIn = new StandIn(true);
    private final List<FollowStatusEvent> events = new ArrayList<>();
    private RelationshipViewModel viewModel;

    @Subscribe
    public void onFollowStatus(FollowStatusEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        EventBus.getDefault().register(this);
        viewModel = new RelationshipViewModel();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private void waitForEvents(int count) throws InterruptedException {
        for (int i = 0; i < 100 && events.size() < count; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void followThenUnfollow() throws Exception {
        viewModel.attention("10002");
        waitForEvents(1);
        assertEquals(1, events.size());
        assertEquals("10002", events.get(0).getUserId());
        assertEquals(1, events.get(0).getFollowStatus());

        viewModel.refreshFollowStatus("10002");
        waitForEvents(2);
        assertEquals(2, events.size());
        assertEquals(0, events.get(1).getFollowStatus());
    }

    @Test
    public void followingOneselfIsRefused() throws Exception {
        viewModel.attention("10001");
        // the refusal comes as the server's message
        assertTrue(StandIn.waitFor(() -> "不能关注自己".equals(StandIn.toast())));
        assertEquals(0, events.size());
    }
}
