/*
 * Reads the launching intent's "index" int extra into BrowseActivity.tabIndex when inject is
 * called with that activity.
 */
package com.telbenex.android.ui.browse;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BrowseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BrowseActivity substitute = (BrowseActivity)target;
    // The current tabIndex is the default, so without an "index" extra the field stays unchanged.
    substitute.tabIndex = substitute.getIntent().getIntExtra("index", substitute.tabIndex);
  }
}
