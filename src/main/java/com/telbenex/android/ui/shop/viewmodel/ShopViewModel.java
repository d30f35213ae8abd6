package com.telbenex.android.ui.shop.viewmodel;

import androidx.lifecycle.r;

import com.telbenex.android.api.ShopApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.address.Province;
import com.telbenex.android.common.entity.shop.Shop;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;

import java.util.List;

/**
 * Holds shop lists, the province list and one shop's detail. Each request runs through subscribe
 * with an ErrorHandlingObserver.
 */
public class ShopViewModel extends BaseViewModel {

    /**
     * searchShops, loadShops and loadMoreShops all feed this one holder, so an observer cannot
     * tell which call a list came from.
     */
    private r<List<Shop>> shops = new r<>();
    private r<Boolean>  loadFinished = new r<>();
    private r<List<Province>> provinces;
    private r<Shop> shop;

    public r<List<Shop>> getShops() {
        return shops;
    }

    public r<Boolean> getLoadFinished() {
        return  loadFinished;
    }

    /**
     * The holder is created and loaded on the first call only. Later calls return it without a new
     * request.
     */
    public r<List<Province>> getProvinces() {
        if (provinces == null) {
            provinces = new r<>();
            loadProvinces();
        }
        return provinces;
    }

    /**
     * Only the first shopId is ever loaded. Later calls with another id return the first holder.
     */
    public r<Shop> getShop(String shopId) {
        if (shop == null) {
            shop  = new r<>();
            loadShop(shopId);
        }
        return shop;
    }

    public void searchShops(String name, String cityCode) {
        subscribe(ServiceProvider.getDefaultClient().create(ShopApi.class).getShopsByUser(name, cityCode),
                new ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        // An unchecked cast: a response that is not a List throws
                        // ClassCastException here.
                        handleShops((List<Shop>) o);
                    }

                    public void handleShops(List<Shop> shopList) {
                        shops.b(shopList);
                    }

                    // Only searchShops touches loadFinished, and it does so from onFinish, not
                    // onSuccess.
                    @Override
                    public void onFinish() {
                        loadFinished.b(true);
                    }
                });
    }

    public void loadShops(String brandId, long categoryId) {
        subscribe(ServiceProvider.getDefaultClient()
                .create(ShopApi.class).getShopsByBrandContainer(brandId, categoryId),
                new ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleShops((List<Shop>) o);
                    }

                    public void handleShops(List<Shop> shopList) {
                        shops.b(shopList);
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
                        shops.b(shopList);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public void loadProvinces() {
        subscribe(ServiceProvider.getDefaultClient().create(ShopApi.class).getAllCities(), new ErrorHandlingObserver() {
            @Override
            public void onSuccess(Object o) {
                handleProvinces((List<Province>)o);
            }

            public void handleProvinces(List<Province> provinceList) {
                provinces.b(provinceList);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void loadShop(String shopId) {
        subscribe(ServiceProvider.getDefaultClient().create(ShopApi.class).getShopDetail(shopId), new ErrorHandlingObserver() {
            @Override
            public void onSuccess(Object o) {
                handleShop((Shop) o);
            }

            public void handleShop(Shop s) {
                shop.b(s);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
