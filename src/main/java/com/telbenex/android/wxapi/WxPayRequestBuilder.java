package com.telbenex.android.wxapi;

import com.telbenex.android.common.entity.order.ThirdPayData;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Builds the WeChat Pay request from the server's pay data. extData comes back in the PayResp,
 * where WXPayEntryActivity checks it. Returns null when the data is missing or incomplete.
 */
public final class WxPayRequestBuilder {

    private WxPayRequestBuilder() {
    }

    public static PayReq buildPayReq(ThirdPayData data, String extData) {
        if (data == null) {
            return null;
        }
        PayReq req = new PayReq();
        req.appId = data.getAppId();
        req.partnerId = data.getPartnerId();
        req.prepayId = data.getPrepayId();
        req.packageValue = data.getPackageValue();
        req.nonceStr = data.getNonceStr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        req.extData = extData;
        return req.checkArgs() ? req : null;
    }
}
