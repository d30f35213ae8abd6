/*
 * Copies the "userId" string extra from the launching intent into ChatMessageActivity.userId when
 * inject is given that activity, after looking up a SerializationService through ARouter.
 */
package com.telbenex.android.ui.message;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChatMessageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChatMessageActivity substitute = (ChatMessageActivity)target;
    substitute.userId = substitute.getIntent().getStringExtra("userId");
  }
}
