/*
 * Adapts a ConfirmDialogParams to the PendingDialog contract: getHeight reads the height from the
 * params, and display builds a ConfirmDialogFragment2 that carries the same params object and
 * shows it on the given FragmentManager.
 */
package com.telbenex.android.common.ui.dialog;

import androidx.fragment.app.FragmentManager;

import com.telbenex.android.base.ui.dialog.PendingDialog;

public class ConfirmDialogBuilder extends PendingDialog<ConfirmDialogParams> {


    public ConfirmDialogBuilder(ConfirmDialogParams builder) {
        super(builder);
    }

    @Override
    public int getHeight() {
        return params.getHeight();
    }

    @Override
    public void display(FragmentManager manager) {
        ConfirmDialogFragment2.newBuilder()
                .setParams(params)
                .build()
                .show(manager);
    }

}
