/*
 * Home-tab cart screen: on first creation it adds a ShoppingCartFragment child to cart_container.
 * On every resume it reports a show event and asks that child's ShoppingCartBrandViewModel to
 * reload brands, from the server when logged in or from the local database otherwise. The child is
 * found by the tag "ShoppingCartFragment", so the tag used in onViewCreated and in onResume must
 * stay the same.
 */
package com.telbenex.android.ui.cart;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.telbenex.android.R;
import com.telbenex.android.common.track.util.KeywordTracker;
import com.telbenex.android.common.ui.LazyFragment;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.ui.cart.viewmodel.ShoppingCartBrandViewModel;

/**
 * 首页tab-购物车模块fragment
 */
public class HomeCartFragment extends LazyFragment {
    @BindView(R.id.title_bar_text_title)
    TextView mTitleTv;

    @Override
    protected int getLayoutId() {
        return R.layout.home_cart_fragment;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView(View rootView) {
        // Turns the loading state off at once, because loadData does nothing here and the child
        // fragment loads the cart itself.
        setLoadingState(false);
        mTitleTv.setTextSize(16);
    }

    @Override
    protected String getModuleName() {
        return "detail";
    }

    @Override
    protected String getRouterName() {
        return "shoppingCartTab";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child is added only when there is no saved state, because after a restore the child
        // fragment manager brings the old child back and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.cart_container, ShoppingCartFragment.newInstance(),
                    "ShoppingCartFragment").commitAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setStatusBarLightMode(true);
        KeywordTracker.trackMobileShow(getRouterName(), getModuleName());
        Fragment cartFragment = getChildFragmentManager().findFragmentByTag("ShoppingCartFragment");
        // Without the child there is no view model to reload, so this resume skips the reload.
        if (cartFragment == null) {
            return;
        }
        // The provider is scoped to the child fragment, so every resume gets the instance stored
        // for that fragment rather than a new one.
        ShoppingCartBrandViewModel viewModel = new ViewModelProvider(cartFragment).get(ShoppingCartBrandViewModel.class);
        if (UserSession2.getInstance().isLoggedIn()) {
            viewModel.loadBrands();
        } else {
            viewModel.loadBrandsFromDb();
        }
    }
}
