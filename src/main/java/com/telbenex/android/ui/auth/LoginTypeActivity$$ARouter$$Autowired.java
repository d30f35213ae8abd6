/*
 * Fills LoginTypeActivity's jumpPage from the launching intent's login_success_jump_page extra
 * when ARouter injects fields.
 */
package com.telbenex.android.ui.auth;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginTypeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // target must be a LoginTypeActivity or the cast throws; jumpPage becomes null when the extra
    // is absent.
    LoginTypeActivity substitute = (LoginTypeActivity)target;
    substitute.jumpPage = substitute.getIntent().getStringExtra("login_success_jump_page");
  }
}
