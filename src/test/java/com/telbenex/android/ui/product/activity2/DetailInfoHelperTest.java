package com.telbenex.android.ui.product.activity2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.telbenex.android.common.entity.item.Item;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.entity.product.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rules the detail pages rest on: a product's view type picks where it is bought (Taobao, JD,
 * or in the app with a poster to share), a gone entry shows only its hint, and a product with
 * several skus starts with its main sku chosen or, when the opener asks so, with none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DetailInfoHelperTest {

    private static Product product(int viewType) {
        return new Gson().fromJson("{\"id\":2001,\"viewType\":" + viewType + ",\"skuList\":["
                + "{\"id\":3001,\"price\":399,\"main\":1},{\"id\":3002,\"price\":429,\"main\":0}]}", Product.class);
    }

    private static DetailInfoHelper helper(Object data, ChooseDetailObject chooseDetail) {
        return new DetailInfoHelper(new ProductDataHolder<>(data), chooseDetail);
    }

    @Test
    public void viewTypePicksWhereTheProductIsBought() {
        ChooseDetailObject detail = ChooseDetailObject.newProductInstance(2001, 0);
        assertTrue(helper(product(1), detail).isTaobaoType());
        assertTrue(helper(product(4), detail).isJdType());
        DetailInfoHelper direct = helper(product(6), detail);
        assertTrue(direct.isPosterType());
        assertFalse(direct.isTaobaoType() || direct.isJdType());
        assertTrue(helper(product(8), detail).isSimpleMode());
    }

    @Test
    public void goneEntriesShowOnlyTheirHint() {
        ChooseDetailObject detail = ChooseDetailObject.newProductInstance(2001, 0);
        assertTrue(helper(product(9), detail).isInvalid());
        assertFalse(helper(product(1), detail).isInvalid());
        Item gone = new Gson().fromJson("{\"id\":\"4001\",\"viewType\":9}", Item.class);
        assertTrue(helper(gone, ChooseDetailObject.newItemInstance("4001")).isInvalid());
    }

    @Test
    public void severalSkusStartOnTheMainSkuUnlessTheOpenerAsksForNone() {
        ChooseDetailObject main = ChooseDetailObject.newProductInstance(true, 2001, 0);
        assertTrue(helper(product(6), main).isMainSkuMode());
        assertFalse(helper(product(6), main).isSkuSwitchDisabled());

        ChooseDetailObject none = ChooseDetailObject.newProductInstance(false, 2001, 0);
        assertTrue(helper(product(6), none).isSkuSwitchDisabled());
        // not sellable: no sku is chosen at all
        assertFalse(helper(product(8), main).isMainSkuMode());
    }
}
