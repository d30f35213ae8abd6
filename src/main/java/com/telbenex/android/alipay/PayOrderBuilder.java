package com.telbenex.android.alipay;

import com.telbenex.android.common.entity.order.ThirdPayData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the order string that PayTask.payV2 takes from the Alipay parameters the server signed:
 * "key=value" pairs with URL-encoded values, in key order, joined by "&", the sign last.
 */
public final class PayOrderBuilder {

    private PayOrderBuilder() {
    }

    public static String buildOrderString(ThirdPayData data) {
        if (data == null) {
            return "";
        }
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", data.getAlipayAppId());
        params.put("method", data.getMethod());
        params.put("charset", data.getCharset());
        params.put("sign_type", data.getSignType());
        params.put("timestamp", data.getTimestamp());
        params.put("version", data.getVersion());
        params.put("notify_url", data.getNotifyUrl());
        params.put("biz_content", data.getBizContent());

        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                pairs.add(entry.getKey() + "=" + encode(entry.getValue()));
            }
        }
        if (data.getSign() != null && !data.getSign().isEmpty()) {
            pairs.add("sign=" + encode(data.getSign()));
        }
        return String.join("&", pairs);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
