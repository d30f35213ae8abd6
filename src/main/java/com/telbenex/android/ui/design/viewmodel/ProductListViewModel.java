package com.telbenex.android.ui.design.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.DesignItemApi;
import com.telbenex.android.base.ui.common.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.rx.ErrorHandlingObserver;

import d.a.m;
import d.f.a.b_2;
import d.g_2;
import d.h_2;
import d.k;

import io.b.f_2;

import java.util.Iterator;
import java.util.List;

@k
public final class ProductListViewModel extends BaseViewModel {
   /**
    * The DesignItemApi comes from ItemServiceFactory on the singleton client, not the default
    * client that HomeDesignViewModel uses.
    */
   private final g_2 service = h_2.a((d.f.a.a_2)ItemServiceFactory.INSTANCE);
   private final g_2 productListFactory;

   private final DesignItemApi getService() {
      Object value = this.service.a();
      d.f.b.k.c(value, "<get-service>(...)");
      return (DesignItemApi)value;
   }

   public final MutableLiveData<List<ProductListItem>> getProductList() {
      return (r)this.productListFactory.a();
   }

   /**
    * pageId must be non-null. enterpriseId is read only on the enterprise path and is not checked.
    */
   public final void loadProducts(boolean enterprise, String pageId, String enterpriseId) {
      d.f.b.k.e(pageId, "pageId");
      ErrorHandlingObserver observer = (ErrorHandlingObserver)(new ErrorHandlingObserver() {
         @Override
         public void onSuccess(final Object p1) {
            this.handleItems((List)p1);
         }

         public void handleItems(List<? extends ProductListItem> list) {
            d.f.b.k.e(list, "list");
            // Numbers items by position, 0 to size minus 1, before publishing, so each item
            // carries its place in the list. current goes negative only if the counter wraps past
            // Integer.MAX_VALUE.
            int index = 0;
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
               Object item = iterator.next();
               int current = index;
               ++index;
               if(current < 0) {
                  m.b();
               }

               ProductListItem pl = (ProductListItem)item;
               pl.setIndex(current);
            }

            ProductListViewModel.this.getProductList().setValue((List<ProductListItem>)list);
         }

         @Override
         public void onFinish() {
         }
      });
      f_2 it;
      // Enterprise pages return a CompanyDesign2ItemList and other pages return a list of
      // ItemShape. Both become ProductListItem lists so one observer handles either.
      if(enterprise) {
         it = this.getService().getEnterprisePageObjects(enterpriseId, pageId);
         b_2 mapper = (b_2)CompanyDesignToProductMapper.INSTANCE;
         it = it.b(o -> {
            return applyCompanyDesignMap(mapper, o);
         });
         d.f.b.k.c(it, "{\n            service.co\u2026)\n            }\n        }");
      } else {
         it = this.getService().getPageItems(pageId);
         b_2 mapper = (b_2)ItemShapeToProductMapper.INSTANCE;
         it = it.b(o -> {
            return applyItemListMap(mapper, o);
         });
         d.f.b.k.c(it, "{\n            service.pe\u2026)\n            }\n        }");
      }

      this.subscribe(it, (io.b.k.b_2)observer);
   }

   private static final List applyCompanyDesignMap(b_2 $tmp0, Object p0) {
      d.f.b.k.e($tmp0, "$tmp0");
      return (List)$tmp0.invoke(p0);
   }

   private static final List applyItemListMap(b_2 $tmp0, Object p0) {
      d.f.b.k.e($tmp0, "$tmp0");
      return (List)$tmp0.invoke(p0);
   }

   public ProductListViewModel() {
      this.productListFactory = h_2.a((d.f.a.a_2)ProductListLiveDataFactory.INSTANCE);
   }
}
