// Stand-in for PersistentCookieJar's CookieCache (com.franmontiel.persistentcookiejar), not served here.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieCache extends Iterable<Cookie> {

    /** Adds the cookies; one with the same name, domain, path, secure and host-only flags is replaced. */
    void addAll(Collection<Cookie> cookies);

    void clear();
}
