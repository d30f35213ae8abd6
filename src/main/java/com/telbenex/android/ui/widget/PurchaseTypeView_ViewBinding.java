/*
 * Connects a PurchaseTypeView to the views of its inflated layout, and later disconnects them. The
 * constructor looks up each required view by id and stores it in the target's fields. It also
 * attaches debouncing click listeners that forward to the target's handler methods. Views that
 * carry only a listener are kept in this object's private fields so that unbind can reach them.
 * unbind may be called at most once: it clears the target's fields, removes the listeners and
 * drops every reference it holds.
 */
package com.telbenex.android.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class PurchaseTypeView_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared by unbind; unbind uses a null value here to detect a
     * second call.
     */
    private PurchaseTypeView target;

    public PurchaseTypeView_ViewBinding(PurchaseTypeView target, View view) {

        this.target = target;
        // Each lookup throws IllegalStateException naming the quoted field when the id is missing
        // from the view tree or the view is not the requested type, so a layout mismatch fails at
        // bind time instead of later as a null field.
        target.mComplexTextView = Utils.findRequiredViewAsType(view, R.id.sort_type_complex_text_view, "field 'mComplexTextView'", TextView.class);
        target.mComplexImageView = Utils.findRequiredViewAsType(view, R.id.complex_icon, "field 'mComplexImageView'", ImageView.class);
        target.mNewTextView = Utils.findRequiredViewAsType(view, R.id.sort_type_new_text_view, "field 'mNewTextView'", TextView.class);
        target.mNewImageView = Utils.findRequiredViewAsType(view, R.id.new_icon, "field 'mNewImageView'", ImageView.class);
        target.mPriceTextView = Utils.findRequiredViewAsType(view, R.id.sort_type_price_text_view, "field 'mPriceTextView'", TextView.class);
        target.mPriceImageView = Utils.findRequiredViewAsType(view, R.id.price_icon, "field 'mPriceImageView'", ImageView.class);
        target.mFilterTextView = Utils.findRequiredViewAsType(view, R.id.filter_text_view, "field 'mFilterTextView'", TextView.class);
        // A view that is both a field and a click target is found once as a plain View and then
        // cast for the field. The same instance is kept in a private field so its listener can be
        // removed in unbind.
        View view1 = Utils.findRequiredView(view, R.id.price_up_text, "field 'mPriceUpTextView' and method 'onClickPriceUp'");
        target.mPriceUpTextView = Utils.castView(view1, R.id.price_up_text, "field 'mPriceUpTextView'", TextView.class);
        priceUpView = view1;
        // DebouncingOnClickListener filters rapid repeated clicks, then doClick passes the clicked
        // view to the target's handler.
        priceUpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPriceUp(v);
            }
        });
        View view2 = Utils.findRequiredView(view, R.id.price_down_text, "field 'mPriceDownTextView' and method 'onClickPriceDown'");
        target.mPriceDownTextView = Utils.castView(view2, R.id.price_down_text, "field 'mPriceDownTextView'", TextView.class);
        priceDownView = view2;
        priceDownView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPriceDown(v);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.price_commission_text, "field 'mPriceCommissionTextView' and method 'onClickPriceCommission'");
        target.mPriceCommissionTextView = Utils.castView(view3, R.id.price_commission_text, "field 'mPriceCommissionTextView'", TextView.class);
        priceCommissionView = view3;
        priceCommissionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPriceCommission(v);
            }
        });
        // The three channel entries follow the same pattern as the price entries, each forwarding
        // to its own handler on the target.
        View view4 = Utils.findRequiredView(view, R.id.channel_all, "field 'mChannelAll' and method 'onClickAll'");
        target.mChannelAll = Utils.castView(view4, R.id.channel_all, "field 'mChannelAll'", TextView.class);
        channelAllView = view4;
        channelAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAll(v);
            }
        });
        View view5 = Utils.findRequiredView(view, R.id.channel_vip, "field 'mChannelVip' and method 'onClickVip'");
        target.mChannelVip = Utils.castView(view5, R.id.channel_vip, "field 'mChannelVip'", TextView.class);
        channelVipView = view5;
        channelVipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickVip(v);
            }
        });
        View view6 = Utils.findRequiredView(view, R.id.channel_outline, "field 'mChannelOutline' and method 'onClickOutline'");
        target.mChannelOutline = Utils.castView(view6, R.id.channel_outline, "field 'mChannelOutline'", TextView.class);
        channelOutlineView = view6;
        channelOutlineView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOutline(v);
            }
        });
        // Both containers are bound as plain View, with no cast and no listener.
        target.mChannelContainer = Utils.findRequiredView(view, R.id.channel_container, "field 'mChannelContainer'");
        target.mPriceContainer = Utils.findRequiredView(view, R.id.price_container, "field 'mPriceContainer'");
        // The layout rows are click targets only, and the target holds no field for them, so this
        // object keeps the only reference that unbind uses.
        complexLayoutView = Utils.findRequiredView(view, R.id.sort_type_complex_layout, "method 'onClickComplexLayout'");
        complexLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickComplexLayout(v);
            }
        });
        newLayoutView = Utils.findRequiredView(view, R.id.sort_type_new_layout, "method 'onClickNewLayout'");
        newLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNewLayout(v);
            }
        });
        priceLayoutView = Utils.findRequiredView(view, R.id.sort_type_price_layout, "method 'onClickPriceLayout'");
        priceLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPriceLayout(v);
            }
        });
        // The filter handler takes no arguments, so the clicked view is not forwarded.
        filterLayoutView = Utils.findRequiredView(view, R.id.filter_layout, "method 'inClickFilterLayout'");
        filterLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.inClickFilterLayout();
            }
        });
        // Both border views call the same dismiss method, so a tap on either one closes the view.
        borderView = Utils.findRequiredView(view, R.id.border_view, "method 'dismiss'");
        borderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dismiss();
            }
        });
        borderView2 = Utils.findRequiredView(view, R.id.border_view2, "method 'dismiss'");
        borderView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dismiss();
            }
        });
    }


    @Override
    public void unbind() {
        // Copied into a local so that the null check and the clearing below act on one reference.
        PurchaseTypeView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that any later unbind call reaches the exception above.
        this.target = null;
        target.mComplexTextView = null;
        target.mComplexImageView = null;
        target.mNewTextView = null;
        target.mNewImageView = null;
        target.mPriceTextView = null;
        target.mPriceImageView = null;
        target.mFilterTextView = null;
        target.mPriceUpTextView = null;
        target.mPriceDownTextView = null;
        target.mPriceCommissionTextView = null;
        target.mChannelAll = null;
        target.mChannelVip = null;
        target.mChannelOutline = null;
        target.mChannelContainer = null;
        target.mPriceContainer = null;
        // Each of the first six listener views is checked for null; its reference is nulled before
        // its listener is removed.
        View view1 = priceUpView;
        if (view1 != null) {
            priceUpView = null;
            view1.setOnClickListener(null);
        }
        View view2 = priceDownView;
        if (view2 != null) {
            priceDownView = null;
            view2.setOnClickListener(null);
        }
        View view3 = priceCommissionView;
        if (view3 != null) {
            priceCommissionView = null;
            view3.setOnClickListener(null);
        }
        View view4 = channelAllView;
        if (view4 != null) {
            channelAllView = null;
            view4.setOnClickListener(null);
        }
        View view5 = channelVipView;
        if (view5 != null) {
            channelVipView = null;
            view5.setOnClickListener(null);
        }
        View view6 = channelOutlineView;
        if (view6 != null) {
            channelOutlineView = null;
            view6.setOnClickListener(null);
        }
        // The remaining six views are used without a null check, so this part relies on the
        // constructor having assigned them.
        complexLayoutView.setOnClickListener(null);
        complexLayoutView = null;
        newLayoutView.setOnClickListener(null);
        newLayoutView = null;
        priceLayoutView.setOnClickListener(null);
        priceLayoutView = null;
        filterLayoutView.setOnClickListener(null);
        filterLayoutView = null;
        borderView.setOnClickListener(null);
        borderView = null;
        borderView2.setOnClickListener(null);
        borderView2 = null;
    }

    /**
     * These fields are read only by unbind, and each pairs with a listener set in the constructor.
     */
    private View priceUpView;
    private View priceDownView;
    private View priceCommissionView;
    private View channelAllView;
    private View channelVipView;
    private View channelOutlineView;
    private View complexLayoutView;
    private View newLayoutView;
    private View priceLayoutView;
    private View filterLayoutView;
    private View borderView;
    private View borderView2;
}
