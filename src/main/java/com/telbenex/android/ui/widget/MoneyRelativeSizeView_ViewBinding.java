/*
 * Fills a MoneyRelativeSizeView's symbol, dot, integer-part, fractional-part and root fields from
 * a source view by resource id, and clears them in unbind. Each lookup is required, so a missing
 * id, or a view that is not a TextView where one is expected, throws during construction. No
 * listeners are bound, so unbind only nulls fields.
 */
package com.telbenex.android.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class MoneyRelativeSizeView_ViewBinding extends Object implements Unbinder {
    private MoneyRelativeSizeView target;

    public MoneyRelativeSizeView_ViewBinding(MoneyRelativeSizeView target, View source) {
        this.target = target;

        target.mSymbolTv = Utils.findRequiredViewAsType(source, R.id.tv_symbol, "field 'mSymbolTv'", TextView.class);
        target.mDotTv = Utils.findRequiredViewAsType(source, R.id.tv_dot, "field 'mDotTv'", TextView.class);
        target.mIntTv = Utils.findRequiredViewAsType(source, R.id.tv_price_int, "field 'mIntTv'", TextView.class);
        target.mFloatTv = Utils.findRequiredViewAsType(source, R.id.tv_price_float, "field 'mFloatTv'", TextView.class);
        target.mRoot = Utils.findRequiredView(source, R.id.root, "field 'mRoot'");
    }

    @Override
    public void unbind() {
        MoneyRelativeSizeView target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSymbolTv = null;
        target.mDotTv = null;
        target.mIntTv = null;
        target.mFloatTv = null;
        target.mRoot = null;
    }
}
