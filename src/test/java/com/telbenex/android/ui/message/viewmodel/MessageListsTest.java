/*
 * Drives the notice and search view models directly, with no screen, and checks what they publish
 * through LiveData. Each test starts a load, polls with waitFor until the LiveData holds a value,
 * then reads the page it holds, so the assertions only run once the asynchronous answer has
 * arrived.
 */
package com.telbenex.android.ui.message.viewmodel;

import static com.telbenex.android.ui.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.chat.ContactItem;
import com.telbenex.android.ui.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The lists of the message centre and of the contact picker, loaded from the API stand-in: the
 * notice tab's first page, and a user search as the share-to-contact screen runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class MessageListsTest {

    /**
     * JUnit sets the rule up before each test and tears it down after it, so every load below runs
     * while it is in effect.
     */
    @Rule
    public final StandIn standIn = new StandIn(false);

    @Test
    public void noticeTabLoadsItsFirstPage() throws Exception {
        NotificationViewModel viewModel = new NotificationViewModel();

        viewModel.loadNotices(0);

        // The value is null until the answer arrives. Because waitFor's result is asserted, a load
        // that never publishes fails here rather than at the reads below with a null pointer.
        assertTrue(waitFor(() -> viewModel.getNoticeList().getValue() != null));
        assertEquals(0, viewModel.getNoticeList().getValue().getOffset());
        assertEquals("欢迎使用", viewModel.getNoticeList().getValue().getList().get(0).getTitle());
    }

    @Test
    public void contactSearchGivesContactRows() throws Exception {
        SearchViewModel viewModel = new SearchViewModel();

        viewModel.search("阿木", 0);

        assertTrue(waitFor(() -> viewModel.getSearchResult().getValue() != null));
        assertEquals(1, viewModel.getSearchResult().getValue().getList().size());
        ContactItem contact = viewModel.getSearchResult().getValue().getList().get(0);
        // The contact and the user inside the one ContactItem must both carry id 10002, the one
        // match the search gives.
        assertEquals("10002", contact.getRecentContact().getContactId());
        assertEquals("10002", contact.getUser().getId());
        assertEquals(1, contact.getUser().getPlatformType());
    }

    @Test
    public void searchWithNoMatchGivesAnEmptyPage() throws Exception {
        SearchViewModel viewModel = new SearchViewModel();

        viewModel.search("没有这个人", 0);

        assertTrue(waitFor(() -> viewModel.getSearchResult().getValue() != null));
        // No match is reported as a non-null page with an empty list, not as a null value. The
        // waitFor above depends on that, since a null would never end it.
        assertTrue(viewModel.getSearchResult().getValue().getList().isEmpty());
    }
}
