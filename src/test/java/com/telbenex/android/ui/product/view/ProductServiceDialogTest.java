package com.telbenex.android.ui.product.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.telbenex.android.common.entity.product.ServiceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The service sheet of a product lists the promises the product carries: a delivery time it has
 * is shown with its days, a warranty it lacks is hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProductServiceDialogTest {

    @Test
    public void sheetShowsThePromisesTheProductCarries() {
        ServiceInfo info = new ServiceInfo();
        info.setDeliveryDay(7);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProductServiceDialog dialog = ProductServiceDialog.newInstance(info);
        dialog.show(host.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, dialog.mWtnfhTv.getVisibility());
        assertTrue(dialog.mWtnfhTv.getText().toString().contains("7 天内发货"));
        assertEquals(View.GONE, dialog.mYbtzbTv.getVisibility());
        assertEquals(View.VISIBLE, dialog.mInfoTv.getVisibility());
    }
}
