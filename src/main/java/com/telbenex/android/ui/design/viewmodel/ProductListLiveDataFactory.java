/*
 * Creates the empty MutableLiveData that ProductListViewModel exposes as its product list. The
 * model wraps INSTANCE in a Lazy, so the LiveData is made on the first getProductList call and
 * reused after that.
 */
package com.telbenex.android.ui.design.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.common.entity.product.ProductListItem;

import kotlin.jvm.internal.Lambda;
import kotlin.Metadata;

import java.util.List;

@Metadata
final class ProductListLiveDataFactory extends Lambda implements kotlin.jvm.functions.Function0 {
   public static final ProductListLiveDataFactory INSTANCE = new ProductListLiveDataFactory();

   ProductListLiveDataFactory() {
      super(0);
   }

   @Override
   public final MutableLiveData invoke() {
      return this.createProductList();
   }

   public final MutableLiveData<List<ProductListItem>> createProductList() {
      return new MutableLiveData();
   }
}
