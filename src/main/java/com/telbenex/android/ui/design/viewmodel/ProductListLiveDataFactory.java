package com.telbenex.android.ui.design.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.common.entity.product.ProductListItem;

import d.f.b.l;
import d.k;

import java.util.List;

/**
 * Supplies the product list holder behind ProductListViewModel.getProductList. Its invoke takes no
 * arguments.
 */
@k
final class ProductListLiveDataFactory extends l implements d.f.a.a_2 {
   public static final ProductListLiveDataFactory INSTANCE = new ProductListLiveDataFactory();

   ProductListLiveDataFactory() {
      super(0);
   }

   @Override
   public final r invoke() {
      return this.createProductList();
   }

   public final MutableLiveData<List<ProductListItem>> createProductList() {
      return new r();
   }
}
