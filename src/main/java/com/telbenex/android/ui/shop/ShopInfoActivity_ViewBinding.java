/*
 * Binds ShopInfoActivity's view fields to views found under a source view. It also wires the mall
 * and back buttons to the activity's onClickMall and onClickBack through debouncing listeners.
 * unbind clears those fields and detaches both listeners. The constructor must run first, because
 * unbind dereferences the stored button views. A repeated unbind returns early because target has
 * already been nulled.
 */
package com.telbenex.android.ui.shop;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;

public class ShopInfoActivity_ViewBinding implements Unbinder {
    /**
     * A null target marks this binding as already unbound.
     */
    private ShopInfoActivity target;
    /**
     * The button views are kept only so unbind can remove their click listeners later.
     */
    private View mallBtnView;
    private View backBtnView;

    public ShopInfoActivity_ViewBinding(final ShopInfoActivity target, View source) {
        this.target = target;
        // The quoted description names the field in the error raised when the id is missing or the
        // view has the wrong type.
        target.mBrandRecyclerView = Utils.findRequiredViewAsType(source, R.id.shop_recyclerView, "field 'mBrandRecyclerView'", WrapperRecyclerView.class);
        target.mConnectRecyclerView = Utils.findRequiredViewAsType(source, R.id.connect_recyclerView, "field 'mConnectRecyclerView'", WrapperRecyclerView.class);
        target.mAddressLayout = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'mAddressLayout'", RelativeLayout.class);
        target.mMallLayout = Utils.findRequiredViewAsType(source, R.id.layout_t_mall, "field 'mMallLayout'", RelativeLayout.class);
        target.mAddressText = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'mAddressText'", TextView.class);
        target.mLookInMapText = Utils.findRequiredViewAsType(source, R.id.text_look_in_map, "field 'mLookInMapText'", TextView.class);
        // The view is looked up once as a plain View, because it serves both as the mMallBtn field
        // and as the click target.
        View view = Utils.findRequiredView(source, R.id.btn_t_mall, "field 'mMallBtn' and method 'onClickMall'");
        // castView checks that the found view is a Button before it is stored.
        target.mMallBtn = Utils.castView(view, R.id.btn_t_mall, "field 'mMallBtn'", Button.class);
        mallBtnView = view;
        // The debouncing listener ignores clicks that arrive too soon after a previous one, which
        // prevents repeated onClickMall calls from rapid taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMall();
            }
        });
        target.mBrandLayout = Utils.findRequiredViewAsType(source, R.id.brand_layout, "field 'mBrandLayout'", LinearLayout.class);
        target.mUserLayout = Utils.findRequiredViewAsType(source, R.id.user_layout, "field 'mUserLayout'", LinearLayout.class);
        target.mCollapsBar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsBar'", CollapsingToolbarLayout.class);
        // The back button has no field on the activity; only its click listener is bound.
        view = Utils.findRequiredView(source, R.id.title_bar_left_btn, "method 'onClickBack'");
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        ShopInfoActivity target = this.target;
        if (target == null) {
            return;
        }
        // Target is cleared first so that any later call takes the early return.
        this.target = null;
        target.mBrandRecyclerView = null;
        target.mConnectRecyclerView = null;
        target.mAddressLayout = null;
        target.mMallLayout = null;
        target.mAddressText = null;
        target.mLookInMapText = null;
        target.mMallBtn = null;
        target.mBrandLayout = null;
        target.mUserLayout = null;
        target.mCollapsBar = null;
        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer keep it reachable.
        mallBtnView.setOnClickListener(null);
        mallBtnView = null;
        backBtnView.setOnClickListener(null);
        backBtnView = null;
    }
}
