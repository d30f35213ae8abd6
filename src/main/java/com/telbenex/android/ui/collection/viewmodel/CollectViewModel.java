/*
 * Sends brand collect and uncollect requests through BrandApi and reports each success on the
 * EventBus. collectBrand is gated on login. It builds a join point for itself and passes it to
 * collectBrandAdvice, which reads the LoginRequired annotation from the reflected method. The
 * advice then either subscribes to the collect request or shows the login guide. unCollectBrand
 * has no such gate and subscribes directly.
 */
package com.telbenex.android.ui.collection.viewmodel;

import com.telbenex.android.TelbenexApp;
import com.telbenex.android.api.BrandApi;
import com.telbenex.android.aspect.AspectHolder;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.NameCheckedEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * Brand collect and uncollect calls. Results go out as NameCheckedEvent on the default EventBus
 * and are not returned to the caller.
 */
public class CollectViewModel extends BaseViewModel {
    /**
     * Describes the collectBrand execution; initPointcuts fills it once in the static initializer,
     * before any instance can call collectBrand.
     */
    private static JoinPoint.StaticPart collectBrandStaticPart;

    private static void initPointcuts() {
        Factory factory = new Factory("CollectViewModel.java", CollectViewModel.class);
        collectBrandStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "collectBrand", "com.telbenex.android.ui.collection" +
                ".viewmodel.CollectViewModel", "java.lang.String", "brandId", "", "void"), 50);
    }
    static {
        initPointcuts();
    }

    private static final void collectBrandBody(CollectViewModel collectViewModel, String brandId, JoinPoint joinPoint) {
        collectViewModel.subscribe(ServiceProvider.getDefaultClient().create(BrandApi.class).collectBrandContainer(brandId),
                new CollectBrandObserver(collectViewModel, brandId));
    }

    // Runs the body only for a logged-in user, otherwise hands over to the app
    private static final Object collectBrandAdvice(CollectViewModel collectViewModel, String brandId, JoinPoint joinPoint, AspectHolder aspectHolder, ProceedingJoinPoint proceedingJoinPoint) {
        // The annotation is looked up on the Method behind the join point's signature; if it were
        // absent, the advice would do nothing, not even send the request.
        if (((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(LoginRequired.class) != null) {
            if (UserSession2.getInstance().isLoggedIn()) {
                collectBrandBody(collectViewModel, brandId, proceedingJoinPoint);
            } else {
                // No request is sent for a logged-out user, so no NameCheckedEvent is posted
                // either.
                TelbenexApp.getInstance().showLoginGuide();
            }
        }
        // collectBrand ignores this return value.
        return null;
    }

    @LoginRequired
    public void collectBrand(String brandId) {
        // The instance is passed as both the executing object and the target, and brandId is the
        // only join point argument.
        JoinPoint joinPoint = Factory.makeJP(collectBrandStaticPart, this, this, brandId);
        collectBrandAdvice(this, brandId, joinPoint, AspectHolder.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public void unCollectBrand(final String brandId) {
        subscribe(ServiceProvider.getDefaultClient().create(BrandApi.class).cancelCollectBrandContainer(brandId), new ErrorHandlingObserver<Object>() {

            @Override
            public void onSuccess(Object obj) {
                // false marks the brand as no longer collected. Failures go to
                // ErrorHandlingObserver and post no event.
                EventBus.getDefault().post(new NameCheckedEvent(brandId, false));
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Success observer for collectBrand. It posts NameCheckedEvent with the brand id and true, and
     * leaves errors to ErrorHandlingObserver's own handling.
     */
    static class CollectBrandObserver extends ErrorHandlingObserver<Object> {
        final CollectViewModel viewModel;
        final String brandId;

        CollectBrandObserver(CollectViewModel collectViewModel, String brandId) {
            this.viewModel = collectViewModel;
            this.brandId = brandId;
        }

        @Override
        public void onSuccess(Object obj) {
            EventBus.getDefault().post(new NameCheckedEvent(this.brandId, true));
        }

        @Override
        public void onFinish() {
        }
    }
}
