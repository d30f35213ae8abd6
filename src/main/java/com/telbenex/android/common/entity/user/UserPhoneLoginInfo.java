package com.telbenex.android.common.entity.user;

public class UserPhoneLoginInfo {

    private boolean registered;

    // The response may wrap the login info in a nested "user" object.
    private UserPhoneLoginInfo user;
    private String token;

    public boolean isRegistered() {
        if (registered) return true;

        if (user != null) {
            return user.isRegistered();
        }

        return false;
    }

    /**
     * A nested user wins even when its token is null; the outer token is read only when there is
     * no nested user.
     */
    public String getToken() {

        if (user != null) {
            return user.getToken();
        }

        return token;
    }
}
