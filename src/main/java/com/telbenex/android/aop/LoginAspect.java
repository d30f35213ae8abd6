package com.telbenex.android.aop;

import android.util.Log;

import com.telbenex.android.TelbenexApp;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.util.UserSession2;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;

/**
 * The login gate for methods marked {@link LoginRequired}: a logged-in user runs the method, a
 * logged-out one is sent to the login guide (behind the consent gate) and the method does not run.
 * <p>
 * Woven callers pass {@link #aspectOf()} (or {@link #getInstance()}) to the advice inlined in their
 * class; {@link #dealLogin(ProceedingJoinPoint)} is the same advice for code woven at build.
 */
@Aspect
public class LoginAspect {

    private static final String TAG = "LoginAspect";

    private static LoginAspect instance;

    // Failure from creating the instance, reported on first access
    private static Throwable initFailure;

    static {
        try {
            instance = new LoginAspect();
        } catch (Throwable t) {
            initFailure = t;
        }
    }

    public static LoginAspect aspectOf() {
        if (instance == null) {
            throw new NoAspectBoundException("com.telbenex.android.aop.LoginAspect", initFailure);
        }
        return instance;
    }

    public static LoginAspect getInstance() {
        return aspectOf();
    }

    public static boolean hasAspect() {
        return instance != null;
    }

    @Around("execution(@com.telbenex.android.common.annotation.LoginRequired * *(..))")
    public Object dealLogin(ProceedingJoinPoint joinPoint) throws Throwable {
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        if (method.getAnnotation(LoginRequired.class) == null) {
            return joinPoint.proceed();
        }
        if (isLoggedIn()) {
            return joinPoint.proceed();
        }
        Log.d(TAG, "login required: " + method.getName());
        openLogin();
        return null;
    }

    /**
     * The session the live login flow writes.
     */
    public boolean isLoggedIn() {
        return UserSession2.getInstance().isLoggedIn();
    }

    /**
     * Opens the login guide; the consent dialog comes first when the policy is not agreed.
     */
    public void openLogin() {
        TelbenexApp app = TelbenexApp.getInstance();
        if (app != null) {
            app.showLoginGuide();
        }
    }
}
