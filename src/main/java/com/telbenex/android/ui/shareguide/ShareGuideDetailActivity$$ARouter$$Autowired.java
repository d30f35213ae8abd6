/*
 * Copies the "shareGuideId" int extra from the launching Intent into the ShareGuideDetailActivity
 * passed to inject. If the extra is absent, the field keeps its current value.
 */
package com.telbenex.android.ui.shareguide;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShareGuideDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException for any other target type.
    ShareGuideDetailActivity substitute = (ShareGuideDetailActivity)target;
    substitute.shareGuideId = substitute.getIntent().getIntExtra("shareGuideId", substitute.shareGuideId);
  }
}
