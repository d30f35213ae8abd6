/*
 * Carries one token string, set by the constructor and read back.
 */
package com.telbenex.android.event;

public class TokenEvent {
    private String token;

    public TokenEvent(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

}
