/*
 * Submits one order through OrderApi before each test, then drives the payment, order-history,
 * order-search and order-detail screens built with Robolectric. The Payment that submitOrder
 * returns reaches the pay screen as Gson JSON under "payment_info", and its order id and number
 * are checked again later. Every screen opened through open() is recorded in opened, so tearDown
 * can pause, stop and destroy it. ARouter is initialised for each test and destroyed after it.
 * Asynchronous answers are awaited with waitTicking, and main-looper idling delivers clicks,
 * dialogs and tab switches. Results are checked both on screen and by reading orders back through
 * OrderApi.
 */
package com.telbenex.android.ui.order;

import static com.telbenex.android.ui.StandIn.waitTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telbenex.android.R;
import com.telbenex.android.api.OrderApi;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.common.entity.order.DpOrder;
import com.telbenex.android.common.entity.order.OrderSubmitRequestParam;
import com.telbenex.android.common.entity.order.Payment;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartRequestParamBrand;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartRequestParamItem;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.ui.dialog.ConfirmDialogFragment;
import com.telbenex.android.event.CodeMessageEvent;
import com.telbenex.android.ui.StandIn;
import com.telbenex.android.ui.order.fragment.RefundOrderFragment;
import com.telbenex.android.ui.order.fragment.UnReceiptOrderFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Paying a submitted order as checkout opens the pay screen, against the API stand-in: Alipay ends
 * cancelled by the payment stand-in, so no completion page opens and the order stays unpaid;
 * WeChat Pay without the WeChat app says so; only WeChat's own "paid" answer opens the completion page.
 * My orders: an unpaid order is paid again, opened in detail and found by the order search, which
 * after a rotation shows its first page in order; the refund tab lists the seed user's refunded
 * order alone, and the shipped one is confirmed received, in the list and on its detail page,
 * which reloads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class PaymentActivityTest {

    @Rule
    public StandIn standIn = new StandIn(true);
    private Application app;
    private Payment payment;
    private OrderSubmitRequestParam order;

    @Before
    public void setUp() throws Exception {
        app = standIn.app;
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ARouter.init(app);

        ShoppingCartRequestParamItem line = new ShoppingCartRequestParamItem();
        line.setSkuId("3001");
        line.setQty(1);
        line.setType(2);
        ShoppingCartRequestParamBrand brand = new ShoppingCartRequestParamBrand();
        brand.setBrandContainerId("801");
        brand.setAddressId("501");
        brand.setCarts(Collections.singletonList(line));
        order = new OrderSubmitRequestParam();
        order.setType(2);
        order.setCartDetails(Collections.singletonList(brand));
        // blockingFirst waits for the submit's answer, so each test starts with this order already
        // placed. If the submit fails, setUp fails and so does every test.
        payment = ServiceProvider.getDefaultClient().create(OrderApi.class).submitOrder(order).blockingFirst();
    }

    @After
    public void tearDown() {
        // the screens leave the process-wide event bus as they would when closed
        opened.forEach(screen -> screen.pause().stop().destroy());
        // ARouter's destroy only acts in debug mode, so openDebug comes first.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /**
     * Holds the controllers of every screen built through open() or added by hand, in build order;
     * tearDown closes each one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Builds, sets up and records a screen, so it is torn down after the test even when an
     * assertion fails first.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Opens the pay screen for the order submitted in setUp.
     */
    private PaymentActivity open() {
        return open(PaymentActivity.class, new Intent(app, PaymentActivity.class).putExtra("payment_info", new Gson().toJson(payment)));
    }


    @Test
    public void alipayEndsCancelledAndTheOrderStaysUnpaid() throws Exception {
        PaymentActivity activity = open();
        activity.findViewById(com.telbenex.android.R.id.ali_pay_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        activity.findViewById(com.telbenex.android.R.id.pay_confirm_btn).performClick();

        // Waits until the Alipay flow has logged, under the tag "tag", a message containing 6001.
        // Only after that are the started activity and the order's status checked.
        assertTrue(waitTicking(() -> ShadowLog.getLogsForTag("tag").stream().anyMatch(l -> l.msg.contains("6001"))));

        Intent next = shadowOf(activity).getNextStartedActivity();
        // Passes if nothing was started, or if what was started is anything but the completion
        // page.
        assertTrue(next == null || !PaymentCompletedActivity.class.getName().equals(next.getComponent().getClassName()));
        long orderId = payment.getOrders().get(0).getOrderId();
        // The order is fetched again by id through OrderApi, and its status must still be 10 after
        // the payment ends.
        assertEquals(10, ServiceProvider.getDefaultClient().create(OrderApi.class)
                .getOrderDetail(orderId).blockingFirst().getStatus());
    }

    @Test
    public void weChatPayWithoutTheWeChatAppSaysSo() throws Exception {
        PaymentActivity activity = open();
        activity.findViewById(com.telbenex.android.R.id.we_chat_pay_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(com.telbenex.android.R.id.pay_confirm_btn).performClick();

        // The not-installed message is a toast, so it is polled, since it appears after the
        // click's work has run.
        assertTrue(waitTicking(() -> app.getString(com.telbenex.android.R.string.order_pay_tips_wx_not_install)
                .equals(StandIn.toast())));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void weChatAnswerPaidOpensTheCompletionPage() throws Exception {
        PaymentActivity activity = open();
        // what WXPayEntryActivity posts when WeChat answers "paid" (the test's own call)
        EventBus.getDefault().post(new CodeMessageEvent(0, "ext_data_payment"));

        // This is read straight after the post with no idling, so the pay screen's handling of the
        // event must start the completion page synchronously.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentCompletedActivity.class.getName(), next.getComponent().getClassName());
        PaymentCompletedActivity done = open(PaymentCompletedActivity.class, next);
        // The countdown text is formatted with 3 and read right after setup, before any tick.
        assertEquals(app.getString(R.string.order_pay_redirect, 3),
                ((TextView) done.findViewById(R.id.count_down)).getText().toString());
    }

    @Test
    public void myOrdersOpenDetailSearchAndPayAgain() throws Exception {
        DirectOrderHistoryActivity orders = open(DirectOrderHistoryActivity.class,
                new Intent(app, DirectOrderHistoryActivity.class));
        // The first order row only appears once the order list's answer has arrived.
        assertTrue(waitTicking(() -> orders.findViewById(R.id.dpOrderItem) != null));

        orders.findViewById(R.id.btn).performClick(); // the unpaid order's pay button
        assertTrue(waitTicking(() -> shadowOf(orders).peekNextStartedActivity() != null));
        // getNextStartedActivity consumes the pay launch, so the next peek sees only the detail
        // launch.
        assertEquals(PaymentActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());

        orders.findViewById(R.id.dpOrderItem).performClick();
        assertTrue(waitTicking(() -> shadowOf(orders).peekNextStartedActivity() != null));
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(DirectOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        DirectOrderDetailActivity page = open(DirectOrderDetailActivity.class, detail);
        // The detail page must show the number of the order submitted in setUp, which ties the
        // first row to that order.
        assertEquals(payment.getOrders().get(0).getOrderNo(), ((TextView) page.findViewById(R.id.tv_order_number)).getText().toString());

        EditText search = orders.findViewById(R.id.edit);
        search.setText("橡木");
        // The search runs from the keyboard's search action, and the Intent it starts is built
        // into a real search screen next.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        OrderSearchActivity found = open(OrderSearchActivity.class,
                shadowOf(orders).getNextStartedActivity());
        assertTrue(waitTicking(() -> found.findViewById(R.id.dpOrderItem) != null));
    }

    @Test
    public void rotatedOrderSearchShowsTheFirstOrdersInOrder() throws Exception {
        for (int i = 0; i < 8; i++) { // 11 orders: a page of 10 and one more
            ServiceProvider.getDefaultClient().create(OrderApi.class).submitOrder(order).blockingFirst();
        }
        ActivityController<OrderSearchActivity> search = Robolectric.buildActivity(OrderSearchActivity.class,
                new Intent(app, OrderSearchActivity.class)).setup();
        opened.add(search);
        // shown returns the adapter's own data list, so loaded keeps following that adapter as
        // pages arrive.
        List<DpOrder> loaded = shown(search.get().findViewById(R.id.list));
        assertTrue(waitTicking(() -> loaded.size() == 10));
        ((RefreshLayout) search.get().findViewById(R.id.refreshLayout)).autoLoadMore();
        assertTrue(waitTicking(() -> loaded.size() == 11));
        // This copies the first ten orders, because loaded belongs to the adapter that recreate
        // replaces.
        List<DpOrder> first = new ArrayList<>(loaded.subList(0, 10));

        // recreate destroys and rebuilds the screen as a rotation does, so the rebuilt screen has
        // a new list and adapter.
        search.recreate();

        // List equality compares element by element, so the rebuilt list must hold exactly the
        // first ten in the same order. It must not hold all eleven loaded before, and it must not
        // hold them reordered.
        assertTrue(waitTicking(() -> shown(search.get().findViewById(R.id.list)).equals(first)));
    }

    /** The list of the tab at the position, once the screen has switched to it. */
    private static RecyclerView tab(DirectOrderHistoryActivity orders, int position, Class<? extends Fragment> kind) {
        ((ViewPager) orders.findViewById(R.id.viewpager)).setCurrentItem(position);
        // Idling lets the pager switch and create the tab's fragment before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The tab is found by fragment class among all of the activity's fragments, and get()
        // throws if none of that class exists.
        Fragment page = orders.getSupportFragmentManager().getFragments().stream().filter(kind::isInstance).findFirst().get();
        return page.getView().findViewById(R.id.list);
    }

    @SuppressWarnings("unchecked")
    private static List<DpOrder> shown(RecyclerView list) {
        // The cast assumes the list's adapter is a BaseQuickAdapter of DpOrder, and getData hands
        // back its data list.
        return ((BaseQuickAdapter<DpOrder, ?>) list.getAdapter()).getData();
    }

    @Test
    public void refundTabListsTheRefundAndAShippedOrderIsConfirmedReceived() throws Exception {
        DirectOrderHistoryActivity orders = open(DirectOrderHistoryActivity.class,
                new Intent(app, DirectOrderHistoryActivity.class));
        // Position 4 must hold the refund tab, and tab() checks this through the fragment class.
        RecyclerView refunds = tab(orders, 4, RefundOrderFragment.class);
        assertTrue(waitTicking(() -> !shown(refunds).isEmpty()));
        // The id set must be exactly {8001}: any other id fails the test, though repeated rows of
        // 8001 would still pass.
        assertEquals(Collections.singleton(8001L), shown(refunds).stream().map(DpOrder::getId).collect(Collectors.toSet()));

        RecyclerView toReceive = tab(orders, 3, UnReceiptOrderFragment.class);
        // The to-receive tab must hold one order and must have laid out its button before it is
        // clicked.
        assertTrue(waitTicking(() -> shown(toReceive).size() == 1 && toReceive.findViewById(R.id.btn) != null));
        Button button = toReceive.findViewById(R.id.btn);
        assertEquals("确认收货", button.getText().toString());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm dialog is hosted by the activity's fragment manager, not the tab's, under
        // the tag ConfirmDialogFragment.
        DialogFragment confirm = (DialogFragment) orders.getSupportFragmentManager().findFragmentByTag("ConfirmDialogFragment");
        confirm.getDialog().findViewById(R.id.confirm_button).performClick();

        // The confirmed order must leave the to-receive list.
        assertTrue(waitTicking(() -> shown(toReceive).isEmpty()));
        // Order 8002 is read again through OrderApi, and its status must now be 13.
        assertEquals(13, ServiceProvider.getDefaultClient().create(OrderApi.class).getOrderDetail(8002L).blockingFirst().getStatus());
    }

    @Test
    @Config(qualifiers = "h2000dp") // the detail layout is one column, longer than a phone screen, and does not scroll
    public void confirmingReceiptOnTheDetailShowsTheReceivedOrder() throws Exception {
        // The order is fetched first and passed whole as the DP_DETAIL_ORDER extra.
        DpOrder order = ServiceProvider.getDefaultClient().create(OrderApi.class).getOrderDetail(8002L).blockingFirst();
        DirectOrderDetailActivity page = open(DirectOrderDetailActivity.class,
                new Intent(app, DirectOrderDetailActivity.class).putExtra("DP_DETAIL_ORDER", order));
        RecyclerView rows = page.findViewById(R.id.dpOrderItem).findViewById(R.id.recyclerView);
        assertTrue(waitTicking(() -> rows.getChildCount() == 1)); // the order's one sku

        page.findViewById(R.id.btn_receive).performClick();
        String sure = app.getString(R.string.dialog_sure_receive);
        // The dialog is picked by its dialog_sure_receive text rather than by its tag, so only the
        // receipt confirmation is pressed.
        confirm(page, sure::equals);
        TextView status = page.findViewById(R.id.tv_status);
        assertTrue(waitTicking(() -> app.getString(R.string.order_hint_success).equals(status.getText().toString())));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the rebound order is laid out
        // After the reload, the sku list must still hold exactly one row, neither none nor a
        // duplicate.
        assertEquals(1, rows.getChildCount());
    }

    /**
     * Waits for a ConfirmDialogFragment whose view exists and whose primary_text passes content.
     * It then clicks that dialog's confirm button and idles to run what the click posts.
     */
    private static void confirm(FragmentActivity screen, Predicate<String> content) throws Exception {
        // A one-element array lets the lambda hand the found fragment out, since a lambda can only
        // capture effectively final locals.
        Fragment[] dialog = new Fragment[1];
        assertTrue(waitTicking(() -> (dialog[0] = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ConfirmDialogFragment && f.getView() != null && content.test(
                        ((TextView) f.getView().findViewById(R.id.primary_text)).getText().toString()))
                .findFirst().orElse(null)) != null));
        dialog[0].getView().findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
