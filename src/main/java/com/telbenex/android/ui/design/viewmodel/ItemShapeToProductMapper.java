package com.telbenex.android.ui.design.viewmodel;

import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.product.ProductListItem;

import d.f.a.b_2;
import d.f.b.l;
import d.k;

import java.util.List;

/**
 * Converts a plain ItemShape list to product items. The untyped invoke casts its argument, so
 * anything other than a List fails there.
 */
@k
final class ItemShapeToProductMapper extends l implements b_2 {
   public static final ItemShapeToProductMapper INSTANCE = new ItemShapeToProductMapper();

   @Override
   public Object invoke(Object o) {
      return toProductList((List) o);
   }

   public final List<ProductListItem> toProductList(List<ItemShape> items) {
      d.f.b.k.e(items, "items");
      return ProductListItem.convertItemShapeToProductList(items);
   }

   ItemShapeToProductMapper() {
      super(1);
   }
}
