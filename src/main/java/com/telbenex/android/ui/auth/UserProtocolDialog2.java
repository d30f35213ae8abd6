/*
 * Queues the agreement-change prompt. show builds UserProtocolChangeDialog from the base class's
 * data, and getPriority reports 98 to the dialog queue.
 */
package com.telbenex.android.ui.auth;

import androidx.fragment.app.FragmentManager;

import com.telbenex.android.base.ui.dialog.BaseAuthDialog;

public class UserProtocolDialog2 extends BaseAuthDialog<String> {
    public UserProtocolDialog2(String url) {
        super(url);
    }

    @Override
    public void show(FragmentManager fragmentManager) {
        UserProtocolChangeDialog.newInstance(data).show(fragmentManager);
    }

    @Override
    public int getPriority() {
        return 98;
    }
}
