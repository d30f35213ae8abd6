package com.telbenex.android.ui.collection;

import static com.telbenex.android.ui.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telbenex.android.R;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.common.dynamic.Dynamic;
import com.telbenex.android.ui.StandIn;
import com.telbenex.android.ui.auth.LoginGuideActivity2;
import com.telbenex.android.ui.widget.ExpandableTextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The brand page as the /brand/ route opens it, against the API stand-in: the brand's names and its
 * detail, designs, products and shops tabs come from the server, and collecting it is login-gated.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TelbenexApp.class)
public class BrandPageTest {

    @Rule
    public final StandIn standIn = new StandIn(false);

    /**
     * A non-empty name other than the placeholder shows the brand load has answered; e.g. "801"
     * ends as 北木家居.
     */
    private BrandPublicActivity open(String brandId) throws InterruptedException {
        Intent intent = new Intent(standIn.app, BrandPublicActivity.class).putExtra("brandContainerId", brandId);
        BrandPublicActivity page = Robolectric.buildActivity(BrandPublicActivity.class, intent).setup().get();
        TextView name = page.findViewById(R.id.brand_name_text);
        // the layout's placeholder (名称) shows until the server's brand replaces it
        assertTrue(waitFor(() -> name.length() > 0 && !"名称".contentEquals(name.getText())));
        return page;
    }

    @Test
    public void showsTheBrandAndItsTabsFromTheServer() throws Exception {
        BrandPublicActivity page = open("801");

        assertEquals("北木家居", ((TextView) page.findViewById(R.id.brand_name_text)).getText().toString());
        assertEquals("Beimu", ((TextView) page.findViewById(R.id.brand_desc_text)).getText().toString());
        ViewPager tabs = page.findViewById(R.id.viewPager);
        // detail (its intro and latest products), designs, products (two items and a product), shops
        int[] rows = {3, 1, 3, 2};
        // rows holds the expected count per tab; tab 0 is counted on its latest-products list, the
        // others on R.id.list.
        for (int tab = 0; tab < rows.length; tab++) {
            tabs.setCurrentItem(tab);
            View shown = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(tab).getView();
            RecyclerView list = shown.findViewById(tab == 0 ? R.id.latest_product_list_view : R.id.list);
            // tab changes on each pass, so the lambda needs its own final copy.
            int expected = rows[tab];
            assertTrue("tab " + tab, waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == expected));
            // Only tab 0 must show the intro container; for the other tabs the condition holds at
            // once.
            assertTrue(tab > 0 || shown.findViewById(R.id.brand_intro_container).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void theBrandIntroFitsANewTextAfterItWasOpened() throws Exception {
        BrandPublicActivity page = open("801");
        ExpandableTextView intro = page.findViewById(R.id.expand_text_view);
        View column = (View) intro.getParent();
        // Sixteen NUL characters, each replaced by the sentence and a newline, give a sixteen-line
        // intro long enough to collapse.
        intro.setText(new String(new char[16]).replace("\0", "北欧原木家具，源自上海。\n"));
        layOut(column);
        intro.findViewById(R.id.expand_layout).performClick(); // opens the whole text, animated
        // The click animates the expansion; waiting until the animation is cleared means the new
        // text is set on a fully expanded view.
        assertTrue(StandIn.waitTicking(() -> intro.getAnimation() == null));

        intro.setText("北欧原木家具，源自上海。");
        layOut(column);
        // With the short text the view must shrink to its first child's height instead of keeping
        // the expanded height.
        assertEquals(intro.getChildAt(0).getHeight(), intro.getHeight());
    }

    /** Lays the detail tab's column out at a phone's width (the page gives its tabs no height here). */
    private static void layOut(View column) {
        // Width EXACTLY 1080 px and height UNSPECIFIED let the column take whatever height its
        // content needs, and layout then uses that measured height.
        column.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        column.layout(0, 0, 1080, column.getMeasuredHeight());
    }

    @Test
    public void withNoTabConfigTheDefaultTabsShow() throws Exception {
        // With the "brand" config list emptied, the page must build its default tabs: four of
        // them, products at index 2.
        Dynamic.getInstance(standIn.app).getConfigs("brand").clear();
        BrandPublicActivity page = open("801");

        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) page.findViewById(R.id.viewPager)).getAdapter();
        assertEquals(4, tabs.getCount());
        assertTrue(tabs.getItem(2) instanceof BrandPublicProductFragment);
    }

    @Test
    public void collectingLoggedOutOpensTheLoginGuide() throws Exception {
        BrandPublicActivity page = open("801");

        page.findViewById(R.id.brand_collect_view).performClick();

        Intent next = shadowOf(standIn.app).getNextStartedActivity();
        assertEquals(LoginGuideActivity2.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void collectingLoggedInMarksTheBrandCollected() throws Exception {
        // Logged in before the page opens, the brand shows as collected (activated), so one click
        // un-collects it.
        StandIn.logIn();
        BrandPublicActivity page = open("801");
        assertTrue(page.findViewById(R.id.brand_collect_view).isActivated());

        page.findViewById(R.id.brand_collect_view).performClick();

        assertTrue(waitFor(() -> !page.findViewById(R.id.brand_collect_view).isActivated()));
    }
}
