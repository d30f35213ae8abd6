/*
 * Handles a share click in the item pop window, letting the share run only for a logged-in user. A
 * static block prepares one join point description; each onClick builds a join point from it and
 * passes it to aroundOnClick. That method checks for LoginRequired on the signature's method and,
 * if present, runs shareAction when logged in or shows the login guide otherwise. shareAction
 * either opens the pop window's share dialog or posts a keyword event, then dismisses the pop
 * window.
 */
package com.telbenex.android.ui.widget;

import android.util.Log;
import android.view.View;

import com.telbenex.android.TelbenexApp;
import com.telbenex.android.aop.LoginAspect;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.KeywordMessage;

import java.lang.reflect.Method;

class ShareClickListener implements View.OnClickListener {

    /**
     * Set once by the static initializer and shared by all instances; every onClick reads it.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart onClickStaticPart = null;

    final ItemFunctionPopWindow popWindow;

    static {
        initStaticPart();
    }

    // 登录切面织入 onClick 所用的连接点信息
    private static void initStaticPart() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ItemFunctionPopWindow.java", ShareClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick", "com.telbenex.android.ui.widget.ShareClickListener", "android.view.View", "v",
                "", "void"), 89);
    }

    /**
     * The pop window supplies the product, shareTitle, share dialog and dismiss used by
     * shareAction.
     */
    ShareClickListener(ItemFunctionPopWindow popWindow) {
        this.popWindow = popWindow;
    }

    @Override
    @LoginRequired
    public void onClick(View v) {
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onClickStaticPart, this, this, v);
        aroundOnClick(this, v, joinPoint, LoginAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    private static final  void shareAction( ShareClickListener o,
        View view,org.aspectj.lang.JoinPoint jp ) {
        // A non-null product means the product constructor was used. Otherwise a KeywordMessage
        // carrying shareTitle is handed to the call below.
        if (o.popWindow.product != null) {
            o.popWindow.showShareDialog();
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new KeywordMessage(o.popWindow.shareTitle));
        }
        // The dismiss runs in both branches, so the pop window always closes after a share action
        // starts.
        o.popWindow.dismiss();
    }

    /**
     * Returns null in every case; with no annotation found, the click does nothing.
     */
    private static final Object aroundOnClick(ShareClickListener o, View view,
        org.aspectj.lang.JoinPoint jp,LoginAspect loginAspect,org.aspectj.lang.ProceedingJoinPoint point) {
        org.aspectj.lang.reflect.MethodSignature methodSignature = (org.aspectj.lang.reflect.MethodSignature) point.getSignature();
        Method method = methodSignature.getMethod();
        LoginRequired annotation = method.getAnnotation(LoginRequired.class);
        Log.e("LoginAspect", methodSignature.getName());

        if (annotation != null) {
            // 当当前类方法有LoginRequired这个注解时
            if (UserSession2.getInstance().isLoggedIn()) { // 已经登录  不处理
                shareAction(o,view,point);
                return null;
            } else {   // 未登录时处理逻辑
                Log.e("LoginAspect", "dealLogin: 哎呦我草这个吊");
                // A logged-out user sees the login guide and the pop window stays open, since
                // shareAction and its dismiss are skipped.
                TelbenexApp.getInstance().showLoginGuide();
                return null;
            }
        }
        return null;
    }
}
