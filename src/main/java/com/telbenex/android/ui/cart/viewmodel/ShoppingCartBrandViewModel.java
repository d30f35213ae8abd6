package com.telbenex.android.ui.cart.viewmodel;

import androidx.lifecycle.r;

import com.telbenex.android.api.ShoppingCartApi;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartBrand;
import com.telbenex.android.common.network.ApiClient;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.db.model.entity.DpShoppingCart;
import com.telbenex.android.db.repository.ShoppingCartRepository;

import io.b.k.b_2;

import java.util.List;

public class ShoppingCartBrandViewModel extends BaseViewModel {
    /**
     * These holders are static, so every instance shares one brand list. A load started from the
     * activity or from the home tab updates both screens.
     */
    private static r<List<ShoppingCartBrand>> brandsLiveData = new r<>();
    private static r<Integer> cartCountLiveData = new r<>();
    /**
     * This holder is per instance, so only observers of the instance that started a load see it
     * finish.
     */
    private r<Boolean> loadFinishedLiveData = new r<>();

    public r<List<ShoppingCartBrand>> getBrands() {
        return brandsLiveData;

    }


    public r<Boolean> getLoadFinished() {
        return loadFinishedLiveData;
    }

    /**
     * Server path. onFinish marks the load finished for this instance.
     */
    public void loadBrands() {
        subscribe(ApiClient.getInstance().create(ShoppingCartApi.class).getAll(),
                new ErrorHandlingObserver<List<ShoppingCartBrand>>() {

                    @Override
                    public void onSuccess(List<ShoppingCartBrand> value) {
                        setBrands(value);
                    }

                    public void setBrands(List<ShoppingCartBrand> brands) {
                        brandsLiveData.b(brands);
                    }

                    @Override
                    public void onFinish() {
                        loadFinishedLiveData.b(true);
                    }
                });
    }

    /**
     * Guest path. It reads local rows and converts them to brands. Only onComplete marks the load
     * finished; onError just prints the stack trace.
     */
    public void loadBrandsFromDb() {
        subscribe(ShoppingCartRepository.getInstance(BaseApplication.getInstance()).queryAll().b(),
                new b_2<List<DpShoppingCart>>() {
                    @Override
                    public void onNext(List<DpShoppingCart> value) {
                        setBrands(value);
                    }

                    public void setBrands(List<DpShoppingCart> brands) {
                        brandsLiveData.b(DpShoppingCart.convertToBrands(brands));
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        loadFinishedLiveData.b(true);
                    }
                });
    }

}
