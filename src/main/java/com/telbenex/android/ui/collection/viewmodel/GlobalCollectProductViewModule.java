/*
 * Collects and uncollects single items and products, and reports each success as a
 * TypedValueLiteEvent on the default EventBus. Items use type code 1 with a String id and
 * CollectApi; products use type code 2 with a boxed long id and ProductApi. collectItem,
 * collectProduct and unCollectProduct carry LoginRequired. Each goes through an advice method that
 * checks the annotation and login state before subscribing, or shows the login guide.
 * unCollectItem subscribes without that check. The two collect observers also show toasts on
 * success and on API errors, while the uncollect paths only post events.
 */
package com.telbenex.android.ui.collection.viewmodel;

import com.telbenex.android.TelbenexApp;
import com.telbenex.android.aspect.AspectHolder;
import com.telbenex.android.api.CollectApi;
import com.telbenex.android.api.ProductApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.event.value.TypedValueLiteEvent;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.UserSession2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.common.util.ToastUtils;

public class GlobalCollectProductViewModule extends BaseViewModel {
    /**
     * Join point descriptions for the three gated methods; initPointcuts creates them when the
     * class loads, so they are set before any public method reads them.
     */
    private static JoinPoint.StaticPart collectProductStaticPart;
    private static JoinPoint.StaticPart unCollectProductStaticPart;
    private static JoinPoint.StaticPart collectItemStaticPart;

    private static void initPointcuts() {
        Factory factory = new Factory("GlobalCollectProductViewModule.java", GlobalCollectProductViewModule.class);
        collectProductStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "collectProduct", "com.telbenex.android.ui.collection" +
                ".viewmodel.GlobalCollectProductViewModule", "long", "productId", "", "void"), 26);
        unCollectProductStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "unCollectProduct", "com.telbenex.android.ui.collection" +
                ".viewmodel.GlobalCollectProductViewModule", "long", "productId", "", "void"), 50);
        collectItemStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "collectItem", "com.telbenex.android.ui.collection" +
                ".viewmodel.GlobalCollectProductViewModule", "java.lang.String", "itemId", "", "void"), 68);
    }
    static {
        initPointcuts();
    }

    /**
     * The observer keeps itemId so its success event can name the item.
     */
    private static final void collectItemBody(GlobalCollectProductViewModule globalCollectProductViewModule, String itemId, JoinPoint joinPoint) {
        globalCollectProductViewModule.subscribe(ServiceProvider.getDefaultClient().create(CollectApi.class).collectItem(itemId),
                new CollectItemObserver(globalCollectProductViewModule, itemId));
    }

    // Runs the body only for a logged-in user, otherwise hands over to the app
    private static final Object collectItemAdvice(GlobalCollectProductViewModule globalCollectProductViewModule, String itemId, JoinPoint joinPoint, AspectHolder aspectHolder, ProceedingJoinPoint proceedingJoinPoint) {
        // The LoginRequired lookup uses reflection on the join point's Method. A logged-out user
        // gets the login guide and no request, so neither an event nor a toast follows.
        if (((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(LoginRequired.class) != null) {
            if (UserSession2.getInstance().isLoggedIn()) {
                collectItemBody(globalCollectProductViewModule, itemId, proceedingJoinPoint);
            } else {
                TelbenexApp.getInstance().showLoginGuide();
            }
        }
        return null;
    }

    @LoginRequired
    public void collectItem(String itemId) {
        JoinPoint joinPoint = Factory.makeJP(collectItemStaticPart, this, this, itemId);
        collectItemAdvice(this, itemId, joinPoint, AspectHolder.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void collectProductBody(GlobalCollectProductViewModule globalCollectProductViewModule, long productId, JoinPoint joinPoint) {
        // productId stays a primitive long on this path; it is boxed only when the observer posts
        // its event.
        globalCollectProductViewModule.subscribe(ServiceProvider.getDefaultClient().create(ProductApi.class).collectProduct(productId),
                new CollectProductObserver(globalCollectProductViewModule, productId));
    }

    private static final Object collectProductAdvice(GlobalCollectProductViewModule globalCollectProductViewModule, long productId, JoinPoint joinPoint, AspectHolder aspectHolder, ProceedingJoinPoint proceedingJoinPoint) {
        if (((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(LoginRequired.class) != null) {
            if (UserSession2.getInstance().isLoggedIn()) {
                collectProductBody(globalCollectProductViewModule, productId, proceedingJoinPoint);
            } else {
                TelbenexApp.getInstance().showLoginGuide();
            }
        }
        return null;
    }

    @LoginRequired
    public void collectProduct(long productId) {
        // The long is boxed for the join point arguments, while the body still receives the
        // primitive productId.
        JoinPoint joinPoint = Factory.makeJP(collectProductStaticPart, this, this, Conversions.longObject(productId));
        collectProductAdvice(this, productId, joinPoint, AspectHolder.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public void unCollectItem(final String itemId) {
        // This path has no login gate. On success it posts type code 1 with false, and errors are
        // left to ErrorHandlingObserver without a toast.
        subscribe(ServiceProvider.getDefaultClient().create(CollectApi.class).deleteItem(itemId), new ErrorHandlingObserver<Object>() {

            @Override
            public void onSuccess(Object obj) {
                EventBus.getDefault().post(new TypedValueLiteEvent(1, itemId, false));
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private static final void unCollectProductBody(GlobalCollectProductViewModule globalCollectProductViewModule, long productId, JoinPoint joinPoint) {
        // The cancel request uses ProductApi, and CancelCollectProductObserver reports success
        // with type code 2.
        globalCollectProductViewModule.subscribe(ServiceProvider.getDefaultClient().create(ProductApi.class).cancelCollectProduct(productId),
                new CancelCollectProductObserver(globalCollectProductViewModule, productId));
    }

    private static final Object unCollectProductAdvice(GlobalCollectProductViewModule globalCollectProductViewModule, long productId, JoinPoint joinPoint, AspectHolder aspectHolder, ProceedingJoinPoint proceedingJoinPoint) {
        if (((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(LoginRequired.class) != null) {
            if (UserSession2.getInstance().isLoggedIn()) {
                unCollectProductBody(globalCollectProductViewModule, productId, proceedingJoinPoint);
            } else {
                TelbenexApp.getInstance().showLoginGuide();
            }
        }
        return null;
    }

    @LoginRequired
    public void unCollectProduct(long productId) {
        JoinPoint joinPoint = Factory.makeJP(unCollectProductStaticPart, this, this, Conversions.longObject(productId));
        unCollectProductAdvice(this, productId, joinPoint, AspectHolder.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static class CollectProductObserver extends ErrorHandlingObserver<Object> {
        final GlobalCollectProductViewModule module;
        final long productId;

        CollectProductObserver(GlobalCollectProductViewModule module, long productId) {
            this.module = module;
            this.productId = productId;
        }

        @Override
        public void onSuccess(Object obj) {
            // The id is boxed with Long.valueOf for the event, and true marks the product as
            // collected.
            EventBus.getDefault().post(new TypedValueLiteEvent(2, Long.valueOf(this.productId), true));
            // A fixed success message follows the event, shown with the ABNORMAL toast type.
            ToastUtils.showToast("收藏成功", ToastUtils.ToastType.ABNORMAL);
        }

        @Override
        public void onApiError(ApiException apiError) {
            // super runs the shared error handling first, and the server's message is then shown
            // as a toast on top of it.
            super.onApiError(apiError);
            ToastUtils.showToast(apiError.getMessage(), ToastUtils.ToastType.ABNORMAL);
        }

        @Override
        public void onFinish() {
        }
    }

    static class CancelCollectProductObserver extends ErrorHandlingObserver<Object> {
        final GlobalCollectProductViewModule module;
        final long productId;

        CancelCollectProductObserver(GlobalCollectProductViewModule module, long productId) {
            this.module = module;
            this.productId = productId;
        }

        @Override
        public void onSuccess(Object obj) {
            // Cancelling posts false under the same type code 2 and shows no toast, unlike the
            // collect observer.
            EventBus.getDefault().post(new TypedValueLiteEvent(2, Long.valueOf(this.productId), false));
        }

        @Override
        public void onFinish() {
        }
    }

    static class CollectItemObserver extends ErrorHandlingObserver<Object> {
        final GlobalCollectProductViewModule module;
        final String itemId;

        CollectItemObserver(GlobalCollectProductViewModule module, String itemId) {
            this.module = module;
            this.itemId = itemId;
        }

        @Override
        public void onSuccess(Object obj) {
            // The type code 1 and id match the event from unCollectItem, so subscribers can pair
            // collect and uncollect by id.
            EventBus.getDefault().post(new TypedValueLiteEvent(1, this.itemId, true));
            ToastUtils.showToast("收藏成功", ToastUtils.ToastType.ABNORMAL);
        }

        @Override
        public void onApiError(ApiException apiError) {
            // This has the same error handling as CollectProductObserver: the shared handling
            // runs, then the message is shown as a toast.
            super.onApiError(apiError);
            ToastUtils.showToast(apiError.getMessage(), ToastUtils.ToastType.ABNORMAL);
        }

        @Override
        public void onFinish() {
        }
    }
}
