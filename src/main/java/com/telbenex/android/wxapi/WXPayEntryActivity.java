/*
 * Receives WeChat pay results from the SDK and sends them to the app through EventBus. onCreate
 * and onNewIntent pass the intent to the SDK, which calls onResp. For a pay command, onResp stores
 * the response in mResp and finishes the activity. onDestroy then posts a CodeMessageEvent only
 * when that response is a PayResp whose extData is "ext_data_payment". The result is therefore
 * published when the activity is destroyed, not when the response arrives.
 */
package com.telbenex.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.telbenex.android.R;
import com.telbenex.android.event.CodeMessageEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI mIWXAPI;

    /**
     * Carries the pay response from onResp to onDestroy. It stays null if no pay response came,
     * and then nothing is posted.
     */
    private BaseResp mResp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.vertical_static,R.anim.vertical_static);
        mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        mIWXAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mIWXAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d(TAG, "onPayFinish, errCode = " + baseResp.errCode);
        // Responses that are not pay commands are ignored, and the activity does not finish for
        // them.
        if(baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            JSONObject json = new JSONObject();
            int errCode = baseResp.errCode;
            mResp = baseResp;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mResp instanceof PayResp) {
            PayResp payResp = (PayResp) mResp;
            // Only payments started with this extData tag produce an event, and the event carries
            // the SDK errCode along with the tag.
            if (TextUtils.equals(payResp.extData, "ext_data_payment")){
                CodeMessageEvent e = new CodeMessageEvent(mResp.errCode, payResp.extData);
                EventBus.getDefault().post(e);
            }
        }
    }
}
