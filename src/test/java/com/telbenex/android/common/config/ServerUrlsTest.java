/*
 * Checks that ApiConstants and ServerUrls use the hosts written in code for prod. When the system
 * property ApiConstants.LOCAL_URL_PROPERTY holds a base URL at the time setEnvironment is called,
 * they switch to LOCAL instead. Both classes keep static state, so tearDown clears the property
 * and sets prod again on both after each test.
 */
package com.telbenex.android.common.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The environment switch: the hosts written in the code by default, a server on this machine when
 * its base URL is given at start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ServerUrlsTest {

    @After
    public void tearDown() {
        System.clearProperty(ApiConstants.LOCAL_URL_PROPERTY);
        ApiConstants.setEnvironment("prod");
        ServerUrls.setEnvironment("prod");
    }

    @Test
    public void prodUsesTheHostsInTheCode() {
        ApiConstants.setEnvironment("prod");
        ServerUrls.setEnvironment("prod");

        assertEquals("prod", ApiConstants.getEnvironment());
        assertEquals("https://www.shop.example/api/", ServerUrls.getApiUrl());
        assertEquals("https://passport.shop.example/", ServerUrls.getPassportUrl());
    }

    @Test
    public void localBaseUrlGivenAtStartPointsEveryUrlAtIt() {
        // The property is set before setEnvironment is called, and asking for prod then still
        // yields LOCAL.
        System.setProperty(ApiConstants.LOCAL_URL_PROPERTY, "http://127.0.0.1:8099");
        ApiConstants.setEnvironment("prod");
        ServerUrls.setEnvironment("prod");

        assertEquals(ApiConstants.LOCAL, ApiConstants.getEnvironment());
        assertEquals(ApiConstants.LOCAL, ServerUrls.getEnvironment());
        // Each URL is the local base with its own path added; the passport URL is the bare base
        // with a trailing slash.
        assertEquals("http://127.0.0.1:8099/api/", ServerUrls.getApiUrl());
        assertEquals("http://127.0.0.1:8099/", ServerUrls.getPassportUrl());
        assertEquals("http://127.0.0.1:8099/track/", ServerUrls.getTrackUrl());
        assertEquals("http://127.0.0.1:8099/mj/shop/site/agreement", ServerUrls.getAgreementUrl());
        assertEquals("http://127.0.0.1:8099/product/", ServerUrls.getProductDetailUrl());
    }
}
