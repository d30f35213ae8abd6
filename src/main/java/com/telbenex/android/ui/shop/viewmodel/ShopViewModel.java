/*
 * Holds shop-related LiveData for screens to observe and fills it from ShopApi requests run
 * through BaseViewModel.subscribe. Each request uses an ErrorHandlingObserver whose onSuccess
 * casts the raw result and posts it. Three loaders write the same shops LiveData, so observers see
 * whichever request succeeded last. provinces and shop are created lazily by their getters, and
 * the first getter call also starts the request that fills them.
 */
package com.telbenex.android.ui.shop.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.ShopApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.address.Province;
import com.telbenex.android.common.entity.shop.Shop;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;

import java.util.List;

public class ShopViewModel extends BaseViewModel {

    private MutableLiveData<List<Shop>> shops = new MutableLiveData<>();
    /**
     * Set to true only by searchShops when its request finishes; the brand loaders never change
     * it.
     */
    private MutableLiveData<Boolean>  loadFinished = new MutableLiveData<>();
    private MutableLiveData<List<Province>> provinces;
    private MutableLiveData<Shop> shop;

    public MutableLiveData<List<Shop>> getShops() {
        return shops;
    }

    public MutableLiveData<Boolean> getLoadFinished() {
        return  loadFinished;
    }

    public MutableLiveData<List<Province>> getProvinces() {
        if (provinces == null) {
            provinces = new MutableLiveData<>();
            loadProvinces();
        }
        return provinces;
    }

    /**
     * The LiveData and its request are created on the first call only; later calls return the same
     * instance without reloading, whatever shopId they pass.
     */
    public MutableLiveData<Shop> getShop(String shopId) {
        if (shop == null) {
            shop  = new MutableLiveData<>();
            loadShop(shopId);
        }
        return shop;
    }

    public void searchShops(String name, String cityCode) {
        subscribe(ServiceProvider.getDefaultClient().create(ShopApi.class).getShopsByUser(name, cityCode),
                new ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        // The cast to List<Shop> is unchecked, so element types are not verified
                        // here.
                        handleShops((List<Shop>) o);
                    }

                    public void handleShops(List<Shop> shopList) {
                        shops.setValue(shopList);
                    }

                    @Override
                    public void onFinish() {
                        loadFinished.setValue(true);
                    }
                });
    }

    /**
     * loadShops and loadMoreShops call different endpoints, but both replace the shops value
     * outright, so paging does not append here; any merging must happen in the observer.
     */
    public void loadShops(String brandId, long categoryId) {
        subscribe(ServiceProvider.getDefaultClient()
                .create(ShopApi.class).getShopsByBrandContainer(brandId, categoryId),
                new ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleShops((List<Shop>) o);
                    }

                    public void handleShops(List<Shop> shopList) {
                        shops.setValue(shopList);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public void loadMoreShops(String brandId, long categoryId) {
        subscribe(ServiceProvider.getDefaultClient().create(ShopApi.class).getShopsByBrand(brandId, categoryId),
                new ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleShops((List<Shop>) o);
                    }

                    public void handleShops(List<Shop> shopList) {
                        shops.setValue(shopList);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * onSuccess writes into provinces, so getProvinces must have created it before this runs;
     * getProvinces is the path that guarantees that order.
     */
    public void loadProvinces() {
        subscribe(ServiceProvider.getDefaultClient().create(ShopApi.class).getAllCities(), new ErrorHandlingObserver() {
            @Override
            public void onSuccess(Object o) {
                handleProvinces((List<Province>)o);
            }

            public void handleProvinces(List<Province> provinceList) {
                provinces.setValue(provinceList);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Likewise writes into shop, which getShop creates before calling it.
     */
    public void loadShop(String shopId) {
        subscribe(ServiceProvider.getDefaultClient().create(ShopApi.class).getShopDetail(shopId), new ErrorHandlingObserver() {
            @Override
            public void onSuccess(Object o) {
                handleShop((Shop) o);
            }

            public void handleShop(Shop s) {
                shop.setValue(s);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
