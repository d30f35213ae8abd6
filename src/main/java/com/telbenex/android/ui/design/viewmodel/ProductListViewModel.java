/*
 * Loads the products on one page and publishes them, numbered by position, through a lazily
 * created LiveData. loadProducts picks one of two DesignItemApi requests, maps the response into
 * ProductListItem entries with a shared mapper, and subscribes through BaseViewModel. Its observer
 * sets each item's index before posting the list. The API and the LiveData are both built on first
 * use by Lazy holders fed by two factory objects.
 */
package com.telbenex.android.ui.design.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.DesignItemApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.rx.ErrorHandlingObserver;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;

import io.reactivex.Flowable;

import java.util.Iterator;
import java.util.List;

@Metadata
public final class ProductListViewModel extends BaseViewModel {
   /**
    * Built on the first getService call through ItemServiceFactory; later calls reuse the same
    * DesignItemApi.
    */
   private final Lazy service = LazyKt.lazy(ItemServiceFactory.INSTANCE);
   private final Lazy productListFactory;

   private final DesignItemApi getService() {
      Object value = this.service.getValue();
      // Fails if the factory produced null instead of returning it.
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "<get-service>(...)");
      return (DesignItemApi)value;
   }

   public final MutableLiveData<List<ProductListItem>> getProductList() {
      return (MutableLiveData)this.productListFactory.getValue();
   }

   /**
    * pageId must be non-null. enterpriseId is read only in the enterprise branch.
    */
   public final void loadProducts(boolean enterprise, String pageId, String enterpriseId) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pageId, "pageId");
      ErrorHandlingObserver observer = new ErrorHandlingObserver() {
         @Override
         public void onSuccess(final Object result) {
            this.handleItems((List)result);
         }

         public void handleItems(List<? extends ProductListItem> list) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "list");
            // Numbers items in iteration order, so three products get indices 0, 1 and 2; an empty
            // list is posted as it is.
            int index = 0;
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
               Object item = iterator.next();
               int current = index;
               ++index;
               // current turns negative only after index wraps past Integer.MAX_VALUE, and that is
               // reported as an overflow instead of writing a negative index.
               if(current < 0) {
                  CollectionsKt.throwIndexOverflow();
               }

               ProductListItem pl = (ProductListItem)item;
               pl.setIndex(current);
            }

            // Posts the same list instance whose items were just renumbered.
            ProductListViewModel.this.getProductList().setValue((List<ProductListItem>)list);
         }

         @Override
         public void onFinish() {
         }
      };
      Flowable request;
      // Enterprise pages return a company design response that must be turned into item shapes
      // first; other pages already return item shapes.
      if(enterprise) {
         request = this.getService().getEnterprisePageObjects(enterpriseId, pageId);
         Function1 mapper = CompanyDesignToProductMapper.INSTANCE;
         request = request.map(o -> {
            return applyCompanyDesignMap(mapper, o);
         });
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(request, "{\n            service.co\u2026)\n            }\n        }");
      } else {
         request = this.getService().getPageItems(pageId);
         Function1 mapper = ItemShapeToProductMapper.INSTANCE;
         request = request.map(o -> {
            return applyItemListMap(mapper, o);
         });
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(request, "{\n            service.pe\u2026)\n            }\n        }");
      }

      this.subscribe(request, observer);
   }

   /**
    * Both helpers only apply the mapper and cast the result to List, which gives the observer the
    * product list it expects.
    */
   private static final List applyCompanyDesignMap(Function1 mapper, Object response) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapper, "mapper");
      return (List)mapper.invoke(response);
   }

   private static final List applyItemListMap(Function1 mapper, Object response) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapper, "mapper");
      return (List)mapper.invoke(response);
   }

   public ProductListViewModel() {
      this.productListFactory = LazyKt.lazy(ProductListLiveDataFactory.INSTANCE);
   }
}
