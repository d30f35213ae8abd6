package com.telbenex.android.ui.design.viewmodel;

import com.telbenex.android.common.entity.item.CompanyDesign2ItemList;
import com.telbenex.android.common.entity.product.ProductListItem;

import d.f.a.b_2;
import d.f.b.l;
import d.k;

import java.util.List;

/**
 * Turns an enterprise page into product items by first flattening it to item shapes. A null page
 * fails the check in invoke.
 */
@k
final class CompanyDesignToProductMapper extends l implements b_2 {
   public static final CompanyDesignToProductMapper INSTANCE = new CompanyDesignToProductMapper();

   @Override
   public Object invoke(Object o) {
      return invoke((CompanyDesign2ItemList) o);
   }

   public final List<ProductListItem> invoke(CompanyDesign2ItemList it) {
      d.f.b.k.e(it, "it");
      return ProductListItem.convertItemShapeToProductList(it.toItemShapeList());
   }

   CompanyDesignToProductMapper() {
      super(1);
   }
}
