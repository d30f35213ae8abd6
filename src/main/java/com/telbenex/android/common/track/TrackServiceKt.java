/*
 * Holds the shared ToolBehaviorApi used by TrackEvents, created from the debug client on the first
 * getService call and reused afterwards.
 */
package com.telbenex.android.common.track;

import com.telbenex.android.common.api.ToolBehaviorApi;
import com.telbenex.android.common.service.ServiceProvider;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TrackServiceKt {
   /**
    * LazyKt.lazy defaults to synchronized initialization, so concurrent first calls still create
    * the service only once.
    */
   private static final Lazy serviceLazy = LazyKt.lazy(ServiceFactory.INSTANCE);

   public static final ToolBehaviorApi getService() {
      return resolveService();
   }

   private static final ToolBehaviorApi resolveService() {
      return (ToolBehaviorApi) serviceLazy.getValue();
   }

   /**
    * Kotlin function object whose invoke delegates to createService; the lazy holder calls it at
    * most once.
    */
   static final class ServiceFactory extends Lambda implements Function0 {
      public static final TrackServiceKt.ServiceFactory INSTANCE = new TrackServiceKt.ServiceFactory();

      ServiceFactory() {
         super(0);
      }

      public final ToolBehaviorApi createService() {
         return ServiceProvider.getDebugClient().create(ToolBehaviorApi.class);
      }

      @Override
      public Object invoke() {
         return this.createService();
      }
   }
}
