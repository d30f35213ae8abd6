/*
 * Copies the "link" string extra from a NormalWebViewActivity's launching intent into its linkUrl
 * field when ARouter runs injection.
 */
package com.telbenex.android.ui.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NormalWebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NormalWebViewActivity substitute = (NormalWebViewActivity)target;
    // getStringExtra yields null when the intent has no "link" extra, so linkUrl is null then.
    substitute.linkUrl = substitute.getIntent().getStringExtra("link");
  }
}
