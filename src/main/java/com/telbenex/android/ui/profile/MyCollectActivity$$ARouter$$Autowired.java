/*
 * Copies the "index" int extra from a MyCollectActivity's launching intent into its collectionType
 * field.
 */
package com.telbenex.android.ui.profile;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyCollectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a MyCollectActivity, or this cast throws ClassCastException.
    MyCollectActivity substitute = (MyCollectActivity)target;
    // Passing the field's current value as the default leaves collectionType unchanged when the
    // intent has no "index" extra.
    substitute.collectionType = substitute.getIntent().getIntExtra("index", substitute.collectionType);
  }
}
