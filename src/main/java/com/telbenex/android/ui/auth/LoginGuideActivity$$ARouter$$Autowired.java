/*
 * Fills LoginGuideActivity's loginSuccessJumpPage from the launching intent's
 * "login_success_jump_page" string extra when ARouter injects into it; if the extra is absent, the
 * field is set to null.
 */
package com.telbenex.android.ui.auth;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginGuideActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginGuideActivity substitute = (LoginGuideActivity)target;
    substitute.loginSuccessJumpPage = substitute.getIntent().getStringExtra("login_success_jump_page");
  }
}
