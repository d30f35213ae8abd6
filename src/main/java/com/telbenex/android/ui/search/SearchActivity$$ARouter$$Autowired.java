package com.telbenex.android.ui.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies routed extras into SearchActivity fields. The "keyword" extra replaces the search key only
 * when present. The other String fields are always overwritten, so a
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
    substitute.searchKey2 = substitute.getIntent().getExtras() == null ? substitute.searchKey2 : substitute.getIntent().getExtras().getString("keyword", substitute.searchKey2);
    substitute.itemSortType = substitute.getIntent().getIntExtra("purchaseChannel", substitute.itemSortType);
    substitute.itemCategory = substitute.getIntent().getStringExtra("colors");
    substitute.itemFilter = substitute.getIntent().getStringExtra("styles");
  }
}
