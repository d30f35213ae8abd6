/*
 * Queues the user-agreement change prompt as a pending dialog; the URL given to the constructor
 * becomes the data that show hands to UserProtocolChangeDialog.
 */
package com.telbenex.android.ui.auth;

import androidx.fragment.app.FragmentManager;

import com.telbenex.android.base.ui.dialog.PendingDialog;

public class AlertProtocolDialog extends PendingDialog<String> {

    public AlertProtocolDialog(String url) {
        super(url);
    }

    @Override
    public void show(FragmentManager fragmentManager) {
        UserProtocolChangeDialog.newInstance(data).show(fragmentManager);
    }

    @Override
    public int getType() {
        return 98;
    }


}
