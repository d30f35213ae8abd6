/*
 * Shows NormalShareDialog in a bare FragmentActivity and checks what its buttons do through
 * Android's clipboard and the activity's recorded started intents. open() keeps the host in a
 * field so the tests can reach its clipboard and shadow once the dialog is up. It also runs
 * pending fragment transactions so the dialog's view exists. A panel with only a share type set is
 * enough for the case without a page.
 */
package com.telbenex.android.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.telbenex.android.R;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.share.SharePanel;
import com.telbenex.android.ui.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The generic share sheet for a web page: "copy link" puts the page's link, tagged with the Android
 * channel, on the clipboard, and "more" hands the same link to the system chooser. A sheet without
 * a page does nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class NormalShareDialogTest {

    @Rule
    public final StandIn standIn = new StandIn(false);
    private FragmentActivity host;

    private View open(SharePanel panel) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NormalShareDialog dialog = NormalShareDialog.newInstance(panel, true);
        dialog.show(host.getSupportFragmentManager());
        // Running the pending transactions now makes the dialog's view exist before getView is
        // read.
        host.getSupportFragmentManager().executePendingTransactions();
        return dialog.getView();
    }

    /** Taps a button and lets the main looper run, which also re-arms ButterKnife's debounce. */
    private static void click(View view, int id) {
        view.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SharePanel webPage() {
        SharePanel panel = new SharePanel();
        panel.setShareType(SharePanel.SHARE_TYPE_WEB);
        panel.setTitle("Guide");
        // The URL already has a query, so the expected link adds channel with an ampersand rather
        // than a question mark.
        panel.setWebpageUrl("https://www.example.com/page?id=7");
        return panel;
    }

    @Test
    public void copyLinkAndMoreShareThePageLink() {
        View view = open(webPage());
        // The page URL with channel=Android appended, expected both on the clipboard and in the
        // send intent.
        String link = "https://www.example.com/page?id=7&channel=Android";

        // The more button must be visible for a web share before it is tapped.
        assertEquals(View.VISIBLE, view.findViewById(R.id.share_more_container).getVisibility());
        click(view, R.id.share_link);
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(view, R.id.share_more);
        // Robolectric records the chooser instead of showing it. The SEND intent it wraps is read
        // from EXTRA_INTENT.
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertNotNull(chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withoutAPageMoreDoesNothing() {
        // No URL or title is set, so the panel has a share type but no link.
        SharePanel panel = new SharePanel();
        panel.setShareType(SharePanel.SHARE_TYPE_WEB);
        View view = open(panel);

        click(view, R.id.share_more);
        // Null means no activity, chooser or otherwise, was started.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
