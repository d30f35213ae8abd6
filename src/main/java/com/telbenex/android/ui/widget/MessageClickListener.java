/*
 * Handles a click in the item pop window that opens the message home screen, but only for a
 * logged-in user. A static block prepares a join point description once; each onClick wraps itself
 * in a join point and hands it to aroundOnClick. That method looks up the LoginRequired annotation
 * on the signature's method and, when present, opens the message screen and dismisses the pop
 * window if the session is logged in, or otherwise shows the login guide.
 */
package com.telbenex.android.ui.widget;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.telbenex.android.TelbenexApp;
import com.telbenex.android.aop.LoginAspect;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.ui.message.MessageHomeActivity;

import java.lang.reflect.Method;

class MessageClickListener  implements View.OnClickListener {

    /**
     * Filled once by the static block below and reused for every click, so it must be set before
     * any onClick runs.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart onClickStaticPart = null;

    final ItemFunctionPopWindow popWindow;

    static {
        initStaticPart();
    }

    // 登录切面织入 onClick 所用的连接点信息
    private static void initStaticPart() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ItemFunctionPopWindow.java", MessageClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick", "com.telbenex.android.ui.widget.MessageClickListener", "android.view.View", "v",
                "", "void"), 78);
    }

    /**
     * The pop window supplies the context used to start the activity and is dismissed after the
     * screen opens.
     */
    MessageClickListener(ItemFunctionPopWindow popWindow) {
        this.popWindow = popWindow;
    }

    @Override
    @LoginRequired
    public void onClick(View v) {
        // Builds a join point for this call and sends it to aroundOnClick together with the
        // LoginAspect instance.
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onClickStaticPart, this, this, v);
        aroundOnClick(this, v, joinPoint, LoginAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    private static final  void openMessageHome( MessageClickListener o,
        View view,org.aspectj.lang.JoinPoint jp ) {

        Intent intent = new Intent(o.popWindow.context,
            MessageHomeActivity.class);

        o.popWindow.context.startActivity(intent);
        o.popWindow.dismiss();
    }

    /**
     * Returns null in every branch; when the annotation is absent, neither the message screen nor
     * the login guide is shown.
     */
    private static final Object aroundOnClick(MessageClickListener o, View view,
        org.aspectj.lang.JoinPoint jp,LoginAspect loginAspect,org.aspectj.lang.ProceedingJoinPoint point) {
        org.aspectj.lang.reflect.MethodSignature methodSignature = (org.aspectj.lang.reflect.MethodSignature) point.getSignature();
        Method method = methodSignature.getMethod();
        LoginRequired annotation = method.getAnnotation(LoginRequired.class);
        Log.e("LoginAspect", methodSignature.getName());

        if (annotation != null) {
            // 当当前类方法有LoginRequired这个注解时
            if (UserSession2.getInstance().isLoggedIn()) { // 已经登录  不处理
                // The pop window stays open when the login guide is shown, because only this
                // logged-in path calls dismiss.
                openMessageHome(o,view,point);
                return null;
            } else {   // 未登录时处理逻辑
                Log.e("LoginAspect", "dealLogin: 哎呦我草这个吊");
                TelbenexApp.getInstance().showLoginGuide();

                return null;
            }
        }
        return null;
    }
}
