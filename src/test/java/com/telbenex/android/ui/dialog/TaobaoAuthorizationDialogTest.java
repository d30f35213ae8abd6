package com.telbenex.android.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.telbenex.android.R;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.event.share.AuthEvent;
import com.telbenex.android.ui.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Taobao authorization prompt shown before a share or a link conversion when the account is
 * not bound: "sign" hands over to the authorization page (onRevoked), "skip" goes on without it
 * (onAuthorized); either way the prompt closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class TaobaoAuthorizationDialogTest {

    @Rule
    public final StandIn standIn = new StandIn(false);
    static class RecordingEvent extends AuthEvent {
        String called;

        @Override
        public void onAuthorized() {
            called = "authorized";
        }

        @Override
        public void onRevoked() {
            called = "revoked";
        }
    }

    private static String tap(int buttonId) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecordingEvent event = new RecordingEvent();
        TaobaoAuthorizationDialog dialog = TaobaoAuthorizationDialog.newInstance("share", event);
        dialog.show(host.getSupportFragmentManager());
        host.getSupportFragmentManager().executePendingTransactions();

        dialog.getView().findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        host.getSupportFragmentManager().executePendingTransactions();
        assertNull(host.getSupportFragmentManager().findFragmentByTag(dialog.getTag()));
        // The event travels in the arguments, so the dialog calls the instance it was given.
        return event.called;
    }

    @Test
    public void signOpensTheAuthorization() {
        assertEquals("revoked", tap(R.id.sign_taobao_btn));
    }

    @Test
    public void skipGoesOnWithoutIt() {
        assertEquals("authorized", tap(R.id.skip_auth));
    }
}
