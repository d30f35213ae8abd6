package com.telbenex.android.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.telbenex.android.common.entity.order.ThirdPayData;
import com.telbenex.android.wxapi.WxPayRequestBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The requests the pay screens hand to the pay SDKs, built from the server's pay data: WeChat Pay
 * gets none when the data is incomplete (the screens then say the call failed), the Alipay order
 * string carries the signed parameters in key order with the sign last.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PayRequestBuildersTest {

    private static ThirdPayData data(String json) {
        return new Gson().fromJson(json, ThirdPayData.class);
    }

    @Test
    public void weChatRequestNeedsTheWholePayData() {
        assertNull(WxPayRequestBuilder.buildPayReq(null, "ext_data_payment"));
        assertNull(WxPayRequestBuilder.buildPayReq(data("{\"tradeNo\":\"T1\",\"payType\":21}"), "ext_data_payment"));

        PayReq req = WxPayRequestBuilder.buildPayReq(data("{\"appid\":\"wx1\",\"partnerid\":\"p1\","
                + "\"prepayid\":\"pre1\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n1\",\"timestamp\":\"1700000000\","
                + "\"sign\":\"s1\"}"), "ext_data_payment");
        assertEquals("pre1", req.prepayId);
        assertEquals("ext_data_payment", req.extData);
    }

    @Test
    public void alipayOrderStringIsSortedEncodedAndSignedLast() {
        String order = PayOrderBuilder.buildOrderString(data("{\"sign\":\"a+b\",\"method\":\"alipay.trade.app.pay\","
                + "\"app_id\":\"2021\",\"biz_content\":\"{\\\"total_amount\\\":\\\"198.00\\\"}\",\"charset\":\"utf-8\"}"));

        assertEquals("app_id=2021&biz_content=%7B%22total_amount%22%3A%22198.00%22%7D&charset=utf-8"
                + "&method=alipay.trade.app.pay&sign=a%2Bb", order);
        assertEquals(order, AlipayOrderBuilder.buildOrderInfo(data("{\"sign\":\"a+b\",\"method\":\"alipay.trade.app.pay\","
                + "\"app_id\":\"2021\",\"biz_content\":\"{\\\"total_amount\\\":\\\"198.00\\\"}\",\"charset\":\"utf-8\"}")));
    }
}
