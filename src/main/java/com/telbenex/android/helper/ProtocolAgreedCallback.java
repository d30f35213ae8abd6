/*
 * Listens to the protocol dialog. On agreement it runs app initialization and then the waiting
 * action, in that order so the action sees an initialized app. Disagreeing does nothing, so the
 * action never runs.
 */
package com.telbenex.android.helper;

import androidx.fragment.app.FragmentActivity;

import com.telbenex.android.AppInitializer;
import com.telbenex.android.ui.launcher.UserProtocolDialog;

public final class ProtocolAgreedCallback implements UserProtocolDialog.ProtocolListener {
    final FragmentActivity activity;
    final Runnable runnable;

    ProtocolAgreedCallback(FragmentActivity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public void onDisagree(int i) {
    }

    @Override
    public void onAgree() {
        AppInitializer.initIfPolicyAgreed(this.activity.getApplication());
        runnable.run();
    }
}
