/*
 * Runs the product detail screen end to end under Robolectric, with TelbenexApp as the application
 * and the StandIn rule's app as the context. A test opens ItemDetailWrapperActivity through open
 * or the router, then waits with loaded until the first fragment has its detailHelper. It then
 * either calls fragment methods directly or posts EventBus events addressed by hash code, and
 * reads the outcome from started intents, shown dialogs or API queries. Every opened activity is
 * kept in opened and torn down after the test. setUp logs out first, so any test that needs a
 * member calls logIn before opening the page. The subscriber fields loadMore and failure are only
 * filled in tests that register this instance.
 */
package com.telbenex.android.ui.product.activity2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.api.ShoppingCartApi;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.db.repository.ShoppingCartRepository;
import com.telbenex.android.event.IndexEvent;
import com.telbenex.android.event.ItemsPositionEvent;
import com.telbenex.android.event.LoadMoreEvent;
import com.telbenex.android.event.NameCheckedEvent;
import com.telbenex.android.event.ProgressEvent;
import com.telbenex.android.event.SkuCountEvent;
import com.telbenex.android.event.SkuTimedEvent;
import com.telbenex.android.helper.ItemDetailIntents;
import com.telbenex.android.ui.StandIn;
import com.telbenex.android.ui.auth.LoginGuideActivity2;
import com.telbenex.android.ui.order.PlaceOrderActivity;
import com.telbenex.android.ui.photosearch.ImageSearchResultActivity;
import com.telbenex.android.ui.search.SearchScreensTest;
import com.telbenex.android.ui.product.ItemDetailWrapperActivity;
import com.telbenex.android.ui.product.view.ConvertLoadingDialog;
import com.telbenex.android.ui.product.view.ProductPosterDialog;
import com.telbenex.android.ui.product.view.ProductServiceDialog;
import com.telbenex.android.ui.product.view.SkuPickerDialog;
import com.telbenex.android.ui.web.AuthenticationWebViewActivity;
import com.telbenex.android.web.NormalWebViewActivity;
import com.telbenex.stub.server.ApiServer;

import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

/**
 * The product detail screen as a list opens it (ItemDetailIntents) or a link through the router,
 * against the API stand-in: the product, user item and brand item pages with their data, more
 * entries from the opener, the SKU picker (member price), cart (server or local), buy now, buying
 * on Taobao, asking, contacting the supplier, certification, collecting, similar-image search,
 * the poster and the service sheet; the login gates in and out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TelbenexApp.class)
public class ProductDetailScreenTest {

    /**
     * Supplies the application that setUp copies into app.
     */
    @Rule
    public final StandIn standIn = new StandIn(false);
    /**
     * The hash code the screen is opened with. A LoadMoreEvent must carry it as its target, and
     * only an ItemsPositionEvent bearing it is taken.
     */
    private static final int OPENER = 42;
    private Application app;
    private LoadMoreEvent loadMore;
    /**
     * Filled when a subscriber method throws while EventBus delivers an event, since the bus
     * reports such failures as a SubscriberExceptionEvent.
     */
    private SubscriberExceptionEvent failure;
    /**
     * Every controller made by track, kept so that tearDown can pause, stop and destroy each
     * screen the test opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = standIn.app;
        // The session is shared across tests, so a login left by an earlier test would otherwise
        // skip the login gates.
        UserSession2.getInstance().logout();
    }

    @After
    public void tearDown() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Screens are wound down before ARouter is destroyed. Calling openDebug and then destroy
        // resets the router, so the next init call, as in the routing test, works on a fresh
        // instance.
        opened.forEach(screen -> screen.pause().stop().destroy());
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Subscribe
    public void onLoadMore(LoadMoreEvent event) {
        loadMore = event;
    }

    @Subscribe
    public void onFailure(SubscriberExceptionEvent event) {
        failure = event;
    }

    /** The seed's member (a VIP account). */
    private static void logIn() {
        logIn("13800000001", "test1234");
    }

    private static void logIn(String mobile, String password) {
        // blockingFirst waits for the sign-in response, so the session is logged in before the
        // next line opens any page.
        UserSession2.getInstance().login(ServiceProvider.getDefaultClient().create(LoginApi.class)
                .signInWithPassword(mobile, password).blockingFirst());
    }

    private ItemDetailWrapperActivity open(ChooseDetailObject... entries) {
        // Position 0 opens the first entry. Any further entries become later pages of the pager.
        Intent intent = new ItemDetailIntents.Builder(app)
                .withChooseDetails(new ArrayList<>(Arrays.asList(entries)))
                .withPosition(0)
                .withHashCode(OPENER)
                .build();
        // setup drives the activity through create, start and resume, so its fragments exist when
        // this returns.
        return track(Robolectric.buildActivity(ItemDetailWrapperActivity.class, intent)).get();
    }

    private <T extends android.app.Activity> ActivityController<T> track(ActivityController<T> screen) {
        opened.add(screen);
        return screen.setup();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The loop polls up to 100 times. Each round advances the main looper by 50 ms and sleeps
        // 20 ms, so background work can post back. Timing out does not fail here, so each caller
        // asserts its condition afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static <T extends Fragment> T loaded(ItemDetailWrapperActivity activity) throws InterruptedException {
        // Takes the first fragment the activity holds, the current page. The cast to the caller's
        // expected type is unchecked and only fails where the result is used.
        @SuppressWarnings("unchecked")
        T page = (T) activity.getSupportFragmentManager().getFragments().get(0);
        // detailHelper is set once the page's data has loaded, so a non-null value marks the page
        // as ready.
        waitFor(() -> ((BaseProductFragment) page).detailHelper != null);
        return page;
    }

    private ProductDetailFragment product(long id) throws InterruptedException {
        return loaded(open(ChooseDetailObject.newProductInstance(id, 0)));
    }

    private Intent next() throws InterruptedException {
        Intent[] started = new Intent[1];
        // The assignment inside the lambda keeps the intent that ended the wait, because
        // getNextStartedActivity removes the intent it returns.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> kind) throws InterruptedException {
        waitFor(() -> manager.getFragments().stream().anyMatch(kind::isInstance));
        // Returns null if no fragment of that kind appeared within the wait.
        return manager.getFragments().stream().filter(kind::isInstance).map(kind::cast).findFirst().orElse(null);
    }

    private static String texts(View view) {
        // Concatenates a view's own text, when it is a TextView, with the texts of all its
        // descendants, depth first, with no separators.
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The texts of a detail page's list, laid out on a tall screen. */
    private static String listed(BaseProductFragment page) {
        View list = page.getView().findViewById(com.telbenex.android.R.id.list);
        // The list gets 1080 by 6000 px, so that far more rows are bound than a phone screen would
        // hold.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return texts(list);
    }

    @Test
    public void productEntryShowsTheLoadedProductAndItsBrand() throws Exception {
        ProductDetailFragment page = product(2001);
        // The name and brand show that both the product and its brand loaded.
        assertEquals("橡木餐椅", page.productNameTextView.getText().toString());
        assertEquals("北木家居", page.brandNameTextView.getText().toString());
    }

    @Test
    public void productLinkIsRoutedToTheProductPage() throws Exception {
        ARouter.init(app);
        // The link names spu 2001 and sku 3001. The router starts the wrapper activity, and the
        // test then opens that intent itself, because the started intent is only recorded, not
        // run.
        ARouter.getInstance().build(Uri.parse("yunsheclient://app/product/?spuId=2001&skuId=3001")).navigation(app);
        Intent started = next();
        assertEquals(ItemDetailWrapperActivity.class.getName(), started.getComponent().getClassName());

        ItemDetailWrapperActivity activity = track(Robolectric.buildActivity(ItemDetailWrapperActivity.class, started)).get();
        ProductDetailFragment page = (ProductDetailFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(2001, page.chooseDetail.getProductId());
    }

    @Test
    public void itemEntriesShowTheUserItemAndTheBrandItemPages() throws Exception {
        // The second argument of newItemInstance differs between the user item (1) and the brand
        // item (5), and each entry yields its own fragment class.
        UserItemDetailFragment userItem = loaded(open(ChooseDetailObject.newItemInstance("4001", 1)));
        assertEquals("设计师阿木", userItem.item.getOwner().getNickname());
        // the page goes on to the owner's items, then lists similar ones (here the brand item)
        waitFor(() -> listed(userItem).contains("北木餐边柜"));
        assertTrue(listed(userItem).contains("北木餐边柜"));

        BrandProductDetailFragment brandItem = loaded(open(ChooseDetailObject.newItemInstance("4003", 5)));
        assertEquals("北木家居", brandItem.brand.getName());
        // The price row reads a label, a currency sign, anything in between, and then 1299.
        assertTrue(texts(brandItem.priceFlowLayout).matches("市场参考价¥.*1299"));
    }

    @Test
    public void aBrandCollectedElsewhereReachesAUserItemPageWithoutABrand() throws Exception {
        EventBus.getDefault().register(this);
        loaded(open(ChooseDetailObject.newItemInstance("4001", 1)));
        // A collect change for a brand, posted while the open page is a user item with no brand.
        // The test passes only if no subscriber threw while handling it.
        EventBus.getDefault().post(new NameCheckedEvent("801", true));
        assertNull(failure);
    }

    @Test
    public void anOldBrandItemWithoutAPriceShowsNoPriceRow() throws Exception {
        // The item data is changed before the page opens, so the brand page loads an old item with
        // no price.
        ApiServer.getData().setItemValue("4003", "itemPrice", null);
        ApiServer.getData().setItemValue("4003", "old", true);
        BrandProductDetailFragment brandItem = loaded(open(ChooseDetailObject.newItemInstance("4003", 5)));
        assertEquals("北木家居", brandItem.brand.getName());
        assertEquals(View.GONE, brandItem.priceFlowLayout.getVisibility());
    }

    @Test
    public void moreEntriesAreAskedOfAndTakenOnlyFromTheOpener() {
        EventBus.getDefault().register(this);
        ItemDetailWrapperActivity activity = open(ChooseDetailObject.newProductInstance(2001, 3001),
                ChooseDetailObject.newProductInstance(2101, 0));
        ViewPager2 pager = activity.findViewById(com.telbenex.android.R.id.viewpager);

        // Moving to the last page asks for more entries, and the request is addressed to OPENER.
        pager.setCurrentItem(1, false);
        assertEquals(OPENER, loadMore.getTargetId());

        ArrayList<ChooseDetailObject> more = new ArrayList<>(Arrays.asList(ChooseDetailObject.newProductInstance(2002, 0)));
        // A list sent with a target one off from OPENER is ignored, so the count stays at the two
        // opened entries. The same list addressed to OPENER adds one page, giving 3.
        EventBus.getDefault().post(new ItemsPositionEvent(OPENER + 1, more));
        assertEquals(2, pager.getAdapter().getItemCount());
        EventBus.getDefault().post(new ItemsPositionEvent(OPENER, more));
        assertEquals(3, pager.getAdapter().getItemCount());
    }

    @Test
    public void skuPickerShowsAMemberTheMemberPrice() throws Exception {
        logIn();
        ProductDetailFragment page = product(2001);
        // the page scrolled row by row, as a user would, down to its service row (9)
        RecyclerView list = page.mRecyclerView;
        // The test waits until some row has view type 9 before reading the rows.
        waitFor(() -> IntStream.range(0, list.getAdapter().getItemCount())
                .anyMatch(i -> list.getAdapter().getItemViewType(i) == 9));
        String shown = "";
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is scrolled into view before reading, because RecyclerView only binds rows
            // near the viewport.
            list.scrollToPosition(i);
            shown += texts(SearchScreensTest.row(list, i));
        }
        assertTrue(shown, shown.contains("原木色") && shown.contains("7 天内发货"));
        // A message with what 8 goes through the page's handler, and the sku picker is then
        // expected among the page's child fragments.
        page.handleMessage(Message.obtain(null, 8));
        SkuPickerDialog picker = shown(page.getChildFragmentManager(), SkuPickerDialog.class);
        assertTrue(texts(picker.getView()).contains("359"));
    }

    @Test
    public void theScrollOffsetCountsTheRowsScrolledPast() throws Exception {
        ProductDetailFragment page = product(2001);
        RecyclerView list = page.mRecyclerView;
        waitFor(() -> list.getAdapter().getItemCount() > 2);
        layOut(list);
        // The height of row 0 is measured while that row is laid out at the top.
        int banner = list.getLayoutManager().findViewByPosition(0).getHeight();
        // scrolled past the banner: the next row sits at the top
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(1, 0);
        layOut(list);
        // Once row 1 sits at the top with offset 0, the offset equals the height of every row
        // above it. For example, a 600 px banner gives 600.
        assertEquals(banner, list.computeVerticalScrollOffset());
    }

    /** Lays a detail page's list out on a short screen, so that it scrolls. */
    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
    }

    @Test
    public void addingToTheCartLoggedInFillsTheServerCart() throws Exception {
        logIn();
        ProductDetailFragment page = product(2001);
        // Two units of the main sku are posted, as the sku picker would post them.
        EventBus.getDefault().post(new SkuCountEvent(page.product.getMainSku(), 2));
        ShoppingCartApi cart = ServiceProvider.getDefaultClient().create(ShoppingCartApi.class);
        // The cart is filled asynchronously, so the server count is polled until it reaches 2.
        waitFor(() -> cart.getCount().blockingFirst() == 2);
        assertEquals(2L, (long) cart.getCount().blockingFirst());
    }

    @Test
    public void addingToTheCartLoggedOutFillsTheLocalCart() throws Exception {
        ProductDetailFragment page = product(2001);
        EventBus.getDefault().post(new SkuCountEvent(page.product.getMainSku(), 2));
        ShoppingCartRepository local = ShoppingCartRepository.getInstance(app);
        // Queries run on the io scheduler rather than the test thread. The first stored row should
        // hold sku 3001.
        waitFor(() -> !local.queryAll().subscribeOn(Schedulers.io()).blockingGet().isEmpty());
        assertEquals("3001", local.queryAll().subscribeOn(Schedulers.io()).blockingGet().get(0).getSkuId());
    }

    @Test
    public void buyingNowOpensPlaceOrderWithTheSku() throws Exception {
        logIn();
        ProductDetailFragment page = product(2001);
        // The event carries the page's own hashCode, which addresses the buy-now request to this
        // page.
        EventBus.getDefault().post(new SkuTimedEvent(page.product.getMainSku(), 1, page.hashCode()));
        Intent started = next();
        assertEquals(PlaceOrderActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("items").contains("3001"));
    }

    @Test
    public void buyingOnTaobaoLoggedOutOpensTheLoginGuide() throws Exception {
        ProductDetailFragment page = product(2101);
        // Product 2101 is bought on Taobao. The event is addressed by the detail helper's hash
        // code, and with no session it leads to the login guide.
        EventBus.getDefault().post(new ProgressEvent(page.detailHelper.hashCode()));
        assertEquals(LoginGuideActivity2.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void buyingOnTaobaoLoggedInConvertsTheLink() throws Exception {
        logIn("13800000005", "chen1234");
        ProductDetailFragment page = product(2101);
        EventBus.getDefault().post(new ProgressEvent(page.detailHelper.hashCode()));
        // The conversion dialog shows first. The Taobao link is opened once the converted URL
        // comes back.
        assertNotNull(shown(page.getActivity().getSupportFragmentManager(), ConvertLoadingDialog.class));
        Intent taobao = next();
        assertEquals(Intent.ACTION_VIEW, taobao.getAction());
        assertTrue(taobao.getDataString().startsWith("https://item.taobao.example/item.htm?id=2101"));
    }

    @Test
    public void askingOpensCustomerServiceAndContactingOpensTheSupplierPage() throws Exception {
        logIn();
        ProductDetailFragment page = product(2001);
        // Unicorn's last consult source is compared by identity, so a new ConsultSource object
        // shows that asking opened customer service.
        ConsultSource before = Unicorn.getLastConsult();
        page.onClickAskLayout();
        waitFor(() -> Unicorn.getLastConsult() != before);
        assertNotSame(before, Unicorn.getLastConsult());

        // A message with what 12 and object 3 is expected to open the supplier page, whose URL
        // names the product.
        page.handleMessage(Message.obtain(null, 12, 3));
        Intent started = next();
        assertEquals(NormalWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("url").contains("sourceObjectId=2001"));
    }

    @Test
    public void certificationOpensTheCertificationPage() throws Exception {
        logIn();
        ProductDetailFragment page = product(2001);
        page.onToCertification();
        assertEquals(AuthenticationWebViewActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void collectingIsLoginGated() throws Exception {
        ProductDetailFragment page = product(2001);
        // Logged out, the first click only starts the login guide. The same page is then clicked
        // again after logging in.
        page.onCollectClick();
        assertEquals(LoginGuideActivity2.class.getName(), next().getComponent().getClassName());

        logIn();
        page.onCollectClick();
        // The collect request is asynchronous, so the test waits until the title bar marks the
        // product as collected.
        waitFor(() -> page.productTitleBarView.isCollected());
        assertTrue(page.productTitleBarView.isCollected());
    }

    @Test
    public void sharingABrandItemLoggedOutOpensTheLoginGuide() throws Exception {
        BrandProductDetailFragment brandItem = loaded(open(ChooseDetailObject.newItemInstance("4003", 5)));
        // The share request is addressed by the brand page's helper hash code. With no session it
        // ends at the login guide.
        EventBus.getDefault().post(new IndexEvent(brandItem.detailHelper.hashCode()));
        assertEquals(LoginGuideActivity2.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void similarImageSearchOpensTheImageSearch() throws Exception {
        logIn();
        ProductDetailFragment page = product(2001);
        page.onSimilarRecommend(page.getView());
        Intent started = next();
        assertEquals(ImageSearchResultActivity.class.getName(), started.getComponent().getClassName());
        // The image path passed on contains the sku id 3001.
        assertTrue(started.getStringExtra("imagePath").contains("3001"));
    }

    @Test
    public void shareShowsThePosterAndTheServiceSheetOpens() throws Exception {
        logIn();
        ProductDetailFragment page = product(2001);
        EventBus.getDefault().post(new IndexEvent(page.detailHelper.hashCode()));
        // The poster is expected among the page's child fragments. The service sheet, opened with
        // a message of what 9, is expected in the same manager.
        assertNotNull(shown(page.getChildFragmentManager(), ProductPosterDialog.class));

        page.handleMessage(Message.obtain(null, 9));
        assertNotNull(shown(page.getChildFragmentManager(), ProductServiceDialog.class));
    }
}
