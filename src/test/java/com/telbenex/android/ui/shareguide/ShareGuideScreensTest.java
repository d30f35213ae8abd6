/*
 * Drives the share-guide screens end to end under Robolectric. Each test builds an activity with
 * the StandIn rule's app and then polls with waitTicking until the asynchronously loaded data
 * shows, because nothing is on screen right after setup. Some tests rewrite the ApiServer's
 * "shareGuides" seed from seed.json before opening a screen, so that screen loads the changed
 * guides. The text helper reads a TextView by id and returns null while it is absent, so the
 * polling lambdas can call it at any time.
 */
package com.telbenex.android.ui.shareguide;

import static com.telbenex.android.ui.StandIn.waitFor;
import static com.telbenex.android.ui.StandIn.waitTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbenex.android.R;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.ui.auth.LoginGuideActivity2;
import com.telbenex.android.ui.StandIn;
import com.telbenex.stub.server.ApiServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Share guides against the API stand-in: the /shareguidelist/ screen with its title, the main tab
 * and one tab per category; a guide's detail page (opened as its deep link does) with the rebate
 * of its item, whose share button opens the share card for a user with a bound Taobao account; a
 * guide that is gone shows the empty view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TelbenexApp.class)
public class ShareGuideScreensTest {

    /**
     * The rule supplies the application object for each test; setUp copies it into app.
     */
    @Rule
    public final StandIn standIn = new StandIn(false);
    private Application app;

    @Before
    public void setUp() {
        // app is the Context for the detail-page intents and for resolving the expected string
        // resources.
        app = standIn.app;
    }

    /**
     * Returns null rather than throwing when the view is not laid out yet; callers compare with
     * the literal on the left, so null simply reads as "not yet".
     */
    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void listShowsTheTitleAndATabPerCategory() throws Exception {
        ShareGuideGTabActivity list = Robolectric.buildActivity(ShareGuideGTabActivity.class).setup().get();
        ViewPager pager = list.findViewById(R.id.view_pager);
        // The adapter and the title both arrive asynchronously, so the wait covers both before the
        // page count is read.
        assertTrue(waitTicking(() -> pager.getAdapter() != null && "导购".equals(text(list.mTitleBar, R.id.title_bar_title))));
        // 3 pages: the main tab plus one tab for each of the two categories the seeded guides
        // give.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(waitTicking(() -> listed(list) > 0));
    }

    /** The rows of the main tab's list, once the tabs have come and the list is laid out. */
    private static int listed(FragmentActivity list) {
        // -1 marks a list that is not laid out yet, apart from an empty one (0); itemCount
        // includes the banner header, so one banner and no rows still counts 1.
        RecyclerView guides = list.findViewById(R.id.recycler_view);
        return guides == null || guides.getAdapter() == null ? -1 : guides.getAdapter().getItemCount();
    }

    @Test
    public void listRefreshesAfterTheLoginAGatedShareAskedFor() throws Exception {
        ShareGuideGTabActivity list = Robolectric.buildActivity(ShareGuideGTabActivity.class).setup().get();
        // both guides are of one day: the banner alone, no rows
        assertTrue(waitTicking(() -> listed(list) > 0));
        // getData() counts only data rows and leaves out the banner, so with both guides on one
        // day it is 0 while listed() is 1.
        RecyclerView guides = list.findViewById(R.id.recycler_view);
        assertEquals(0, ((BaseQuickAdapter<?, ?>) guides.getAdapter()).getData().size());
        // meanwhile guide 32 moves to a day of its own: a refreshed list shows that day as a row
        JsonArray seeded = JsonParser.parseReader(new FileReader("stubs/com/telbenex/stub/server/seed.json"))
                .getAsJsonObject().getAsJsonArray("shareGuides");
        // Index 1 is guide 32; adding 86400000 ms (one day) to the base time puts it on a later
        // day than guide 31.
        seeded.get(1).getAsJsonObject().addProperty("publishTime", 1764547200000L + 86400000L);
        // The seed is replaced before the detail page and login run, so the refresh that follows
        // login loads the changed guides.
        ApiServer.getData().setSeedValue("shareGuides", seeded);

        // The "ids" extra is a list of guide ids, here only guide 31, as its deep link passes it.
        Intent intent = new Intent(app, ShareGuideDetailActivity.class)
                .putExtra("ids", new ArrayList<>(Arrays.asList(31)));
        FragmentActivity detail = Robolectric.buildActivity(ShareGuideDetailActivity.class, intent).setup().get();
        // Waiting for the guide's Chinese text makes sure the guide has loaded before share is
        // pressed.
        assertTrue(waitTicking(() -> "好物推荐".equals(text(detail.getWindow().getDecorView(), R.id.share_guide_zh_text))));
        // With no user logged in, this click starts LoginGuideActivity2; its intent is taken from
        // the app shadow and built next.
        detail.findViewById(R.id.share_text).performClick();
        // logged out: the share asks for the login guide; the user logs in with a password
        LoginGuideActivity2 login = Robolectric.buildActivity(LoginGuideActivity2.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Each click is followed by an idle so the main looper applies the resulting layout
        // changes before the next field is used.
        login.findViewById(R.id.password_login_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.mobile_edit)).setText("amu@example.com");
        ((EditText) login.findViewById(R.id.password_edit)).setText("amu12345");
        login.findViewById(R.id.agree_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.login_view).performClick();
        // waitFor, not waitTicking, waits until the password login has set the session.
        assertTrue(waitFor(() -> UserSession2.getInstance().isLoggedIn()));

        // The list activity stays alive throughout; a size of 1 shows it reloaded after login and
        // now lists guide 32's separate day as a row, where before the login it had 0.
        assertTrue(waitTicking(() -> ((BaseQuickAdapter<?, ?>) guides.getAdapter()).getData().size() == 1));
    }

    @Test
    public void detailSharesTheGuideCard() throws Exception {
        // Signs in through LoginApi before the page opens, so the share click goes straight to the
        // card instead of the login guide.
        User me = ServiceProvider.getDefaultClient().create(LoginApi.class)
                .signInWithPassword("13800000001", "test1234").blockingFirst();
        UserSession2.getInstance().login(me);
        Intent intent = new Intent(app, ShareGuideDetailActivity.class)
                .putExtra("ids", new ArrayList<>(Arrays.asList(31)));
        FragmentActivity detail = Robolectric.buildActivity(ShareGuideDetailActivity.class, intent).setup().get();
        assertTrue(waitTicking(() -> "好物推荐".equals(text(detail.getWindow().getDecorView(), R.id.share_guide_zh_text))));
        // The share label carries the rebate of the guide's item, "19.95" formatted into
        // share_recommend.
        assertEquals(app.getString(R.string.share_recommend, "19.95"), text(detail.getWindow().getDecorView(), R.id.share_text));

        detail.findViewById(R.id.share_text).performClick();
        // The card is shown as a fragment after the click, so the test polls the fragment list for
        // it.
        assertTrue(waitTicking(() -> detail.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ShareGuideDialog)));
    }

    @Test
    public void aGuideWithoutAnItemHidesTheItemBlock() throws Exception {
        JsonArray seeded = JsonParser.parseReader(new FileReader("stubs/com/telbenex/stub/server/seed.json"))
                .getAsJsonObject().getAsJsonArray("shareGuides");
        // Index 0 is guide 31; removing productListItem gives it no item.
        seeded.get(0).getAsJsonObject().remove("productListItem");
        ApiServer.getData().setSeedValue("shareGuides", seeded);
        Intent intent = new Intent(app, ShareGuideDetailActivity.class)
                .putExtra("ids", new ArrayList<>(Arrays.asList(31)));
        FragmentActivity detail = Robolectric.buildActivity(ShareGuideDetailActivity.class, intent).setup().get();
        View page = detail.getWindow().getDecorView();
        assertTrue(waitTicking(() -> "好物推荐".equals(text(page, R.id.share_guide_zh_text))));
        // Without an item the item block is GONE and the share button falls back to the plain
        // share label, with no rebate in it.
        assertEquals(View.GONE, page.findViewById(R.id.item_container).getVisibility());
        assertEquals(app.getString(R.string.share), text(page, R.id.share_text));
    }

    @Test
    public void aGuideThatIsGoneShowsTheEmptyView() throws Exception {
        // 99 is a guide id that the seeded data does not contain.
        Intent intent = new Intent(app, ShareGuideDetailActivity.class)
                .putExtra("ids", new ArrayList<>(Arrays.asList(99)));
        FragmentActivity detail = Robolectric.buildActivity(ShareGuideDetailActivity.class, intent).setup().get();
        // The empty-view container may be added only after the failed load, so it is checked for
        // null before its visibility.
        assertTrue(waitTicking(() -> detail.findViewById(R.id.empty_view_container) != null
                && detail.findViewById(R.id.empty_view_container).getVisibility() == View.VISIBLE));
    }
}
