/*
 * Fills PriceTextView's three text fields from its inflated layout and clears them on unbind, in
 * place of ButterKnife's generated binder. Every id is required, so a layout lacking one fails
 * during construction, before any attribute is applied.
 */
package com.telbenex.android.common.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class PriceTextView_ViewBinding implements Unbinder {
    private PriceTextView mTarget;

    public PriceTextView_ViewBinding(PriceTextView target, View source) {
        this.mTarget = target;

        target.mCurrencyUnitTextView = Utils.findRequiredViewAsType(source, R.id.currency_unit_text, "field 'mCurrencyUnitTextView'", TextView.class);
        target.mIntegerTextView = Utils.findRequiredViewAsType(source, R.id.integer_text, "field 'mIntegerTextView'", TextView.class);
        target.mDecimalTextView = Utils.findRequiredViewAsType(source, R.id.decimal_text, "field 'mDecimalTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        PriceTextView target = this.mTarget;
        // Returns early on a repeated unbind, so a second call changes nothing.
        if (target == null) {
            return;
        }
        this.mTarget = null;

        target.mCurrencyUnitTextView = null;
        target.mIntegerTextView = null;
        target.mDecimalTextView = null;
    }

}
