/*
 * Calls LoginAspect.dealLogin directly with a join point made by hand, shaped like the one woven
 * code passes, and overrides openLogin with a counter so no login screen opens. UserSession2 is
 * the shared state: each test sets a user or logs out before the call, and tearDown logs out after
 * every test so that no user carries over. The join point's proceed runs Screen.collect, so
 * Screen.collected shows whether the gated method ran and loginOpened shows whether the guide was
 * asked for.
 */
package com.telbenex.android.aop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.util.UserSession2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The login gate of methods marked @LoginRequired: a logged-in user runs the method, a logged-out
 * one is sent to the login guide and the method does not run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class LoginAspectTest {

    /** A screen action behind the gate. */
    public static class Screen {
        /**
         * Counts runs of collect; it stays 0 when the aspect does not proceed.
         */
        int collected;

        @LoginRequired
        public void collect(long id) {
            collected++;
        }
    }

    /** The aspect with the login guide replaced by a counter. */
    static class RecordingAspect extends LoginAspect {
        /**
         * Counts calls to openLogin, which the aspect makes in place of running the method when
         * nobody is logged in.
         */
        int loginOpened;

        @Override
        public void openLogin() {
            loginOpened++;
        }
    }

    /**
     * Static part for an execution join point of Screen.collect(long). It is built once and shared
     * by every join point the tests make.
     */
    private static final JoinPoint.StaticPart COLLECT;

    static {
        Factory factory = new Factory("LoginAspectTest.java", Screen.class);
        // The strings follow the AspectJ Factory signature format: modifiers "1" (public), method
        // name, declaring type, parameter types, parameter names, no exceptions, and return type.
        // The 30 is the source line recorded in the join point's location.
        COLLECT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "collect",
                "com.telbenex.android.aop.LoginAspectTest$Screen", "long", "id", "", "void"), 30);
    }

    /** The join point the woven code builds, running the method body on proceed. */
    private static ProceedingJoinPoint joinPoint(Screen screen) {
        // makeJP takes this, the target and the single long argument 7, and gives the runtime join
        // point that the adapter passes every query to.
        JoinPoint jp = Factory.makeJP(COLLECT, screen, screen, 7L);
        // No around closure is set, so proceed calls collect itself; this is how the test sees
        // whether the method ran.
        return new ProceedingJoinPointAdapter(jp) {
            @Override
            public Object proceed() {
                screen.collect(7L);
                return null;
            }
        };
    }

    @After
    public void tearDown() {
        // UserSession2 is one shared instance, so logging out here keeps the user set by the
        // logged-in test out of the next test.
        UserSession2.getInstance().logout();
    }

    @Test
    public void loggedInUserRunsTheMethod() throws Throwable {
        User user = new User();
        user.setId("u-1");
        UserSession2.getInstance().setUser(user);
        Screen screen = new Screen();
        RecordingAspect aspect = new RecordingAspect();

        // With a user present, dealLogin must call proceed, so collect runs once and openLogin
        // does not run.
        aspect.dealLogin(joinPoint(screen));

        assertEquals(1, screen.collected);
        assertEquals(0, aspect.loginOpened);
    }

    @Test
    public void loggedOutUserGoesToTheLoginGuide() throws Throwable {
        UserSession2.getInstance().logout();
        Screen screen = new Screen();
        RecordingAspect aspect = new RecordingAspect();

        Object result = aspect.dealLogin(joinPoint(screen));

        // With no user, dealLogin returns null and never calls proceed.
        assertNull(result);
        assertEquals(0, screen.collected);
        assertEquals(1, aspect.loginOpened);
    }

    /** Delegates every JoinPoint query to the join point the AspectJ factory built. */
    abstract static class ProceedingJoinPointAdapter implements ProceedingJoinPoint {
        private final JoinPoint delegate;

        ProceedingJoinPointAdapter(JoinPoint delegate) {
            this.delegate = delegate;
        }

        /**
         * Left empty because proceed is overridden and never uses a closure.
         */
        @Override
        public void set$AroundClosure(org.aspectj.runtime.internal.AroundClosure arc) {
        }

        /**
         * The argument array is ignored, so both forms of proceed run the same body.
         */
        @Override
        public Object proceed(Object[] args) throws Throwable {
            return proceed();
        }

        @Override
        public String toShortString() {
            return delegate.toShortString();
        }

        @Override
        public String toLongString() {
            return delegate.toLongString();
        }

        @Override
        public Object getThis() {
            return delegate.getThis();
        }

        @Override
        public Object getTarget() {
            return delegate.getTarget();
        }

        @Override
        public Object[] getArgs() {
            return delegate.getArgs();
        }

        @Override
        public org.aspectj.lang.Signature getSignature() {
            return delegate.getSignature();
        }

        @Override
        public org.aspectj.lang.reflect.SourceLocation getSourceLocation() {
            return delegate.getSourceLocation();
        }

        @Override
        public String getKind() {
            return delegate.getKind();
        }

        @Override
        public JoinPoint.StaticPart getStaticPart() {
            return delegate.getStaticPart();
        }
    }
}
