/*
 * Fills an ItemDetailWrapperActivity's routing fields from the extras of the Intent that started
 * it. inject takes the activity as an Object and casts it, so any other target type throws
 * ClassCastException.
 */
package com.telbenex.android.ui.product;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ItemDetailWrapperActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // ARouter's SerializationService is looked up before any extras are read.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ItemDetailWrapperActivity substitute = (ItemDetailWrapperActivity)target;
    substitute.itemId = substitute.getIntent().getStringExtra("itemId");
    // A missing numeric extra keeps the field's current value as its default. A missing itemId
    // leaves itemId null.
    substitute.skuId = substitute.getIntent().getLongExtra("skuId", substitute.skuId);
    substitute.spuId = substitute.getIntent().getLongExtra("spuId", substitute.spuId);
    substitute.index = substitute.getIntent().getIntExtra("index", substitute.index);
  }
}
