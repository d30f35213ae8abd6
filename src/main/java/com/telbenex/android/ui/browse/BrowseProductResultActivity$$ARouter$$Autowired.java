/*
 * Copies the launch intent's extras into fields of the BrowseProductResultActivity passed to
 * inject, after fetching a serialization service from the router.
 */
package com.telbenex.android.ui.browse;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BrowseProductResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BrowseProductResultActivity substitute = (BrowseProductResultActivity)target;
    // The "keyword" extra lands in category; the activity later replaces it with a non-empty
    // "category" extra if one is present.
    substitute.category = substitute.getIntent().getStringExtra("keyword");
    // The field's current value is the default, so a missing "purchaseChannel" extra leaves it
    // unchanged.
    substitute.purchaseChannel = substitute.getIntent().getIntExtra("purchaseChannel", substitute.purchaseChannel);
    substitute.colors = substitute.getIntent().getStringExtra("colors");
    substitute.styles = substitute.getIntent().getStringExtra("styles");
  }
}
