/*
 * Binds a TaobaoAuthorizationDialog's skip and sign-in views to its onClickSkipAuth and
 * onClickSignTaoBao methods. Both views are kept here so unbind can detach their listeners, and
 * the dialog itself receives no view fields.
 */
package com.telbenex.android.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class TaobaoAuthorizationDialog_ViewBinding implements Unbinder {
    private TaobaoAuthorizationDialog target;

    private View skipAuthView;

    private View signTaobaoView;

    public TaobaoAuthorizationDialog_ViewBinding(final TaobaoAuthorizationDialog target,
            View source) {
        this.target = target;

        View view;
        // Both handlers ignore the clicked view and call no-argument methods on the dialog. A
        // missing id makes findRequiredView throw during construction.
        view = Utils.findRequiredView(source, R.id.skip_auth, "method 'onClickSkipAuth'");
        skipAuthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onClickSkipAuth();
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_taobao_btn, "method 'onClickSignTaoBao'");
        signTaobaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onClickSignTaoBao();
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling target marks the binding as cleared, so a second unbind throws before touching
        // the already nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        skipAuthView.setOnClickListener(null);
        skipAuthView = null;
        signTaobaoView.setOnClickListener(null);
        signTaobaoView = null;
    }
}
