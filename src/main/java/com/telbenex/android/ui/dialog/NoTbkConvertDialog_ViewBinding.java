/*
 * Connects the confirm button in a NoTbkConvertDialog's layout to the dialog's onClickConfirmBtn
 * method, and keeps the button in confirmBtnView so unbind can detach the listener later.
 */
package com.telbenex.android.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class NoTbkConvertDialog_ViewBinding implements Unbinder {
    private NoTbkConvertDialog target;

    private View confirmBtnView;

    public NoTbkConvertDialog_ViewBinding(final NoTbkConvertDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no dialog_confirm_btn, so construction fails
        // rather than leaving confirmBtnView null.
        view = Utils.findRequiredView(source, R.id.dialog_confirm_btn, "method 'onClickConfirmBtn'");
        confirmBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onClickConfirmBtn();
            }
        });
    }

    @Override
    public void unbind() {
        // target doubles as the bound flag, so a second unbind throws instead of reaching the
        // already nulled button.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
    }
}
