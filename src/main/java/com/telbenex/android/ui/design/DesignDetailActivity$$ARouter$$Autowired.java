/*
 * Copies the boardId, projectId and page_type extras from a DesignDetailActivity's launch intent
 * into that activity's fields when ARouter injects it.
 */
package com.telbenex.android.ui.design;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DesignDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a DesignDetailActivity, or the cast throws ClassCastException.
    DesignDetailActivity substitute = (DesignDetailActivity)target;
    substitute.boardId = substitute.getIntent().getStringExtra("boardId");
    substitute.projectId = substitute.getIntent().getStringExtra("projectId");
    // If "page_type" is absent, pageType keeps its current value; missing string extras set the
    // field to null instead.
    substitute.pageType = substitute.getIntent().getIntExtra("page_type", substitute.pageType);
  }
}
