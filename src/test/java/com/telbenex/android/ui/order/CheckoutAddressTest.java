/*
 * Builds the checkout and address screens with Robolectric and drives them by clicking their
 * views. The tests cover an order placed with a newly made address, removing one of two lines at
 * checkout, keeping typed detail across the area dialog, and refusing an address with no name.
 * Checkout gets its cart lines as a Gson-encoded ShoppingCartRequestParam in the "items" extra.
 * Robolectric does not start the next activity itself, so each test reads the started Intent,
 * builds that screen by hand and, where needed, hands its result back with receiveResult.
 * waitTicking polls for asynchronous answers, and idling the main looper runs posted work such as
 * dialogs being shown.
 */
package com.telbenex.android.ui.order;

import static com.telbenex.android.ui.StandIn.waitTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.telbenex.android.R;
import com.telbenex.android.api.OrderApi;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.common.entity.order.DpOrder;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartRequestParam;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartRequestParamItem;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.ui.widget.ChooseCityDialog;
import com.telbenex.android.ui.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/**
 * Checkout as the cart or product page opens it, against the API stand-in: the order's address is
 * made on the address pages (area from the city dialog) and the order submitted goes to payment; an
 * address with an empty field is refused before anything is saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class CheckoutAddressTest {

    @Rule
    public StandIn standIn = new StandIn(true);
    private Application app;

    @Before
    public void setUp() {
        app = standIn.app;
        // ARouter is initialised with this test's application before any screen is built, and
        // tearDown destroys it again so the next test can initialise it afresh.
        ARouter.init(app);
    }

    @After
    public void tearDown() {
        // openDebug must come first, because ARouter's destroy only acts in debug mode; without it
        // the next test's init would meet the old instance.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Test
    public void addressMadeWithTheCityDialogIsUsedForTheOrder() throws Exception {
        // One line of sku 3001 with quantity 1. Both the line and the request carry type 2, the
        // same values the line() helper builds.
        ShoppingCartRequestParamItem line = new ShoppingCartRequestParamItem();
        line.setSkuId("3001");
        line.setQty(1);
        line.setType(2);
        ShoppingCartRequestParam param = new ShoppingCartRequestParam();
        param.setType(2);
        param.setCarts(Collections.singletonList(line));
        // The cart goes in as JSON under the "items" extra, which is where checkout reads it from.
        PlaceOrderActivity checkout = Robolectric.buildActivity(PlaceOrderActivity.class,
                new Intent(app, PlaceOrderActivity.class).putExtra("items", new Gson().toJson(param))).setup().get();
        // Tapping the address area starts the address list. Its Intent is kept because
        // receiveResult later needs that same Intent as the request being answered.
        checkout.findViewById(R.id.address_selected_layout).performClick();
        Intent list = shadowOf(checkout).getNextStartedActivity();
        assertEquals(AddressListActivity.class.getName(), list.getComponent().getClassName());

        // the list's "new address" page: the area comes from the city dialog
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class,
                new Intent(app, AddressEditActivity.class)).setup().get();
        ((EditText) edit.findViewById(R.id.name_edit)).setText("王女士");
        ((EditText) edit.findViewById(R.id.phone_edit)).setText("13800000009");
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.select_area).performClick();
        // The city dialog is shown asynchronously under the tag ChooseCityDialog, so the test
        // polls for it before touching its view.
        assertTrue(waitTicking(() -> edit.getSupportFragmentManager().findFragmentByTag("ChooseCityDialog") != null));
        ChooseCityDialog cities = (ChooseCityDialog) edit.getSupportFragmentManager().findFragmentByTag("ChooseCityDialog");
        // btn_over is pressed without the test choosing anything, so the area saved is whatever
        // the dialog starts on. Idling then lets the choice reach the edit screen.
        cities.getView().findViewById(R.id.btn_over).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) edit.findViewById(R.id.address_detail_edit)).setText("漕溪北路 9 号");
        edit.findViewById(R.id.save_btn).performClick();
        // The save finishes the screen, and the result Intent is only read after that.
        assertTrue(waitTicking(edit::isFinishing));

        // The new address reaches checkout as the answer to the address-list Intent, with the edit
        // screen's result as its data. This skips the list screen itself.
        shadowOf(checkout).receiveResult(list, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // the order's line, as its answer shows it, before the order is placed
        assertTrue(waitTicking(() -> ((RecyclerView) checkout.findViewById(R.id.list)).getAdapter().getItemCount() == 1));
        checkout.findViewById(R.id.place_order_btn).performClick();
        assertTrue(waitTicking(() -> shadowOf(checkout).peekNextStartedActivity() != null));
        assertEquals(PaymentActivity.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
        // The order is read back through OrderApi as the first page of ten, and its first entry
        // must carry the receiver name typed on the edit page.
        DpOrder order = ServiceProvider.getDefaultClient().create(OrderApi.class).getOrderPage(0, 10, "", "", null)
                .blockingFirst().getList().get(0);
        assertEquals("王女士", order.getReceiverName());
    }

    @Test
    @Config(qualifiers = "h2000dp") // the brand's rows are laid out only where the page is tall enough
    public void itemDeletedFromABrandLeavesTheTotal() throws Exception {
        ShoppingCartRequestParam param = new ShoppingCartRequestParam();
        param.setType(3); // as the cart settles
        param.setCarts(Arrays.asList(line("3001"), line("3002"))); // two chairs of one brand
        PlaceOrderActivity checkout = Robolectric.buildActivity(PlaceOrderActivity.class,
                new Intent(app, PlaceOrderActivity.class).putExtra("items", new Gson().toJson(param))).setup().get();
        TextView count = checkout.findViewById(R.id.item_total_count);
        // The summary is formatted with the line count, here 2, and tv_remove must exist. Both
        // depend on checkout's answer having been laid out.
        assertTrue(waitTicking(() -> app.getString(R.string.order_place_summary, 2).equals(count.getText().toString())
                && checkout.findViewById(R.id.tv_remove) != null));

        // findViewById returns the first tv_remove in the tree, so it removes the first laid-out
        // line. The confirm dialog is shown on idle, and its confirm_button does the removal.
        checkout.findViewById(R.id.tv_remove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) checkout.getSupportFragmentManager().findFragmentByTag("ConfirmDialogFragment"))
                .getDialog().findViewById(R.id.confirm_button).performClick();

        // Checked right after the confirm click with no wait, so the count must update
        // synchronously: 2 lines minus 1 gives the summary for 1.
        assertEquals(app.getString(R.string.order_place_summary, 1), count.getText().toString());
    }

    /**
     * Builds one cart line of quantity 1 and type 2 for the given sku, matching the line built
     * inline in the first test.
     */
    private static ShoppingCartRequestParamItem line(String skuId) {
        ShoppingCartRequestParamItem line = new ShoppingCartRequestParamItem();
        line.setSkuId(skuId);
        line.setQty(1);
        line.setType(2);
        return line;
    }

    @Test
    public void detailTypedBeforeTheAreaIsPickedStays() throws Exception {
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class,
                new Intent(app, AddressEditActivity.class)).setup().get();
        EditText detail = edit.findViewById(R.id.address_detail_edit);
        // The detail is typed before the area is picked, so the area dialog's answer must leave it
        // untouched.
        detail.setText("漕溪北路 9 号");
        edit.findViewById(R.id.select_area).performClick();
        assertTrue(waitTicking(() -> edit.getSupportFragmentManager().findFragmentByTag("ChooseCityDialog") != null));
        ((ChooseCityDialog) edit.getSupportFragmentManager().findFragmentByTag("ChooseCityDialog"))
                .getView().findViewById(R.id.btn_over).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("漕溪北路 9 号", detail.getText().toString());
    }

    @Test
    public void addressWithAnEmptyNameIsRefused() throws Exception {
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class,
                new Intent(app, AddressEditActivity.class)).setup().get();
        ((EditText) edit.findViewById(R.id.phone_edit)).setText("13800000009");
        ((EditText) edit.findViewById(R.id.address_detail_edit)).setText("漕溪北路 9 号");

        // The name is never set and no area is picked. Only the phone and the detail are filled.
        edit.findViewById(R.id.save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Refusal shows the address_error toast and leaves the screen unfinished.
        assertEquals(app.getString(R.string.address_error), StandIn.toast());
        assertFalse(edit.isFinishing());
    }
}
