/*
 * Copies the intent's "userId" string extra into the target ShopListActivity's userId field after
 * fetching ARouter's SerializationService; the field is null when the extra is absent.
 */
package com.telbenex.android.ui.shop;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShopListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShopListActivity substitute = (ShopListActivity)target;
    substitute.userId = substitute.getIntent().getStringExtra("userId");
  }
}
