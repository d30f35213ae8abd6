// Stand-in for PersistentCookieJar's ClearableCookieJar (com.franmontiel.persistentcookiejar), not
// served here: an okhttp3 CookieJar that can drop its cookies.
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {

    /** Drops session (non-persistent) cookies; the persisted ones are kept. */
    void clearSession();

    /** Drops every cookie, persisted ones included. */
    void clear();
}
