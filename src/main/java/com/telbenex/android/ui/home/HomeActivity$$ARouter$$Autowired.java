/*
 * Copies the "index" intent extra into HomeActivity.homeTabIndex and keeps the field's current
 * value when the extra is missing. The field is written directly, so it cannot be private.
 */
package com.telbenex.android.ui.home;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HomeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeActivity substitute = (HomeActivity)target;
    substitute.homeTabIndex = substitute.getIntent().getIntExtra("index", substitute.homeTabIndex);
  }
}
