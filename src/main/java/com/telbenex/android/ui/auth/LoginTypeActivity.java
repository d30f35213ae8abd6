/*
 * Login entry screen. It reads its launch extras into LoginState before any login step can read
 * them, then inflates its layout. The static active flag is true from onCreate until onDestroy. A
 * LoginSuccessEvent finishes whichever activity is in the foreground, which need not be this one.
 */
package com.telbenex.android.ui.auth;

import android.app.Activity;
import android.os.Bundle;

import com.telbenex.android.TelbenexApp;
import com.telbenex.android.R;
import com.telbenex.android.wxapi.LoginSuccessEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginTypeActivity extends LoginActivity {
    private static boolean active;
    private boolean trackShown = false;
    String jumpPage;

    @Override
    protected void getIntentParams() {
        // Reads the page to open after a successful login.
        jumpPage = getIntent().getStringExtra("login_success_jump_page");
    }


    @Override
    protected boolean passTrackMobileShow() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_type);
        active = true;

        boolean globalLogin = getIntent().getBooleanExtra("GLOBAL_LOGIN", false);
        boolean h5Login = getIntent().getBooleanExtra("H5_LOGIN", false);
        int HashCode = getIntent().getIntExtra("HASH_CODE", 0);
        boolean clickLogin = getIntent().getBooleanExtra("IS_CLICK_LOGIN", false);
        // jumpPage is passed as it stands when onCreate runs, so it is null unless getIntentParams
        // has already run.
        LoginState.init(globalLogin, h5Login, jumpPage, HashCode, clickLogin);
        setupViews();
        
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginSuccessEvent event) {
        // The foreground activity may be null, and then nothing is finished.
        Activity foregroundActivity = TelbenexApp.getCurrentActivity();
        if (foregroundActivity != null) {
            foregroundActivity.finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        active = false;
    }

    private void setupViews() {
    }
}
