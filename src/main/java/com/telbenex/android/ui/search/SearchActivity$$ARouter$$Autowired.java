package com.telbenex.android.ui.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies routed extras into SearchActivity fields. String fields are always overwritten, so a
 * missing extra leaves them null rather than the "" default. Int fields keep their current value
 * when absent.
 */
public class SearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchActivity substitute = (SearchActivity)target;
    substitute.searchType = substitute.getIntent().getIntExtra("search_type", substitute.searchType);
    substitute.keyword = substitute.getIntent().getStringExtra("keyword");
    substitute.purchaseChannel = substitute.getIntent().getIntExtra("purchaseChannel", substitute.purchaseChannel);
    substitute.colorIds = substitute.getIntent().getStringExtra("colors");
    substitute.styleIds = substitute.getIntent().getStringExtra("styles");
  }
}
