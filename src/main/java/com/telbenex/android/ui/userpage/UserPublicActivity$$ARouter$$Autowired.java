/*
 * Copies launch Intent extras into a UserPublicActivity when ARouter injects it: "userId" fills
 * userId, and "index" fills initialTab, which keeps its current value if that extra is absent.
 */
package com.telbenex.android.ui.userpage;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserPublicActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserPublicActivity substitute = (UserPublicActivity)target;
    // Without a "userId" extra, getStringExtra returns null, which replaces any existing userId.
    substitute.userId = substitute.getIntent().getStringExtra("userId");
    substitute.initialTab = substitute.getIntent().getIntExtra("index", substitute.initialTab);
  }
}
