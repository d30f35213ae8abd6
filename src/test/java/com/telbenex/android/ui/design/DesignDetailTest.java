/*
 * Opens DesignDetailActivity with a page type plus a board or project id as extras, then checks
 * each action's effect by querying CommentApi and DesignApi afterwards. open() waits until the
 * title bar shows the owner's name, which the tests take as the page having loaded. rows() forces
 * a layout on a tall list so that row views can be found by id. The failure field is filled
 * through EventBus when one of the activity's subscribers throws, which lets the follow-event test
 * see an exception that would not otherwise fail it.
 */
package com.telbenex.android.ui.design;

import static com.telbenex.android.ui.StandIn.api;
import static com.telbenex.android.ui.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.android.R;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.api.CommentApi;
import com.telbenex.android.api.DesignApi;
import com.telbenex.android.base.widget.RotatedTextSurfaceView;
import com.telbenex.android.event.FollowStatusEvent;
import com.telbenex.android.ui.StandIn;
import com.telbenex.android.ui.dialog.DesignShareDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A board's or subject's detail page as a list opens it, against the API stand-in: the design, its
 * owner and its slides load; comments (an empty one is refused without a request), like, follow,
 * collect and share act on the server; the design number is shown as a watermark.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TelbenexApp.class)
public class DesignDetailTest {

    @Rule
    public final StandIn standIn = new StandIn(true);

    /**
     * Stays null unless EventBus reports an exception from a DesignDetailActivity subscriber while
     * this test is registered.
     */
    private SubscriberExceptionEvent failure;

    /**
     * EventBus posts a SubscriberExceptionEvent to this method when another subscriber throws
     * while handling an event.
     */
    @Subscribe
    public void onFailure(SubscriberExceptionEvent event) {
        if (event.causingSubscriber instanceof DesignDetailActivity) { // other tests' screens may still listen
            failure = event;
        }
    }

    /**
     * The callers pair page type 1 with BOARD_ID and page type 2 with PROJECT_ID. The extra's name
     * is a parameter, so one helper serves both kinds of page.
     */
    private DesignDetailActivity open(int pageType, String extra, String id) throws InterruptedException {
        Intent intent = new Intent(standIn.app, DesignDetailActivity.class).putExtra("PAGE_TYPE", pageType).putExtra(extra, id);
        DesignDetailActivity page = Robolectric.buildActivity(DesignDetailActivity.class, intent).setup().get();
        TextView owner = page.findViewById(R.id.title_bar_alpha_title);
        // A non-empty title means the design and its owner have loaded. Without this wait, tests
        // would act on a page whose data has not arrived.
        assertTrue(waitFor(() -> owner.length() > 0));
        return page;
    }

    private DesignDetailActivity openBoard() throws InterruptedException {
        return open(1, "BOARD_ID", "6001");
    }

    /** The page's list laid out on a tall screen, so that its rows are there. */
    private static RecyclerView rows(DesignDetailActivity page) {
        RecyclerView list = page.findViewById(R.id.list);
        // EXACTLY specs fix the list at 320 by 3000 pixels. RecyclerView creates child views only
        // when it lays out, so without measure and layout no row could be found by id.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 3000);
        return list;
    }

    private static int boardComments() {
        // Reads the first page, of up to 20, of board 6001's comments. The tests expect 0 or 1,
        // well inside one page.
        return api(CommentApi.class).listBoardComments("6001", 0, 20).blockingFirst().getList().size();
    }

    @Test
    public void boardLoadsWithItsOwnerAndWatermark() throws Exception {
        DesignDetailActivity page = openBoard();

        // The owner's name must equal the literal held for board 6001.
        assertEquals("设计师阿木", ((TextView) page.findViewById(R.id.title_bar_alpha_title)).getText().toString());
        // Only the class of the view under this id is checked.
        assertTrue(page.findViewById(0x10001) instanceof RotatedTextSurfaceView);
    }

    @Test
    public void followEventOnABoardThatDidNotLoadIsIgnored() throws Exception {
        // Board 6999 is opened, and the hint view becoming visible is taken as the sign that the
        // page has given up loading.
        Intent intent = new Intent(standIn.app, DesignDetailActivity.class).putExtra("PAGE_TYPE", 1).putExtra("BOARD_ID", "6999");
        DesignDetailActivity page = Robolectric.buildActivity(DesignDetailActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> page.findViewById(R.id.rl_hint).getVisibility() == View.VISIBLE));

        // The test is registered only around this one post, so failure can only come from handling
        // this FollowStatusEvent.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new FollowStatusEvent("10002", 1));
        EventBus.getDefault().unregister(this);

        // Null means the page handled the event without throwing.
        assertNull(failure);
    }

    @Test
    public void likingAnotherDesignLeavesTheBoardsLike() throws Exception {
        DesignDetailActivity board = openBoard();
        // A board page and a subject page are open at the same time. The checks below require a
        // like on one to leave the other's like row untouched.
        DesignDetailActivity subject = open(2, "PROJECT_ID", "7001");

        subject.findViewById(R.id.image_like).performClick();
        // The like shows in a list row, so each poll lays the subject's list out again to find it.
        assertTrue(waitFor(() -> rows(subject).findViewById(R.id.like_check_box).isSelected()));

        assertTrue(!rows(board).findViewById(R.id.like_check_box).isSelected());
        // The board's like count must still read 12, unchanged by the subject's like.
        assertEquals("12", ((TextView) rows(board).findViewById(R.id.like_count_text_view)).getText().toString());
    }

    @Test
    public void subjectShowsTheSlidesOfItsChapters() throws Exception {
        DesignDetailActivity page = open(2, "PROJECT_ID", "7001");

        // Any child in the slide container shows that at least one chapter's slides were added to
        // the row.
        assertTrue(waitFor(() -> ((ViewGroup) rows(page).findViewById(R.id.slide_container)).getChildCount() > 0));
    }

    @Test
    public void commentIsPostedToTheBoard() throws Exception {
        DesignDetailActivity page = openBoard();

        ((EditText) page.findViewById(R.id.edit)).setText("很喜欢这个配色");
        page.findViewById(R.id.text_send).performClick();

        // The comment goes to the server, so the test polls the board's comment list rather than
        // the screen.
        assertTrue(waitFor(() -> boardComments() == 1));
    }

    @Test
    public void nextCommentPageIsInsertedAfterTheShownRows() throws Exception {
        // Twenty-one comments are one more than a page of 20, so after the first page exactly one
        // comment is left for the next.
        for (int i = 0; i < 21; i++) {
            api(CommentApi.class).addBoardComment("6001", "评论" + i).blockingFirst();
        }
        DesignDetailActivity page = openBoard();
        RecyclerView.Adapter<?> adapter = rows(page).getAdapter();
        assertTrue(waitFor(() -> adapter.getItemCount() == 23)); // design, slides, comment header, 20 comments
        // Holds the start and count of the last insert the adapter announces; -1 means none has
        // been seen yet.
        int[] inserted = {-1, -1};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] = start;
                inserted[1] = count;
            }
        });

        // The load is triggered directly, with a null argument, not by scrolling. The 21st comment
        // must then arrive as a single insert at position 23, right after the 23 rows already
        // shown, rather than as a full refresh.
        page.onLoadMore(null);

        assertTrue(waitFor(() -> adapter.getItemCount() == 24));
        assertEquals(23, inserted[0]);
        assertEquals(1, inserted[1]);
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        DesignDetailActivity page = openBoard();
        // The toast count is read before the tap so that exactly one new toast can be required.
        int toasts = ShadowToast.shownToastCount();

        page.findViewById(R.id.text_send).performClick();
        // Runs what the tap posted, so the toast exists before it is counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // The newest toast's text must match the empty-content string resource, so a different
        // toast shown at the same time would not pass.
        assertEquals(standIn.app.getString(R.string.sorry_cant_empty_content), StandIn.toast());
        // No comments on the server shows that the empty text never reached it.
        assertEquals(0, boardComments());
    }

    @Test
    public void collectingMarksTheBoardCollected() throws Exception {
        DesignDetailActivity page = openBoard();
        // Collect must start unselected, or the selected state checked later would prove nothing.
        assertTrue(!page.findViewById(R.id.collect).isSelected());

        page.findViewById(R.id.collect).performClick();

        assertTrue(waitFor(() -> page.findViewById(R.id.collect).isSelected()));
    }

    @Test
    public void likeFollowAndShare() throws Exception {
        DesignDetailActivity page = openBoard();

        page.findViewById(R.id.image_like).performClick();
        // Each step waits for the server to reflect its tap before the next begins, so the like,
        // the follow and the share are checked one after another.
        assertTrue(waitFor(() -> api(DesignApi.class).listBoardLikeUsers("6001", 0, 20).blockingFirst().getList().size() == 1));
        // The follow button sits in a list row, hence rows(). The owner's follow status read back
        // through getBoard must then become 1.
        rows(page).findViewById(R.id.btn_attention).performClick();
        assertTrue(waitFor(() -> api(DesignApi.class).getBoard("6001").blockingFirst().getOwner().getFollowStatus() == 1));
        page.findViewById(R.id.image_share).performClick();
        // The share sheet is shown as a fragment. Idling lets its transaction run before the
        // fragment manager is searched.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DesignShareDialog));
    }
}
