/*
 * Binds a CounterView's text field and its minus and plus image buttons, wiring each button to its
 * handler through a debouncing click listener. The constructor stores the found views on the
 * target and keeps the two buttons locally. unbind() later nulls the target's fields and then
 * removes the listeners through those local references.
 */
package com.telbenex.android.ui.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class CounterView_ViewBinding implements Unbinder {

    private CounterView target;

    private View viewMinus;
    private View viewAddition;

    public CounterView_ViewBinding(final CounterView target, View source) {
        this.target = target;

        View view;
        // The lookup throws if the edit id is missing or is not an EditText, so the layout must
        // contain it.
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.minus_btn, "field 'mMinusBtn' and method 'onClickMinusBtn'");
        target.mMinusBtn = Utils.castView(view, R.id.minus_btn, "field 'mMinusBtn'", ImageView.class);
        viewMinus = view;
        // Rapid repeat taps are collapsed before reaching onClickMinusBtn; the handler receives no
        // view argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMinusBtn();
            }
        });
        // The add button follows the same find, cast, keep and listen sequence as the minus
        // button.
        view = Utils.findRequiredView(source, R.id.addition_btn, "field 'mAdditionBtn' and method 'onClickAddBtn'");
        target.mAdditionBtn = Utils.castView(view, R.id.addition_btn, "field 'mAdditionBtn'", ImageView.class);
        viewAddition = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAddBtn();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CounterView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEditText = null;
        target.mMinusBtn = null;
        target.mAdditionBtn = null;

        // Detaching the listeners here stops clicks on the layout from reaching a CounterView that
        // has been unbound.
        viewMinus.setOnClickListener(null);
        viewMinus = null;
        viewAddition.setOnClickListener(null);
        viewAddition = null;
    }
}
