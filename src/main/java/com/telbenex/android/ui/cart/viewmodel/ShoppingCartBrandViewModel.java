/*
 * Loads the cart grouped by brand, either from the cart API or from the local repository's stored
 * entities, which ShoppingCartEntity.groupByBrand regroups into brands. Both paths write the same
 * brand LiveData and then set the load-finished flag to true. The brand and count LiveData are
 * static, so every instance on every screen shares one brand list, while the load-finished flag
 * belongs to each instance.
 */
package com.telbenex.android.ui.cart.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.ShoppingCartApi;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartBrand;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.db.cart.ShoppingCartEntity;
import com.telbenex.android.db.repository.ShoppingCartRepository;

import io.reactivex.subscribers.DisposableSubscriber;

import java.util.List;

public class ShoppingCartBrandViewModel extends BaseViewModel {
    private static MutableLiveData<List<ShoppingCartBrand>> brandsLiveData = new MutableLiveData<>();
    private static MutableLiveData<Integer> cartCountLiveData = new MutableLiveData<>();
    /**
     * The local path's onError only prints the error, so after a database failure this flag is not
     * set by that load.
     */
    private MutableLiveData<Boolean> loadFinishedLiveData = new MutableLiveData<>();

    public MutableLiveData<List<ShoppingCartBrand>> getBrands() {
        return brandsLiveData;

    }


    public MutableLiveData<Boolean> getLoadFinished() {
        return loadFinishedLiveData;
    }

    public void loadBrands() {
        subscribe(ApiServiceProvider.getService().create(ShoppingCartApi.class).getAll(),
                new ErrorHandlingObserver<List<ShoppingCartBrand>>() {

                    @Override
                    public void onSuccess(List<ShoppingCartBrand> value) {
                        setBrands(value);
                    }

                    public void setBrands(List<ShoppingCartBrand> brands) {
                        brandsLiveData.setValue(brands);
                    }

                    @Override
                    public void onFinish() {
                        loadFinishedLiveData.setValue(true);
                    }
                });
    }

    public void loadBrandsFromDb() {
        // toFlowable lets the repository's result go through the same subscribe path as the API
        // call.
        subscribe(ShoppingCartRepository.getInstance(BaseApplication.getInstance()).queryAll().toFlowable(),
                new DisposableSubscriber<List<ShoppingCartEntity>>() {
                    @Override
                    public void onNext(List<ShoppingCartEntity> value) {
                        setBrands(value);
                    }

                    public void setBrands(List<ShoppingCartEntity> brands) {
                        // Regroups the flat stored rows by brand so the database path gives
                        // observers the same shape as the API list.
                        brandsLiveData.setValue(ShoppingCartEntity.groupByBrand(brands));
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        loadFinishedLiveData.setValue(true);
                    }
                });
    }

}
