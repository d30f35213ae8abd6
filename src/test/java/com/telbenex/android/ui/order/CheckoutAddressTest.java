package com.telbenex.android.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartRequestParam;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartRequestParamItem;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.stub.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * Checkout as the product page opens it, against the API stand-in: the order's address comes from
 * the address list, and an address with an empty field is refused before anything is saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class CheckoutAddressTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "1.0.0";
        shadowOf(app.getPackageManager()).installPackage(info);
        ARouter.init(app);
        ServiceProvider.init(app, ApiServer.start(0) + "api/");
        User me = ServiceProvider.getDefaultClient().create(LoginApi.class)
                .signInWithPassword("13800000001", "test1234").blockingFirst();
        UserSession2.getInstance().login(me);
    }

    @After
    public void tearDown() {
        UserSession2.getInstance().logout();
        ApiServer.stop();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Test
    public void checkoutOpensTheAddressList() throws Exception {
        ShoppingCartRequestParamItem line = new ShoppingCartRequestParamItem();
        line.setSkuId("3001");
        line.setQty(1);
        line.setType(2);
        ShoppingCartRequestParam param = new ShoppingCartRequestParam();
        param.setType(2);
        param.setCarts(Collections.singletonList(line));
        PlaceOrderActivity checkout = Robolectric.buildActivity(PlaceOrderActivity.class,
                new Intent(app, PlaceOrderActivity.class).putExtra("items", new Gson().toJson(param))).setup().get();

        checkout.findViewById(com.telbenex.android.R.id.btn_select_address).performClick();

        Intent next = shadowOf(checkout).getNextStartedActivity();
        assertEquals(AddressListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void addressWithAnEmptyNameIsRefused() throws Exception {
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class,
                new Intent(app, AddressEditActivity.class)).setup().get();
        ((EditText) edit.findViewById(com.telbenex.android.R.id.phone)).setText("13800000009");
        ((EditText) edit.findViewById(com.telbenex.android.R.id.address_detail)).setText("漕溪北路 9 号");

        edit.findViewById(com.telbenex.android.R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Toast toast = ShadowToast.getLatestToast();
        assertEquals(app.getString(com.telbenex.android.R.string.address_error),
                ((TextView) toast.getView().findViewById(com.telbenex.android.R.id.toastText)).getText().toString());
        assertFalse(edit.isFinishing());
    }
}
