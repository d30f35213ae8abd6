package com.telbenex.android.ui.product;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ItemDetailWrapperActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ItemDetailWrapperActivity substitute = (ItemDetailWrapperActivity)target;
    substitute.mItemId = substitute.getIntent().getStringExtra("itemId");
    // A missing numeric extra keeps the field's current value as its default. A missing itemId
    // leaves mItemId null.
    substitute.mSkuId = substitute.getIntent().getLongExtra("skuId", substitute.mSkuId);
    substitute.mSpuId = substitute.getIntent().getLongExtra("spuId", substitute.mSpuId);
    substitute.index = substitute.getIntent().getIntExtra("index", substitute.index);
  }
}
