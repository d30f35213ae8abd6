// Stand-in for the Alipay SDK PayTask (com.alipay.sdk), a host SDK no registry here serves.
// No payment can be made here: every payment ends unpaid, as if the user cancelled it
// (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public static final String RESULT_CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", RESULT_CANCELLED);
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
