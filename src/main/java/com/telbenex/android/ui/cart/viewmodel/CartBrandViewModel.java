/*
 * Loads the shopping cart grouped by brand, either from the server or from the local cart
 * database, and publishes the result in brandList; loadingFinished tells observers when a load has
 * ended. brandList is static, so every instance of this view model shares one list, and a load by
 * any instance reaches all observers. loadingFinished belongs to each instance.
 */
package com.telbenex.android.ui.cart.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.ShoppingCartApi;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartBrand;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;
import com.telbenex.android.db.cart.ShoppingCartEntity;
import com.telbenex.android.db.repository.ShoppingCartRepository;

import io.reactivex.subscribers.DisposableSubscriber;

import java.util.List;

public class CartBrandViewModel extends BaseViewModel {

    private static MutableLiveData<List<ShoppingCartBrand>> brandList = new MutableLiveData<>();
    private static MutableLiveData<Integer> cartCount = new MutableLiveData<>();
    private MutableLiveData<Boolean> loadingFinished = new MutableLiveData<>();

    public CartBrandViewModel() {
    }

    public MutableLiveData<List<ShoppingCartBrand>> getBrandList() {
        return brandList;
    }

    public MutableLiveData<Boolean> getLoadingFinished() {
        return loadingFinished;
    }

    public void loadBrands() {
        subscribe(ApiServiceProvider.getService().create(ShoppingCartApi.class).getAll(),
                new ApiSubscriber<List<ShoppingCartBrand>>() {
            @Override
            public void onSuccess(List<ShoppingCartBrand> shoppingCartBrands) {
                brandList.setValue(shoppingCartBrands);
            }

            @Override
            public void onFinally() {
                // The flag is raised in onFinally rather than in onSuccess, so it does not depend
                // on a list having been delivered.
                loadingFinished.setValue(true);
            }
        });
    }

    public void loadBrandsFromDb() {
        subscribe(ShoppingCartRepository.getInstance(BaseApplication.getInstance()).queryAll().toFlowable(),
                new DisposableSubscriber() {
            @Override
            public void onComplete() {
                loadingFinished.setValue(true);
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onNext(@NonNull Object o) {
                handleEntities((List<ShoppingCartEntity>) o);
            }

            public void handleEntities(List<ShoppingCartEntity> items) {
                // groupByBrand turns the flat list of stored cart entities into per-brand groups,
                // the same ShoppingCartBrand list type that the server path publishes.
                brandList.setValue(ShoppingCartEntity.groupByBrand(items));
            }
        });
    }
}
