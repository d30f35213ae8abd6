/*
 * Exposes the cart screen's recommended products and item count as LiveData for observers. Each
 * getter creates its holder on first use and then starts a new load, so every call issues a fresh
 * request. The load methods publish into those same holders through BaseViewModel.subscribe. The
 * count comes from the server for a logged-in user and from the local cart repository otherwise.
 */
package com.telbenex.android.ui.cart;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.ShoppingCartApi;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartRecommended;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.db.repository.ShoppingCartRepository;

import java.util.List;

public class CartViewModel extends BaseViewModel {
    private MutableLiveData<List<ShoppingCartRecommended>> recommendations;
    private MutableLiveData<Long> cartCount;

    /**
     * Creates the holder lazily and then calls loadRecommendations, which writes into this field,
     * so the holder exists before any result arrives.
     */
    public MutableLiveData<List<ShoppingCartRecommended>> getRecommendations() {
        if (recommendations == null) {
            recommendations = new MutableLiveData<>();
        }
        loadRecommendations();
        return recommendations;
    }

    public MutableLiveData<Long> getCartCount() {
        if (cartCount == null) {
            cartCount = new MutableLiveData<>();
        }
        loadCartCount();
        return cartCount;
    }

    public void loadRecommendations() {
        subscribe(ApiServiceProvider.getService().create(ShoppingCartApi.class).getRecommend(),
            new ApiSubscriber<List<ShoppingCartRecommended>>() {
            @Override
            public void onSuccess(List<ShoppingCartRecommended> shoppingCartRecommendeds) {
                recommendations.setValue(shoppingCartRecommendeds);
            }

            @Override
            public void onFinally() {

            }
        });
    }

    /**
     * The source is chosen by login state at call time, so calling this again after login or
     * logout switches between the server count and the local count.
     */
    public void loadCartCount() {
        if (UserSession2.getInstance().isLoggedIn()) {
            subscribe(ApiServiceProvider.getService().create(ShoppingCartApi.class).getCount(),
                    new ApiSubscriber<Long>() {
                        @Override
                        public void onSuccess(Long aLong) {
                            cartCount.setValue(aLong);
                        }

                        @Override
                        public void onFinally() {

                        }
                    });
        } else {
            // The local count arrives as an Integer and is widened with Long.valueOf, so both
            // branches publish the same Long type; for example, 3 stored items become 3L.
            subscribe(ShoppingCartRepository.getInstance(BaseApplication.getInstance()).countItems().toFlowable(),
                new ApiSubscriber<Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    cartCount.setValue(Long.valueOf(integer));
                }

                @Override
                public void onFinally() {

                }
            });
        }
    }
}
