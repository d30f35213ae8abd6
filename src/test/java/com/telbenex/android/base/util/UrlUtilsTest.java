/*
 * Checks which strings UrlUtils accepts as links, and how it takes the domain out of one.
 */
package com.telbenex.android.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {

    @Test
    public void onlyHttpLinksWithAHostAreWebLinks() {
        assertTrue(UrlUtils.isWebUrl("https://item.jd.com/1.html"));
        assertTrue(UrlUtils.isValidUrl(" HTTP://a.com "));
        assertFalse(UrlUtils.isWebUrl("tbopen://m.taobao.com"));
        assertFalse(UrlUtils.isValidUrl("http://"));
        assertFalse(UrlUtils.isValidUrl(null));
    }

    @Test
    public void addressesWithoutSchemeAreUrlsToo() {
        assertTrue(UrlUtils.isUrl("www.example.com/a"));
        assertTrue(UrlUtils.isUrl("https://example.com"));
        assertFalse(UrlUtils.isUrl("not a link"));
    }

    @Test
    public void domainSuffixIsTheLastTwoLabels() {
        // Only the last two host labels are kept, so item.m.jd.com gives jd.com; text with no host
        // gives an empty string.
        assertEquals("jd.com", UrlUtils.getDomainSuffix("https://item.m.jd.com/product/1.html"));
        assertEquals("a.com", UrlUtils.getDomainSuffix("http://a.com"));
        assertEquals("", UrlUtils.getDomainSuffix("no host"));
    }
}
