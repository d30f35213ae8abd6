/*
 * Supplies the DesignItemApi behind ProductListViewModel's lazy service. invoke takes no arguments
 * and builds the API from ServiceProvider's singleton client, and the Lazy holder calls it once.
 */
package com.telbenex.android.ui.design.viewmodel;

import com.telbenex.android.api.DesignItemApi;
import com.telbenex.android.common.service.ServiceProvider;

import kotlin.jvm.internal.Lambda;
import kotlin.Metadata;

@Metadata
final class ItemServiceFactory extends Lambda implements kotlin.jvm.functions.Function0 {
   public static final ItemServiceFactory INSTANCE = new ItemServiceFactory();

   ItemServiceFactory() {
      super(0);
   }

   @Override
   public final DesignItemApi invoke() {
      return this.createItemService();
   }

   public final DesignItemApi createItemService() {
      return ServiceProvider.getSingletonClient().create(DesignItemApi.class);
   }
}
