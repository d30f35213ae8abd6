/*
 * Converts a list of ItemShape into ProductListItem entries. ProductListViewModel applies the
 * shared INSTANCE to its non-enterprise page request.
 */
package com.telbenex.android.ui.design.viewmodel;

import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.product.ProductListItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Metadata;

import java.util.List;

@Metadata
final class ItemShapeToProductMapper extends Lambda implements Function1 {
   public static final ItemShapeToProductMapper INSTANCE = new ItemShapeToProductMapper();

   @Override
   public Object invoke(Object o) {
      // The untyped entry casts its argument to List, and toProductList then rejects a null list
      // naming the parameter items.
      return toProductList((List) o);
   }

   public final List<ProductListItem> toProductList(List<ItemShape> items) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "items");
      return ProductListItem.convertItemShapeToProductList(items);
   }

   ItemShapeToProductMapper() {
      super(1);
   }
}
