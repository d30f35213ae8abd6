/*
 * Fills DirectOrderHistoryActivity's orderType from the launching intent: inject reads the "index"
 * int extra and writes it into the activity's field.
 */
package com.telbenex.android.ui.order;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DirectOrderHistoryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DirectOrderHistoryActivity substitute = (DirectOrderHistoryActivity)target;
    // The current orderType is passed as the default, so if the intent has no "index" extra the
    // field keeps the value the activity already held.
    substitute.orderType = substitute.getIntent().getIntExtra("index", substitute.orderType);
  }
}
