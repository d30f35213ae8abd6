package com.telbenex.android.ui.shareguide;

import static com.telbenex.android.ui.StandIn.waitTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telbenex.android.R;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.ui.StandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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

    @Rule
    public final StandIn standIn = new StandIn(false);
    private Application app;

    @Before
    public void setUp() {
        app = standIn.app;
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void listShowsTheTitleAndATabPerCategory() throws Exception {
        ShareGuideGTabActivity list = Robolectric.buildActivity(ShareGuideGTabActivity.class).setup().get();
        ViewPager pager = list.findViewById(R.id.view_pager);
        assertTrue(waitTicking(() -> pager.getAdapter() != null && "导购".equals(text(list.mTitleBar, R.id.title_bar_title))));
        assertEquals(3, pager.getAdapter().getCount());
        RecyclerView guides = list.findViewById(R.id.recycler_view);
        assertTrue(waitTicking(() -> guides.getAdapter() != null && guides.getAdapter().getItemCount() > 0));
    }

    @Test
    public void detailSharesTheGuideCard() throws Exception {
        User me = ServiceProvider.getDefaultClient().create(LoginApi.class)
                .signInWithPassword("13800000001", "test1234").blockingFirst();
        UserSession2.getInstance().login(me);
        Intent intent = new Intent(app, ShareGuideDetailActivity.class)
                .putExtra("ids", new ArrayList<>(Arrays.asList(31)));
        FragmentActivity detail = Robolectric.buildActivity(ShareGuideDetailActivity.class, intent).setup().get();
        assertTrue(waitTicking(() -> "好物推荐".equals(text(detail.getWindow().getDecorView(), R.id.share_guide_zh_text))));
        assertEquals(app.getString(R.string.share_recommend, "19.95"), text(detail.getWindow().getDecorView(), R.id.share_text));

        detail.findViewById(R.id.share_text).performClick();
        assertTrue(waitTicking(() -> detail.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ShareGuideDialog)));
    }

    @Test
    public void aGuideThatIsGoneShowsTheEmptyView() throws Exception {
        Intent intent = new Intent(app, ShareGuideDetailActivity.class)
                .putExtra("ids", new ArrayList<>(Arrays.asList(99)));
        FragmentActivity detail = Robolectric.buildActivity(ShareGuideDetailActivity.class, intent).setup().get();
        assertTrue(waitTicking(() -> detail.findViewById(R.id.empty_view_container) != null
                && detail.findViewById(R.id.empty_view_container).getVisibility() == View.VISIBLE));
    }
}
