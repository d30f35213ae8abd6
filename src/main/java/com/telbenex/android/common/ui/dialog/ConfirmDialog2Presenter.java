/*
 * Presents a confirm dialog by handing the stored ConfirmDialogConfig to a new
 * ConfirmDialogFragment2 built through its builder, and reports that config's width percentage to
 * the BaseAuthDialog base.
 */
package com.telbenex.android.common.ui.dialog;

import androidx.fragment.app.FragmentManager;

import com.telbenex.android.base.ui.dialog.BaseAuthDialog;

public class ConfirmDialog2Presenter extends BaseAuthDialog<ConfirmDialogConfig> {

    public ConfirmDialog2Presenter(ConfirmDialogConfig config) {
        super(config);
    }

    @Override
    public void show(FragmentManager fragmentManager) {
        ConfirmDialogFragment2.newBuilder().setConfig(config).build()
            .show(fragmentManager);
    }

    @Override
    public int getWidthPercent() {
        return config.getWidthPercent();
    }
}
