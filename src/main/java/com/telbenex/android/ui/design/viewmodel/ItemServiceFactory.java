package com.telbenex.android.ui.design.viewmodel;

import com.telbenex.android.api.DesignItemApi;
import com.telbenex.android.common.service.ServiceProvider;

import d.f.b.l;
import d.k;

/**
 * Builds DesignItemApi from ServiceProvider's singleton client each time invoke is called.
 */
@k
final class ItemServiceFactory extends l implements d.f.a.a_2 {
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
