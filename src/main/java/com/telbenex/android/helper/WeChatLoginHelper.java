/*
 * Starts WeChat authorization, either for signing in or for binding an account. The constructor
 * creates and registers the SDK API object once. Each request method shows an error toast and
 * stops when WeChat is not installed; otherwise it sends an auth request with user-info scope.
 */
package com.telbenex.android.helper;

import android.content.Context;

import com.telbenex.android.R;
import com.telbenex.android.common.user.ErrorToast;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * description: 微信登陆辅助类
 */
public class WeChatLoginHelper {

    private IWXAPI wxApi;
    private Context appContext;

    public WeChatLoginHelper(Context ctx) {
        // Keeps the application context, so the helper holds no reference to the Activity or view
        // context passed in.
        this.appContext = ctx.getApplicationContext();
        initWeChatApi();
    }

    private void initWeChatApi() {
        wxApi = WXAPIFactory.createWXAPI(appContext, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public void loginWeChat() {
        if (wxApi == null || !wxApi.isWXAppInstalled()) {
            ErrorToast.showMessageRes(R.string.share_no_we_chat, ErrorToast.ToastType.ABNORMAL);
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state value comes back in the SDK's auth response, which lets the receiver tell a
        // login from a bind; bindWeChat differs only in this value.
        req.state = "login";
        wxApi.sendReq(req);
    }

    public void bindWeChat() {
        if (wxApi == null || !wxApi.isWXAppInstalled()) {
            ErrorToast.showMessageRes(R.string.share_no_we_chat, ErrorToast.ToastType.ABNORMAL);
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "bind";
        wxApi.sendReq(req);
    }

}
