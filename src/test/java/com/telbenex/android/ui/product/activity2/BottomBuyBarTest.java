/*
 * Checks the buttons that BottomBuyBar.ProductBottomBar puts into a container. Each test parses a
 * Product from JSON with Gson, wraps it in a ProductViewState, binds the bar into a fresh
 * LinearLayout and inspects the children that bindSku added. Tests that click register this
 * instance on the default EventBus, so a ProgressEvent posted by the click is stored in received.
 * tearDown unregisters it afterwards, so the subscriber is not left on the shared bus for later
 * tests.
 */
package com.telbenex.android.ui.product.activity2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.event.ProgressEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The bottom bar of a product page: a product bought on Taobao or JD gets a buy button whose click
 * is addressed to this bar alone (the page answers only events carrying its bar's hash); a product
 * that can't be bought gets a button that does nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BottomBuyBarTest {

    /**
     * Holds the last ProgressEvent the bus delivered. JUnit builds a new instance for each test,
     * so this starts null, and the inert-button test relies on it staying null.
     */
    private ProgressEvent received;

    /**
     * EventBus delivers on the posting thread unless another thread mode is set, so this runs
     * inside performClick and received is filled before the assertions read it.
     */
    @Subscribe
    public void onBuy(ProgressEvent event) {
        received = event;
    }

    @After
    public void tearDown() {
        // The check is needed because the test with unpriced skus never registers.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The product has one main sku, 3001, priced 399. The choose detail names product 2001 with
     * sku 3001, so the view state starts with that sku chosen.
     */
    private static BottomBuyBar.ProductBottomBar bar(int viewType) {
        Product product = new Gson().fromJson("{\"id\":2001,\"viewType\":" + viewType
                + ",\"skuList\":[{\"id\":3001,\"price\":399,\"main\":1}]}", Product.class);
        return new BottomBuyBar.ProductBottomBar(product, new ProductViewState(new ProductDataHolder<>(product),
                ChooseDetailObject.newProductInstance(2001, 3001)));
    }

    @Test
    public void buyButtonIsAddressedToItsOwnBar() {
        EventBus.getDefault().register(this);
        LinearLayout container = new LinearLayout(RuntimeEnvironment.getApplication());
        BottomBuyBar.ProductBottomBar bar = bar(3);
        // The main sku and its id are passed in, as a page would pass them once a sku is chosen.
        bar.bindSku(container, bar.data.getMainSku(), 3001);

        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        assertNotNull(received);
        // The click carries the bar's own hashCode as its progress value, so a page holding
        // several bars can tell whose button was pressed.
        assertEquals(bar.hashCode(), received.getProgress());
    }

    @Test
    public void taobaoProductWithoutPricedSkusGetsItsButtonsBeforeASkuIsChosen() {
        Product product = new Gson().fromJson("{\"id\":2001,\"viewType\":1,\"skuList\":["
                + "{\"id\":3001,\"price\":0,\"main\":1,\"commissionRate\":0.1},"
                + "{\"id\":3002,\"price\":0,\"commissionRate\":0.1}]}", Product.class);
        BottomBuyBar.ProductBottomBar bar = new BottomBuyBar.ProductBottomBar(product, new ProductViewState(
                new ProductDataHolder<>(product), ChooseDetailObject.newProductInstance(2001, 0)));
        LinearLayout container = new LinearLayout(RuntimeEnvironment.getApplication());
        // A null sku with id 0 means no sku is chosen. Even so, the product with view type 1 gets
        // two buttons, although both skus have price 0.
        bar.bindSku(container, null, 0);

        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(2, container.getChildCount());
    }

    @Test
    public void productThatCantBeBoughtGetsAButtonThatDoesNothing() {
        EventBus.getDefault().register(this);
        LinearLayout container = new LinearLayout(RuntimeEnvironment.getApplication());
        BottomBuyBar.ProductBottomBar bar = bar(8);
        bar.bindSku(container, bar.data.getMainSku(), 3001);

        assertEquals(1, container.getChildCount());
        // A button is added but has no listener, so the click that follows posts nothing and
        // received stays null.
        assertFalse(container.getChildAt(0).hasOnClickListeners());
        container.getChildAt(0).performClick();
        assertNull(received);
    }
}
