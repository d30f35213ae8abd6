package com.telbenex.android;

/**
 * Entry to the login guide for code that has no activity at hand. Both calls go through
 * TelbenexApp.showLoginGuide, so the consent dialog still comes first when the policy is not agreed.
 */
public final class LoginHelper {

    private static final LoginHelper INSTANCE = new LoginHelper();

    private LoginHelper() {
    }

    public static LoginHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the login guide.
     */
    public void startLogin() {
        TelbenexApp app = TelbenexApp.getInstance();
        if (app != null) {
            app.showLoginGuide();
        }
    }

    /**
     * Same as startLogin.
     */
    public void login() {
        startLogin();
    }
}
