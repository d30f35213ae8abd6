/*
 * Supplies the cart tab's recommended products and cart item count as LiveData. Each getter
 * creates its LiveData lazily and starts a fresh load on every call, so two calls to a getter
 * issue two requests. A logged-in user's count comes from the cart API; a guest's count comes from
 * the local cart repository and is widened to Long so both paths feed the same LiveData. Both
 * loads go through subscribe from BaseViewModel with ErrorHandlingObserver callbacks whose
 * onFinish does nothing.
 */
package com.telbenex.android.ui.cart;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.ShoppingCartApi;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartRecommended;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.db.repository.ShoppingCartRepository;

import java.util.List;

public class HomeCartViewModel extends BaseViewModel {
    private MutableLiveData<List<ShoppingCartRecommended>> recommendedLiveData;
    private MutableLiveData<Long> cartCountLiveData;

    public MutableLiveData<List<ShoppingCartRecommended>> getRecommended() {
        // loadRecommended writes into this field in onSuccess, so this getter must have run once
        // before loadRecommended is called on its own.
        if (recommendedLiveData == null) {
            recommendedLiveData = new MutableLiveData<>();
        }
        loadRecommended();
        return recommendedLiveData;
    }

    public MutableLiveData<Long> getCartCount() {
        // The same rule holds here: loadCartCount writes into this field, so the getter must
        // create it first.
        if (cartCountLiveData == null) {
            cartCountLiveData = new MutableLiveData<>();
        }
        loadCartCount();
        return cartCountLiveData;
    }

    public void loadRecommended() {
        subscribe(ApiServiceProvider.getService().create(ShoppingCartApi.class).getRecommend(),
                new ErrorHandlingObserver<List<ShoppingCartRecommended>>() {

                    @Override
                    public void onSuccess(List<ShoppingCartRecommended> value) {
                        setRecommended(value);
                    }

                    public void setRecommended(List<ShoppingCartRecommended> value) {
                        recommendedLiveData.setValue(value);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * The source is chosen by the login state at call time, so a count loaded before login keeps
     * the guest value until the next call.
     */
    public void loadCartCount() {
        if (UserSession2.getInstance().isLoggedIn()) {
            subscribe(ApiServiceProvider.getService().create(ShoppingCartApi.class).getCount(),
                    new ErrorHandlingObserver<Long>() {

                        @Override
                        public void onSuccess(Long value) {
                            setCartCount(value);
                        }

                        public void setCartCount(Long cartCount) {
                            cartCountLiveData.setValue(cartCount);
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
        } else {
            // toFlowable lets the repository's count go through the same subscribe path as the API
            // calls.
            subscribe(ShoppingCartRepository.getInstance(BaseApplication.getInstance()).countItems().toFlowable(),
                    new ErrorHandlingObserver<Integer>() {

                        @Override
                        public void onSuccess(Integer value) {
                            setCartCount(value);
                        }

                        public void setCartCount(Integer cartCount) {
                            // Widens the guest count to long so it shares the Long LiveData; a
                            // repository count of 3 is stored as 3L.
                            cartCountLiveData.setValue((long) cartCount);
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
        }
    }
}
