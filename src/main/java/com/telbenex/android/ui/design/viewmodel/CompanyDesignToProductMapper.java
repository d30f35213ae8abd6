/*
 * Maps a CompanyDesign2ItemList response to a list of ProductListItem by turning it into item
 * shapes and converting those. ProductListViewModel applies the shared INSTANCE to its enterprise
 * page request.
 */
package com.telbenex.android.ui.design.viewmodel;

import com.telbenex.android.common.entity.item.CompanyDesign2ItemList;
import com.telbenex.android.common.entity.product.ProductListItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Metadata;

import java.util.List;

@Metadata
final class CompanyDesignToProductMapper extends Lambda implements Function1 {
   public static final CompanyDesignToProductMapper INSTANCE = new CompanyDesignToProductMapper();

   @Override
   public Object invoke(Object o) {
      // The untyped Function1 entry casts its argument, so any other type fails here with a
      // ClassCastException.
      return invoke((CompanyDesign2ItemList) o);
   }

   public final List<ProductListItem> invoke(CompanyDesign2ItemList it) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
      return ProductListItem.convertItemShapeToProductList(it.toItemShapeList());
   }

   CompanyDesignToProductMapper() {
      super(1);
   }
}
