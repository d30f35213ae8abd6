package com.telbenex.android.ui.design.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.LoginApi;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.design.Board;
import com.telbenex.android.common.entity.design.ItemOfDesign;
import com.telbenex.android.common.entity.design.Project;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.stub.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/**
 * The calls behind the design detail page, against the API stand-in: a subject and a board load,
 * a board's items are paired with it, collecting and uncollecting a subject move the shared
 * collect state, and liking a board lists the user among its likers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class HomeDesignViewModelTest {

    private HomeDesignViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "1.0.0";
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        ServerUrls.useLocalServer(ApiServer.start(0));
        ServiceProvider.init(app, ServerUrls.getApiUrl());
        User me = ServiceProvider.getDefaultClient().create(LoginApi.class)
                .signInWithPassword("13800000001", "test1234").blockingFirst();
        UserSession2.getInstance().login(me);
        viewModel = new HomeDesignViewModel();
    }

    @After
    public void tearDown() {
        UserSession2.getInstance().logout();
        ApiServer.stop();
    }

    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    @Test
    public void subjectAndBoardLoad() throws Exception {
        MutableLiveData<Project> project = viewModel.loadProject("7001");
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
        assertEquals("6001", items.getSlideId());
        assertEquals(2, items.getItemList().size());
    }

    @Test
    public void collectingASubjectMovesTheCollectState() throws Exception {
        viewModel.collectProject("7001");
        assertTrue(waitFor(() -> new Pair<>("7001", true).equals(viewModel.getFollowState().getValue())));

        viewModel.unfollowProject("7001");
        assertTrue(waitFor(() -> new Pair<>("7001", false).equals(viewModel.getFollowState().getValue())));
    }

    @Test
    public void likingABoardListsTheUserAmongItsLikers() throws Exception {
        viewModel.likeBoard("6001");
        Thread.sleep(200);
        MutableLiveData<ListWrapper<User>> likers = viewModel.loadMoreUsers("6001");

        assertTrue(waitFor(() -> likers.getValue() != null && !likers.getValue().getList().isEmpty()));
        assertEquals("10001", likers.getValue().getList().get(0).getId());
    }
}
