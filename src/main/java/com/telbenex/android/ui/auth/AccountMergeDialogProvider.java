/*
 * Wraps AccountMergeDialog as a BaseAuthDialog: show() opens a fresh dialog instance on the given
 * FragmentManager, and getCode() reports 97.
 */
package com.telbenex.android.ui.auth;

import androidx.fragment.app.FragmentManager;

import com.telbenex.android.base.ui.dialog.BaseAuthDialog;

public class AccountMergeDialogProvider extends BaseAuthDialog<Object> {


    public AccountMergeDialogProvider() {
        super(new Object());
    }

    @Override
    public void show(FragmentManager fragmentManager) {
        AccountMergeDialog.newInstance().show(fragmentManager);
    }

    @Override
    public int getCode() {
        return 97;
    }
}
