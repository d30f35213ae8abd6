/*
 * Holds process-wide login flags in static fields. LoginTypeActivity sets them through init, and
 * LoginActivity reads them after login to choose where to send the user. init overwrites all five
 * launch values together, so each new login screen replaces the last one's flags. The pending text
 * and flag are set on their own through their setters.
 */
package com.telbenex.android.ui.auth;

public final class LoginState {
    private static boolean globalLogin;
    private static boolean h5Login;
    private static boolean clickLogin;
    private static String jumpUrl;
    private static int intentHash;
    private static String pendingText;
    private static boolean pendingFlag;
    private static String token;

    /**
     * The type argument is stored as intentHash, which finishLoginFlow posts in a StateEvent for
     * H5 logins.
     */
    public static void init(boolean globalLogin, boolean h5Login, String jumpUrl, int type, boolean clickLogin) {
        LoginState.globalLogin = globalLogin;
        LoginState.h5Login = h5Login;
        LoginState.jumpUrl = jumpUrl;
        LoginState.intentHash = type;
        LoginState.clickLogin = clickLogin;
    }

    public static boolean isGlobalLogin() {
        return globalLogin;
    }

    public static boolean isH5Login() {
        return h5Login;
    }

    public static String getJumpUrl() {
        return jumpUrl;
    }

    public static int getIntentHash() {
        return intentHash;
    }

    public static String getPendingText() {
        return pendingText;
    }

    public static void setPendingText(String text) {
        pendingText = text;
    }

    public static boolean isPendingFlag() {
        return pendingFlag;
    }

    public static void setPendingFlag(boolean flag) {
        pendingFlag = flag;
    }

    public static String getToken() {
        return token;
    }

    public static boolean isClickLogin() {
        return clickLogin;
    }
}
