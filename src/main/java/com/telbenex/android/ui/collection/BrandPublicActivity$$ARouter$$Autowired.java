/*
 * Copies values from the Intent that launched BrandPublicActivity into its fields, reading each
 * extra under a fixed key. String extras are read with no default, so a missing one sets the field
 * to null. Int and boolean extras fall back to the field's current value, so a missing one keeps
 * the default.
 */
package com.telbenex.android.ui.collection;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BrandPublicActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a BrandPublicActivity, or this cast throws ClassCastException.
    BrandPublicActivity substitute = (BrandPublicActivity)target;
    // The extra key "brandContainerId" differs from the field name brandId.
    substitute.brandId = substitute.getIntent().getStringExtra("brandContainerId");
    // Passing the field itself as the default leaves index unchanged (0 unless set earlier) when
    // the extra is absent.
    substitute.index = substitute.getIntent().getIntExtra("index", substitute.index);
    substitute.keyword = substitute.getIntent().getStringExtra("keyword");
    substitute.collection = substitute.getIntent().getStringExtra("collection");
    substitute.category = substitute.getIntent().getStringExtra("category");
    substitute.styles = substitute.getIntent().getStringExtra("styles");
    substitute.series = substitute.getIntent().getStringExtra("series");
    substitute.colors = substitute.getIntent().getStringExtra("colors");
    substitute.sortType = substitute.getIntent().getIntExtra("sortType", substitute.sortType);
    // Read under the key "filterFlag", keeping the current value when it is missing.
    substitute.filterFlag = substitute.getIntent().getBooleanExtra("filterFlag", substitute.filterFlag);
  }
}
