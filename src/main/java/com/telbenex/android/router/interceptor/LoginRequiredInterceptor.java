/*
 * An ARouter interceptor that blocks certain routes for logged-out users and opens the login guide
 * instead. A route is blocked when its declared extra flag equals 100, or when its original URI
 * contains a profile, following or followers segment. The original URI is handed to the guide as
 * login_success_jump_page; any other postcard continues unchanged.
 */
package com.telbenex.android.router.interceptor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbenex.android.common.util.UserSession2;

public class LoginRequiredInterceptor implements IInterceptor {
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // getExtra is the int flag declared with the route; the value 100 marks a route that
        // requires login.
        int requriedLogin = postcard.getExtra();
        Bundle intentExtras = postcard.getExtras();
        String originalUri = intentExtras.getString("original_uri");
        if (requriedLogin == 100 && !UserSession2.getInstance().isLoggedIn()) {
            RuntimeException exception = new RuntimeException("需要登录");
            callback.onInterrupt(exception);
            ARouter.getInstance().build("/login_guide/")
                    .withString("login_success_jump_page", originalUri)
                    .withString("original_uri", "/login_guide/")
                    .navigation();
        } else if(!TextUtils.isEmpty(originalUri) && isProfilePath(originalUri) && !UserSession2.getInstance().isLoggedIn()) {
            //资料详情+关注列表+我的粉丝列表路由拦截
            RuntimeException exception = new RuntimeException("需要登录");
            // The interrupt stops the current navigation before the login guide is built.
            callback.onInterrupt(exception);
            ARouter.getInstance().build("/login_guide/")
                    .withString("login_success_jump_page", originalUri)
                    .withString("original_uri", "/login_guide/")
                    .navigation();
        } else {
            callback.onContinue(postcard);
        }
    }

    //资料详情+关注列表+我的粉丝列表路由拦截
    private boolean isProfilePath(String originalUri) {
        return originalUri.contains("/profile/")
                || originalUri.contains("/following/")
                || originalUri.contains("/followers/");
    }

    @Override
    public void init(Context context) {
    }
}
