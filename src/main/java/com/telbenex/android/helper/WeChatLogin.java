/*
 * Starts a WeChat login. The constructor registers the app with the WeChat SDK, and
 * sendLoginRequest sends an authorization request for user info.
 */
package com.telbenex.android.helper;

import android.content.Context;

import com.telbenex.android.R;
import com.telbenex.android.common.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatLogin {

    private Context context;
    private IWXAPI wxApi;

    public WeChatLogin(Context context) {
        this.context = context.getApplicationContext();
        registerWithWeChat();
    }

    private void registerWithWeChat() {
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public void sendLoginRequest() {
        // If the WeChat app is not installed, a toast is shown and nothing is sent.
        if (wxApi == null || !wxApi.isWXAppInstalled()) {
            ToastUtils.showToast(R.string.share_no_we_chat, ToastUtils.ToastType.ABNORMAL);
            return;
        }

        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        // sendReq only dispatches the request; the result is not returned here.
        wxApi.sendReq(req);
    }
}
