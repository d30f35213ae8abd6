/*
 * Configures the standalone cart screen with a normal title bar, a light status bar and the cart
 * title, and reports module "detail" and router name "shoppingCart" to its base class. On each
 * resume it finds the cart fragment by tag and reloads its brands by login state.
 */
package com.telbenex.android.ui.cart;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

import com.telbenex.android.R;
import com.telbenex.android.common.ui.titlebar.TitleBarStyle;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.ui.base.AbstractShareActivity;
import com.telbenex.android.ui.cart.viewmodel.ShoppingCartBrandViewModel;

/**
 * Standalone cart screen. It hosts ShoppingCartFragment (from its layout) and uses the same reload
 * rule as HomeCartFragment, with the view model scoped to that fragment.
 */
public class ShoppingCartActivity extends AbstractShareActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setStatusBarLightMode(true);
        setTitle(R.string.shopping_cart_title);
    }

    @Override
    protected TitleBarStyle getTitleBarStyle() {
        return TitleBarStyle.NORMAL;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.shopping_card_activity;
    }

    @Override
    protected String getModuleName() {
        return "detail";
    }

    @Override
    protected String getRouterName() {
        return "shoppingCart";
    }

    @Override
    protected void onResume() {
        super.onResume();
        Fragment cartFragment = getSupportFragmentManager().findFragmentByTag("ShoppingCartFragment");
        // The lookup depends on the fragment carrying the tag "ShoppingCartFragment"; without it
        // this resume reloads nothing.
        if (cartFragment == null) {
            return;
        }
        // Taking the view model from the fragment's store returns the same instance on each resume
        // instead of creating one.
        ShoppingCartBrandViewModel viewModel = new ViewModelProvider(cartFragment).get(ShoppingCartBrandViewModel.class);
        if (UserSession2.getInstance().isLoggedIn()) {
            viewModel.loadBrands();
        } else {
            viewModel.loadBrandsFromDb();
        }
    }
}
