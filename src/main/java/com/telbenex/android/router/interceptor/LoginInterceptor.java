/*
 * Sends signed-out users to a login guide instead of protected pages. process checks two things:
 * the route's integer extra flag, and the original_uri string extra matched against a few path
 * fragments. It then either lets the postcard continue, or interrupts it and navigates to
 * /login_guide/ with the blocked URI attached. Login state comes from the UserSession2 singleton
 * on every call.
 */
package com.telbenex.android.router.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbenex.android.common.util.UserSession2;

/**
 * @desc: 登录拦截器, 用于检测某个页面是否需要登录
 */
@Interceptor(priority = 100, name = "登录拦截器")
public class LoginInterceptor implements IInterceptor {

    @Override
    public void init(Context context) {

    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // Route-level marker: the value 100 means the page needs a logged-in user whatever its
        // URI.
        int flag = postcard.getExtra();
        String originalUri = postcard.getExtras().getString("original_uri");
        // extra 为 100 的页面需要登录
        if (flag == 100 && !UserSession2.getInstance().isLoggedIn()) {
            //中断路由流程
            callback.onInterrupt(new RuntimeException("需要登录"));

            //跳转登录页
            ARouter.getInstance()
                    .build("/login_guide/")
                    .withString("login_success_jump_page", originalUri)
                    .withString("original_uri", "/login_guide/")
                    .navigation();
        } else {
            // Second gate for routes without flag 100: a signed-out user whose stored URI text
            // contains a restricted fragment is redirected the same way.
            if (!TextUtils.isEmpty(originalUri) && isRestrictedUri(originalUri) && !UserSession2.getInstance().isLoggedIn()) {
                //中断流程
                callback.onInterrupt(new RuntimeException("需要登录"));
                // The redirect sets its own original_uri to /login_guide/, which contains no
                // restricted fragment, so this check lets the guide page itself through.
                ARouter.getInstance()
                        .build("/login_guide/")
                        .withString("login_success_jump_page", originalUri)
                        .withString("original_uri", "/login_guide/")
                        .navigation();
            } else {
                //放行
                callback.onContinue(postcard);
            }
        }
    }

    /**
     * 需要拦截的页面
     */
    private boolean isRestrictedUri(String url) {
        return url.contains("/profile/")
                || url.contains("/following/")
                || url.contains("/followers/");
    }

}
