/*
 * ARouter calls inject with a CommissionManagerActivity to copy its launching Intent's "index"
 * integer extra into the tabIndex field.
 */
package com.telbenex.android.ui.profile.commission;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommissionManagerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommissionManagerActivity substitute = (CommissionManagerActivity)target;
    // Passing tabIndex as the default leaves the field unchanged when the Intent has no "index"
    // extra.
    substitute.tabIndex = substitute.getIntent().getIntExtra("index", substitute.tabIndex);
  }
}
