/*
 * Runs an action only after the user has agreed to the policy. If the user has already agreed, it
 * runs at once on the calling thread; otherwise a protocol dialog is shown and
 * ProtocolAgreedCallback runs the action upon agreement.
 */
package com.telbenex.android.helper;

import androidx.fragment.app.FragmentActivity;

import com.telbenex.android.AppInitializer;
import com.telbenex.android.ui.launcher.UserProtocolDialog;

public final class UserProtocolGate {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final void runIfAgreed(FragmentActivity activity, Runnable runnable) {
            if (!AppInitializer.isPolicyAgreed(activity)) {
                UserProtocolDialog.newInstance(new ProtocolAgreedCallback(activity, runnable)).show(activity.getSupportFragmentManager());
            } else {
                runnable.run();
            }
        }
    }
}
