/*
 * Fills a ShopInfoActivity's storeId field from its launch intent: inject fetches ARouter's
 * SerializationService, casts the target and copies the "storeId" string extra, which is null when
 * absent.
 */
package com.telbenex.android.ui.shop;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShopInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShopInfoActivity substitute = (ShopInfoActivity)target;
    substitute.storeId = substitute.getIntent().getStringExtra("storeId");
  }
}
